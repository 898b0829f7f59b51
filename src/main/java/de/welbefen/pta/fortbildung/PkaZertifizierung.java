/*
 * Shows the stored current and past trainings of the chosen category in two lists and, when a
 * network connection exists, brings the local SQLite tables in line with the server's XML feeds.
 * onCreate fills both lists from the Fortbildungen table. It then starts a chain of AsyncTasks in
 * which each onPostExecute starts the next step: GrabURL reads the current list, GrabURL2 loads
 * each article and GrabURL3 loads each new training's questions. After that, GrabURL1 reads the
 * past list, GrabURL4 loads each article and GrabURL5 loads each missing question set. The steps
 * share activity fields (data, data1, Fortbildungid, vergangeneid, fragennachladen, the list
 * arrays) and static fields on Constants. New trainings are inserted with Aktiv '0' and only
 * become visible, since the list queries ask for Aktiv = '1', once GrabURL3 or GrabURL5 activates
 * them.
 */
package de.welbefen.pta.fortbildung;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.Constants;
import de.welbefen.pta.Einstellungen;
import de.welbefen.pta.Favoriten;
import de.welbefen.pta.Fortbildung;
import de.welbefen.pta.FortbildungHandler;
import de.welbefen.pta.Fortbildunguebersicht;
import de.welbefen.pta.FragenGettersSetters;
import de.welbefen.pta.FragenHandler;
import de.welbefen.pta.MainActivity;
import de.welbefen.pta.News;
import de.welbefen.pta.PTAGettersSetters;
import de.welbefen.pta.PTAHandler;
import de.welbefen.pta.Praxis;
import de.welbefen.pta.PtaAnzeigen;
import de.welbefen.pta.R;
import de.welbefen.pta.XMLGettersSetters;
import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The activity is its own OnClickListener, so a single onClick serves the five tabs, the seven
 * icons of the slide-in bar and both menu buttons.
 */
