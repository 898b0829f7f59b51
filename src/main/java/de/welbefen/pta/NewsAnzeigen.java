/*
 * Shows one news article, chosen by Constants.news_id, as generated HTML in a WebView, and lets
 * the user save it as a favourite. onCreate fills the article fields from the local news table
 * when offline, or from the parallel lists in News.data when online. It then builds the page
 * without an image caption. When online, it starts bildLaden, which probes the big image URL and,
 * on an HTTP 200 reply, rebuilds the page with the caption. onClick drives the slide-down sidebar,
 * the bottom tabs and the favourite button, and erstelleDatenbank opens userDB for callers that
 * close it themselves.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;

import java.net.HttpURLConnection;
import java.net.URL;

public class NewsAnzeigen extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate to the app's files directory plus "/images/", for example "/x/files" becomes
	 * "/x/files/images/". It is then used as the WebView base URL, so relative image sources
	 * resolve to local files.
	 */
	public static String Images_PATH = "";

	/** The ad tech view. */
	private AdtechInterstitialView adTechView;

	/**
	 * Article fields filled once in onCreate and read by both page builders and by the favourite
	 * insert, which rewrites kicker, text, teaser and headline in place.
	 */
	String valid, description, sql, advertisment, kicker, headline, teaser,
			text, big, small, disable_ads;
	WebView webview;
	SQLiteDatabase userDB;
	ImageView favorit, login, kontakt, impressum, hilfe, fortbildungen,
			favoriten, einstellungen;
	Intent intent;
	Context ctx;
	/**
	 * Changed only by SlideInBar and SlideUpBar; sidebar entries other than login and the menu
	 * buttons do nothing while this is false.
	 */
	boolean MenuOpen = false; // decide to open or close the menu
	Button menu, menu1;;
	// UI
	FrameLayout newstab, hometab, praxistab, fortbildungtab, actiontab;
	AlertDialog alertDialog; // display alert
	/**
	 * True from onCreate until the first onStop; onResume and onStop touch the ad view only while
	 * it is false, so the ad view is neither loaded on the first resume nor stopped on the first
	 * stop.
	 */
	boolean created = false; // security for adds

	String vorne, zeile, original, summary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsanzeigen);

		created = true;

		Images_PATH = this.getFilesDir().getPath() + "/images/";

		Log.d("Images_path", Images_PATH);

		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("News_Anzeigen");
		FlurryAgent.onPageView();
		Constants.viewid = 3;

		RelativeLayout bannerLayout = (RelativeLayout) this
				.findViewById(R.id.widget38);
		LayoutInflater inflator = LayoutInflater.from(getApplicationContext());
		View leiste = inflator.inflate(R.layout.leiste, null);
		// The inflated bar is added before the ad view, so the ad view is the later child of the
		// same RelativeLayout and draws above it.
		bannerLayout.addView(leiste);

		adTechView = new AdtechInterstitialView(this);

		// New ad config with a client name
		AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration(
				"DiePTA");

		// Define size of adtechview
		ViewGroup.LayoutParams adTechViewLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// MATCH_PARENT in both directions, rewrapped as RelativeLayout parameters, makes the
		// interstitial fill bannerLayout.
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(
				adTechViewLayoutParams));

		// Define slotname on which the ading is placed
		adtechAdConfiguration.setAlias(Constants.interstitialAlias);

		adtechAdConfiguration.enableImageBannerResize(false);

		// Necessary client settings
		adtechAdConfiguration.setDomain("a.adtech.de");
		adtechAdConfiguration.setNetworkId(948);
		adtechAdConfiguration.setSubnetworkId(1);

		// Add the configruation to the view
		adTechView.setAdConfiguration(adtechAdConfiguration);

		bannerLayout.addView(adTechView);

		// Only the offline query below uses this number; the online branch compares
		// Constants.news_id directly.
		int i = Integer.valueOf(Constants.news_id);

		ctx = this.getApplicationContext();
		// Offline, the article comes from the news table by _id using fixed column positions (1
		// valid, 3 to 6 text fields, 8 and 9 images, 11 advertisement, 12 disable_ads, 13
		// description), which must match the table layout; if no row matches, every field stays
		// null.
		if (!Constants.Internet(ctx)) {
			sql = "SELECT * FROM news where _id=" + i;
			this.erstelleDatenbank();
			Cursor c = userDB.rawQuery(sql, null);
			if (c.getCount() >= 1) {

				c.moveToFirst();

				kicker = c.getString(3);
				headline = c.getString(4);
				teaser = c.getString(5);
				text = c.getString(6);
				description = c.getString(13);
				big = c.getString(8);
				small = c.getString(9);
				valid = c.getString(1);
				disable_ads = c.getString(12);
				advertisment = c.getString(11);

			}

			c.close();
			// The cursor is closed before the database it was read from.
			userDB.close();
		} else {

			// The lists in News.data are parallel, so index x picks the same article in each. The
			// loop does not break, so a later duplicate id overwrites an earlier match. original
			// is set only on this path.
			XMLGettersSetters data = News.data;
			int count = data.getid().size();

			for (int x = 0; x < count; x++) {

				if (data.getid().get(x).equals(Constants.news_id)) {

					kicker = data.getKicker().get(x);
					headline = data.getHeadline().get(x);
					teaser = data.getTeaser().get(x);
					text = data.getText().get(x);
					description = data.getDescription().get(x);
					original = data.getOriginal().get(x);
					big = data.getBig().get(x);
					small = data.getSmall().get(x);
					disable_ads = data.getDisable_ads().get(x);
					valid = data.getValid_from().get(x);
					advertisment = data.getAdvertisement().get(x);
				}
			}
		}

		// Sidebar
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

		hometab = (FrameLayout) this.findViewById(R.id.hometab);
		newstab = (FrameLayout) this.findViewById(R.id.newstab);
		praxistab = (FrameLayout) this.findViewById(R.id.praxistab);
		fortbildungtab = (FrameLayout) this.findViewById(R.id.fortbildungtab);
		actiontab = (FrameLayout) this.findViewById(R.id.actiontab);

		hometab.setOnClickListener(this);
		newstab.setOnClickListener(this);
		praxistab.setOnClickListener(this);
		fortbildungtab.setOnClickListener(this);
		actiontab.setOnClickListener(this);

		newstab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		webview = (WebView) this.findViewById(R.id.webView1);
		favorit = (ImageView) this.findViewById(R.id.favorit);
		favorit.setOnClickListener(this);

		// BESCHREIBUNG
		zeile = "<hr size='1' color='silver' />";
		// The first page holds styles, an optional "Anzeige" label, the kicker, a rule, the
		// headline in a 304-pixel column, the full-width big image, then the bold teaser followed
		// by the body text. Field values are inserted as raw HTML without escaping.
		summary = "<html>";
		summary = summary + "<head>";
		summary = summary + "<style>";
		summary = summary + "p.box {";
		summary = summary + "background-color: #EEEBDD;";
		summary = summary + "border: 1px solid #949073;";
		summary = summary + "padding: 0.5em;";
		summary = summary + "}";
		summary = summary + "em.themen {";
		summary = summary + "color: #6D2A8F;";
		summary = summary + "font-style: normal;";
		summary = summary + "}";

		summary = summary + "body {";
		summary = summary + "margin: 0px;";
		summary = summary + "padding: 0px;";
		summary = summary + "}";
		summary = summary + "</style>";
		summary = summary + "</head>";
		summary = summary + "<body>";
		summary = summary + "<font face='Arial' size='2'>";
		// Only the three exact spellings true, TRUE and True add the label; any other value, such
		// as "tRUE", shows none.
		if (advertisment.equals("true") || advertisment.equals("TRUE")
				|| advertisment.equals("True")) {
			summary = summary + "<font face='Arial' size='2'>";
			summary = summary + "Anzeige<br>";
		}
		summary = summary + "<font face='Arial' size='2'>";
		summary = summary + kicker;

		summary = summary + zeile; // Linie nach dem Kicker
		summary = summary + "<table>";
		summary = summary + "<colgroup>";
		summary = summary + "<col width='304'>";
		summary = summary + "</colgroup>";
		summary = summary + "<tr><td>";

		summary = summary + "<font face='Arial' size='4'><b>";

		summary = summary + headline; // Artikel Headline
		summary = summary + "</b><br /></font>";
		summary = summary + "</td></tr>";
		summary = summary + "<tr></tr>";
		summary = summary + "</table>";

		summary = summary + "<img src='";
		summary = summary + big;
		summary = summary + "' width='100%'  />";

		summary = summary + "<br>";
		summary = summary + "<font face='Arial' size='2'><b>";
		summary = summary + teaser;
		summary = summary + "</b>";
		summary = summary + text;

		summary = summary + "</body></html>"; // Ende

		webview.loadDataWithBaseURL("file://" + Images_PATH, summary,
				"text/html", "utf-8", null);
		webview.setBackgroundColor(Color.TRANSPARENT);

		// Bild pruefen; ist es erreichbar, wird die Seite mit Bildbeschreibung neu aufgebaut
		if (Constants.Internet(ctx)) {
			// The probe runs only when a connection is reported; offline the page keeps no
			// caption.
			this.bildLadenLink(big);
		}

		// A stored login status of 1 switches the sidebar icon to its logged-in image.
		if (Constants.loginstatus == 1) {
			login.setImageResource(R.drawable.icon_login_eingelogt);

		}
	}

	/**
	 * AsyncTask.execute must be called from the UI thread, as onCreate does.
	 */
	public void bildLadenLink(String url) {
		new bildLaden().execute(url);

	}

	/**
	 * The background step only opens a connection and records the status code; it never reads the
	 * image body. onPostExecute runs on the UI thread, so it can replace the WebView content.
	 */
	private class bildLaden extends AsyncTask<String, Void, Void> {
		Integer responseCode;
		URL myFileUrl;
		HttpURLConnection conn;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// A relative name such as "a.jpg" is not a valid URL, so new URL throws, the catch
				// logs it, and responseCode stays null.
				myFileUrl = new URL(params[0]);
				conn = null;
				conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();

				responseCode = conn.getResponseCode();
			} catch (Exception e) {
				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			try {

				// responseCode is an Integer, so when it is null, unboxing for this comparison
				// throws and the catch below swallows it; the first page then stays. Only 200
				// triggers a rebuild, so a redirect such as 301 also leaves the first page.
				if (responseCode == 200) {
					webview = (WebView) findViewById(R.id.webView1);
					zeile = "<hr size='1' color='silver' />";
					summary = "<html>";
					summary = summary + "<head>";
					summary = summary + "<style>";
					summary = summary + "p.box {";
					summary = summary + "background-color: #EEEBDD;";
					summary = summary + "border: 1px solid #949073;";
					summary = summary + "padding: 0.5em;";
					summary = summary + "}";
					summary = summary + "em.themen {";
					summary = summary + "color: #6D2A8F;";
					summary = summary + "font-style: normal;";
					summary = summary + "}";

					summary = summary + "body {";
					summary = summary + "margin: 0px;";
					summary = summary + "padding: 0px;";
					summary = summary + "}";
					summary = summary + "</style>";
					summary = summary + "</head>";
					summary = summary + "<body>";

					summary = summary + "<font face='Arial' size='2'>";

					if (advertisment.equals("true")
							|| advertisment.equals("TRUE")
							|| advertisment.equals("True")) {
						summary = summary + "<font face='Arial' size='2'>";
						summary = summary + "Anzeige<br>";
					}
					summary = summary + "<font face='Arial' size='2'>";
					summary = summary + kicker;

					summary = summary + zeile; // Linie nach dem Kicker
					summary = summary + "<table>";
					summary = summary + "<colgroup>";
					summary = summary + "<col width='304'>";
					summary = summary + "</colgroup>";
					summary = summary + "<tr><td>";

					summary = summary + "<font face='Arial' size='4'><b>";

					summary = summary + headline; // Artikel Headline
					summary = summary + "</b><br /></font>";
					summary = summary + "</td></tr>";
					summary = summary + "<tr></tr>";
					summary = summary + "</table>";

					summary = summary + "<img src='";
					summary = summary + big;
					summary = summary + "' width='100%'  />";

					// This silver, full-width table holding the right-aligned description is the
					// only difference from the page built in onCreate.
					summary = summary
							+ "<table bgcolor='silver' width='100%'>";
					summary = summary + "<colgroup>";
					summary = summary + "<col width='100%'>";
					summary = summary + "</colgroup>";
					summary = summary + "<tr><td>";

					summary = summary + "<font face='Arial' size='1'><div align='right'>";

					summary = summary + description;
					summary = summary + "</div></font>";
					summary = summary + "</td></tr>";

					summary = summary + "</table><br>";

					summary = summary + "<font face='Arial' size='2'><b>";
					summary = summary + teaser;
					summary = summary + "</b>";
					summary = summary + text;

					summary = summary + "</body></html>"; // Ende

					webview.loadDataWithBaseURL("file://" + Images_PATH,
							summary, "text/html", "utf-8", null);
					webview.setBackgroundColor(Color.TRANSPARENT);

				}

			} catch (Exception e) {
				e.printStackTrace();

			}

		}

	}

	@Override
	protected void onResume() {

		super.onResume();

		// This runs only after an onStop has reset created, so the ad loads when the screen comes
		// back, not on the first resume after creation.
		if (this.created == false) {
			this.adTechView.load();
			this.created = false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu:
			if (MenuOpen == false) {

				SlideInBar();
			} else {
				SlideUpBar();
			}

			break;

		// The first tap opens the sidebar; a tap while it is open closes it, opens Login and
		// finishes this screen.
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

		// Kontakt, Impressum and Hilfe act only while the sidebar is open, closing it before
		// starting the target.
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
				// Unlike the other entries, this one does not call finish, so Back returns to this
				// article.
				startActivity(intent);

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

		// These three entries start their target without SlideUpBar, leaving MenuOpen true while
		// this activity finishes.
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

		// The tabs navigate whether or not the sidebar is open, and each one finishes this
		// activity.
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

		case R.id.favorit:
			FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.setReportLocation(false);
			FlurryAgent.onStartSession(this);
			FlurryAgent.logEvent("News_FavoritSpeichern");
			FlurryAgent.onPageView();

			// string SQL fuer testen, ob es den schon gib
			sql = "SELECT * FROM News_Fav where ID=?";
			this.erstelleDatenbank();
			Cursor c = userDB.rawQuery(sql,
					new String[] { String.valueOf(Constants.news_id) });
			int test;
			// The count is read before the cursor and database are closed; userDB is then set to
			// null until erstelleDatenbank opens it again.
			test = c.getCount();
			userDB.close();
			c.close();
			userDB = null;
			if (test < 1) {

				// The date from Datum(valid) is prepended to the stored kicker; for example, a
				// date "D" and kicker "K" give "D K". The field itself is overwritten, but a
				// second tap finds the saved row and takes the else branch.
				kicker = Constants.Datum(valid) + " " + kicker;

				// doppelte Anfuehrungszeichen werden als '' gespeichert
				text = text.replace("\"", "''");
				kicker = kicker.replace("\"", "''");
				teaser = teaser.replace("\"", "''");
				headline = headline.replace("\"", "''");
				// string SQL fuer insert
				String sql = "INSERT INTO News_Fav (ID, Advertisement, Kicker, Headline, BildDescription, BildBig, BildSmall, Teaser, BodyText) "
						+ "VALUES (?,?,?,?,?,?,?,?,?)";
				Log.d("SQL", sql);
				this.erstelleDatenbank();
				// The nine values bind in the column order of the INSERT, with description stored
				// as BildDescription; original is not stored.
				userDB.execSQL(sql, new Object[] { Constants.news_id,
						advertisment, kicker, headline, description, big,
						small, teaser, text });
				userDB.close();
				alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("News als Favorit gespeichert");
				alertDialog.setCancelable(false);
				alertDialog
						.setMessage("Diese News wurde als Favorit gespeichert. Sie können Sie über das Dock-Menü rechts oben "
								+ "später jederzeit noch mal aufrufen.");
				// Because the dialog is not cancelable, this OK button is the only way to close
				// it.
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();
							}
						});
				alertDialog.show();
			} else {
				alertDialog = null;
				alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("News ist bereits gespeichert");
				alertDialog.setCancelable(false);
				alertDialog
						.setMessage("Sie haben diese News bereits als Favorit gespeichert.");
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();
							}
						});
				alertDialog.show();

			}
			break;

		}
	}

	/**
	 * If opening fails, the message is logged and userDB keeps its previous value, which may be
	 * the null set after the duplicate check.
	 */
	void erstelleDatenbank() {

		try {
			userDB = this.openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE,
					null);
		} catch (Exception e) {

			Log.d("Datenbank", e.getMessage().toString());
		}

	}

	/**
	 * Makes the bar visible and slides it down from one full screen height above its place over
	 * 1000 ms; setFillAfter keeps it at the end position.
	 */
	public void SlideInBar() {

		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);

		bar.setVisibility(View.VISIBLE);
		int CurrentHeight = getResources().getDisplayMetrics().heightPixels;
		TranslateAnimation slide1 = new TranslateAnimation(0, 0,
				0 - CurrentHeight, 0);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = true;
	}

	/**
	 * The bar is set to GONE before the slide-up animation starts; MenuOpen becomes false either
	 * way.
	 */
	public void SlideUpBar() {

		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);

		bar.setVisibility(View.GONE);
		int CurrentHeight = getResources().getDisplayMetrics().heightPixels;
		TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0,
				0 - CurrentHeight);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = false;
	}

	@Override
	public void onBackPressed() {
		// The default Back handling finishes this screen; starting News afterwards makes Back
		// always land on the news list, whatever screen opened this one.
		super.onBackPressed();
		System.gc();
		startActivity(new Intent(this, News.class));
		finish();
	}

	@Override
	protected void onStop() {
		// It skips stopping the ad view on the first stop after onCreate, then resets created so
		// that later resumes load it and later stops stop it. The analytics session started in
		// onCreate ends here.
		if (this.created == false) {
			this.adTechView.stop();

		}
		this.created = false;
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
