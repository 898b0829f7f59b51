/*
 * Checks start-up and navigation: the splash ends on the home screen with its tiles, home rebuilds
 * an emptied user table with the logged-out default row, and tiles, tabs and sidebar entries open
 * their screens. Back from a sidebar screen must land on the screen that opened it, not on home.
 */
package de.welbefen.pta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;

import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;

/** Start and navigation. */
public class StartTest extends AppTest {

	@Test
	public void splashLeadsHomeWithTilesAndBannerFallback() {
		assertEquals(MainActivity.class, phone.activity().getClass());
		// TDM must be hidden while Button01 is visible.
		assertEquals(View.GONE, phone.activity().findViewById(R.id.TDM).getVisibility());
		assertEquals(View.VISIBLE, phone.find("Button01").getVisibility());
		String screen = phone.screen();
		for (String tile : new String[] { "News", "Praxis", "Fortbildung", "Action", "Menü" }) {
			// The screen dump prints each tile's label after ": ", so each label must appear in
			// that form.
			assertTrue(screen, screen.contains(": " + tile));
		}
	}

	@Test
	public void homeStartsWhenTheUserTableHoldsNoRow() {
		SQLiteDatabase db = phone.activity().openOrCreateDatabase("Daten.db", Context.MODE_PRIVATE, null);
		// Empties the user table behind the app's back; returning home must insert the default row
		// "0|||||0" and leave the login status at 0.
		db.execSQL("DELETE FROM globale_variablen");
		db.close();
		phone.tap("news");
		phone.tap("hometab");
		assertEquals(MainActivity.class, phone.activity().getClass());
		assertEquals(Arrays.asList("0|||||0"), table("SELECT * FROM globale_variablen"));
		assertEquals(0, Constants.loginstatus);
	}

	@Test
	public void tilesTabsAndSidebarOpenTheirScreensAndBackReturns() {
		phone.tap("news");
		assertEquals(News.class, phone.activity().getClass());
		phone.tap("praxistab");
		assertEquals(Praxis.class, phone.activity().getClass());
		phone.tap("hometab");
		phone.tap("fortbildungbereich");
		assertEquals(Fortbildung.class, phone.activity().getClass());
		phone.tap("actiontab");
		assertEquals(Action.class, phone.activity().getClass());
		// Back from a sidebar screen returns to the screen that opened it
		phone.tap("menu");
		phone.tap("impressum");
		assertEquals(Impressum.class, phone.activity().getClass());
		phone.back();
		assertEquals(Action.class, phone.activity().getClass());
		phone.tap("login"); // opens the closed sidebar
		// The second tap hits the Login entry in the now open sidebar.
		phone.tap("login");
		assertEquals(Login.class, phone.activity().getClass());
		phone.back();
		assertEquals(Action.class, phone.activity().getClass());
	}
}