public class PkaZertifizierung extends Activity implements
		android.view.View.OnClickListener {

	/**
	 * Static directory for downloaded images, set in onCreate to the app's files directory plus
	 * "/images/". DownloadFileAsync writes files here and every exists() check looks here, so both
	 * must build the same file name from an image URL.
	 */
	public static String Images_PATH = "";
	String Fortbildungsid = "";
	/**
	 * Incremented in GrabURL3 each time a new current training's questions have been stored and
	 * the training was activated.
	 */
	int fbst = 0;
	/**
	 * Built up in GrabURL's pair-counting loop; it starts at 0 and is never reset while the
	 * activity lives.
	 */
	int fortbildungenmenge = 0;
	/**
	 * Incremented in GrabURL4 for each past article handled and again in GrabURL5 for each past
	 * question set stored.
	 */
	int fbst1 = 0;
	/**
	 * Position in vergangeneid of the past training whose questions the next GrabURL5 reply is
	 * filed under. GrabURL5 advances it after storing a set, so replies are expected in the order
	 * GrabURL1 added the IDs.
	 */
	int fragennachladen = 0;
	boolean MenuOpen = false;
	/**
	 * Written by GrabURL's loop just before each grabURL2 call. It is true when the training was
	 * already in Constants.aktuellid, and GrabURL2 then skips the article insert and the question
	 * download.
	 */
	Boolean aktFBvorhanden = false;
	/**
	 * The single progress dialog. showtest replaces it, and closetest dismisses whichever dialog
	 * was shown last.
	 */
	public ProgressDialog Dialog;
	/**
	 * Training ID of the item being worked on. It is written by the insert steps of GrabURL and
	 * GrabURL1 and by the article-to-training lookups in GrabURL2 and GrabURL4. It is read when a
	 * question URL is built.
	 */
	public String Fortbildungid;

	public ListView liste;
	public ListView liste2;

	public ArrayList<String> id2;
	public ArrayList<String> Fortbildungsid1;
	public ArrayList<String> artikelid2;
	/**
	 * IDs of past trainings that GrabURL1 found missing locally and inserted, in the order of the
	 * server reply; GrabURL5 files question sets under these entries one after another.
	 */
	public ArrayList<String> vergangeneid;
	/**
	 * Question-list URL built last, by GrabURL2 for a current training or by GrabURL4 for a past
	 * one.
	 */
	public String link4;

	/**
	 * Parsed current-training list from GrabURL. GrabURL2 and GrabURL3 read it in later callbacks,
	 * so it must not be replaced before they run.
	 */
	public static PTAGettersSetters data;
	/**
	 * Parsed past-training list from GrabURL1, read later by GrabURL4 to map article IDs to
	 * training IDs and by GrabURL5 to activate trainings.
	 */
	public static PTAGettersSetters data1;
	/**
	 * Parsed article taken from FortbildungHandler.data after each article reply.
	 */
	public XMLGettersSetters data2;
	/**
	 * Parsed questions taken from FragenHandler.data after each question reply.
	 */
	public FragenGettersSetters data4;

	// Artikel
	public Object kicker;
	public Object headline;
	public Object teaser;
	public String description;
	public Object advertisment;
	public String big;

	ImageView login;
	ImageView kontakt;
	ImageView impressum;
	ImageView hilfe;
	ImageView fortbildungen;
	ImageView favoriten;
	ImageView einstellungen;
	Button menu;
	Button menu1;

	String link;
	String link2;

	/**
	 * Parallel arrays handed to PTAadapter: image file names, end dates, titles, start dates and,
	 * in id, article IDs. Every step that rebuilds a list overwrites them, so they hold whichever
	 * list was built last.
	 */
	String[] links;
	String[] text;
	String[] datum;
	String[] datumbis;
	/**
	 * Array copy of Constants.aktuellid, made in onCreate once the first query has filled that
	 * list.
	 */
	String[] aktuellid;
	String[] id;

	FrameLayout hometab;
	FrameLayout newstab;
	FrameLayout praxistab;
	FrameLayout fortbildungtab;
	FrameLayout actiontab;

	Context ctx;
	Intent intent;

	/**
	 * Handle returned by erstelleDatenbank. The steps reopen it before each database use and close
	 * it afterwards, so no step can rely on a handle left open by another.
	 */
	SQLiteDatabase userDB;
	/**
	 * Byte stream of the reply currently being parsed; each task's onPostExecute assigns it and
	 * closes it after parsing.
	 */
	InputStream xmlStream;

	String sql;
	boolean created = false; // flag used to detect whether the activity has
								// been created
	private AdtechInterstitialView adTechView; // the AdTech adView

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ptazertifizierung);

		// Writes this screen's value into the shared Constants.viewid.
		Constants.viewid = 15;

		// Must be set before any download or exists() check runs. The sync tasks started at the
		// end of onCreate, and their downloads, all build file paths from it.
		Images_PATH = this.getFilesDir().getPath() + "/images/";
		Log.d("Images_path", this.getFilesDir().getPath() + "/images/");
		// Constants.aktuellid is static and outlives this activity. Starting from an empty list
		// means it holds only the IDs read by the first query below, which GrabURL uses to tell
		// stored trainings from new ones.
		if (Constants.aktuellid.size() > 0) {
			Constants.aktuellid = new ArrayList<String>();
		}
		// ADTECH
		// Find the container

		RelativeLayout container = (RelativeLayout) this
				.findViewById(R.id.widget38);

		// Inflate the tab bar
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// The tab bar layout is inflated into the same container that the ad view is added to
		// below.
		View view = inflater.inflate(R.layout.leiste, null);
		container.addView(view);
		// Ensure that we recreate the ad
		created = true;

		// Create an ad view
		adTechView = new AdtechInterstitialView(this);

		// Create an ad configuration object
		AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration(
				"ExampleApp");

		// The interstitial view fills its parent; the generic params are wrapped in
		// RelativeLayout.LayoutParams to suit the RelativeLayout container.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(params));

		// The configuration is only attached here. The ad itself is requested through
		// adTechView.load() in onResume, under the created flag.
		adtechAdConfiguration.setAlias(Constants.interstitialAlias);
		adtechAdConfiguration.enableImageBannerResize(false);
		adtechAdConfiguration.setDomain("a.adtech.de");
		adtechAdConfiguration.setNetworkId(948);
		adtechAdConfiguration.setSubnetworkId(1);
		// Set the configuration on the view
		adTechView.setAdConfiguration(adtechAdConfiguration);

		// Added after the tab bar. In a RelativeLayout, later children are drawn over earlier
		// ones, so the ad view lies on top.
		container.addView(adTechView);

		// Local lists for the two queries. id2 and artikelid2 below shadow the fields of the same
		// names, so those fields are not filled here.
		ArrayList<String> id1 = new ArrayList<String>();
		ArrayList<String> links1 = new ArrayList<String>();
		ArrayList<String> datumbis1 = new ArrayList<String>();
		ArrayList<String> text1 = new ArrayList<String>();
		ArrayList<String> datum1 = new ArrayList<String>();
		ArrayList<String> artikelid1 = new ArrayList<String>();
		Fortbildungsid1 = new ArrayList<String>();

		ArrayList<String> id2 = new ArrayList<String>();
		ArrayList<String> links2 = new ArrayList<String>();
		ArrayList<String> datumbis2 = new ArrayList<String>();
		ArrayList<String> text2 = new ArrayList<String>();
		ArrayList<String> datum2 = new ArrayList<String>();
		ArrayList<String> artikelid2 = new ArrayList<String>();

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

		// Marks the training tab as the active one in the tab bar.
		fortbildungtab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		login = (ImageView) findViewById(R.id.login);
		kontakt = (ImageView) findViewById(R.id.kontakt);
		impressum = (ImageView) findViewById(R.id.impressum);
		hilfe = (ImageView) findViewById(R.id.hilfe);
		fortbildungen = (ImageView) findViewById(R.id.fortbildung);
		favoriten = (ImageView) findViewById(R.id.favoriten);
		einstellungen = (ImageView) findViewById(R.id.einstellungen);
		menu = (Button) findViewById(R.id.menu);
		menu1 = (Button) findViewById(R.id.menu1);

		login.setOnClickListener(this);
		kontakt.setOnClickListener(this);
		impressum.setOnClickListener(this);
		hilfe.setOnClickListener(this);
		fortbildungen.setOnClickListener(this);
		favoriten.setOnClickListener(this);
		einstellungen.setOnClickListener(this);
		menu.setOnClickListener(this);
		menu1.setOnClickListener(this);

		// liste shows current trainings and liste2 shows past ones; both use the same row layout
		// and adapter type.
		liste = (ListView) findViewById(R.id.listView1);
		liste2 = (ListView) findViewById(R.id.ListView01);

		/*
		 * 1.Select auf Datenbank: Aktuelle FB PTA oder PKA
		 */

		Log.d("Fortbildung", "1.Select auf Datenbank: Aktuelle FB PTA oder PKA");

		// Active current trainings of the chosen category. ABS(ID) sorts IDs numerically even when
		// they are stored as text, highest first. For example, IDs '9' and '12' sort as 12, 9,
		// whereas a descending text sort would give 9, 12.
		sql = "Select ID, ValidFrom, ExpireAt, Titel, ArtikelID, Small FROM Fortbildungen WHERE Aktiv = '1' AND AktuelleFortbildung = '1' AND CategoryID ="
				+ Constants.category + " ORDER BY ABS(ID) DESC";
		// Called before each query because earlier steps close userDB.
		erstelleDatenbank();
		Cursor c = userDB.rawQuery(sql, null);
		int test = c.getCount();

		// With no rows, the list gets no adapter and the arrays keep their field values.
		if (test >= 1) {
			for (int x = 0; x <= test - 1; x++) {
				c.moveToNext();
				// Column 5 (Small) holds an image URL, and only its last path segment is kept,
				// passed through Constants.ersetzeendung. This is the same name DownloadFileAsync
				// stores the file under. For example, a value ending in "/pics/a.jpg" keeps
				// "a.jpg" before that call. An empty value splits into one empty piece, so the
				// index stays valid.
				String[] bilddb = c.getString(5).split("\\/");
				String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
				// Each current training ID also goes into the static list that GrabURL compares
				// the server reply against.
				Constants.aktuellid.add(c.getString(0));
				artikelid1.add(c.getString(4));
				id1.add(c.getString(0));
				links1.add(bildd);
				datumbis1.add(c.getString(2));
				text1.add(c.getString(3));
				datum1.add(c.getString(1));

			}

			// id receives article IDs (column 4), not training IDs. The click handlers read a
			// row's tag as an article ID and look up the training from it.
			id = new String[artikelid1.size()];
			id = artikelid1.toArray(id);

			aktuellid = new String[Constants.aktuellid.size()];
			aktuellid = Constants.aktuellid.toArray(aktuellid);

			links = new String[links1.size()];
			links = links1.toArray(links);
			datumbis = new String[datumbis1.size()];
			datumbis = datumbis1.toArray(datumbis);

			text = new String[text1.size()];
			text = text1.toArray(text);

			datum = new String[datum1.size()];
			datum = datum1.toArray(datum);

			Context ctx = this.getApplicationContext();
			// PTAadapter receives the five arrays in parallel: index i describes the same row in
			// each.
			liste.setAdapter(new de.welbefen.pta.PTAadapter(ctx,
					R.layout.gf_activity_item, links, datum, datumbis, text, id));
			c.close();
			userDB.close();
		}

		/* 2.Select auf Datenbank: Vergangene FB */
		Log.d("Fortbildung",
				"2.Select auf Datenbank: Vergangene FB PTA oder PKA");

		// Same query shape as above, but for active past trainings; the result fills liste2.
		sql = "Select ID, ValidFrom, ExpireAt, Titel, ArtikelID, Small FROM Fortbildungen WHERE Aktiv = '1' AND VergangeneFortbildung = '1' AND CategoryID ="
				+ Constants.category + " ORDER BY ABS(ID) DESC";
		erstelleDatenbank();
		Cursor cu = userDB.rawQuery(sql, null);
		int test1 = cu.getCount();

		if (test1 >= 1) {
			for (int x = 0; x <= test1 - 1; x++) {

				cu.moveToNext();
				String[] bilddb = cu.getString(5).split("\\/");
				String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
				artikelid2.add(cu.getString(4));
				id2.add(cu.getString(0));
				links2.add(bildd);
				datumbis2.add(cu.getString(2));
				text2.add(cu.getString(3));
				datum2.add(cu.getString(1));

			}

			// The shared arrays are overwritten with the past rows, so after onCreate they
			// describe liste2.
			id = new String[artikelid2.size()];
			id = artikelid2.toArray(id);
			links = new String[links2.size()];
			links = links2.toArray(links);
			datumbis = new String[datumbis2.size()];
			datumbis = datumbis2.toArray(datumbis);
			text = new String[text2.size()];
			text = text2.toArray(text);
			datum = new String[datum2.size()];
			datum = datum2.toArray(datum);

			Context ctx = this.getApplicationContext();
			liste2.setAdapter(new de.welbefen.pta.PTAadapter(ctx,
					R.layout.gf_activity_item, links, datum, datumbis, text, id));
			cu.close();
			userDB.close();
		}

		/* 3.Daten anzeigen */
		Log.d("Fortbildung", "3.Daten anzeigen");
		// URL of the current-training XML for this category. It is fetched at the end of onCreate,
		// and only when Constants.Internet reports a connection.
		link = Constants.serverurlhttp
				+ "fortbildung/aktuelle-fortbildungen/xml/?category_id="
				+ Constants.category;
		ctx = this.getApplicationContext();

		TextView bereich = (TextView) findViewById(R.id.titel);
		// Category 1 and 2 each set their own title; any other value leaves the layout's title
		// text as it is.
		if (Constants.category == 1) {
			bereich.setText("PTA-ZERTIFIZIERUNG");
		} else if (Constants.category == 2) {
			bereich.setText("PKA-ZERTIFIZIERUNG");
		}

		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {

				// The tag is read as an article ID. The query below turns it into the training ID
				// and title, which are left in Constants for PtaAnzeigen.
				Constants.artikel_id = view.getTag().toString();

				// The article ID is passed as a bind argument rather than concatenated into the
				// SQL.
				sql = "Select ID,Titel FROM Fortbildungen WHERE ArtikelID = ?";
				erstelleDatenbank();
				Cursor cu = userDB.rawQuery(sql, new String[] { Constants.artikel_id });

				// Expects at least one row with this ArtikelID; if there are several, the first is
				// used.
				cu.moveToFirst();
				Constants.fortbildungs_id = cu.getString(0);
				Constants.Titel = cu.getString(1);
				cu.close();
				userDB.close();

				// This list sets modus 0 and the past list sets 1; the value stays in Constants
				// for the screens that follow.
				Constants.modus = 0;
				// Each tap initialises the analytics library and starts a session; onStop ends it
				// with onEndSession.
				FlurryAgent.init(PkaZertifizierung.this, "YOUR_FLURRY_API_KEY");
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(PkaZertifizierung.this);
				if (Constants.category == 1) {
					FlurryAgent
							.logEvent("Fortbildung_PTAZertifizierung_AktuelleFortbildung");
					FlurryAgent.onPageView();
				} else if (Constants.category == 2) {
					FlurryAgent
							.logEvent("Fortbildung_PKAZertifizierung_AktuelleFortbildung");
					FlurryAgent.onPageView();
				}

				startActivity(new Intent(PkaZertifizierung.this,
						PtaAnzeigen.class));
				// Like onBackPressed and the tab handlers, this starts the next screen and
				// finishes this one, so it is not kept on the back stack.
				finish();
			}

		});

		liste2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Same lookup as for the current list: the tag is an article ID, and the training
				// ID and title go to Constants.
				Constants.artikel_id = view.getTag().toString();
				sql = "Select ID,Titel FROM Fortbildungen WHERE ArtikelID = ?";
				erstelleDatenbank();
				Cursor cu = userDB.rawQuery(sql, new String[] { Constants.artikel_id });
				cu.moveToFirst();
				Constants.fortbildungs_id = cu.getString(0);
				Constants.Titel = cu.getString(1);
				cu.close();
				userDB.close();
				// Marks the selection as coming from the past list.
				Constants.modus = 1;
				FlurryAgent.init(PkaZertifizierung.this, "YOUR_FLURRY_API_KEY");
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(PkaZertifizierung.this);
				if (Constants.category == 1) {
					FlurryAgent
							.logEvent("Fortbildung_PTAZertifizierung_VergangeneFortbildung");
					FlurryAgent.onPageView();
				} else if (Constants.category == 2) {
					FlurryAgent
							.logEvent("Fortbildung_PKAZertifizierung_VergangeneFortbildung");
					FlurryAgent.onPageView();
				}

				startActivity(new Intent(PkaZertifizierung.this,
						PtaAnzeigen.class));
				finish();

			}

		});

		this.ctx = this.getApplicationContext();
		// A login status of 1 swaps in the logged-in icon; any other value keeps the layout's
		// icon.
		if (Constants.loginstatus == 1) {
			login.setImageResource(R.drawable.icon_login_eingelogt);
		}

		/* 4. Wenn Internet da, dann grabURL() */

		Log.d("Fortbildung",
				"4. Wenn Internet da, dann grabURL()");
		// Without a connection, only the stored lists are shown and no sync task runs.
		if (Constants.Internet(ctx)) {
			grabURL(link);
			
		}
		
		

	}

	/**
	 * Shows a progress dialog that the user cannot cancel. An empty text selects the default
	 * message for loading current trainings, and any other text is shown as given.
	 */
	void showtest(String text) {
		String s = "";
		if (text.contentEquals("")) {
			s = "Aktuelle Fortbildungen werden geladen...";
		} else {
			s = text;
		}
		// one spinner at a time: closetest() only knows the last one
		if (Dialog != null) {
			Dialog.dismiss();
		}
		Dialog = new ProgressDialog(PkaZertifizierung.this);
		Dialog.setMessage(s);
		Dialog.setCancelable(false);
		Dialog.show();
	}

	/**
	 * Dismisses only the dialog last created by showtest. It expects Dialog to be set, which holds
	 * once GrabURL's onPreExecute has run.
	 */
	void closetest() {
		Dialog.dismiss();
	}

	/**
	 * Opens, or creates, the private database named by MainActivity.DATA_TABLE_NAME and stores it
	 * in userDB. On failure it only logs, and userDB keeps its previous value.
	 */
	void erstelleDatenbank() {
		try {
			// ** Datenbank erstellen, falls nicht schon da ist, dann nur öffnen
			userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME,
					MODE_PRIVATE, null);

		} catch (Exception e) {

			// **** falls Fehler inkl. der Ausgabe des Fehlers *****

			Log.d("Fortbildung", e.getMessage().toString());
		}
	}

	// Aktuelle Fortbildungen URL-XML
	public void grabURL(String url) {
		// Each call makes a new task, because an AsyncTask instance can be executed only once. The
		// same holds for the wrappers below.
		new GrabURL().execute(url);
	}

	// Aktuelle Fortbildung mit ID ----> Artikel und Bilder laden
	public void grabURL2(String url) {
		// Starts GrabURL2 for one current training's article.
		new GrabURL2().execute(url);
	}

	// *** Fragen zur aktuellen Fortbildungsumfrage laden ******************* //
	public void grabURL3(String url) {
		// Starts GrabURL3 for one new current training's questions.
		new GrabURL3().execute(url);
	}

	// *** Vergangene FB laden ---> Artikel, Bilder, Fragen etc.
	// nachladen *******************
	public void grabURL1(String url) {
		// Starts GrabURL1 for the past-training list.
		new GrabURL1().execute(url);
	}

	/**
	 * Starts GrabURL4 for one past training's article.
	 */
	public void grabURL4(String url) {
		new GrabURL4().execute(url);
	}

	/**
	 * Starts GrabURL5 for one past training's questions.
	 */
	public void grabURL5(String url) {
		new GrabURL5().execute(url);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes this activity by default, and Fortbildung is then started
		// in its place.
		super.onBackPressed();

		startActivity(new Intent(this, Fortbildung.class));
		finish();

	}

	/**
	 * First sync step: fetches the current-training XML, inserts trainings not yet stored, starts
	 * an article load for each reported training, and then starts the past-training step.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
		/**
		 * Each task gets its own client; the request runs in doInBackground, off the main thread.
		 */
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;

		protected void onPreExecute() {
			// Opens the loading dialog. onPostExecute closes it, and the GrabURL2 tasks it starts
			// open their own.
			PkaZertifizierung.this.showtest("");
			Log.d("Fortbildung", "Teil 1: aktuelle Fortbildungen auffrischen/bereinigen");
			
		}

		@Override
		protected Void doInBackground(String... urls) {
			try {

				// BasicResponseHandler returns the body as a string. For status codes of 300 and
				// above it throws HttpResponseException, a ClientProtocolException, which lands in
				// the first catch.
				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);

			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				// cancel(true) makes the framework call onCancelled instead of onPostExecute once
				// this method returns.
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			}
			return null;
		}

		// a failed request cancels the task; its error is shown as after a finished one
		@Override
		protected void onCancelled(Void unused) {
			onPostExecute(unused);
		}

		protected void onPostExecute(Void unused) {

			// The dialog is closed first, on both the success and the error path.
			PkaZertifizierung.this.closetest();
			Log.d("Fortbildung", "Teil 1: Aktuelle Fortbildungs Xml geladen.");

			if (Error != null) {
				Toast.makeText(PkaZertifizierung.this, Error, Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					// Here is the place to implement the XML parser
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
			        // A new parser is built for each reply. PTAHandler fills its static data field
			        // during parsing, and that field is read afterwards instead of the handler
			        // instance.
			        SAXParser saxP = saxPF.newSAXParser();
			        XMLReader xmlR = saxP.getXMLReader();
			        
					// here is the instance of your custom XML Handler
			        PTAHandler myXMLHandler = new PTAHandler();
			        xmlR.setContentHandler(myXMLHandler);
			        
			        // here starts the parsing process
			        xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
			        
					// The reply string is turned back into ISO-8859-1 bytes and handed to SAX as a
					// byte stream, so the parser decides the encoding from the bytes and the XML
					// declaration.
					xmlR.parse(new InputSource(xmlStream));
					
					Log.d("Fortbildung", "1.aktuelle FB abfragen vom Server mit XML_Parser_PTA");
					Log.d("Fortbildung", "Ergebnis: 1 - n aktuelle FB");
			        
				} catch (Exception e) {
					System.out.println(e);
					// a reply that does not parse counts as a failed download: none of the handler's older data is used
					Toast.makeText(PkaZertifizierung.this, e.toString(), Toast.LENGTH_LONG).show();
					PTAHandler.data = new PTAGettersSetters();
				}
				
				try {
					// Runs on the success and the parse-failure path alike; in both, xmlStream was
					// assigned before parse was called.
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				//return the populated Data class
				data = PTAHandler.data;
				
				// alle Daten der Aktuellen Fortbildung
				id = new String[data.getArticle_id().size()];
				// The arrays come from parallel lists in the parsed data. Index x means the same
				// training in each of them and in getid().
				id = data.getArticle_id().toArray(id);
				links = new String[data.getSmall().size()];
				links = data.getSmall().toArray(links);
				datumbis = new String[data.getExpire_at().size()];
				datumbis = data.getExpire_at().toArray(datumbis);
				text = new String[data.getTitle().size()];
				text = data.getTitle().toArray(text);
				datum = new String[data.getValid_from().size()];
				datum = data.getValid_from().toArray(datum);

				// Reset for each reported training in the loop below.
				boolean IDinDB = false;

				Log.d("Fortbildung", "2. FOR-Schleife für alle gemeldeten aktuellen FB");
				
				/* 2. Neue und vorhandene Aktuelle FB aufteilen */
				for (int x = 0; x <= id.length - 1; x++) {
					// Counts, for each reported ID and each locally known current ID, the pairs
					// that differ. For example, with reply IDs 5 and 8 and local IDs 5 and 3, the
					// pairs (5,3), (8,5) and (8,3) differ, so 3 is added.
					for (int x1 = 0; x1 <= Constants.aktuellid.size() - 1; x1++) {
						if (!data.getid().get(x).equals(Constants.aktuellid.get(x1))) {

							fortbildungenmenge++;
						}

					}
				}

				// Runs entirely in this callback before any of the article tasks it starts can
				// finish, so fields set on one pass are overwritten by the next.
				for (int x = 0; x <= id.length - 1; x++) {

					IDinDB = false;
					// Linear search of Constants.aktuellid; duplicates in that list do not change
					// the result.
					for (int x1 = 0; x1 <= Constants.aktuellid.size() - 1; x1++) {
						Log.d("Fortbildung", "if " + Constants.aktuellid.get(x1) + " schon in Datenbank ?");
						if (data.getid().get(x).equals(Constants.aktuellid.get(x1))) {
							IDinDB = true;
						}
					}
					// A training that is already stored only gets a missing thumbnail downloaded
					// and its article fetched again for images; nothing is written to the tables.
					if (IDinDB == true) {
						Log.d("Fortbildung", "3.1 Fortbildung schon da\t- prüfen ob alle Bilder da, falls nicht ladem");
						if (!data.getSmall().get(x).equals("")) {
							String[] bilddb = data.getSmall().get(x).split("\\/");
							String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
							File vorhanden = new File(Images_PATH, bildd);
							if (vorhanden.exists()) {
								Log.d("Vorschaubild vorhanden",String.valueOf(vorhanden.exists()));
							} else {
								Log.d("Vorschaubild vorhanden",String.valueOf(vorhanden.exists()));
								// The full URL is handed to the download, which saves under the
								// same derived name checked here.
								startDownload(data.getSmall().get(x));
							}
						}
						String link3 = Constants.serverurlhttp + "artikel/"+ data.getArticle_id().get(x);
						Log.d("Fortbildung Artikel inkl. Bilder laden", link3);
						aktFBvorhanden = true;
						grabURL2(link3);

						// Skips the insert path below for trainings that are already stored.
						continue;
					}

					// noch nicht vorhandene Fortbildung speichern

					/** 3.2.1 Fortbildung Speichern */
					Log.d("Fortbildung", "3.2 neue FB mit Artikel, Bildern und Fragen nachladen");

					// Inserts a new current training with Aktiv '0', AktuelleFortbildung '1' and
					// VergangeneFortbildung '0', leaving Description, Original and Big empty.
					// GrabURL3 sets Aktiv to 1 after the questions are stored, so until then the
					// list queries skip this row.
					String sql = "INSERT INTO Fortbildungen (ID, Aktiv, AktuelleFortbildung, VergangeneFortbildung, ValidFrom, ExpireAt, CategoryID, CategoryTitel, Titel, Nummer, ArtikelID, Description, Original, Big, Small, TextLead, TextCredit, TextWrong, PoweredInfo, ImportantNotice, MinimumPunkte, Punkte, PunkteAerzte) "
							+ "VALUES (?,'0','1','0',?,?,?,?,?,?,?,'','','',?,?,?,?,?,?,?,?,?)";
					// The 17 values match the 17 question marks in order. For example,
					// getMinimum_right fills MinimumPunkte and getPoints_medic fills PunkteAerzte.
					Object[] werte = new Object[] {
							data.getid().get(x),
							data.getValid_from().get(x),
							data.getExpire_at().get(x),
							String.valueOf(Constants.category),
							String.valueOf(Constants.categorytitel),
							data.getTitle().get(x),
							data.getNumber().get(x),
							data.getArticle_id().get(x),
							data.getSmall().get(x),
							data.getText_lead().get(x),
							data.getText_credit().get(x),
							data.getText_wrong().get(x),
							data.getPowered_info().get(x),
							data.getImportant_notice().get(x),
							data.getMinimum_right().get(x),
							data.getPoints().get(x),
							data.getPoints_medic().get(x) };

					Log.d("Fortbildung", sql);

					// Set for the question step, but GrabURL2 looks the training ID up again from
					// data when its reply arrives, because later loop passes will have overwritten
					// this field by then.
					Fortbildungid = data.getid().get(x);

					erstelleDatenbank();

					// Values go in as bind arguments, so titles and texts with quotes need no
					// escaping.
					userDB.execSQL(sql, werte);
					userDB.close();
					Log.d("Fortbildung","3.2.1 neue FB in Datenbank speichern");

					/** 3.2.2 Fortbildung Vorschaubilder laden */
					Log.d("Fortbildung", "3.2.2 FB Vorschaubilder laden");

					// Same thumbnail handling as for stored trainings: the download happens only
					// when no file of the derived name exists.
					if (!data.getSmall().get(x).equals("")) {
						String[] bilddb = data.getSmall().get(x).split("\\/");
						String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
						File vorhanden = new File(Images_PATH, bildd);
						if (vorhanden.exists()) {
							Log.d("vorhanden", String.valueOf(vorhanden.exists()));
						} else {
							Log.d("vorhanden", String.valueOf(vorhanden.exists()));
							startDownload(data.getSmall().get(x));
						}
					}
					Log.d("Fortbildung", "FB Vorschaubild geladen");

					String link3 = Constants.serverurlhttp + "artikel/"+ data.getArticle_id().get(x);
					Log.d("Fortbildung link3", link3);

					aktFBvorhanden = false;
					// Starts the article load with aktFBvorhanden false, which makes GrabURL2
					// insert the article and then load the questions.
					grabURL2(link3);

				}
			}

			// ***** aktuelle Fortbildungen ende ******* //

			link2 = Constants.serverurlhttp
					+ "fortbildung/vergangene-fortbildungen/xml/?limit=5&category_id="
					+ Constants.category;
			// This sits outside the if/else, so the past-training step starts even when the
			// current list failed to load or parse. It starts as soon as the article tasks are
			// queued, without waiting for them to finish.
			grabURL1(link2);

			PkaZertifizierung.this.getApplicationContext();
		}
	}

	/**
	 * Loads one article. If its training is new, it stores the article; it then downloads the
	 * large image and body images, and for a new training starts GrabURL3 for the questions.
	 */
	private class GrabURL2 extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;
		// whether this task's training was already stored, taken when the loop in GrabURL makes the task
		private final Boolean aktFBvorhanden = PkaZertifizierung.this.aktFBvorhanden;

		protected void onPreExecute() {
			// Every task created in GrabURL's loop runs this before any of them finishes, so only
			// the last dialog remains. The first onPostExecute to run dismisses it.
			PkaZertifizierung.this.showtest("Artikel und Fragen werden geladen...");
		}

		@Override
		protected Void doInBackground(String... urls) {
			try {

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

		// a failed request cancels the task; its error is shown as after a finished one
		@Override
		protected void onCancelled(Void unused) {
			onPostExecute(unused);
		}

		protected void onPostExecute(Void unused) {
			// Closes the current dialog on both the success and the error path.
			PkaZertifizierung.this.closetest();

			if (Error != null) {

				Toast.makeText(PkaZertifizierung.this, Error, Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					// Here is the place to implement the XML parser
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
			        SAXParser saxP = saxPF.newSAXParser();
			        XMLReader xmlR = saxP.getXMLReader();
			        
					// here is the instance of your custom XML Handler
			        FortbildungHandler myXMLHandler = new FortbildungHandler();
			        xmlR.setContentHandler(myXMLHandler);
			        
			        // here starts the parsing process
			        xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
			        
					xmlR.parse(new InputSource(xmlStream));
					Log.d("Fortbildung", "3.2.3 Artikel laden mit XML_Parser_Fortbildungstext");
			        
				} catch (Exception e) {
					System.out.println(e);
					// a reply that does not parse counts as a failed download
					Toast.makeText(PkaZertifizierung.this, e.toString(), Toast.LENGTH_LONG).show();
					// Leaving here means neither the insert nor the question step runs for this
					// training.
					return;
				}
				
				try {
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// XMLGetters and Setters Objekt mit neuen Daten befuellen
				data2 = FortbildungHandler.data;

				// Artikel
				String id = data2.getid().get(0);
				// The reply must hold at least one article; only the entry at index 0 is used.
				String valid_from = data2.getValid_from().get(0);
				String expire_at = data2.getExpire_at().get(0);
				String kicker = data2.getKicker().get(0);
				String headline = data2.getHeadline().get(0);
				String teaser = data2.getTeaser().get(0);
				String text = data2.getText().get(0);
				String pictures = data2.getPicturesbody().get(0);
				String author = data2.getAuthor().get(0);
				String description = data2.getDescription().get(0);
				String original = data2.getOriginal().get(0);
				String small = data2.getSmall().get(0);
				String external_link = data2.getExternal_link().get(0);
				String advertisement = data2.getAdvertisement().get(0);
				String disable_ads = data2.getDisable_ads().get(0);

				// All reads below use index 0, the single article of this reply.
				int x = 0;

				/* Datensatz speichern */

				if (aktFBvorhanden == false) {

					// Sixteen values for sixteen columns. The article table is keyed by the
					// article ID that the reply carries in getid().
					String sql = "INSERT INTO Fortbildungen_Artikel (ID, ValidFrom, ExpireAt, Kicker, Headline, Teaser, BodyText, Pictures, Author, BildDescription, BildOriginal, BildBig, BildSmall, ExternerLink, Advertisement, DisableAds) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					Object[] werte = new Object[] {
							data2.getid().get(x),
							data2.getValid_from().get(x),
							data2.getExpire_at().get(x),
							data2.getKicker().get(x),
							data2.getHeadline().get(x),
							data2.getTeaser().get(x),
							data2.getText().get(x),
							data2.getPicturesbody().get(x),
							data2.getAuthor().get(x),
							data2.getDescription().get(x),
							data2.getOriginal().get(x),
							data2.getBig().get(x),
							data2.getSmall().get(x),
							data2.getExternal_link().get(x),
							data2.getAdvertisement().get(x),
							data2.getDisable_ads().get(x) };

					Log.d("Fortbildung", sql);
					// Reopened here because the previous step closed userDB.
					erstelleDatenbank();
					userDB.execSQL(sql, werte);
					userDB.close();
				}
				Log.d("Fortbildung", "3.2.3.1 Artikeltext in Datenbank speichern");

				// Bilder
				Log.d("Fortbildung", "3.2.3.2 Großbild des Artikels  laden");

				// Grossbild Bild herunterladen
				if (!data2.getBig().get(x).equals("")) {
					// An empty Big value means there is no large image. Otherwise the file is
					// downloaded only when no file of the derived name is already in Images_PATH.
					String[] bilddb = data2.getBig().get(x).split("\\/");
					String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);

					File vorhanden = new File(Images_PATH, bildd);

					if (vorhanden.exists()) {
						Log.d("vorhanden", String.valueOf(vorhanden.exists()));
					} else {

						Log.d("vorhanden", String.valueOf(vorhanden.exists()));
						startDownload(data2.getBig().get(x));
					}
				}

				// body Pics herunterladen
				if (!data2.getPicturesbody().get(x).equals("")) {
					// Body images arrive as one string of URLs separated by '|', and each is
					// downloaded unless its file exists. For example, "u1|u2" yields two URLs, and
					// a string without '|' yields one.
					String[] array1 = data2.getPicturesbody().get(0)
							.split("\\|");
					Log.d("Fortbildung pics", String.valueOf(array1.length));

					for (int y = 0; y <= array1.length - 1; y++) {
						String[] bilddb = array1[y].split("\\/");
						String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);

						File vorhanden = new File(Images_PATH, bildd);

						if (vorhanden.exists()) {
							Log.d("vorhanden", String.valueOf(vorhanden.exists()));
						} else {

							Log.d("vorhanden", String.valueOf(vorhanden.exists()));
							startDownload(array1[y]);
						}
					}
				Log.d("Fortbildung", "externe Bilder des Artikels gespeichert");

				}
				Log.d("Fortbildung", "3.2.3.3 externe Bilder des Artikels laden");

				/***** Fortbildungs-ID zwischenspeichern ******/
				for (int x1 = 0; x1 < data.getArticle_id().size(); x1++) {
					// Maps this article back to its training through the current list in data. If
					// several entries share the article ID, the last one wins; if none matches,
					// Fortbildungid keeps its previous value.
					if (data.getArticle_id().get(x1).equals(data2.getid().get(0))) {
						Fortbildungid = data.getid().get(x1);
					}

				}
				// Question URL for the training just resolved.
				link4 = Constants.serverurlhttp + "fortbildung/aktuelle-fortbildungen/" + Fortbildungid + "/xml/";
				Log.d("Fortbildung link", link4);

				/** Fragen der Fortbildung laden */

				if (aktFBvorhanden == false) {
					// Only new trainings load questions. The task copies Fortbildungid when it is
					// constructed here, while the field still holds the resolved value.
					grabURL3(link4);
				}

			}
		}

	}

	// *** Fragen zur aktuellen Fortbildungsumfrage laden ******************* //

	private class GrabURL3 extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;
		// the training whose questions this task loads, taken when GrabURL2 makes the task
		private final String Fortbildungid = PkaZertifizierung.this.Fortbildungid;

		/**
		 * Shows no dialog of its own; the dialog current at the end of onPostExecute is closed
		 * there.
		 */
		protected void onPreExecute() {
			Log.d("Fortbildung", "3.2.4 Fragen der Fortbildung laden");
		}

		@Override
		protected Void doInBackground(String... urls) {
			try {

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

		// a failed request cancels the task; its error is shown as after a finished one
		@Override
		protected void onCancelled(Void unused) {
			onPostExecute(unused);
		}

		protected void onPostExecute(Void unused) {

			// A failed request only shows a toast; the dialog is still closed after the if/else.
			if (Error != null) {

				Toast.makeText(PkaZertifizierung.this, Error, Toast.LENGTH_LONG)
						.show();
			} else {
				// *** XMLhandler implementieren *** //
				try {
					// Here is the place to implement the XML parser
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
			        SAXParser saxP = saxPF.newSAXParser();
			        XMLReader xmlR = saxP.getXMLReader();
			        
					// here is the instance of your custom XML Handler
			        FragenHandler myXMLHandler = new FragenHandler();
			        xmlR.setContentHandler(myXMLHandler);
			        
			        // here starts the parsing process
			        xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
			        
					xmlR.parse(new InputSource(xmlStream));
			        
				} catch (Exception e) {
					System.out.println(e);
					// a reply that does not parse counts as a failed download
					Toast.makeText(PkaZertifizierung.this, e.toString(), Toast.LENGTH_LONG).show();
					// Closed here because the return below skips the closetest at the end of the
					// method.
					PkaZertifizierung.this.closetest();
					return;
				}
				
				try {
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// *** Daten in XML-Objekt speichern ***
				data4 = FragenHandler.data;

				
				
				// One row per answer option. getAnswerchar() sets the count, and the other lists
				// are read at the same index, so each must be at least that long.
				for (int x = 0; x <= data4.getAnswerchar().size() - 1; x++) {
					// Rows are tied to the training ID this task copied when it was constructed.
					String sql = "INSERT INTO Fortbildungen_Fragen (ID_Fortbildung, ID, Nummer, Frage, Vorschlag, BuchstabeVorschlag, RichtigeAntwort) VALUES (?,?,?,?,?,?,?)";
					Object[] werte = new Object[] {
							Fortbildungid,
							data4.getid().get(x),
							data4.getNumber().get(x),
							data4.getTitle().get(x),
							data4.getAnswers().get(x),
							data4.getAnswerchar().get(x),
							data4.getRight().get(x) };

					Log.d("Fortbildung", sql);
					erstelleDatenbank();
					userDB.execSQL(sql, werte);
					userDB.close();
				}
				Log.d("Fortbildung", "Fragen gespeichert");

				Log.d("Fortbildung", "3.2.5 Fragen der Fortbildung in DB");

				/* 4.Vergangene Aktuelle FB ----> vergangen setzen */

				// ** Fortbildung aufräumen --> Veraltete auslesen
				Log.d("Fortbildung", "4 aufräumen");

				// Moves every active current training of the category that the server no longer
				// reports into the past set. For example, with reply IDs 5 and 8, a stored current
				// row with ID 3 becomes past, while 5 and 8 stay current.
				String sql = "Update Fortbildungen set AktuelleFortbildung=0, VergangeneFortbildung=1 WHERE Aktiv = '1' AND AktuelleFortbildung = '1' AND CategoryID="
						+ Constants.category;
				ArrayList<String> ids = new ArrayList<String>();
				for (int x = 0; x < data.getid().size(); x++) {
					// Adds one "AND ID!=?" clause and one bind value per reported training,
					// keeping the placeholders and values in the same order.
					sql = sql + " AND ID!=?";
					ids.add(data.getid().get(x));
				}
				Log.d("Fortbildung", sql);
				erstelleDatenbank();
				// ids.toArray() supplies exactly one value per appended question mark.
				userDB.execSQL(sql, ids.toArray());
				userDB.close();

				Log.d("Fortbildung", "4.1 aktuelle FB inaktiv");

				// ** neue FB aktiv setzen
				sql = "Update Fortbildungen set Aktiv=1 WHERE ID=?";
				Log.d("Fortbildung", sql);
				erstelleDatenbank();
				// Activates the training whose questions were just stored; this is what lets the
				// list queries below show it.
				userDB.execSQL(sql, new Object[] { Fortbildungid });
				userDB.close();
				Log.d("Fortbildung", "4.2 neue FB aktiv "+Fortbildungid);
				// Counts trainings completed by this step.
				fbst++;

				/* 5.Link der vergangenen Fortbildungen */
				link2 = Constants.serverurlhttp + "fortbildung/vergangene-fortbildungen/xml/?limit=5&category_id="+ Constants.category;

						// The same two list queries as in onCreate, run again so both lists show
						// the state after these updates.
						ArrayList<String> id1 = new ArrayList<String>();
						ArrayList<String> links1 = new ArrayList<String>();
						ArrayList<String> datumbis1 = new ArrayList<String>();
						ArrayList<String> text1 = new ArrayList<String>();
						ArrayList<String> datum1 = new ArrayList<String>();
						ArrayList<String> artikelid1 = new ArrayList<String>();

						ArrayList<String> id2 = new ArrayList<String>();
						ArrayList<String> links2 = new ArrayList<String>();
						ArrayList<String> datumbis2 = new ArrayList<String>();
						ArrayList<String> text2 = new ArrayList<String>();
						ArrayList<String> datum2 = new ArrayList<String>();
						ArrayList<String> artikelid2 = new ArrayList<String>();
					
						// The activity's sql field is named explicitly because a local sql
						// variable from above is in scope here.
						PkaZertifizierung.this.sql = "Select ID, ValidFrom, ExpireAt, Titel, ArtikelID, Small FROM Fortbildungen WHERE Aktiv = '1' AND AktuelleFortbildung = '1' AND CategoryID ="
								+ Constants.category + " ORDER BY ABS(ID) DESC";
						erstelleDatenbank();
						Cursor c = userDB.rawQuery(PkaZertifizierung.this.sql, null);
						int test = c.getCount();
						if (test >= 1) {
							for (int x = 0; x <= test - 1; x++) {
								c.moveToNext();
								String[] bilddb = c.getString(5).split("\\/");
								String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
								// Appends without clearing first, so repeated reloads put the same
								// ID in several times; membership checks against the list give the
								// same result.
								Constants.aktuellid.add(c.getString(0));
								artikelid1.add(c.getString(4));
								id1.add(c.getString(0));
								links1.add(bildd);
								datumbis1.add(c.getString(2));
								text1.add(c.getString(3));
								datum1.add(c.getString(1));
							}

							id = new String[artikelid1.size()];
							id = artikelid1.toArray(id);

							
							// Aktueller FB
							links = new String[links1.size()];
							links = links1.toArray(links);
							datumbis = new String[datumbis1.size()];
							datumbis = datumbis1.toArray(datumbis);
							text = new String[text1.size()];
							text = text1.toArray(text);
							datum = new String[datum1.size()];
							datum = datum1.toArray(datum);
							
							ctx = PkaZertifizierung.this.getApplicationContext();
							// Replaces the adapter so the list shows the new current set.
							liste.setAdapter(new de.welbefen.pta.PTAadapter(ctx,R.layout.gf_activity_item, links, datum, datumbis,text, id));
							c.close();
							userDB.close();
						}

						PkaZertifizierung.this.sql = "Select ID, ValidFrom, ExpireAt, Titel, ArtikelID, Small FROM Fortbildungen WHERE Aktiv = '1' AND VergangeneFortbildung = '1' AND CategoryID ="
								+ Constants.category + " ORDER BY ABS(ID) DESC";
						erstelleDatenbank();
						Cursor cu1 = userDB.rawQuery(PkaZertifizierung.this.sql, null);
						int test1 = cu1.getCount();
						if (test1 >= 1) {
							for (int x = 0; x <= test1 - 1; x++) {

								cu1.moveToNext();
								
								String[] bilddb = cu1.getString(5).split("\\/");
								String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
								
								artikelid2.add(cu1.getString(4));
								id2.add(cu1.getString(0));
								links2.add(bildd);
								datumbis2.add(cu1.getString(2));
								text2.add(cu1.getString(3));
								datum2.add(cu1.getString(1));

							}

							id = new String[artikelid2.size()];
							id = artikelid2.toArray(id);
							
							
							//vergangener FB
							links = new String[links2.size()];
							links = links2.toArray(links);
							datumbis = new String[datumbis2.size()];
							datumbis = datumbis2.toArray(datumbis);
							text = new String[text2.size()];
							text = text2.toArray(text);
							datum = new String[datum2.size()];
							datum = datum2.toArray(datum);
							
							ctx = PkaZertifizierung.this.getApplicationContext();
							liste2.setAdapter(new de.welbefen.pta.PTAadapter(ctx,R.layout.gf_activity_item, links, datum, datumbis,text, id));
							cu1.close();
							userDB.close();
						}
				
				// Redraws the visible rows of both lists.
				liste.invalidateViews();
				liste2.invalidateViews();
				/* Ende grabURL3 */
			}
			// Runs for both the success and the request-error path.
			PkaZertifizierung.this.closetest();
		}

	}

	// ***** Vergangene FB ****** grabURL um zusätzlichen Artikel zu laden

	private class GrabURL4 extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;

		/**
		 * Past articles load without a progress dialog.
		 */
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... urls) {
			try {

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

		// a failed request cancels the task; its error is shown as after a finished one
		@Override
		protected void onCancelled(Void unused) {
			onPostExecute(unused);
		}

		protected void onPostExecute(Void unused) {

			if (Error != null) {

				Toast.makeText(PkaZertifizierung.this, Error, Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					// Here is the place to implement the XML parser
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
			        SAXParser saxP = saxPF.newSAXParser();
			        XMLReader xmlR = saxP.getXMLReader();
			        
					// here is the instance of your custom XML Handler
			        FortbildungHandler myXMLHandler = new FortbildungHandler();
			        xmlR.setContentHandler(myXMLHandler);
			        
			        // here starts the parsing process
			        xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
			        
					xmlR.parse(new InputSource(xmlStream));
			        Log.d("Vergangene Fortbildungen", " C) Artikeltext laden");
			        
				} catch (Exception e) {
					System.out.println(e);
					// a reply that does not parse counts as a failed download
					Toast.makeText(PkaZertifizierung.this, e.toString(), Toast.LENGTH_LONG).show();
					return;
				}
				
				try {
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				data2 = FortbildungHandler.data;

				// Artikel
				String id = data2.getid().get(0);
				String valid_from = data2.getValid_from().get(0);
				String expire_at = data2.getExpire_at().get(0);
				String kicker = data2.getKicker().get(0);
				String headline = data2.getHeadline().get(0);
				String teaser = data2.getTeaser().get(0);
				String text = data2.getText().get(0);
				String pictures = data2.getPicturesbody().get(0);
				String author = data2.getAuthor().get(0);
				String description = data2.getDescription().get(0);
				String original = data2.getOriginal().get(0);
				String small = data2.getSmall().get(0);
				String external_link = data2.getExternal_link().get(0);
				String advertisement = data2.getAdvertisement().get(0);
				String disable_ads = data2.getDisable_ads().get(0);

				int x = 0;

				// Unlike GrabURL2, whether an article is new is decided by looking it up in
				// Fortbildungen_Artikel. test2 also decides below whether the questions are
				// fetched.
				sql = "Select ID FROM Fortbildungen_Artikel WHERE ID =? LIMIT 1";
				erstelleDatenbank();
				Cursor cu1 = userDB.rawQuery(sql, new String[] { data2.getid().get(x) });
				int test2 = cu1.getCount();
				// Only the row count is needed, so the handle and cursor are closed at once.
				userDB.close();
				cu1.close();
				Log.d("Fortbildung Vergangene Fortbildung", "Anzahl aus Sql "+ String.valueOf(test2));

				// A count of 0 means the article is not stored yet, so it is inserted with the
				// same sixteen columns as in GrabURL2.
				if (test2 <= 0) {

					String sql = "INSERT INTO Fortbildungen_Artikel (ID, ValidFrom, ExpireAt, Kicker, Headline, Teaser, BodyText, Pictures, Author, BildDescription, BildOriginal, BildBig, BildSmall, ExternerLink, Advertisement, DisableAds) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					Object[] werte = new Object[] {
							data2.getid().get(x),
							data2.getValid_from().get(x),
							data2.getExpire_at().get(x),
							data2.getKicker().get(x),
							data2.getHeadline().get(x),
							data2.getTeaser().get(x),
							data2.getText().get(x),
							data2.getPicturesbody().get(x),
							data2.getAuthor().get(x),
							data2.getDescription().get(x),
							data2.getOriginal().get(x),
							data2.getBig().get(x),
							data2.getSmall().get(x),
							data2.getExternal_link().get(x),
							data2.getAdvertisement().get(x),
							data2.getDisable_ads().get(x) };

					Log.d("Vergangene Fortbildungen", sql);
					erstelleDatenbank();
					userDB.execSQL(sql, werte);
					userDB.close();

				}
				Log.d("Vergangene Fortbildungen", "Artikel gespeichert");

				Log.d("Vergangene Fortbildungen", "C2) Großbild des Artikels laden");
				// Grossbild Bild herunterladen
				if (!data2.getBig().get(x).equals("")) {
					// Same large-image handling as in GrabURL2: it downloads only when no file of
					// the derived name exists.
					String[] bilddb = data2.getBig().get(x).split("\\/");
					String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);

					File vorhanden = new File(Images_PATH, bildd);

					if (vorhanden.exists()) {
						Log.d("vorhanden", String.valueOf(vorhanden.exists()));
					} else {

						Log.d("vorhanden", String.valueOf(vorhanden.exists()));
						startDownload(data2.getBig().get(x));
					}
				}

				Log.d("Vergangene Fortbildungen", "C3) Externe Bilder des Artikels laden");
				// body Pics herunterladen
				if (!data2.getPicturesbody().get(x).equals("")) {

					// Body images are split on '|', and each missing file is downloaded.
					String[] array1 = data2.getPicturesbody().get(0)
							.split("\\|");
					Log.d("Vergangene Fortbildung pics",
							String.valueOf(array1.length));

					for (int y = 0; y <= array1.length - 1; y++) {
						String[] bilddb = array1[y].split("\\/");
						String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);

						File vorhanden = new File(Images_PATH, bildd);

						if (vorhanden.exists()) {
							Log.d("vorhanden", String.valueOf(vorhanden.exists()));
						} else {

							Log.d("vorhanden", String.valueOf(vorhanden.exists()));
							startDownload(array1[y]);
						}
					}

					Log.d("Vergangene Fortbildung", "externe Bilder des Artikels gespeichert");
				}

				/***** Fortbildungs-ID zwischenspeichern ******/
				for (int x1 = 0; x1 < data1.getArticle_id().size(); x1++) {
					// Maps the article back to its training through the past list in data1. The
					// last match wins; with no match, the previous Fortbildungid stays.
					if (data1.getArticle_id().get(x1).equals(data2.getid().get(0))) {
						Fortbildungid = data1.getid().get(x1);
					}

				}
				// Counts past articles handled.
				fbst1++;

				Log.d("Fortbildung", "*****Fragen nachladen " + String.valueOf(vergangeneid.size()));
				// Lists the IDs that GrabURL5 will file question sets under, in order.
				for (int x1 = 0; x1 < vergangeneid.size(); x1++) {
					Log.d("Fortbildung", "Array = " + vergangeneid.get(x1));
				}

				// Past-training question URL. GrabURL5 reads the training ID back out of it at
				// index 5 after splitting on '/'.
				link4 = Constants.serverurlhttp
						+ "fortbildung/vergangene-fortbildungen/"
						+ Fortbildungid + "/xml/";

				Log.d("Vergangene Fortbildung link", link4);
				// Only articles inserted just now get their questions loaded.
				if (test2 <= 0) {
					grabURL5(link4);
				}

			}
		}

	}
	// ***** Vergangene FB ****** grabURL um Fragen zu laden

	private class GrabURL5 extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;

		protected void onPreExecute() {
			// Past questions load without a progress dialog.
			Log.d("Vergangene Fortbildungen", "D) Fragen der Fortbildung laden");
		}

		@Override
		protected Void doInBackground(String... urls) {
			try {

				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);

				// When the base URL is just scheme and host, splitting on '/' gives the scheme, an
				// empty piece, the host, "fortbildung", "vergangene-fortbildungen", the ID and
				// "xml", so index 5 is the training ID.
				String[] bilddb = urls[0].split("\\/");
				// Written on the background thread and read only by a log line in onPostExecute.
				Fortbildungsid = bilddb[5];

			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			}
			return null;
		}

		// a failed request cancels the task; its error is shown as after a finished one
		@Override
		protected void onCancelled(Void unused) {
			onPostExecute(unused);
		}

		protected void onPostExecute(Void unused) {

			if (Error != null) {

				Toast.makeText(PkaZertifizierung.this, Error, Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					// Here is the place to implement the XML parser
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
			        SAXParser saxP = saxPF.newSAXParser();
			        XMLReader xmlR = saxP.getXMLReader();
			        
					// here is the instance of your custom XML Handler
			        FragenHandler myXMLHandler = new FragenHandler();
			        xmlR.setContentHandler(myXMLHandler);
			        
			        // here starts the parsing process
			        xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
			        
					xmlR.parse(new InputSource(xmlStream));
			        
				} catch (Exception e) {
					System.out.println(e);
					// a reply that does not parse counts as a failed download
					Toast.makeText(PkaZertifizierung.this, e.toString(), Toast.LENGTH_LONG).show();
					return;
				}
				
				try {
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				data4 = FragenHandler.data;

				Log.d("Fortbildung", ".....Fragen nachladen " + String.valueOf(vergangeneid.size()));
				for (int x1 = 0; x1 < vergangeneid.size(); x1++) {
					Log.d("Fortbildung", "Array = " + vergangeneid.get(x1));
				}
				Log.d("Fortbildung Fragen", "Fortbildungs-ID: " + Fortbildungsid);
				Log.d("Fortbildung Fragen", "Fortbildung-ID: " + Fortbildungid);
				// Reads the vergangeneid entry at fragennachladen, so the counter must be below
				// the list size.
				Log.d("Fortbildung Fragen", "vergangeneid-ID: "+ vergangeneid.get(fragennachladen));
				

				// One row per answer option, the same shape as in GrabURL3.
				for (int x = 0; x <= data4.getAnswerchar().size() - 1; x++) {

					String sql = "INSERT INTO Fortbildungen_Fragen (ID_Fortbildung, ID, Nummer, Frage, Vorschlag, BuchstabeVorschlag, RichtigeAntwort) VALUES (?,?,?,?,?,?,?)";
					// Rows are filed under the vergangeneid entry at fragennachladen, not under
					// the ID in the URL. The two agree while replies arrive in the order GrabURL1
					// added the IDs.
					Object[] werte = new Object[] {
							vergangeneid.get(fragennachladen),
							data4.getid().get(x),
							data4.getNumber().get(x),
							data4.getTitle().get(x),
							data4.getAnswers().get(x),
							data4.getAnswerchar().get(x),
							data4.getRight().get(x) };

					Log.d("Vergangene Fortbildungen", sql);
					erstelleDatenbank();
					userDB.execSQL(sql, werte);
					userDB.close();
				}
				Log.d("Vergangene Fortbildungen", "Fragen gespeichert");

				// Moves on to the next vergangeneid entry for the next reply; only the success
				// path reaches here.
				fragennachladen++;

			Log.d("Vergangene Fortbildungen", "DatenbankRefresh ENDE");
					Log.d("Vergangene Fortbildungen", "4 aufräumen");

					// SQLite binds AND tighter than OR. With reply IDs 7 and 9, the condition
					// reads (Aktiv='0' AND VergangeneFortbildung='1' AND CategoryID=c) OR ID=7 OR
					// ID=9, so the reported IDs are activated whatever their flags.
					String sql = "Update Fortbildungen set Aktiv=1 WHERE Aktiv = '0' AND VergangeneFortbildung = '1' AND CategoryID=" + Constants.category;
					ArrayList<String> ids = new ArrayList<String>();
					// One "OR ID=?" clause and one bind value are added per training in data1.
					for (int x = 0; x < data1.getid().size(); x++) {
						sql = sql + " OR ID=?";
						ids.add(data1.getid().get(x));
					}
					Log.d("Vergangene Fortbildungen", sql);
					erstelleDatenbank();
					userDB.execSQL(sql, ids.toArray());
					// Closed before the list queries below reopen the database.
					userDB.close();

					Log.d("Fortbildung", "4.1 aktuelle FB aktiv");

					ArrayList<String> id1 = new ArrayList<String>();
					ArrayList<String> links1 = new ArrayList<String>();
					ArrayList<String> datumbis1 = new ArrayList<String>();
					ArrayList<String> text1 = new ArrayList<String>();
					ArrayList<String> datum1 = new ArrayList<String>();
					ArrayList<String> artikelid1 = new ArrayList<String>();

					ArrayList<String> id2 = new ArrayList<String>();
					ArrayList<String> links2 = new ArrayList<String>();
					ArrayList<String> datumbis2 = new ArrayList<String>();
					ArrayList<String> text2 = new ArrayList<String>();
					ArrayList<String> datum2 = new ArrayList<String>();
					ArrayList<String> artikelid2 = new ArrayList<String>();

					// The same current-list query as in onCreate, run again so the list reflects
					// this update.
					PkaZertifizierung.this.sql = "Select ID, ValidFrom, ExpireAt, Titel, ArtikelID, Small FROM Fortbildungen WHERE Aktiv = '1' AND AktuelleFortbildung = '1' AND CategoryID ="+ Constants.category + " ORDER BY ABS(ID) DESC";
					erstelleDatenbank();
					Cursor c = userDB.rawQuery(PkaZertifizierung.this.sql, null);
					int test = c.getCount();
					if (test >= 1) {
						for (int x = 0; x <= test - 1; x++) {

							c.moveToNext();
							String[] bilddb = c.getString(5).split("\\/");
							String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
							Constants.aktuellid.add(c.getString(0));
							artikelid1.add(c.getString(4));
							id1.add(c.getString(0));
							links1.add(bildd);
							datumbis1.add(c.getString(2));
							text1.add(c.getString(3));
							datum1.add(c.getString(1));

						}

						id = new String[artikelid1.size()];
						id = artikelid1.toArray(id);

						// Aktueller FB
						
						links = new String[links1.size()];
						links = links1.toArray(links);

						datumbis = new String[datumbis1.size()];
						datumbis = datumbis1.toArray(datumbis);

						text = new String[text1.size()];
						text = text1.toArray(text);

						datum = new String[datum1.size()];
						datum = datum1.toArray(datum);

						ctx = PkaZertifizierung.this.getApplicationContext();
						liste.setAdapter(new de.welbefen.pta.PTAadapter(ctx,
								R.layout.gf_activity_item, links, datum, datumbis,
								text, id));
						c.close();
						userDB.close();
					}

					// The same past-list query as in onCreate; liste2 gets a fresh adapter if any
					// rows come back.
					PkaZertifizierung.this.sql = "Select ID, ValidFrom, ExpireAt, Titel, ArtikelID, Small FROM Fortbildungen WHERE Aktiv = '1' AND VergangeneFortbildung = '1' AND CategoryID ="+ Constants.category + " ORDER BY ABS(ID) DESC";
					erstelleDatenbank();
					Cursor cu1 = userDB.rawQuery(PkaZertifizierung.this.sql, null);
					int test1 = cu1.getCount();
					if (test1 >= 1) {
						for (int x = 0; x <= test1 - 1; x++) {

							cu1.moveToNext();
							String[] bilddb = cu1.getString(5).split("\\/");
							String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
							artikelid2.add(cu1.getString(4));
							id2.add(cu1.getString(0));
							links2.add(bildd);
							datumbis2.add(cu1.getString(2));
							text2.add(cu1.getString(3));
							datum2.add(cu1.getString(1));

						}

						id = new String[artikelid2.size()];
						id = artikelid2.toArray(id);
						links = new String[links2.size()];
						links = links2.toArray(links);
						datumbis = new String[datumbis2.size()];
						datumbis = datumbis2.toArray(datumbis);
						text = new String[text2.size()];
						text = text2.toArray(text);
						datum = new String[datum2.size()];
						datum = datum2.toArray(datum);
						ctx = PkaZertifizierung.this.getApplicationContext();
						liste2.setAdapter(new de.welbefen.pta.PTAadapter(ctx,
								R.layout.gf_activity_item, links, datum, datumbis,
								text, id));
						cu1.close();
						userDB.close();
					}

					// Counts stored past question sets.
					fbst1++;
					// Redraws the visible rows of both lists.
					liste.invalidateViews();
					liste2.invalidateViews();
			}

		}
	}

	/**
	 * Past-training step. It fetches the past list and deletes local past trainings missing from
	 * it, then inserts the missing ones and starts GrabURL4 for each reported article, whether the
	 * training is new or already stored.
	 */
	private class GrabURL1 extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;

		protected void onPreExecute() {
			// The request passes limit=5, and the deletion below makes the local past set follow
			// the reply.
			Log.d("Fortbildung", "Teil 2 vergangene Fortbildungen bereinigen (max. 5 bleiben übrig !)");
		}

		@Override
		protected Void doInBackground(String... urls) {
			try {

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

		// a failed request cancels the task; its error is shown as after a finished one
		@Override
		protected void onCancelled(Void unused) {
			onPostExecute(unused);
		}

		protected void onPostExecute(Void unused) {

			if (Error != null) {
				Toast.makeText(PkaZertifizierung.this, Error, Toast.LENGTH_LONG)
						.show();

			} else {

				try {
					// Here is the place to implement the XML parser
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
			        SAXParser saxP = saxPF.newSAXParser();
			        XMLReader xmlR = saxP.getXMLReader();
			        
					// here is the instance of your custom XML Handler
			        PTAHandler myXMLHandler = new PTAHandler();
			        xmlR.setContentHandler(myXMLHandler);
			        
			        // here starts the parsing process
			        xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
			        
					xmlR.parse(new InputSource(xmlStream));
			        
				} catch (Exception e) {
					System.out.println(e);
					// a reply that does not parse counts as a failed download: the stored past trainings stay
					Toast.makeText(PkaZertifizierung.this, e.toString(), Toast.LENGTH_LONG).show();
					return;
				}
				
				try {
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Kept in a static field because GrabURL4 and GrabURL5 read it in later callbacks.
				data1 = PTAHandler.data;

				// The arrays are overwritten with the reply's values; the list views themselves
				// are rebuilt from the database in GrabURL5.
				id = new String[data1.getArticle_id().size()];
				id = data1.getArticle_id().toArray(id);
				links = new String[data1.getSmall().size()];
				links = data1.getSmall().toArray(links);
				datumbis = new String[data1.getExpire_at().size()];
				datumbis = data1.getExpire_at().toArray(datumbis);
				text = new String[data1.getTitle().size()];
				text = data1.getTitle().toArray(text);
				datum = new String[data1.getValid_from().size()];
				datum = data1.getValid_from().toArray(datum);

				PkaZertifizierung.this.getApplicationContext();
				ArrayList<String> id1 = new ArrayList<String>();
				ArrayList<String> links1 = new ArrayList<String>();
				ArrayList<String> datumbis1 = new ArrayList<String>();
				ArrayList<String> text1 = new ArrayList<String>();
				ArrayList<String> datum1 = new ArrayList<String>();
				ArrayList<String> artikelid1 = new ArrayList<String>();

				ArrayList<String> id2 = new ArrayList<String>();
				ArrayList<String> links2 = new ArrayList<String>();
				ArrayList<String> datumbis2 = new ArrayList<String>();
				ArrayList<String> text2 = new ArrayList<String>();
				ArrayList<String> datum2 = new ArrayList<String>();
				ArrayList<String> artikelid2 = new ArrayList<String>();

				// Reads only ID and ArtikelID of the stored active past trainings, which are all
				// the delete loop needs.
				sql = "Select ID, ArtikelID FROM Fortbildungen WHERE Aktiv = '1' AND VergangeneFortbildung = '1' AND CategoryID ="+ Constants.category + " ORDER BY ABS(ID) DESC";
				erstelleDatenbank();
				Cursor cu1 = userDB.rawQuery(sql, null);
				int test1 = cu1.getCount();
				// With no rows, id2 stays empty and the delete loop below does nothing.
				if (test1 >= 1) {
					for (int x = 0; x <= test1 - 1; x++) {
						cu1.moveToNext();
						artikelid2.add(cu1.getString(1));
						id2.add(cu1.getString(0));
					}
					userDB.close();
					cu1.close();
				}

				/**********************************************************************
				 * Vergangene Timestamps bearbeiten
				 ***********************************************************************/

				// vergangene FB, die der Server nicht mehr meldet, löschen
				for (int x = 0; x <= id2.size() - 1; x++) {
					// Linear search of the reply for this local ID. For example, with local past
					// IDs 4 and 6 and reply IDs 6 and 7, ID 4 is deleted along with its article
					// and questions, and ID 6 stays.
					boolean IDinDB = false;

					for (int x1 = 0; x1 <= data1.getid().size() - 1; x1++) {
						if (data1.getid().get(x1).equals(id2.get(x))) {
							IDinDB = true;
						}
					}
					if (IDinDB == false) // if ID nicht in XML_timestamps
											// vorhanden
					{
						// Fortbildung löschen
						sql = "DELETE FROM Fortbildungen WHERE ID =?";
						Log.d("Vergangene Fortbildungen", sql);
						erstelleDatenbank();
						// Removes the training row itself.
						userDB.execSQL(sql, new Object[] { id2.get(x) });
						userDB.close();

						// Artikel löschen
						sql = "DELETE FROM Fortbildungen_Artikel WHERE ID =?";
						Log.d("Vergangene Fortbildungen", sql);
						erstelleDatenbank();
						// The article table is keyed by article ID, so the ArtikelID from the same
						// row is used.
						userDB.execSQL(sql, new Object[] { artikelid2.get(x) });
						userDB.close();

						// Fragen löschen
						sql = "DELETE FROM Fortbildungen_Fragen WHERE ID_Fortbildung =?";
						Log.d("Vergangene Fortbildungen", sql);
						erstelleDatenbank();
						// Questions are keyed by training ID.
						userDB.execSQL(sql, new Object[] { id2.get(x) });
						userDB.close();
					}
				}

				// Rebuilt on each sync and filled below, in reply order, with the IDs that get
				// inserted.
				vergangeneid = new ArrayList<String>();
				/**********************************************************************
				 * Neue und vorhandene vergangene FB aufteilen
				 **********************************************************************/

				for (int x = 0; x <= data1.getid().size() - 1; x++) {// x=für die
																		// neuen
																		// Daten

					sql = "Select ID FROM Fortbildungen WHERE ID =?";
					erstelleDatenbank();
					// Checks by ID only, ignoring category and flags, so a training stored as
					// current also counts as present.
					Cursor cu2 = userDB.rawQuery(sql, new String[] { data1.getid().get(x) });
					int test2 = cu2.getCount();
					String vergangene_id = "";
					// Any row found sets vergangene_id; an empty string remains only when there is
					// no row.
					if (test2 >= 1) {
						for (int x1 = 0; x1 <= test2 - 1; x1++) {
							cu2.moveToNext();
							vergangene_id = cu2.getString(0);
						}

						userDB.close();
						cu2.close();
					}
					// An empty vergangene_id means the training is not stored yet.
					if (vergangene_id.contentEquals("")) {
						// Artikel neu herunterladen
						vergangeneid.add(data1.getid().get(x));

						Log.d("Vergangene Fortbildungen", "ID nicht in Datenbank ! ----> Artikel, Bilder und Fragen nachladen !!! :"+ data1.getid().get(x));
						// Inserts a new past training with Aktiv '0', AktuelleFortbildung '0' and
						// VergangeneFortbildung '1'. The 17 values match the placeholders in the
						// same order as in GrabURL.
						String sql = "INSERT INTO Fortbildungen (ID, Aktiv, AktuelleFortbildung, VergangeneFortbildung, ValidFrom, ExpireAt, CategoryID, CategoryTitel, Titel, Nummer, ArtikelID, Description, Original, Big, Small, TextLead, TextCredit, TextWrong, PoweredInfo, ImportantNotice, MinimumPunkte, Punkte, PunkteAerzte) VALUES "
								+ "(?,'0','0','1',?,?,?,?,?,?,?,'','','',?,?,?,?,?,?,?,?,?)";
						Object[] werte = new Object[] {
								data1.getid().get(x),
								data1.getValid_from().get(x),
								data1.getExpire_at().get(x),
								String.valueOf(Constants.category),
								String.valueOf(Constants.categorytitel),
								data1.getTitle().get(x),
								data1.getNumber().get(x),
								data1.getArticle_id().get(x),
								data1.getSmall().get(x),
								data1.getText_lead().get(x),
								data1.getText_credit().get(x),
								data1.getText_wrong().get(x),
								data1.getPowered_info().get(x),
								data1.getImportant_notice().get(x),
								data1.getMinimum_right().get(x),
								data1.getPoints().get(x),
								data1.getPoints_medic().get(x) };
						Log.d("Fortbildung", sql);

						// GrabURL4 maps the article back to the training again through data1,
						// because this field changes on each loop pass.
						Fortbildungid = data1.getid().get(x);

						erstelleDatenbank();
						userDB.execSQL(sql, werte);
						userDB.close();

						Log.d("Vergangene Fortbildungen", "A) neue FB in Datenbank speichern");

						Log.d("Vergangene Fortbildungen", "B) FB Vorschaubild laden");

						if (!data1.getSmall().get(x).equals("")) {
							String[] bilddb = data1.getSmall().get(x).split("\\/");
							String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);

							File vorhanden = new File(Images_PATH, bildd);
							if (vorhanden.exists()) {
								Log.d("vorhanden", String.valueOf(vorhanden.exists()));
							} else {
								Log.d("vorhanden", String.valueOf(vorhanden.exists()));
								startDownload(data1.getSmall().get(x));
							}
						}
						Log.d("Vergangene Fortbildungen", "FB Vorschaubild geladen");

						String link3 = Constants.serverurlhttp + "artikel/"
								+ data1.getArticle_id().get(x);
						Log.d("Vergangene Fortbildungen Artikel-Link", link3);

						// Loads the article. GrabURL4 stores it and, since it is new, starts the
						// question load.
						grabURL4(link3);
					} else if (!vergangene_id.contentEquals("")) {
						// ID schon in DB !!

						Log.d("Vergangene Fortbildungen", "ID schon in DB: "+ data1.getid().get(x));

						// evtl. Vorschaubild nachladen !!
						if (!data1.getSmall().get(x).equals("")) {
							String[] bilddb = data1.getSmall().get(x).split("\\/");
							String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);

							File vorhanden = new File(Images_PATH, bildd);
							if (vorhanden.exists()) {
								Log.d("vorhanden",String.valueOf(vorhanden.exists()));
							} else {
								Log.d("vorhanden",String.valueOf(vorhanden.exists()));
								startDownload(data1.getSmall().get(x));
							}
						}

						String link3 = Constants.serverurlhttp + "artikel/"
								+ data1.getArticle_id().get(x);
						Log.d("Vergangene Fortbildungen Artikel-Link", link3);

						// Stored trainings also get their article fetched. GrabURL4 finds it in
						// the article table and then only checks images.
						grabURL4(link3);

					}
				}

			}
		}

	}

	/**
	 * Each image download runs in its own task.
	 */
	private void startDownload(String url) {
		new DownloadFileAsync().execute(url);
	}

	class DownloadFileAsync extends AsyncTask<String, String, String> {

		final String DB_PATH = "/data/data/de.welbefen.pta/databases/";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... url) {
			int count;
			File f = null;
			try {

				// Connects once to read the content length. openStream below opens a second
				// connection for the bytes.
				URL url1 = new URL(url[0]);
				URLConnection conexion = url1.openConnection();
				conexion.connect();

				// Splits on '/' to take the last path segment as the file name.
				String[] test = url[0].split("\\/");
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				InputStream input = new BufferedInputStream(url1.openStream());

				// Same derived name as the exists() checks, so a completed file stops later syncs
				// from downloading it again.
				f = new File(Images_PATH, Constants.ersetzeendung(test[test.length - 1]));

				OutputStream output = new FileOutputStream(f);

				// Copies in chunks of up to 1024 bytes.
				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// Percentage of bytes so far. For example, with a length of 2048 the first
					// 1024-byte chunk gives 1024 * 100 / 2048 = 50; the value only goes to the
					// log.
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();

				output.close();
				input.close();
			} catch (Exception e) {
				// a partial file would pass the exists() checks: remove it, so the next sync loads it again
				if (f != null) {
					f.delete();
				}
			}
			return null;

		}

		/**
		 * Logs each reported percentage.
		 */
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			if (progress[0].contains("100")) {
			}
		}

		@Override
		protected void onPostExecute(String unused) {
			Log.d("fertig", "tvadapter");

		}
	}

	ImageView view1;

	@Override
	public void onClick(View v) {
		// Icons in the slide-in bar only react while MenuOpen is true; the five tabs react at any
		// time.
		switch (v.getId()) {
		// Both menu buttons toggle the bar, and MenuOpen records which way it went.
		case R.id.menu:
			if (MenuOpen == false) {
				SlideInBar();

			} else {

				SlideUpBar();
			}
			break;

		// With the bar closed, the login icon first opens the bar; a second tap closes it and
		// opens Login.
		case R.id.login:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
				intent = new Intent(this, Login.class);
				startActivity(intent);
				finish();
			}
			break;

		// Kontakt, Impressum and Hilfe close the bar before leaving.
		case R.id.kontakt:

			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(this, Kontakt.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.impressum:

			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(this, Impressum.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.hilfe:
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(this, Hilfe.class);
				startActivity(intent);
				finish();
			}
			break;

		// Unlike the three above, these leave without calling SlideUpBar first.
		case R.id.fortbildung:
			if (MenuOpen == true) {
				intent = new Intent(this, Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.favoriten:
			if (MenuOpen == true) {
				intent = new Intent(this, Favoriten.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.einstellungen:
			if (MenuOpen == true) {
				intent = new Intent(this, Einstellungen.class);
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
		// Each tab starts its screen and finishes this one; the training tab restarts Fortbildung
		// even though it is highlighted here.
		case R.id.hometab:
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.newstab:
			intent = new Intent(this, News.class);
			startActivity(intent);
			finish();
			break;
		case R.id.praxistab:
			intent = new Intent(this, Praxis.class);
			startActivity(intent);
			finish();
			break;
		case R.id.fortbildungtab:
			intent = new Intent(this, Fortbildung.class);
			startActivity(intent);
			finish();
			break;
		case R.id.actiontab:
			intent = new Intent(this, Action.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	// Slide Animation - incoming from top
	public void SlideInBar() {
		// menu bar einblenden
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		// Made visible before the animation starts, so the bar is drawn while it slides in.
		bar.setVisibility(RelativeLayout.VISIBLE);
		
		// get screen hight
		float height = getResources().getDisplayMetrics().heightPixels;

		// animate from -height to 0
		TranslateAnimation slide1 = new TranslateAnimation(0, 0, -height, 0);
		// Takes 1000 ms. setFillAfter keeps the bar at the end position afterwards. For example,
		// with a 1920-pixel screen it starts 1920 pixels above its place and ends at 0.
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		// onClick reads this flag to decide whether bar icons react.
		MenuOpen = true;
	}

	public void SlideUpBar() {
		// menu bar ausblenden
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		// GONE removes the bar from layout at once; with MenuOpen false afterwards, the bar icons
		// stop reacting.
		bar.setVisibility(RelativeLayout.GONE);
		float height = getResources().getDisplayMetrics().heightPixels;

		// animate from 0 to -height
		TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0, -height);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = false;
	}

	@Override
	protected void onResume() {
		// Call super
		super.onResume();
		// If ad tech is not created, load the ad
		if (!created) {
			// created is true right after onCreate, so the first resume skips this. For example:
			// onCreate sets it true, onResume skips, onStop skips stop and sets it false, the next
			// onResume loads, and the next onStop stops.
			adTechView.load();
			// set created
			created = false;
		}
	}

	@Override
	protected void onStop() {
		// If not created, stop the ad
		if (!created) {
			// Only stops an ad when the previous resume could have loaded one.
			adTechView.stop();
		}
		// Reset created flag
		created = false;
		super.onStop();
		// Ends the analytics session begun when a list row was tapped.
		FlurryAgent.onEndSession(this);
	}
}
