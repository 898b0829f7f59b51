/*
 * Tests the Rezeptur calculator and the chamber address pages, both reached from the Praxis
 * screen. The calculator is fed through its three input fields and triggered either by its button
 * or by shaking the phone; the tests read the result dialog, the refusal of an empty field or a
 * zero concentration, and the help page's pictures. The address test picks states and looks for
 * chamber names and addresses on the page shown.
 */
package de.welbefen.pta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Rezeptur (mixing calculator) and chamber addresses, from the Praxis screen. */
public class ToolsTest extends AppTest {

	private void openRezeptur() {
		phone.tap("praxis");
		phone.tap("Rezeptur");
		assertEquals(Rezeptur.class, phone.activity().getClass());
	}

	/**
	 * Types the amount, the prescribed concentration and the stock concentration into the three
	 * fields by their view ids.
	 */
	private void fill(String menge, String arzt, String apotheke) {
		phone.type("editText1", menge);
		phone.type("EditText01", arzt);
		phone.type("editText2", apotheke);
	}

	@Test
	public void rezepturCalculatesByTheButtonAndByShakingInTheChosenUnitAndHasItsHelpPage() throws IOException {
		openRezeptur();
		fill("50", "2", "30");
		phone.tap("button2");
		// 50 × 2 / 30 printed with the full precision of Java's double toString.
		assertShows("Ergebnis= 3.3333333333333335 g");
		phone.dialogButton("OK");
		phone.tap("ml");
		// Comma decimals are accepted: 250 × 2.5 / 12.5 = 50.0, now reported in ml after the unit
		// was switched.
		fill("250", "2,5", "12,5");
		phone.shake();
		assertShows("Ergebnis= 50.0 ml");
		phone.dialogButton("OK");
		phone.tap("Button01");
		assertEquals(RezepturHilfe.class, phone.activity().getClass());
		// Each "[img …]" source on the help page is opened as an asset; open throws an IOException
		// for a missing file, which fails the test.
		Matcher img = Pattern.compile("\\[img ([^\\]]+)\\]").matcher(page());
		int pictures = 0;
		while (img.find()) {
			phone.activity().getAssets().open(img.group(1)).close();
			pictures++;
		}
		assertEquals(7, pictures);
		phone.back();
		assertEquals(Rezeptur.class, phone.activity().getClass());
	}

	@Test
	public void rezepturRefusesAnEmptyFieldAndAZeroConcentrationAndCalculatesAgainAfterwards() {
		openRezeptur();
		fill("50", "", "30");
		phone.tap("button2");
		// An empty field gets an error on the field itself as well as a dialog.
		assertEquals("Bitte geben Sie die Arzt-Konzentration ein.", ((EditText) phone.find("EditText01")).getError().toString());
		assertShows("Bitte nur Zahlen eingeben!");
		phone.dialogButton("OK");
		// "0,0" must be recognised as zero and not only the literal "0".
		fill("50", "2", "0,0");
		phone.shake();
		assertShows("Die Apotheker-Konzentration darf nicht 0 sein.");
		phone.dialogButton("OK");
		phone.type("editText2", "30");
		phone.shake();
		assertShows("Ergebnis= 3.3333333333333335 g");
	}

	@Test
	public void rezepturCalculatesAgainAfterItsDialogWasClosedWithTheBackKey() {
		openRezeptur();
		fill("50", "2", "30");
		phone.tap("button2");
		// Back closes the result dialog; the button must still calculate afterwards.
		phone.back();
		phone.tap("button2");
		assertShows("Ergebnis= 3.3333333333333335 g");
	}

	@Test
	public void addressesShowTheChambersOfTheChosenState() {
		phone.tap("praxis");
		phone.tap("Kammern");
		phone.tap("Nordrhein-Westfalen");
		assertEquals(AdressenAnzeigen.class, phone.activity().getClass());
		String page = page();
		// North Rhine-Westphalia has two chambers, so both must be on one page.
		assertTrue(page, page.contains("Apothekerkammer Nordrhein Poststraße 4 40213 Düsseldorf")
				&& page.contains("Apothekerkammer Westfalen-Lippe Bismarckallee 25 48151 Münster"));
		phone.back();
		phone.tap("Sachsen");
		assertTrue(page(), page().contains("Sächsische Landesapothekerkammer"));
		phone.back();
		phone.tap("Bayern");
		assertTrue(page(), page().contains("Bayerische Landesapothekerkammer"));
	}
}
