/*
 * Shows the settings screen with the current login state and lets the user log out. onCreate
 * places a full-size interstitial ad in widget38 and starts a Flurry session. It then reads the
 * first row of globale_variablen into the Constants session fields and shows either the logged-in
 * panel, with read-only name and mail fields, or the logged-out panel. The button clears the login
 * flag in memory and in the table and confirms with a dialog whose OK returns to MainActivity.
 * Back navigation goes to the screen recorded in Constants.viewid.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.fortbildung.PkaZertifizierung;
import de.welbefen.pta.fortbildung.PtaZertifizierung;
import de.welbefen.pta.termine.TerminAnzeigen;
import de.welbefen.pta.termine.Termine;
import de.welbefen.pta.tv.Tv;
import de.welbefen.pta.tv.TvAnzeigen;
import de.welbefen.pta.untermenu.Action;
import de.welbefen.pta.untermenu.MemoryMenu;
import de.welbefen.pta.untermenu.ShakerMenu;
import de.welbefen.pta.untermenu.SudokuLevel;
import de.welbefen.pta.untermenu.SudokuMenu;

public class Einstellungen extends Activity implements View.OnClickListener {
	SQLiteDatabase userDB;
	String sql;
	AlertDialog alertDialog;
	private AdtechInterstitialView adTechView;
	/**
	 * Set in onCreate, so the first onResume skips adTechView.load(). The first onStop clears it,
	 * and after that each resume loads the ad and each stop stops it.
	 */
	boolean created = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.einstellungen);
		
		/***************************************************************************************
		 **********************					 Bannerwerbung					****************
		 ***************************************************************************************/	
		
		RelativeLayout view = (RelativeLayout) findViewById(R.id.widget38);
		created = true;
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adConfiguration = new AdtechAdConfiguration("DiePTA");
		// FILL_PARENT on both axes makes the ad cover the whole widget38 layout.
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  ViewGroup.LayoutParams.FILL_PARENT));
		adTechView.setLayoutParams(linearParams);
		adConfiguration.setAlias(Constants.interstitialAlias);
		adConfiguration.enableImageBannerResize(false);
		adConfiguration.setDomain("a.adtech.de");
		adConfiguration.setNetworkId(948);
		adConfiguration.setSubnetworkId(1);
		adTechView.setAdConfiguration(adConfiguration);
		view.addView(adTechView);

		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession( this );
		FlurryAgent.logEvent( "Einstellungen" );
		FlurryAgent.onPageView();
		Button b = (Button) findViewById(R.id.button2);
		RelativeLayout on = (RelativeLayout) findViewById(R.id.eingeloggt);
		RelativeLayout off = (RelativeLayout) findViewById(R.id.ausgelogt);
		
		EditText edit1 = (EditText) findViewById(R.id.editText1);
		EditText edit2 = (EditText) findViewById(R.id.EditText01);
		EditText edit3 = (EditText) findViewById(R.id.EditText02);
		
		// With no key listener the fields cannot be edited by keyboard and only display the stored
		// values.
		edit1.setKeyListener(null);
		edit2.setKeyListener(null);
		edit3.setKeyListener(null);
		
		b.setOnClickListener(this);

		// Erstelle die Datenbank
		erstelleDatenbank();
		// Variablen werden aus der Datenbank gelesen
		String sql = "SELECT * FROM globale_variablen";
		// SELECT * makes the indexes read below (0 to 3 and 5) depend on the table's column order.
		Cursor c = userDB.rawQuery(sql, null);

		// On an empty table moveToFirst returns false and the following getString calls throw.
		c.moveToFirst();

		String status = c.getString(5);

		String vorname = c.getString(1);
		String nachname = c.getString(2);
		String mail = c.getString(3);
		String user = c.getString(0);

		c.close();
		userDB.close();

		// Integer.valueOf throws on a null or non-numeric value, so both columns must hold
		// numbers.
		Constants.loginstatus = Integer.valueOf(status);
		Constants.user = Integer.valueOf(user);
		Constants.vorname = vorname;
		Constants.nachname = nachname;
		Constants.mail = mail;

		// Any status above zero counts as logged in.
		if (Constants.loginstatus > 0) {
			on.setVisibility(View.VISIBLE);
			off.setVisibility(View.GONE);
			edit1.setText(Constants.vorname);
			edit2.setText(Constants.nachname);
			edit3.setText(Constants.mail);
		} else {
			on.setVisibility(View.GONE);
			off.setVisibility(View.VISIBLE);
		}

	}

	public void onClick(View v) {

		// The in-memory flag is cleared before the database write, so it is 0 even if the update
		// then throws.
		Constants.loginstatus = 0;

		// Setzt Datenbank Variable in die Datenbank, dass er abgemeldet ist
		sql = "Update globale_variablen set eingelogt ='0';";
		erstelleDatenbank();
		// The UPDATE has no WHERE clause, so every row of globale_variablen gets eingelogt set to
		// '0'.
		userDB.execSQL(sql);
		userDB.close();

		// Logging out starts another Flurry session and logs its own event.
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession( this );
		FlurryAgent.logEvent( "Einstellungen_Ausloggen" );
		FlurryAgent.onPageView();
		
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Ausloggen ...");
		alertDialog.setMessage("Sie wurden erfolgreich abgemeldet.");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					// OK dismisses the dialog, starts MainActivity and finishes this screen, so
					// Back does not lead here again.
					public void onClick(DialogInterface dialog, int which) {

						alertDialog.dismiss();
						startActivity(new Intent(Einstellungen.this, MainActivity.class));
						finish();

					}
				});
		alertDialog.show();
	}

	void erstelleDatenbank() {
		try {
			// Opens or creates the database named MainActivity.DATA_TABLE_NAME in private mode. On
			// failure only a debug log is written and userDB keeps its previous value.
			userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME,
					MODE_PRIVATE, null);

		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}
	 public void onBackPressed(){
	      // super.onBackPressed already finishes this activity, and the switch then starts the
	      // screen that was open before. For example, viewid 9 leads to Termine and any unlisted
	      // value leads to MainActivity.
	      super.onBackPressed();
	     
			switch (Constants.viewid) {
			case 1:
		    	startActivity(new Intent(this, MainActivity.class));
				finish();
				break;
			case 2:
				startActivity(new Intent(this, News.class));
				finish();
				break;
			case 3:
			     startActivity(new Intent(this, NewsAnzeigen.class));
				finish();
				break;
			case 4:
			     startActivity(new Intent(this, Praxis.class));
				finish();
				break;
			case 5:
			     startActivity(new Intent(this, Rezeptur.class));
				finish();
				break;
			case 6:
			     startActivity(new Intent(this, RezepturHilfe.class));
				finish();
				break;
			case 7:
			     startActivity(new Intent(this, Tv.class));
				finish();
				break;
			case 8:
			     startActivity(new Intent(this, TvAnzeigen.class));
				finish();
				break;
			case 9:
			     startActivity(new Intent(this, Termine.class));
				finish();
				break;
			case 10:
			     startActivity(new Intent(this, TerminAnzeigen.class));
				finish();
				break;
			case 11:
			     startActivity(new Intent(this, Adressen.class));
				finish();
				break;
			case 12:
			     startActivity(new Intent(this, AdressenAnzeigen.class));
				finish();
				break;
			case 13:
			     startActivity(new Intent(this, Fortbildung.class));
				finish();
				break;
			case 14:
			     startActivity(new Intent(this, PtaZertifizierung.class));
				finish();
				break;
			case 15:
			     startActivity(new Intent(this, PkaZertifizierung.class));
				finish();
				break;
			case 16:
			     startActivity(new Intent(this, PtaAnzeigen.class));
				finish();
				break;
			case 17:
			     startActivity(new Intent(this, Partner.class));
				finish();
				break;
			case 18:
			     startActivity(new Intent(this, Repetitorium.class));
				finish();
				break;
			case 19:
			     startActivity(new Intent(this, RepetitoriumAnzeigen.class));
				finish();
				break;
			case 20:
			     startActivity(new Intent(this, Action.class));
				finish();
				break;
			case 21:
			     startActivity(new Intent(this, ShakerMenu.class));
				finish();
				break;
			case 22:
			     startActivity(new Intent(this, ShakerStatistik.class));
				finish();
				break;
			case 23:
			     startActivity(new Intent(this, ShakerHilfe.class));
				finish();
				break;
			case 24:
			     startActivity(new Intent(this, SudokuMenu.class));
				finish();
				break;
			case 25:
			     startActivity(new Intent(this, SudokuLevel.class));
				finish();
				break;
			case 26:
			     startActivity(new Intent(this, SudokuStatistik.class));
				finish();
				break;
			case 27:
			     startActivity(new Intent(this, SudokuHilfe.class));
				finish();
				break;
			case 28:
			     startActivity(new Intent(this, MemoryMenu.class));
				finish();
				break;
			case 29:
			     startActivity(new Intent(this, MemoryStatistik.class));
				finish();
				break;
			case 30:
			     startActivity(new Intent(this, MemoryHilfe.class));
				finish();
				break;
			default: 
				startActivity(new Intent(this, MainActivity.class));
				finish();
				break;		
			}
		}
	@Override
	protected void onResume() {
		super.onResume();
		// load() runs only when created is false, that is, on resumes after the first onStop.
		if(created==false){adTechView.load();created = false;}
	}
	@Override
	protected void onStop() {
		// stop() is skipped on the first stop after onCreate, and the flag is cleared on every
		// stop.
		if(created==false){adTechView.stop();}created = false;
		super.onStop();
		// Ends the Flurry session after the activity has stopped.
		FlurryAgent.onEndSession( this );
	} 
}
