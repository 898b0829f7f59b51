/*
 * Shows a list of news articles, filled from the local news table when there is no connection or
 * from an XML feed fetched over HTTP. On the online path GrabURL downloads the feed and parses it
 * with XMLHandler. It then replaces every row of the news table with the parsed items and starts a
 * DownloadFileAsync for each small or big image not yet in the images folder; each finished
 * download redraws the list. Both paths hand parallel arrays of image, kicker, headline, date and
 * id to Mitarbeiteradapter. The activity also drives a slide-down menu bar, a tab bar whose taps
 * open another screen and finish this one, and two ad views whose loading and stopping depend on
 * the created flag.
 */
package de.welbefen.pta;

import android.app.ListActivity;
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
import android.widget.Toast;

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

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class News extends ListActivity implements View.OnClickListener {

	SQLiteDatabase userDB;
	String sql;
	Context ctx;

	ListView liste;
	ImageView login;
	ImageView einstellungen;
	ImageView favoriten;
	ImageView fortbildungen;
	ImageView kontakt;
	ImageView impressum;
	ImageView hilfe;
	Button menu;
	Button menu1;

	Intent intent;

	FrameLayout hometab;
	FrameLayout praxistab;
	FrameLayout newstab;
	FrameLayout fortbildungtab;
	FrameLayout actiontab;

	ImageView view1;

	/**
	 * Tracks whether the menu bar is shown: SlideInBar sets it true, SlideUpBar sets it false, and
	 * onClick branches on it for the menu, login and sidebar entries.
	 */
	boolean MenuOpen = false;

	/**
	 * Raw feed text. It is reset in onPreExecute, filled in doInBackground and read in
	 * onPostExecute, so two GrabURL runs at once would share it.
	 */
	StringBuilder sb;
	InputStream xmlStream;

	/**
	 * Parallel arrays in which index i of each describes the same article. They are filled just
	 * before an adapter is built, and the offline path clears them again afterwards.
	 */
	String[] headline;
	String[] kicker;
	String[] links;
	String[] id;
	String[] datum;

	/**
	 * Parsed feed taken from XMLHandler.data after parsing. All its lists are read with the same
	 * index per article.
	 */
	static XMLGettersSetters data;

	String link;

	/**
	 * Images folder under the app's files directory, set in onCreate. The existence checks in
	 * GrabURL and the file written by DownloadFileAsync both resolve names against it, so an image
	 * is found only if both use the same path.
	 */
	public static String Images_PATH = "";

	// Banner
	private AdtechInterstitialView adTechView;
	private AdtechBannerView adTechView1;
	/**
	 * The banner starts hidden in onCreate and becomes visible only after an ad loads; a failed
	 * load hides it again.
	 */
	private AdtechBannerViewCallback adTechViewCallback1 = new AdtechBannerViewCallback() {
		public void onAdSuspend() {
			Log.d("Banner", "onAdSuspend");
		}

		public void onAdSuccess() {
			Log.d("Banner", "onAdSuccess");
			adTechView1.setVisibility(View.VISIBLE);
		}

		public void onAdResume() {
			Log.d("Banner", "onAdResume");
		}

		public void onAdLeave() {
			Log.d("Banner", "onAdLeave");
		}

		public void onAdFailure() {
			Log.d("Banner", "onAdFailure");
			adTechView1.setVisibility(View.GONE);
		}

		public void onAdDefault() {
			Log.d("Banner", "onAdDefault");
		}

		public void onAdResize(ViewGroup.LayoutParams resizeParams) {
			Log.d("Banner", "onAdResize");
		}
	};
	/**
	 * True from onCreate until the first onStop. While it is true, onResume skips loading the
	 * interstitial and onStop skips stopping the ad views.
	 */
	boolean created = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		created = true;
		// The result ends in a slash; a files directory of /x/files gives /x/files/images/.
		Images_PATH = this.getFilesDir().getPath() + "/images/";
		Log.d("Images_path", Images_PATH);

		// Flurry
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("News");
		FlurryAgent.onPageView();

		// aktuelle View bestimmen
		Constants.viewid = 2;

		// Funktion zum Erstellen der Tabbar und Menüleiste aufrufen
		RelativeLayout container = (RelativeLayout) findViewById(R.id.widget38);

		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.leiste, null);

		container.addView(view);

		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration(
				"YOUR_ADTECH_APP_NAME");
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(params));

		adtechAdConfiguration.setAlias(Constants.interstitialAlias);
		adtechAdConfiguration.enableImageBannerResize(false);
		adtechAdConfiguration.setDomain("a.adtech.de");
		adtechAdConfiguration.setNetworkId(948);
		adtechAdConfiguration.setSubnetworkId(1);
		adTechView.setAdConfiguration(adtechAdConfiguration);

		container.addView(adTechView);

		adTechView1 = (AdtechBannerView) findViewById(R.id.ad_container);
		AdtechAdConfiguration adtechAdConfiguration1 = new AdtechAdConfiguration(
				"YOUR_ADTECH_APP_NAME");

		adtechAdConfiguration1.setAlias("news-pta-5");
		adtechAdConfiguration1.enableImageBannerResize(false);
		adtechAdConfiguration1.setDomain("a.adtech.de");
		adtechAdConfiguration1.setNetworkId(948);
		adtechAdConfiguration1.setSubnetworkId(1);

		adTechView1.setAdConfiguration(adtechAdConfiguration1);

		adTechView1.setViewCallback(adTechViewCallback1);
		adTechView1.setVisibility(View.GONE);

		// Collect the cached rows column by column before they are turned into arrays.
		ArrayList<String> id1 = new ArrayList<String>();
		ArrayList<String> small1 = new ArrayList<String>();
		ArrayList<String> kicker1 = new ArrayList<String>();
		ArrayList<String> headline1 = new ArrayList<String>();
		ArrayList<String> valid1 = new ArrayList<String>();

		// Asks the server for at most 10 articles with category_id 1.
		link = Constants.serverurlhttp
				+ "artikel/?limit=10&category_id=1";

		ctx = this.getApplicationContext();

		// Zu erst wird Geschaut ob eine Internet verbindung besteht
		if (!Constants.Internet(ctx)) {
			// Offline path: every cached row is shown instead of fresh data.
			sql = "SELECT * FROM news";
			erstelleDatenbank();
			Cursor c = userDB.rawQuery(sql, null);

			int test = c.getCount();

			// With zero rows no adapter is set, so the list stays empty.
			if (test >= 1) {

				// for schleife um die Daten der Datenbank
				// auf zu führen
				for (int x = 0; x <= test - 1; x++) {
					// The cursor starts before the first row, so it moves before each read; the
					// loop runs exactly getCount times.
					c.moveToNext();
					// These indexes assume the table's columns follow the order of GrabURL's
					// insert list: 0 is _id, 1 valid, 3 kicker, 4 headline and 9 small.
					id1.add(c.getString(0));
					small1.add(c.getString(9));
					kicker1.add(c.getString(3));
					headline1.add(c.getString(4));
					valid1.add(c.getString(1));
				}

				// Id Array wird als String[]
				// erstellt
				id = new String[id1.size()];
				id = id1.toArray(id);
				// Daten für das Array welches
				// Listviews
				// erstellt
				links = new String[small1.size()];
				links = small1.toArray(links);
				kicker = new String[kicker1.size()];
				kicker = kicker1.toArray(kicker);
				headline = new String[headline1.size()];
				headline = headline1.toArray(headline);
				datum = new String[valid1.size()];
				datum = valid1.toArray(datum);

				c.close();
				userDB.close();
				// Liste mit Daten die aus der
				// Datenbank kommen wird
				// erstellt
				setListAdapter(new Mitarbeiteradapter(ctx,
						R.layout.gf_activity_item, links, kicker, headline,
						datum, id));

				// für den GarbageCollector um Speicher zu
				// sparen
				id = null;
				links = null;
				kicker = null;
				headline = null;
				datum = null;
				userDB = null;
			}

		} else {
			// die XML wird über eine Asynctask geputelt
			grabURL(link);
		}

		// Objekte erstellen
		login = (ImageView) findViewById(R.id.login);
		kontakt = (ImageView) findViewById(R.id.kontakt);
		impressum = (ImageView) findViewById(R.id.impressum);
		hilfe = (ImageView) findViewById(R.id.hilfe);
		fortbildungen = (ImageView) findViewById(R.id.fortbildung);
		favoriten = (ImageView) findViewById(R.id.favoriten);
		einstellungen = (ImageView) findViewById(R.id.einstellungen);
		menu = (Button) findViewById(R.id.menu);
		menu1 = (Button) findViewById(R.id.menu1);

		// Listener hinzufügen
		login.setOnClickListener(this);
		kontakt.setOnClickListener(this);
		impressum.setOnClickListener(this);
		hilfe.setOnClickListener(this);
		fortbildungen.setOnClickListener(this);
		favoriten.setOnClickListener(this);
		einstellungen.setOnClickListener(this);
		menu.setOnClickListener(this);
		menu1.setOnClickListener(this);

		// Tabbar
		// Objekte erstellen
		hometab = (FrameLayout) findViewById(R.id.hometab);
		newstab = (FrameLayout) findViewById(R.id.newstab);
		praxistab = (FrameLayout) findViewById(R.id.praxistab);
		fortbildungtab = (FrameLayout) findViewById(R.id.fortbildungtab);
		actiontab = (FrameLayout) findViewById(R.id.actiontab);

		// Listener hinzufügen
		hometab.setOnClickListener(this);
		newstab.setOnClickListener(this);
		praxistab.setOnClickListener(this);
		fortbildungtab.setOnClickListener(this);
		actiontab.setOnClickListener(this);

		newstab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		// Wenn eins auf der Liste angeklickt wird soll die
		// Detailansicht
		// geöffnet werden
		liste = getListView();
		// Reads the article id from the tapped row's tag, which the adapter sets. It stores the id
		// in Constants.news_id for NewsAnzeigen and then finishes this screen.
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Constants.news_id = arg1.getTag().toString();
				Intent intent1 = new Intent(News.this, NewsAnzeigen.class);
				// Zur Detialansicht wechseln
				startActivity(intent1);
				News.this.finish();
			}
		});

		// Shows the logged-in icon when the shared login status is 1.
		if (Constants.loginstatus == 1) {
			login.setImageResource(R.drawable.icon_login_eingelogt);
		}
	};

	/**
	 * Opens or creates the private database into userDB. If that throws, the message is logged and
	 * userDB keeps its previous value. Callers close it after each use and call this again before
	 * the next.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME,
					MODE_PRIVATE, null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	// Asynctask erstellen um die Informationen aus der url zu
	// laden
	public void grabURL(String url) {
		// A new task each time, because an AsyncTask instance can execute only once. The list
		// fills only when that task's onPostExecute runs.
		new GrabURL().execute(url);

	}

	public String nl2br(String str, Boolean is_xhtml) {

		return str.replaceAll("/([^>\r\n]?)(\r\n|\n\r|\r|\n)/g", "$1"
				+ ((is_xhtml) ? "<br />" : "<br>") + "$2");
	}

	// Listener auslesen welches Objekt angelickt würde
	public void onClick(View v) {
		// Sidebar entries act only while the bar is open, whereas tabs always navigate. Every
		// navigation finishes this activity, so it does not stay behind the new screen.
		switch (v.getId()) {

		// Menüleiste öffnen
		case R.id.menu:
			if (MenuOpen == false) {
				SlideInBar();

			} else {
				SlideUpBar();

			}

			break;
		// Loginseite und Menüleiste schließen
		case R.id.login:
			// A first tap on login opens the bar; a tap while it is open closes it and opens
			// Login.
			if (MenuOpen == false) {
				SlideInBar();

			} else {
				SlideUpBar();

				intent = new Intent(this, Login.class);
				startActivity(intent);
				this.finish();
			}

			break;
		// Kontaktseite und Menüleiste schließen
		case R.id.kontakt:
			if (MenuOpen == true) {

				SlideUpBar();

				intent = new Intent(this, Kontakt.class);
				startActivity(intent);
				this.finish();
			}
			break;
		// Impressumseite öffnen
		case R.id.impressum:
			if (MenuOpen == true) {

				SlideUpBar();

				intent = new Intent(this, Impressum.class);
				startActivity(intent);
				this.finish();
			}
			break;
		// Hilfeseite öffnen
		case R.id.hilfe:
			if (MenuOpen == true) {

				SlideUpBar();

				intent = new Intent(this, Hilfe.class);
				startActivity(intent);
				this.finish();
			}
			break;
		// zur Fortbildungsübersicht wechseln
		case R.id.fortbildung:
			if (MenuOpen == true) {

				intent = new Intent(this, Fortbildunguebersicht.class);
				startActivity(intent);
				this.finish();
			}
			break;
		// Zur Favorietenübersicht wechseln
		case R.id.favoriten:
			if (MenuOpen == true) {

				intent = new Intent(this, Favoriten.class);
				startActivity(intent);
				this.finish();
			}
			break;
		// Einstellungsseite öffnen
		case R.id.einstellungen:
			if (MenuOpen == true) {

				intent = new Intent(this, Einstellungen.class);
				startActivity(intent);
				this.finish();
			}
			break;
		// auf oder zu klappen
		case R.id.menu1:
			if (MenuOpen == false) {
				SlideInBar();
			} else {

				SlideUpBar();
			}

			break;
		// zur Homepage wechseln
		case R.id.hometab:

			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			this.finish();
			break;
		// zur Praxisseite wechseln
		case R.id.praxistab:
			intent = new Intent(this, Praxis.class);
			startActivity(intent);
			this.finish();

			break;
		// zur Fortbildungsübersicht wechseln
		case R.id.fortbildungtab:
			intent = new Intent(this, Fortbildung.class);
			startActivity(intent);
			this.finish();

			break;
		// zur Aktionsseite wechseln
		case R.id.actiontab:
			intent = new Intent(this, Action.class);
			startActivity(intent);
			this.finish();

			break;
		}

	}

	// Downloadfile aufruf
	private void startDownload(String url) {
		// One task per image URL; the tasks run independently, and each redraws the list when
		// done.
		new DownloadFileAsync().execute(url);
	}

	// Wenn die Activity wieder mit dem Nutzer interagiert
	// das heisst dass die activity kommt vom Hintergrund und ist sichtbar.
	@Override
	protected void onResume() {
		super.onResume();
		// Skipped on the first resume after onCreate. After an onStop has cleared created, every
		// resume loads the interstitial.
		if (!created) {
			adTechView.load();
			created = false;
		}
		// The banner reloads on every resume; its callback decides whether it is shown.
		adTechView1.load();

	}

	// Menüleiste einblenden Animation
	public void SlideInBar() {

		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(RelativeLayout.VISIBLE);

		// The bar slides down by one full screen height; on a 1920 px screen it starts 1920 px
		// above its place and arrives after 1000 ms. setFillAfter keeps it at the end position.
		float height = getResources().getDisplayMetrics().heightPixels;
		TranslateAnimation slide1 = new TranslateAnimation(0, 0, -height, 0);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = true;

	}

	// Menüleiste ausblenden Animation
	public void SlideUpBar() {

		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(RelativeLayout.GONE);

		// Mirror of SlideInBar: the bar moves from its place to one screen height above.
		float height = getResources().getDisplayMetrics().heightPixels;
		TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0, -height);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = false;
	}

//	Klasse zum Laden der News-XML von der URL und Speichern in der Datenbank
	private class GrabURL extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		/**
		 * A non-null value marks a failed download; onPostExecute shows it instead of parsing.
		 */
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(News.this);

		protected void onPreExecute() {
			// Display proggress spinner while loading Data
			Dialog.setMessage("News werden geladen...");
			Dialog.show();
			sb = new StringBuilder();
		}

		protected Void doInBackground(String... urls) {
			try {
				// BasicResponseHandler returns the body as a String and throws for status codes of
				// 300 and above, so those responses also go to the catch block.
				HttpGet httpget = new HttpGet(urls[0]);

				// Create a response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();

				// Execute the GET call and obtain the response
				String response = Client.execute(httpget, responseHandler);

				// append raw XML string to StringBuilder
				sb.append(response);

			} catch (Exception e) {
				Error = e.getMessage();
				// After cancel, onCancelled runs instead of onPostExecute. It forwards to
				// onPostExecute, so the dialog is still dismissed and the error shown.
				this.cancel(true);
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			// stop the spinner from running
			Dialog.dismiss();

			// if creation of result failed, show error message
			if (Error != null) {
				Toast.makeText(News.this, Error, Toast.LENGTH_LONG).show();
			}
			// process retrieved result
			else {

				/* Parse the xml-data from our URL. */
				try {
					/* Handling XML */

					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();

					/* Create a new ContentHandler and apply it to the XML-Reader */
					XMLHandler myXMLHandler = new XMLHandler();
					xmlR.setContentHandler(myXMLHandler);

					// get inputstream for parsing from StringBuilder object
					xmlStream = new ByteArrayInputStream(sb.toString().getBytes(
							"ISO-8859-1"));

					/* Parse the xml-data from our URL. */
					xmlR.parse(new InputSource(xmlStream));

				} catch (Exception e) {
					/* Fehler auf der Konsole ausgeben */
					System.out.println(e);
					Toast.makeText(News.this, e.getMessage(), Toast.LENGTH_LONG).show();
					// A parse failure returns before the table is touched, so the previously
					// cached rows stay.
					return;
				}

				try {
					// close InputStream
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// getter und setter im ein Array speichern um sie in der Liste
				// auszu geben
				data = XMLHandler.data;

				// All old rows are deleted first, so the table holds only this feed's articles.
				sql = "Delete FROM news";
				erstelleDatenbank();
				userDB.execSQL(sql);
				userDB.close();

				// Last index, taken from the description list. Every other list read at x needs at
				// least as many entries. Ten items give countx 9 and x runs 0 to 9; an empty feed
				// gives -1, so nothing is inserted.
				int countx = data.getDescription().size() - 1;

				for (int x = 0; x <= countx; x++) {

					// The stored file name is the URL's last path segment passed through
					// Constants.ersetzeendung; for .../img/a.jpg the segment is a.jpg.
					String[] bilddb = data.getSmall().get(x)
							.split("\\/");
					String bildd = Constants
							.ersetzeendung(bilddb[bilddb.length - 1]);
					String[] bilddbig = data.getBig().get(x)
							.split("\\/");
					String bildbig = Constants
							.ersetzeendung(bilddbig[bilddbig.length - 1]);

					String bodytext = data.getText().get(x);

					// Double quotes in the text fields are replaced by two single quotes before
					// storing.
					bodytext = bodytext.replace("\"", "''");

					String kickertext = data.getKicker().get(x);

					kickertext = kickertext.replace("\"", "''");

					String teasertext = data.getTeaser().get(x);

					teasertext = teasertext.replace("\"", "''");

					String headlinetext = data.getHeadline().get(x);

					headlinetext = headlinetext.replace("\"", "''");

					// This local sql hides the field of the same name. Values are bound to the ?
					// placeholders, so their text is never read as SQL.
					String sql = "Insert into news (_id,valid,expire,kicker,headline,teaser,text,author,big,small,external,advertisement,disable_ads,description) "
							+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					Object[] werte = new Object[] {
							String.valueOf(data.getid().get(x)),
							String.valueOf(data.getValid_from().get(x)),
							String.valueOf(data.getExpire_at().get(x)),
							kickertext,
							headlinetext,
							teasertext,
							bodytext,
							String.valueOf(data.getAuthor().get(x)),
							bildbig,
							bildd,
							String.valueOf(data.getExternal_link().get(x)),
							String.valueOf(data.getAdvertisement().get(x)),
							String.valueOf(data.getDisable_ads().get(x)),
							String.valueOf(data.getDescription().get(x)) };

					Log.d("SQL", sql);
					// The database is opened and closed again for each row.
					erstelleDatenbank();

					userDB.execSQL(sql, werte);
					userDB.close();

					File vorhanden = null;

					// A download starts only for a non-empty URL whose derived file is missing.
					// DownloadFileAsync derives the same name, so later runs skip images already
					// saved.
					if (!data.getSmall().get(x).equals("")) {
						vorhanden = new File(Images_PATH, bildd);

						if (vorhanden.exists()) {

							Log.d("vorhanden", String.valueOf(vorhanden
									.exists()));

						} else {
							Log.d("vorhanden", String.valueOf(vorhanden
									.exists()));
							startDownload(String.valueOf(data.getSmall()
									.get(x)));
						}
					}
					
					if (!data.getBig().get(x).equals("")) {
						vorhanden = new File(Images_PATH, bildbig);

						if (vorhanden.exists()) {

							Log.d("vorhanden", String.valueOf(vorhanden
									.exists()));

						} else {
							Log.d("vorhanden", String.valueOf(vorhanden
									.exists()));
							startDownload(String.valueOf(data.getBig()
									.get(x)));
						}
					}

				}
				// The online adapter gets the full small image URLs as links, taken straight from
				// the parsed lists.
				id = new String[data.getid().size()];
				id = data.getid().toArray(id);

				links = new String[data.getSmall().size()];
				links = data.getSmall().toArray(links);

				kicker = new String[data.getKicker().size()];

				kicker = data.getKicker().toArray(kicker);

				headline = new String[data.getHeadline().size()];
				headline = data.getHeadline().toArray(headline);

				datum = new String[data.getValid_from().size()];
				datum = data.getValid_from().toArray(datum);

				Context ctx = News.this.getApplicationContext();

				setListAdapter(new Mitarbeiteradapter(ctx,
						R.layout.gf_activity_item, links, kicker, headline,
						datum, id));

			}

		}

		@Override
		protected void onCancelled(Void unused) {
			// Lets a cancelled run take the same ending as a finished one.
			onPostExecute(unused);
		}

	}

//	Klasse zum herunterladen von Dateien
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		final String DB_PATH = "/data/data/de.welbefen.pta/databases/";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {

			File file = null;
			try {

				URL url = new URL(aurl[0]);

				URLConnection conexion = url.openConnection();
				// This connection is used only for the content length; the data itself comes from
				// a second stream opened by openStream.
				conexion.connect();
				// this will be useful so that you can show a typical 0-100% progress bar
				String[] test=aurl[0].split("\\/");
				
				int lenghtOfFile = conexion.getContentLength();
				
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
				
				InputStream input = new BufferedInputStream(url.openStream());
				
				file = new File(Images_PATH,
						Constants.ersetzeendung(test[test.length-1]));

				OutputStream output = new FileOutputStream(file);

				byte data[] = new byte[1024];

				long total = 0;

				int count;
				
				while ((count = input.read(data)) != -1) {
					total += count;
					
					// Percent done so far; for a 4096-byte file, 25 after the first 1024 bytes.
					publishProgress(""+(int)((total*100)/lenghtOfFile));
					
					output.write(data, 0, count);
				}

				output.flush();
				
				output.close();
				
				input.close();
				
			} catch (Exception e) {
				// a partial file would count as present and never be loaded again
				if (file != null) file.delete();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String...progress) {
			 Log.d("ANDRO_ASYNC",progress[0]);
			 if(progress[0].contains("100")){
				
			}
		}

		
		/**
		 * Redraws the visible rows so a newly saved image can appear.
		 */
		protected void onPostExecute(String unused) {
			Log.d("fertig", "tvadapter");
			getListView().invalidateViews();
		}
	}
	
//	 Workaround um mit dem Handyknopf zurückzuspringen
	public void onBackPressed() {
		super.onBackPressed();
		
		// super.onBackPressed finishes this screen; MainActivity is then started so that back
		// always leads home.
		System.gc();
		startActivity(new Intent(this, MainActivity.class));
		this.finish();
	}
	
	
	// Wenn die Activity stoppt hangt das heißt dass sie nicht mehr für den
	// Nutzer sichtbar ist
	@Override
	protected void onStop()

	{

		// On the first stop after onCreate the ad views are not stopped. Clearing created lets the
		// next resume load the interstitial.
		if (!created) {
			adTechView.stop();
			adTechView1.stop();

		}
		created = false;
		super.onStop();
		// Ends the analytics session started in onCreate.
		FlurryAgent.onEndSession(this);
	}
}
