/*
 * Main start screen of the app: it sets up the banner and interstitial ads, the analytics session,
 * the local SQLite file and the asset copies, then reads the stored login state into Constants.
 * When online, onCreate starts a version check and walks the offene_Fortbildungen rows. For each
 * row, GrabURL2 fetches the user's completed-training XML and, if the training id is not already
 * there, hands the row to GrabURL1, which posts it, shows the parsed result and deletes the row.
 * The fields fortbildung, post, text and date carry each row into the tasks, which copy them when
 * constructed. onClick drives the slide-down side menu (MenuOpen) and the tab navigation.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MainActivity extends Activity implements View.OnClickListener {

	Button menu;
	Button menu1;
	Button Action;
	Button News;
	Button Fortbildung;
	Button Praxis;
	Button untermenu1;
	Button untermenu2;
	Button untermenu3;
	ImageView login;
	ImageView hilfe;
	ImageView kontakt;
	ImageView impressum;
	ImageView fortbildungen;
	ImageView favoriten;
	ImageView einstellungen;
	Intent intent;
	Animation mMenuEinfahren;
	Animation mMenuAusfahren;
	/**
	 * True while the slide-down bar is shown; SlideInBar and SlideUpBar are the only places that
	 * change it, and onClick and onBackPressed branch on it.
	 */
	boolean MenuOpen = false;
	/**
	 * Set in onCreate and cleared in onStop, so the first onResume after creation skips loading
	 * the interstitial and the first onStop skips stopping it; later resume/stop cycles handle
	 * both ad views.
	 */
	boolean created = false;
	SQLiteDatabase userDB;
	DatabaseHelper dataBaseHelper;
	public ErgebnisGettersSetters data2;
	/**
	 * These four fields pass the current pending training row to a new task: each task copies them
	 * in its field initializers at construction, so they must be set before grabURL1 or grabURL2
	 * is called.
	 */
	String post;
	String fortbildung;
	String user;
	private AdtechBannerView adTechView1;
	private AdtechInterstitialView adTechView;
	static final String DATA_ASSET_PATH = "datenbank"
			+ java.io.File.separator;
	/**
	 * Root directory for the memory game pictures; CopyAssets1 and CopyAssets2 write into its a/
	 * and b/ subfolders using the same literal path.
	 */
	static final String Memory_PATH = "/data/data/de.welbefen.pta/memory" + java.io.File.separator;
	public static final int DATABASE_VERSION = 2;
	/**
	 * Filled in onCreate from getFilesDir() plus "images/", so it stays empty until the activity
	 * has been created once.
	 */
	public static String Images_PATH = "";
	public static final String DB_PATH = "/data/data/de.welbefen.pta"
			+ java.io.File.separator + "databases" + java.io.File.separator;
	/**
	 * A database file name rather than a table: erstelleDatenbank opens it, and copyDataBase
	 * resolves it against DB_PATH and the datenbank asset folder.
	 */
	public static String DATA_TABLE_NAME = "Daten.db";
	String date;
	String text;
	FrameLayout hometab;
	FrameLayout newstab;
	FrameLayout praxistab;
	FrameLayout fortbildungtab;
	FrameLayout actiontab;

	// Callback des Banners
	private AdtechBannerViewCallback adTechViewCallback1 = new AdtechBannerViewCallback() {

		@Override
		public void onAdSuspend() {
			Log.d("Banner", "onAdSuspend");
			// Banner wurde beendet
		}

		// The TDM container is hidden in onCreate and only becomes visible here, once a banner has
		// actually loaded.
		@Override
		public void onAdSuccess() {
			Log.d("Banner", "onAdSuccess");

			RelativeLayout TDM = (RelativeLayout) findViewById(R.id.TDM);
			TDM.setVisibility(View.VISIBLE);
			// Banner wurde geladen
		}

		@Override
		public void onAdResume() {
			Log.d("Banner", "onAdResume");
			// Anzeige des Banners wurde fortgesetzt
		}

		@Override
		public void onAdLeave() {
			Log.d("Banner", "onAdLeave");
		}

		// On a failed load the ad area stays hidden and Button01 is shown in its place.
		public void onAdFailure() {
			Log.d("Banner", "onAdFailure");
			// Banner konnte nicht geladen werden
			RelativeLayout TDM = (RelativeLayout) findViewById(R.id.TDM);
			TDM.setVisibility(View.GONE);

			Button Button01 = (Button) findViewById(R.id.Button01);
			Button01.setVisibility(View.VISIBLE);
		}

		public void onAdDefault() {
			Log.d("Banner", "onAdDefault");
		}

		public void onAdResize(ViewGroup.LayoutParams resizeParams) {
			Log.d("Banner", "onAdResize");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Must be set before CopyAssets runs below, which builds its target file names from this
		// path.
		Images_PATH = this.getFilesDir().getPath() +"/"+"images/";

		Log.d("Images_path", Images_PATH);

		// Marks a fresh creation for onResume and onStop, which skip the interstitial until an
		// onStop has reset this flag.
		created = true;
		Constants.viewid = 1;

		RelativeLayout w38 = (RelativeLayout) findViewById(R.id.widget38);

		LayoutInflater mInflater = LayoutInflater
				.from(getApplicationContext());

		View mView = mInflater.inflate(R.layout.leiste, null);
		w38.addView(mView);

		// Bannerview erstellen
		adTechView1 = (AdtechBannerView) findViewById(R.id.ad_container);
		// Beim Erstellen der Konfiguration muss der Pool Name zwingend
		// angegeben werden
		AdtechAdConfiguration adTechConfig1 = new AdtechAdConfiguration("DiePTA");
		adTechConfig1.setAlias("TDM-pta-5"); // Pflichtangabe
		adTechConfig1.setDomain("a.adtech.de");
		adTechConfig1.setNetworkId(948);
		adTechConfig1.setSubnetworkId(1);
		adTechConfig1.enableImageBannerResize(false);

		adTechView1.setAdConfiguration(adTechConfig1); // Pflichtangabe
		adTechView1.setViewCallback(adTechViewCallback1); // optional

		RelativeLayout TDM = (RelativeLayout) findViewById(R.id.TDM);
		// Hidden until onAdSuccess reveals it, so no empty ad frame shows while the banner loads.
		TDM.setVisibility(View.GONE);

		// Datenbank aus den Assets neu kopieren
		if (Constants.updatedb == true) {
			// Replaces the user database with the bundled copy: the file under databases/ is
			// deleted and copyDataBase writes the asset version. The flags are reset even if the
			// copy throws, so the replacement is not retried on the next start.
			erstelleDatenbank();
			userDB.close();
			File newDataBase = new File(
					"/data/data/de.welbefen.pta/databases/" + DATA_TABLE_NAME);
			newDataBase.delete();
			try {
				copyDataBase(DATA_TABLE_NAME, getApplicationContext());
			} catch (IOException e) {
				e.printStackTrace();
			}
			Constants.updatedb = false;
			Constants.updatedbold = 0;
			Constants.updatedbnew = 0;

		}

		// Anzeige des Interstitial vorbereiten
		adTechView = new AdtechInterstitialView(this);

		// Configures the interstitial like the banner, with the same domain and network ids but
		// with the alias taken from Constants.interstitialAlias. It is only loaded in onResume.
		AdtechAdConfiguration config = new AdtechAdConfiguration("DiePTA");
		ViewGroup.LayoutParams adLP = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		// For the app itself
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				adLP);

		adTechView.setLayoutParams(params);

		// Keyword
		config.setAlias(Constants.interstitialAlias); // Pflichtangabe
		config.setDomain("a.adtech.de");
		config.setNetworkId(948);
		config.setSubnetworkId(1);
		adTechView.setAdConfiguration(config);

		w38.addView(adTechView);

		// Flurry-Sitzung starten
		FlurryAgent.init(this, "FLURRY_API_KEY");
		// The session opened here is closed in onBackPressed when the user leaves from the
		// closed-menu state.
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("AppStart");
		FlurryAgent.onPageView();
		FlurryAgent.logEvent("Home");
		FlurryAgent.onPageView();

		// Version-Check
		if (Constants.Internet(getApplicationContext())) {
			// GrabURL4 treats an HTTP 200 for this file as a sign that a newer version exists and
			// then shows the update dialog.
			grabURL4("http://www.app-versionen.example/Apps/App_Versions_Check/PTA_Android/H.txt");
		}

		ImageView home = (ImageView) findViewById(R.id.imageView1);
		Action = (Button) findViewById(R.id.action);
		News = (Button) findViewById(R.id.news);
		Fortbildung = (Button) findViewById(R.id.fortbildungbereich);
		Praxis = (Button) findViewById(R.id.praxis);
		menu = (Button) findViewById(R.id.menu);
		menu1 = (Button) findViewById(R.id.menu1);
		login = (ImageView) findViewById(R.id.login);
		kontakt = (ImageView) findViewById(R.id.kontakt);
		impressum = (ImageView) findViewById(R.id.impressum);
		hilfe = (ImageView) findViewById(R.id.hilfe);
		fortbildungen = (ImageView) findViewById(R.id.fortbildung);
		favoriten = (ImageView) findViewById(R.id.favoriten);
		einstellungen = (ImageView) findViewById(R.id.einstellungen);

		hometab = (FrameLayout) findViewById(R.id.hometab);
		newstab = (FrameLayout) findViewById(R.id.newstab);
		praxistab = (FrameLayout) findViewById(R.id.praxistab);
		fortbildungtab = (FrameLayout) findViewById(R.id.fortbildungtab);
		actiontab = (FrameLayout) findViewById(R.id.actiontab);

		hometab.setOnClickListener(this);
		newstab.setOnClickListener(this);
		praxistab.setOnClickListener(this);
		fortbildungtab.setOnClickListener(this);
		actiontab.setOnClickListener(this);

		// Home is the active tab on this screen; the other tabs open their own activities and
		// finish this one.
		hometab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		Praxis.setOnClickListener(this);
		News.setOnClickListener(this);
		Fortbildung.setOnClickListener(this);
		Action.setOnClickListener(this);
		menu.setOnClickListener(this);
		menu1.setOnClickListener(this);
		login.setOnClickListener(this);
		kontakt.setOnClickListener(this);
		impressum.setOnClickListener(this);
		hilfe.setOnClickListener(this);
		fortbildungen.setOnClickListener(this);
		favoriten.setOnClickListener(this);
		einstellungen.setOnClickListener(this);

		// Database() lets DatabaseHelper and DatabaseAdapter prepare the database. The helper
		// below is opened and closed again at once, and all further reads go through userDB.
		Database();

		String sql;

		dataBaseHelper = new DatabaseHelper(this);
		try {
			dataBaseHelper.openDataBase();

		} catch (SQLException sqle) {
			dataBaseHelper.close();
		} finally {
			dataBaseHelper.close();
		}

		erstelleDatenbank();
		sql = "SELECT * FROM globale_variablen";

		// globale_variablen holds a single settings row. If it is empty, a default row is inserted
		// and the query is repeated, so the column reads below always find a row.
		Cursor c = userDB.rawQuery(sql, null);
		c.moveToFirst();
		if (c.getCount() == 0) {
			// The default row means "not logged in": columns 0 (user id) and 5 (login status) are
			// "0", so Integer.valueOf yields 0 for both, and the name and mail columns are empty
			// strings.
			userDB.execSQL("INSERT INTO globale_variablen VALUES (?, ?, ?, ?, ?, ?)",
					new Object[] { "0", "", "", "", "", "0" });
			c.close();
			c = userDB.rawQuery(sql, null);
		}
		c.moveToFirst();
		// Column order is user id (0), first name (1), last name (2), mail (3) and login status
		// (5); column 4 is not read here.
		String status = c.getString(5);
		String user = c.getString(0);
		String vorname = c.getString(1);
		String nachname = c.getString(2);
		String mail = c.getString(3);

		c.close();
		userDB.close();

		// Integer.valueOf throws NumberFormatException if the stored status or user column is not
		// a decimal number.
		Constants.loginstatus = Integer.valueOf(status);
		Constants.user = Integer.valueOf(user);
		Constants.vorname = vorname;
		Constants.nachname = nachname;
		Constants.mail = mail;

		// Each copier skips files that already exist at their target, so repeated starts only copy
		// new assets.
		CopyAssets();
		CopyAssets1();
		CopyAssets2();

		// Creates the images directory, including missing parents, if it is absent.
		if(!new File(Images_PATH).exists()){
     	   new File(Images_PATH).mkdirs();
        }
		
		ArrayList<String> id1 = new ArrayList<String>();
		ArrayList<String> userid1 = new ArrayList<String>();
		ArrayList<String> poststring1 = new ArrayList<String>();
		ArrayList<String> text1 = new ArrayList<String>();
		ArrayList<String> datum1 = new ArrayList<String>();

		if (Constants.Internet(getApplicationContext())) {

			sql = "Select FB_ID, User_ID, PostString, FB_Titel, Datum FROM offene_Fortbildungen";
			erstelleDatenbank();

			// The stored offline trainings are only read when a network is available; without one
			// they stay in the table for a later start.
			Cursor c1 = userDB.rawQuery(sql, null);

			int test = c1.getCount();

			if (test < 1) {

			} else {
				// Reads all rows first into five parallel lists (id, user id, post body, title,
				// date), so index x refers to the same row in every list.
				for (int x = 0; x <= test - 1; x++) {

					c1.moveToNext();

					String count1 = c1.getString(0);
					id1.add(count1);

					String count2 = c1.getString(1);
					userid1.add(count2);

					String count3 = c1.getString(2);
					poststring1.add(count3);

					String count4 = c1.getString(3);
					text1.add(count4);

					String count5 = c1.getString(4);
					datum1.add(count5);

				}

				// The four fields are set per row right before grabURL1, because the GrabURL2
				// created inside copies them at construction. With three rows, three tasks start,
				// each holding its own id, post, title and date.
				for (int x = 0, count = id1.size() - 1; x <= count; x++) {
					fortbildung = id1.get(x);
					String id = userid1.get(x);
					post = poststring1.get(x);
					text = text1.get(x);
					date = datum1.get(x);

					// The last path segment is the row's User_ID; the XML returned is searched for
					// this row's training id in GrabURL2.
					grabURL1(Constants.serverurlhttp+ "fortbildung/absolvierte-fortbildungen/xml/"
							+ userid1.get(x));

				}
			}

			c1.close();
			userDB.close();

		}

		// Only a status of 1 switches the login icon; any other value keeps the default icon.
		if (Constants.loginstatus == 1) {
			login.setImageResource(R.drawable.icon_login_eingelogt);
		}

	}

	// Auswahl der Menupunkte
	public void onClick(View v) {
		// Side-menu entries act only while the menu is open, whereas the tab frames and the four
		// section buttons always navigate. Each navigation starts the target activity and finishes
		// this one.
		switch (v.getId()) {

		case R.id.menu:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;

		case R.id.login:
			// Login first opens the menu; a second tap while open closes it and opens the login
			// screen.
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
				intent = new Intent(MainActivity.this, Login.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.kontakt:
			// Contact, imprint and help close the menu before leaving; training overview,
			// favourites and settings leave without calling SlideUpBar.
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(MainActivity.this, Kontakt.class);
				startActivity(intent);
				finish();
			}

			break;

		case R.id.impressum:
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(MainActivity.this, Impressum.class);
				startActivity(intent);
				finish();
			}

			break;

		case R.id.hilfe:
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(MainActivity.this, Hilfe.class);
				startActivity(intent);
				finish();
			}

			break;
		case R.id.fortbildung:
			if (MenuOpen == true) {
				intent = new Intent(MainActivity.this, Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.favoriten:
			if (MenuOpen == true) {
				intent = new Intent(MainActivity.this, Favoriten.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.einstellungen:
			if (MenuOpen == true) {
				intent = new Intent(MainActivity.this, Einstellungen.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.menu1:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;

		// Tabbar Angelegenheiten
		case R.id.newstab:
			// The class literals here name the activity types (for example the imported untermenu
			// Action), not the Button fields of the same name.
			intent = new Intent(MainActivity.this, News.class);
			startActivity(intent);
			finish();
			
			break;
		case R.id.praxistab:
			intent = new Intent(MainActivity.this, Praxis.class);
			startActivity(intent);
			finish();
			
			break;
		case R.id.fortbildungtab:
			intent = new Intent(MainActivity.this, Fortbildung.class);
			startActivity(intent);
			finish();
			
			break;
		case R.id.actiontab:
			intent = new Intent(MainActivity.this, Action.class);
			startActivity(intent);
			finish();
			
			break;

		case R.id.news:
			intent = new Intent(MainActivity.this, News.class);
			startActivity(intent);
			finish();

			break;
		case R.id.praxis:

			intent = new Intent(MainActivity.this, Praxis.class);
			startActivity(intent);
			finish();

			break;
		case R.id.fortbildungbereich:

			intent = new Intent(MainActivity.this, Fortbildung.class);
			startActivity(intent);
			finish();

			break;
		case R.id.action:

			Intent actionIntent = new Intent(MainActivity.this, Action.class);
			startActivity(actionIntent);
			finish();

			break;

		}
	}

	/**
	 * Copies every asset under bilder/ into Images_PATH, under the name returned by
	 * Constants.ersetzeendung. A failure on one file is logged and the loop moves on to the next.
	 */
	private void CopyAssets() {
		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
			files = assetManager.list("bilder");
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}

		// Wenn noch nicht kopiert, File von assets kopieren (nur
		// binaryformat!)
		for (String filename : files) {
			
			System.out.println("File name => " + filename);
			
			// Existence is tested against the converted name, so an asset counts as copied when a
			// file with that converted name is already there.
			File vorhanden = new File(Images_PATH, Constants.ersetzeendung(filename));
			
			if(vorhanden.exists()){
		          		
		          Log.d("vorhanden", String.valueOf(vorhanden.exists())); 
		            	
		         }else{
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open("bilder/" + filename);

				out = new FileOutputStream(Images_PATH + Constants.ersetzeendung(filename));

				copyFile(in, out);

				in.close();
				in = null;
				out.flush();
				out.close();
				out = null;
			} catch (Exception e) {
				// The streams are closed only on success; when copyFile throws, the exception is
				// just logged.
				Log.e("tag", e.getMessage());
			}
		}
		}
	}

	/**
	 * Copies the assets under a/ into memory/a/ and places the cover picture memory/verdeckt.png
	 * in memory/a/cover/ if it is missing.
	 */
	private void CopyAssets1() {
		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
			files = assetManager.list("a");
			
			// mkdirs also creates memory/ and memory/a/, which the per-file copies below write
			// into.
			if(!new File("/data/data/de.welbefen.pta/memory/a/cover/").exists()){
				new File("/data/data/de.welbefen.pta/memory/a/cover/").mkdirs();
	        }
			File vorhanden = new File("/data/data/de.welbefen.pta/memory/a/cover/", "verdeckt.png");
			
			if(!vorhanden.exists()){
			InputStream in = null;
			OutputStream out = null;
			in = assetManager.open("memory/verdeckt.png");

			out = new FileOutputStream("/data/data/de.welbefen.pta/memory/a/cover/verdeckt.png");

			copyFile(in, out);

			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
		         }
		} catch (IOException e) {		
			Log.e("tag", e.getMessage());
		}

		// Wenn noch nicht kopiert, File von assets kopieren (nur
		// binaryformat!)
		for (String filename : files) {
			
			System.out.println("File name => " + filename);
			
			// Files already present are left untouched, so a changed asset with an existing name
			// is not copied again.
			File vorhanden = new File("/data/data/de.welbefen.pta/memory/a/", filename);
			
			if(vorhanden.exists()){
		          		
		          Log.d("vorhanden", String.valueOf(vorhanden.exists())); 
		            	
		         }else{
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open("a/" + filename);

				out = new FileOutputStream("/data/data/de.welbefen.pta/memory/a/" + filename);

				copyFile(in, out);

				in.close();
				in = null;
				out.flush();
				out.close();
				out = null;
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			}
		}
		}
	}

	/**
	 * Same scheme as CopyAssets1 for the b/ set: it creates memory/b/ and memory/b/cover/, copies
	 * cover/Memory_Logo.png as the cover if missing, then copies each asset under b/.
	 */
	private void CopyAssets2() {
		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
			files = assetManager.list("b");
			if(!new File("/data/data/de.welbefen.pta/memory/b/").exists()){
				new File("/data/data/de.welbefen.pta/memory/b/").mkdirs();
	        }
			if(!new File("/data/data/de.welbefen.pta/memory/b/cover/").exists()){
				new File("/data/data/de.welbefen.pta/memory/b/cover/").mkdirs();
	        }
			// The cover is read from the cover/ asset folder, unlike set a, whose cover comes from
			// memory/.
			File vorhanden = new File("/data/data/de.welbefen.pta/memory/b/cover/", "Memory_Logo.png");
			
			if(!vorhanden.exists()){
			InputStream in = null;
			OutputStream out = null;
			in = assetManager.open("cover/Memory_Logo.png");

			out = new FileOutputStream("/data/data/de.welbefen.pta/memory/b/cover/Memory_Logo.png");

			copyFile(in, out);

			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
		         }
		} catch (IOException e) {		
			Log.e("tag", e.getMessage());
		}

		// Wenn noch nicht kopiert, File von assets kopieren (nur
		// binaryformat!)
		for (String filename : files) {
			
			System.out.println("File name => " + filename);
			
			File vorhanden = new File("/data/data/de.welbefen.pta/memory/b/", filename);
			
			if(vorhanden.exists()){
		          		
		          Log.d("vorhanden", String.valueOf(vorhanden.exists())); 
		            	
		         }else{
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open("b/" + filename);

				out = new FileOutputStream("/data/data/de.welbefen.pta/memory/b/" + filename);

				copyFile(in, out);

				in.close();
				in = null;
				out.flush();
				out.close();
				out = null;
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			}
		}
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 at end of stream; both streams stay open,
	 * and the caller flushes and closes them.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	// Animation Abwärts
	public void SlideInBar() {
		// Shows the bar and animates it down from one full screen height above to its place over
		// 1000 ms; with a 1920-pixel screen it starts at y = -1920.
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(View.VISIBLE);
		float height = getResources().getDisplayMetrics().heightPixels;
		TranslateAnimation slide1 = new TranslateAnimation(0.0f, 0.0f,
				-height, 0.0f);
		slide1.setDuration(1000);
		// fillAfter keeps the view at the end position of the animation instead of snapping back.
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);

		MenuOpen = true;
	}

	// Animation Aufwärts
	public void SlideUpBar() {
		// The bar is set to GONE before the upward animation starts; MenuOpen becomes false
		// straight away, not when the animation ends.
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(View.GONE);
		float height = getResources().getDisplayMetrics().heightPixels;
		TranslateAnimation slide1 = new TranslateAnimation(0.0f, 0.0f, 0.0f,
				-height);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);

		MenuOpen = false;

	}

	/**
	 * Returns the SHA-1 digest of text as lowercase hex, or null if the platform has no SHA-1
	 * provider.
	 */
	public String toSHA1(String text) {
		MessageDigest md;
		String encrypted = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
			// getBytes uses the platform default charset, so non-ASCII input hashes differently if
			// that charset differs.
			byte[] encryptMsg = md.digest(text.getBytes());

			Formatter formatter = new Formatter();
			// %02x turns each of the 20 digest bytes into two hex digits, so the result is always
			// 40 characters long; a byte of 0x0a becomes "0a".
			for (byte b : encryptMsg) {
				formatter.format("%02x", b);
			}

			encrypted = formatter.toString();

		} catch (NoSuchAlgorithmException e) {
			Logger.getLogger(this.getClass().getName()).log(Level.SEVERE,
					"{0} --- Beim Erstellen des SHA-1-Hashwerts f\u00fcr das Passwort ist ein Fehler aufgetreten.",
					new Object[] { new Date() });
		}
		return encrypted;
	}

	@Override
	public void onBackPressed() {
		// With the menu closed, Back ends the analytics session, finishes the activity and moves
		// the task to the background; with it open, Back only closes the menu.
		if (MenuOpen == false) {
			FlurryAgent.onEndSession(this);
			finish();
			moveTaskToBack(true);
		} else {
			SlideUpBar();
		}
	}

	/**
	 * Delegates database setup to DatabaseHelper.createDataBase and DatabaseAdapter.checkDatabase;
	 * an IOException from either is ignored and onCreate goes on.
	 */
	private void Database() {
		DatabaseHelper mDbHelper = new DatabaseHelper(this);

		try {
			mDbHelper.createDataBase();

			DatabaseAdapter mDbAdapter = new DatabaseAdapter(this);

			mDbAdapter.checkDatabase();

		} catch (IOException ioe) {

		}
	}

	/**
	 * Only checks that the file exists under DB_PATH; it says nothing about the file's content.
	 */
	public static boolean checkDataBase(String datenbankname) {

		File dbFile = new File(DB_PATH + datenbankname);

		return dbFile.exists();
	}

	/**
	 * Overwrites DB_PATH + name with the asset datenbank/ + name, so for Daten.db the asset
	 * datenbank/Daten.db replaces databases/Daten.db. Any IOException reaches the caller, and the
	 * streams are then left unclosed.
	 */
	public static void copyDataBase(String datenbankname, Context context)
			throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(
				DATA_ASSET_PATH + datenbankname);

		// Path of the target db
		String outFileName = DB_PATH + datenbankname;

		// Open the target db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks while read returns a positive count.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * The banner loads on every resume; the interstitial loads only once created has been cleared
	 * by an onStop.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Banner Viewcalls
		if (created == true) {

		} else {
			adTechView.load();
			created = false;
		}
		adTechView1.load();
	}

	/**
	 * Opens Daten.db in private mode, creating it if needed, and stores the handle in userDB.
	 * Every caller closes userDB itself; if opening fails, the error is only logged and userDB
	 * keeps its earlier value.
	 */
	void erstelleDatenbank() {

		try {
			userDB = this.openOrCreateDatabase(DATA_TABLE_NAME,
					MODE_PRIVATE,
					null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	// GrabUrl Fortbildung an Server schicken
	private class GrabURL1 extends AsyncTask<String, Void, Void> {
		/**
		 * The progress dialog, onPreExecute and the HttpPost field are left without any work in
		 * this task.
		 */
		private final ProgressDialog Dialog = new ProgressDialog(
				MainActivity.this);
		private String Error = null;
		private String Content1;
		HttpPost httppost;
		HttpClient httpclient = new DefaultHttpClient();
		AlertDialog alertDialog;
		/**
		 * Copied from the activity when the task is constructed, so a later row set by another
		 * task cannot change which row this one deletes or reports.
		 */
		private final String fortbildung = MainActivity.this.fortbildung, text = MainActivity.this.text, date = MainActivity.this.date;

		@Override
		protected void onPreExecute() {

		}

		/**
		 * Posts urls[0], the stored PostString, as the XML body to the save endpoint; despite the
		 * parameter name it is not a URL. On an HTTP or I/O error, Error is set and the task is
		 * cancelled.
		 */
		@Override
		protected Void doInBackground(String... urls) {

			try {
				httppost = new HttpPost(Constants.serverurlhttp + "fortbildung/aktuelle-fortbildungen/save/");
				StringEntity se = new StringEntity(urls[0]);
				httppost.setEntity(se);
				httppost.addHeader("Accept", "application/xml");
				httppost.addHeader("Content-Type", "application/xml");
				ResponseHandler<String> responseHandler1 = new BasicResponseHandler();
				Content1 = httpclient.execute(httppost, responseHandler1);
			} catch (ClientProtocolException e) {

				Error = e.getMessage();
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Error set means the send failed; the row stays in offene_Fortbildungen and is
			// retried on the next online start.
			if (Error != null) {
				// Fehler beim Senden, nichts weiter tun
			} else {
				// Parsing des Strings
				// Erzeuge eine neue Factory
				SAXParserFactory saxPF = SAXParserFactory.newInstance();

				// Erzeuge einen neuen SAXParser
				SAXParser saxP = null;
				try {
					saxP = saxPF.newSAXParser();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				}

				// Erzeuge einen XML-Reader
				XMLReader xmlR = null;
				try {
					xmlR = saxP.getXMLReader();
				} catch (SAXException e) {
					e.printStackTrace();

				}

				// Erzeuge einen neuen XML-Handler
				ErgebnisHandler myXMLHandler = new ErgebnisHandler();

				// Lege den ContentHandler fest
				xmlR.setContentHandler(myXMLHandler);

				// Externe Entities nicht aufloesen
				xmlR.setEntityResolver(new EntityResolver() {
					// Every external entity resolves to an empty input, so the parser opens no
					// further sources while reading the reply.
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});

				// Inputstream

				ByteArrayInputStream xmlStream = null;
				try {
					// The reply string is turned into ISO-8859-1 bytes for the parser.
					xmlStream = new ByteArrayInputStream(Content1
							.getBytes("ISO-8859-1"));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				// XML-Quelle; a reply without a readable result is a failed send: the run stays stored
				try {
					xmlR.parse(new InputSource(xmlStream));
				} catch (IOException e) {
					e.printStackTrace();
					return;
				} catch (SAXException e) {
					e.printStackTrace();
					return;
				}

				// Gebe das Ergebnis in einem Objekt der Datenklasse aus
				data2 = ErgebnisHandler.data;
				// The result is shown only when all four lists from ErgebnisHandler.data have at
				// least one entry; otherwise the method returns before the delete, so the row
				// stays stored.
				if (data2.getTitle().isEmpty() || data2.getPowered_info().isEmpty() || data2.getBody().isEmpty() || data2.getText_credit().isEmpty()) {
					return;
				}

				// Builds the result page from the first entry of each list in the order title,
				// powered info, body, credit.
				String summary = "<html><head><style>body{text-align:left;};</style><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
				summary += "<font face='Arial' size='2'>";
				summary += "<br>";
				summary += "<font face='Arial' size='3'>";
				summary += data2.getTitle().get(0);
				summary += "<br>";
				summary += "<font face='Arial' size='3'>";
				summary += data2.getPowered_info().get(0);
				summary += "<font face='Arial' size='3'>";
				summary += data2.getBody().get(0);
				summary += "<font face='Arial' size='3'>";
				summary += data2.getText_credit().get(0);

				// The page is stored in Constants before the dialog, and again in the OK handler,
				// because another task may have overwritten the static by then.
				Constants.ergebnistext = summary + "</body></html>";
				final String ergebnistext = Constants.ergebnistext;

				// The row is deleted only after a complete result has been parsed.
				String sql = "DELETE FROM offene_Fortbildungen WHERE FB_ID="
						+ fortbildung;

				Log.d("SQL", sql);
				erstelleDatenbank();
				userDB.execSQL(sql);
				userDB.close();

				// Not cancelable, so the user must press OK, which opens the Ergebnis screen with
				// this row's result.
				alertDialog = new AlertDialog.Builder(MainActivity.this).create();
				alertDialog
						.setTitle("Fortbildungs-Meldung zum Server gesendet");
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Sie haben am " + date
						+ " Uhr die Fortbildung '" + text
						+ "' offline auf diesem Handy absolviert.\n"
						+ "Dies ist das Ergebnis:");
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();
								// each stored run's dialog shows its own result
								Constants.ergebnistext = ergebnistext;
								// This activity is not finished here, so returning from Ergebnis
								// leads back to the main screen.
								Intent intent = new Intent(MainActivity.this,
										Ergebnis.class);
								startActivity(intent);

							}
						});
				alertDialog.show();
			}
		}
	}

	/**
	 * Version check: the connection is opened in the background, and the response code is read on
	 * an extra thread, since onPostExecute runs on the UI thread.
	 */
	private class GrabURL4 extends AsyncTask<String, Void, Void> {
		private String Content;
		private String Error = null;
		URL myFileUrl = null;
		HttpURLConnection conn = null;
		private String Content1;

		@Override
		protected void onPreExecute() {
			// NOTE: You can call UI Element here.
			super.onPreExecute();
			
			Log.d("Update", "onPreExecute");

		}

		// Call after onPreExecute method
		@Override
		protected Void doInBackground(String... urls) {
			try {
				Log.d("Update", "Hole Datei");
				myFileUrl = new URL(urls[0]);
				conn = null;
				// Only connects; the response body is never read.
				conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
			} catch (Exception e) {
				Error = e.getMessage();
				cancel(true);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			if (Error != null) {
				Log.d("Update", "Fehler " + Error);
			} else {
				Log.d("Update", "Kein Fehler");
				// getResponseCode can block on network I/O, which is why it runs off the UI
				// thread; the dialog itself is posted back with runOnUiThread.
				Thread ergebnisThread = new Thread(new Runnable() {
					public void run() {
						try {
							Log.d("Update", "Response Code "+String.valueOf(conn.getResponseCode()));
							// Only a 200 shows the dialog; any other code or an exception means no
							// update notice is shown.
							if (conn.getResponseCode() == 200) {
								runOnUiThread(new Runnable() {
									public void run() {
										AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
												.create();
										alertDialog
												.setTitle("Neue App-Version gefunden!");
										alertDialog.setCancelable(false);
										alertDialog
												.setMessage("Es gibt eine neue\r"
														+ "Version der "
														+ "PTA-App.\n"
														+ "\n"
														+ "Wir empfehlen Euch, immer die aktuellste App-Version zu nutzen, da diese neue Funktionen und Optimierungen enth\u00e4lt.\n"
														+ "\n"
														+ "Du kannst die neue Version \u00fcber den Play Store im Bereich 'Updates' jetzt laden.");
										alertDialog
												.setButton(
														DialogInterface.BUTTON_POSITIVE,
														"OK",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																alertDialog
																		.dismiss();
															}
														});
										alertDialog.show();

									}
								});
							} else {
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				ergebnisThread.start();
			}
		}
	}

	/**
	 * First step for one pending row: it fetches the user's completed trainings and decides
	 * whether the row must still be sent.
	 */
	private class GrabURL2 extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;
		private String Content1;
		// the stored run of this task, taken when the loop in onCreate makes it
		private final String fortbildung = MainActivity.this.fortbildung, post = MainActivity.this.post, text = MainActivity.this.text, date = MainActivity.this.date;

		@Override
		protected Void doInBackground(String... urls) {

			try {

				// urls[0] is the completed-trainings XML address built in onCreate; failures set
				// Error and cancel the task, and the row then stays stored.
				HttpGet httpget = new HttpGet(urls[0]);

				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {

				Error = e.getMessage();
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			if (Error != null) {
				// Hier Fehler
			} else {

				// A plain substring test on the raw XML: for id 17 it looks for
				// <education_id>17</education_id>, so an entry with whitespace or other formatting
				// would not match.
				String daten = "<education_id>" + fortbildung
						+ "</education_id>";

				int schonda = 0;
				if (Content.contains(daten)) {
					schonda = 1;
				}

				// An already reported training is removed from the pending table, and the user is
				// told it cannot be uploaded again.
				if (schonda == 1) {
					// Fortbildung bereits abgesendet

					String sql = "DELETE FROM offene_Fortbildungen WHERE FB_ID="
							+ fortbildung;

					Log.d("SQL", sql);

					erstelleDatenbank();
					userDB.execSQL(sql);
					userDB.close();

					final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
					alertDialog
							.setTitle("Fortbildungs-Meldung zum Server nicht m\u00f6glich");
					alertDialog.setMessage("Sie haben am "
							+ date
							+ " Uhr die Fortbildung '"
							+ text
							+ "' offline auf diesem Handy absolviert. "
							+ "Da Sie diese Fortbildung bereits absolviert haben, kann diese nicht noch einmal zum Server hochgeladen werden.");
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							"OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();
								}

							});
					alertDialog.show();
				} else {
					// hand this run on to the task that sends it
					MainActivity.this.fortbildung = fortbildung;
					// The activity fields are set right before grabURL2, because the GrabURL1
					// created there copies them at construction; the posted body is this task's
					// own post value.
					MainActivity.this.text = text;
					MainActivity.this.date = date;
					grabURL2(post);
				}

			}
		}

	}

	/**
	 * Starts GrabURL2, the duplicate check, for the given address.
	 */
	public void grabURL1(String url) {
		new GrabURL2().execute(url);
	}

	/**
	 * Starts GrabURL4, the version check, for the given address.
	 */
	public void grabURL4(String url) {
		new GrabURL4().execute(url);
	}

	/**
	 * Starts GrabURL1, which sends the given PostString; the current row must already be in the
	 * activity fields.
	 */
	public void grabURL2(String url) {
		new GrabURL1().execute(url);
	}

	@Override
	protected void onStop() {
		if (created == true) {

		} else {
			adTechView.stop();
		}
		adTechView1.stop();
		// Clearing created here lets the next onResume load the interstitial and the next onStop
		// stop it.
		created = false;
		super.onStop();
	}

	/**
	 * Adds nothing to the superclass behaviour; ads are stopped in onStop, not here.
	 */
	@Override
	protected void onPause() {

		super.onPause();
	}
}
