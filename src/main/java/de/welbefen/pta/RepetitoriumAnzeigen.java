/*
 * Shows one repetitorium entry as an HTML page in a WebView, with a tab bar and a slide-down menu
 * that switch to other activities. onCreate finds the entry whose id matches
 * Constants.repetitorium_id. With no connection it reads the local SQLite table; otherwise it
 * scans the list held in Repetitorium.data. It then builds the page in summary: without an image
 * it loads the page at once, while with an image a background thread adds the picture block and
 * posts the finished page to the UI thread. The created flag links onCreate, onResume and onStop
 * so the interstitial ad is loaded and stopped only after the first stop, and MenuOpen decides
 * what menu clicks do.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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

/**
 * Diese Klasse zeigt eine einzelne Repetitorium-Charge auf einem Webview an.<br>
 * @see {@link Repetitorium}
 */
public class RepetitoriumAnzeigen extends Activity implements View.OnClickListener {
	/**
	 * Set only by erstelleDatenbank on the offline path and closed right after the single query,
	 * so it is not usable outside onCreate.
	 */
	SQLiteDatabase userDB;
	String sql;
	Context ctx;
	WebView webview;

	/**
	 * Hier werden verschiedene Eigenschaften der Repetitorium-Charge als
	 * String-Variablen gespeichert. Ist die Charge nicht zu finden, bleiben sie leer.
	 */
	String kicker = "", headline = "", teaser = "", text = "", original, summary, big = "", description = "",
			disable_ads, advertisment = "", vorne;

	/**
	 * Hier wird die Trennlinie als HTML-Tag gespeichert.
	 */
	String zeile;

	/**
	 * Hier werden die Buttons des Menüleiste definiert.
	 */
	ImageView login, kontakt, impressum, hilfe, fortbildungen, favoriten,
			einstellungen;

	/**
	 * Hier werden die Buttons der Symbolleiste definiert.
	 */
	FrameLayout hometab, newstab, praxistab, fortbildungtab, actiontab;

	/**
	 * Hier werden die Menü-Buttons definiert.
	 */
	Button menu, menu1;

	/**
	 * Hier wird das Intent für Activitys erzeugt, um von einem Fenster zu
	 * einem Anderen zu switchen.
	 */
	Intent intent;

	/**
	 * Hier wird definiert, ob die Menüleiste gerade geöffnet ist.
	 */
	boolean MenuOpen = false;
	
	/**
	 * Das Ad Layout.
	 */
	private AdtechInterstitialView adTechView;
	
	/**
	 * Boolean check. true = Activity created
	 * 			      false = Activity gestoppt
	 */
	boolean created = false;

	/**
	 * Baut die Ansicht auf, lädt die Charge und erzeugt den HTML-Inhalt.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.repetitoriumanzeigen);
		Constants.viewid = 19;
		// Static and rebuilt on every onCreate as the files directory plus "/images/". It serves
		// as the WebView base URL, so a relative image source such as "a.jpg" resolves inside that
		// folder.
		Images_PATH = this.getFilesDir().getPath() + "/images/";
		Log.d("Images_path", Images_PATH);

		// The analytics session opened here is ended in onStop, and the event name marks each
		// opening of this screen.
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Fortbildung_Repetitorium_Anzeigen");
		FlurryAgent.onPageView();

		// The shared top bar is inflated into this container. The ad view is added to the same
		// container afterwards, so it is a later child and draws above the bar.
		RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.widget38);
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View topBar = inflater.inflate(R.layout.leiste, null);
		rl2.addView(topBar);

		// Because this is true, the first onResume skips adTechView.load() and the first onStop
		// skips adTechView.stop(). Only after a stop does the ad load or stop.
		created = true;
		
		adTechView = new AdtechInterstitialView(this);
		
		final AdtechAdConfiguration config = new AdtechAdConfiguration("DiePTA");
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(params));
	
		// The alias comes from shared constants, while the domain, network and subnetwork ids are
		// fixed values handed straight to the ad configuration.
		config.setAlias(Constants.interstitialAlias);
		
		config.enableImageBannerResize(false);
		config.setDomain("a.adtech.de");
		config.setNetworkId(948);
		config.setSubnetworkId(1);

		adTechView.setAdConfiguration(config);
		rl2.addView(adTechView);

		// Throws NumberFormatException if repetitorium_id is null or not a decimal integer. The
		// parsed int is used only in the offline query, whereas the online scan compares the raw
		// string, so "07" finds row 7 offline but does not match an online id "7".
		int repetitoriumId = Integer.valueOf(Constants.repetitorium_id);

		ctx = this.getApplicationContext();

		// Wenn kein INTERNET vorhanden ist
		if (Constants.Internet(ctx) == false) {
			// Columns are read by position: 3 kicker, 4 headline, 5 teaser, 6 text, 8 big, 11
			// advertisment, 12 disable_ads, 13 description. This relies on the table keeping that
			// column order.
			sql = "SELECT * FROM repetitorium where _id=" + repetitoriumId;
			erstelleDatenbank();
			Cursor cursor = userDB.rawQuery(sql, null);
			// Only the first matching row is used. With no row, the fields keep their "" defaults
			// and disable_ads stays null, so the page shows an empty entry without an image.
			if (cursor.getCount() >= 1) {
				cursor.moveToFirst();

				kicker = cursor.getString(3);
				headline = cursor.getString(4);
				teaser = cursor.getString(5);
				text = cursor.getString(6);
				description = cursor.getString(13);
				big = cursor.getString(8);
				disable_ads = cursor.getString(12);
				advertisment = cursor.getString(11);
			}
			cursor.close();
			userDB.close();
		}
		// Wenn INTERNET vorhanden ist
		else {

			// The lists returned by the getters are indexed by the same i, so they must stay
			// parallel. When Repetitorium.data is null, count is 0 and the defaults remain.
			int count = 0;
			String temp;

			XMLGettersSetters rep1 = Repetitorium.data; // Abrufen der Einträge

			count = rep1 == null ? 0 : rep1.getid().size();
			// The loop does not stop at a match, so if an id appears twice, the last occurrence's
			// values are kept.
			for (int i = 0; i < count; i++) {
				temp = rep1.getid().get(i); // get rid
				if (temp.equals(Constants.repetitorium_id)) {
					kicker = rep1.getKicker().get(i);
					headline = rep1.getHeadline().get(i);
					teaser = rep1.getTeaser().get(i);
					text = rep1.getText().get(i);
					description = rep1.getDescription().get(i);
					original = rep1.getOriginal().get(i);
					big = rep1.getBig().get(i);
					disable_ads = rep1.getDisable_ads().get(i);
					advertisment = rep1.getAdvertisement().get(i);
				}
			}
		}

		webview = (WebView) findViewById(R.id.webView1);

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

		// hier wird die aktuelle Seite markiert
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

		// Die Trennlinie nach dem Kicker
		zeile = "<hr size='1' color='silver' />";

		// The CSS defines the classes p.box and em.themen for markup inside the entry text, and
		// zero body margins let the page fill the WebView edge to edge.
		summary = "<html>";
		summary += "<head>";
		summary += "<style>";
		summary += "p.box {";
		summary += "background-color: #EEEBDD;";
		summary += "border: 1px solid #949073;";
		summary += "padding: 0.5em;";
		summary += "}";
		summary += "em.themen {";
		summary += "color: #6D2A8F;";
		summary += "font-style: normal;";
		summary += "}";

		summary += "body {";
		summary += "margin: 0px;";
		summary += "padding: 0px;";
		summary += "}";

		summary += "</style>";
		summary += "</head>";

		summary += "<body>";

		// Hinweis auf Anzeigencharakter wird nur einmal ausgegeben
		if (advertisment.equals("true") || advertisment.equals("TRUE")
				|| advertisment.equals("True")) {

			// Reached only for the exact spellings true, TRUE or True; any other value, such as
			// "tRue" or "yes", adds no label.
			summary += "<font face='Arial' size='2'>";
			summary += "Anzeige<br>";
		}
		// Kicker, a silver rule, then the headline in a one-cell table with a 304-pixel column.
		summary += "<font face='Arial' size='2'>";
		summary += kicker;
		summary += zeile;
		summary += "<table>";
		summary += "<colgroup>";
		summary += "<col width='304'>";
		summary += "</colgroup>";
		summary += "<tr><td>";
		summary += "<font face='Arial' size='4'><b>";
		summary += headline;
		summary += "</b><br /></font>";
		summary += "</td></tr><tr></tr>";
		summary += "</table>";
		// ist kein Bild vorhanden, wird statt des Bildes ein Zeilenumbruch
		// eingefügt und der Text gleich angezeigt
		if (big.equals("")) {
			// No image, so the page is finished and loaded synchronously on the UI thread without
			// starting a thread.
			summary += "<br>";
			summary += "<font face='Arial' size='2'><b>";
			summary += teaser;
			summary += "</b>";
			// Bilder sollen nicht im Text angezeigt werden
			text = text.replaceAll("<img[^>]*>", " ");
			// Every img tag has already been replaced by a single space, so "a<img src='x'>b"
			// becomes "a b" and pictures appear only in the separate image block.
			summary += text;
			summary += "</body></html>";
			webview.loadDataWithBaseURL("file://" + Images_PATH, summary,
					"text/html", "utf-8", null);
			// Transparent so the layout background shows behind the HTML.
			webview.setBackgroundColor(Color.TRANSPARENT);
		}
		// auf das Bild wird zugegriffen
		else {

			// Network I/O is kept off the UI thread because Android rejects it there. Each branch
			// therefore finishes summary first and then uses runOnUiThread, since the WebView may
			// only be touched from the UI thread.
			Thread test = new Thread(new Runnable() {

				@Override
				public void run() {

					URL myFileUrl = null;
					HttpURLConnection urlCon = null;

					try {
						// Wenn INTERNET nicht vorhanden ist
						if (Constants.Internet(ctx) == false) {
							// Connectivity is checked again here, so it can differ from the
							// earlier check. Offline, big is written as the src unverified; a
							// relative name resolves against the images folder through the base
							// URL.
							summary += "<img src='";
							summary += big;
							summary += "' width='100%'  />";
							summary += "<table bgcolor='silver' width='100%'>";
							summary += "<colgroup>";
							summary += "<col width='100%'>";
							summary += "</colgroup>";
							summary += "<tr><td>";
							summary += "<font face='Arial' size='1'><div align='right'>";
							summary += description;
							summary += "</div></font>";
							summary += "</td></tr>";
							summary += "</table><br>";

							summary += "<font face='Arial' size='2'><b>";
							summary += teaser;
							summary += "</b>";
							// Bilder sollen nicht im Text angezeigt werden
							text = text.replaceAll("<img[^>]*>", " ");

							summary += text;
							summary += "</body></html>";

							Log.d("Repetitorium", "Webview Quellcode "
									+ summary);

							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									webview.loadDataWithBaseURL("file://"
											+ Images_PATH, summary, "text/html",
											"utf-8", null);
									webview.setBackgroundColor(Color.TRANSPARENT);
								}
							});

						}
						// Wenn INTERNET vorhanden ist
						else {
							// Opens a connection to big only to read the status code, without
							// downloading the image. The finally block disconnects it only if
							// Constants.Internet still reports a connection at that moment.
							myFileUrl = new URL(big);
							urlCon = (HttpURLConnection) myFileUrl
									.openConnection();

							urlCon.setDoInput(true);
							urlCon.connect();

							Log.d("Repetitorium", "Hole BILD");
							Log.d("Repetitorium", "BILD LINK " + big);
							Log.d("Repetitorium",
								"Response-Code "
								+ String.valueOf(urlCon
										.getResponseCode()));

							// Statuscode auslesen
							if (urlCon.getResponseCode() == 200) {
								// Wenn Status OK ist -> Bild wird angezeigt
								Log.d("Repetitorium", "Bild anzeigen");
								// The picture spans the full width, followed by a silver bar
								// holding description right-aligned as a caption.
								summary += "<img src='";
								summary += big;
								summary += "' width='100%'  />";
								summary += "<table bgcolor='silver' width='100%'>";
								summary += "<colgroup>";
								summary += "<col width='100%'>";
								summary += "</colgroup>";
								summary += "<tr><td>";
								summary += "<font face='Arial' size='1'><div align='right'>";
								summary += description;
								summary += "</div></font>";
								summary += "</td></tr>";
								summary += "</table><br>";

							} else {
								// Wenn Status nicht OK ist -> Bild wird nicht
								// angezeigt
								summary += "<br>";
							}
							// Teaser and text follow whichever way the status check went, so the
							// entry text always appears.
							summary += "<font face='Arial' size='2'><b>";
							summary += teaser;
							summary += "</b>";
							// Bilder sollen nicht im Text angezeigt
							// werden
							text = text.replaceAll("<img[^>]*>", " ");

							summary += text;
							summary += "</body></html>";

							Log.d("Repetitorium", "Webview Quellcode "
									+ summary);

							runOnUiThread(new Runnable() {
								public void run() {

									webview.loadDataWithBaseURL("file://"
											+ Images_PATH, summary, "text/html",
											"utf-8", null);
									webview.setBackgroundColor(Color.TRANSPARENT);

								}
							});
						}

					} catch (Exception e) {

						// Any exception, for example a MalformedURLException when big is not a
						// URL, falls back to teaser and text without a picture, so the page still
						// loads.
						e.printStackTrace();
						// ohne Bild werden Teaser und Text trotzdem angezeigt
						summary += "<br>";
						summary += "<font face='Arial' size='2'><b>";
						summary += teaser;
						summary += "</b>";
						// Unlike the other branches, the img tags are stripped inline here and the
						// text field itself is left unchanged.
						summary += text.replaceAll("<img[^>]*>", " ");
						summary += "</body></html>";
						runOnUiThread(new Runnable() {
							public void run() {
								webview.loadDataWithBaseURL("file://"
										+ Images_PATH, summary, "text/html",
										"utf-8", null);
								webview.setBackgroundColor(Color.TRANSPARENT);
							}
						});
					} finally {
						// Hat die Internetverbindung bestanden, wird sie
						// geschlossen
						if (Constants.Internet(ctx) == true && urlCon != null)
							urlCon.disconnect();
					}

				}
			});

			// onCreate continues without waiting, so the login icon is set and onCreate returns
			// before the page with the image appears.
			test.start();
		}

		// A login status of 1 switches the menu icon to the logged-in image; any other value keeps
		// the layout's icon.
		if (Constants.loginstatus == 1) {

			login.setImageResource(R.drawable.icon_login_eingelogt);

		}

	}

	/**
	 * Eine Methode für den Befehl openOrCreateDatabase der SQLite (mit
	 * Modus MODE_PRIVATE)
	 */
	void erstelleDatenbank() {
		// On failure only the exception message is logged, and userDB keeps its previous value.
		try {
			userDB = this.openOrCreateDatabase(MainActivity.DATA_TABLE_NAME,
					MODE_PRIVATE, null);

		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	/**
	 * Eine Sammlung an Komponenten, die angeklickt werden können. Diese leiten
	 * weiter zu den entsprechenden Activitys oder stellen das Menü dar.
	 */
	@Override
	public void onClick(View v) {
		// The five tabs always open their activity and finish this one. The login icon first opens
		// a closed menu and navigates only when the menu is open. Kontakt, Impressum and Hilfe act
		// only with the menu open and close it first. Fortbildung, Favoriten and Einstellungen
		// also act only with the menu open but finish without SlideUpBar.
		switch (v.getId()) {

		case R.id.hometab:
			intent = new Intent(RepetitoriumAnzeigen.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.newstab:
			intent = new Intent(RepetitoriumAnzeigen.this, News.class);
			startActivity(intent);
			finish();
			break;

		case R.id.praxistab:
			intent = new Intent(RepetitoriumAnzeigen.this, Praxis.class);
			startActivity(intent);
			finish();
			break;

		case R.id.fortbildungtab:
			intent = new Intent(RepetitoriumAnzeigen.this, Fortbildung.class);
			startActivity(intent);
			finish();
			break;

		case R.id.actiontab:
			intent = new Intent(RepetitoriumAnzeigen.this, Action.class);
			startActivity(intent);
			finish();
			break;

		case R.id.menu:
			// The menu and menu1 buttons both toggle the bar based on MenuOpen.
			if (MenuOpen == false)
				SlideInBar();
			else
				SlideUpBar();
			break;

		case R.id.login:
			if (MenuOpen == false)
				SlideInBar();
			else {
				SlideUpBar();
				intent = new Intent(RepetitoriumAnzeigen.this, Login.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.kontakt:
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(RepetitoriumAnzeigen.this, Kontakt.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.impressum:
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(RepetitoriumAnzeigen.this, Impressum.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.hilfe:
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(RepetitoriumAnzeigen.this, Hilfe.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.fortbildung:
			if (MenuOpen == true) {
				intent = new Intent(RepetitoriumAnzeigen.this,
						Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.favoriten:
			if (MenuOpen == true) {
				intent = new Intent(RepetitoriumAnzeigen.this, Favoriten.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.einstellungen:
			if (MenuOpen == true) {
				intent = new Intent(RepetitoriumAnzeigen.this,
						Einstellungen.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.menu1:
			if (MenuOpen == false)
				SlideInBar();
			else
				SlideUpBar();
			break;
		}

	}

	/**
	 * Diese Methode schiebt die Menüleiste herunter.
	 */
	public void SlideInBar() {
		// The bar is made visible first so the animation can be seen.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.bar);
		rl.setVisibility(View.VISIBLE);

		float height = getResources().getDisplayMetrics().heightPixels;

		// Slides the bar from a full screen height above into place over 1000 ms. On a
		// 1920-pixel-high display, for example, it starts at y = -1920.
		TranslateAnimation translate = new TranslateAnimation(0, 0, -height, 0);
		translate.setDuration(1000);
		// fillAfter keeps the bar at the animation's end position.
		translate.setFillAfter(true);
		rl.startAnimation(translate);

		MenuOpen = true;
	}

	/**
	 * Diese Methode schiebt die Menüleiste herauf.
	 */
	public void SlideUpBar() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.bar);
		// The bar is set GONE before the upward animation starts, and MenuOpen is false
		// afterwards, so the next menu click opens it again.
		rl.setVisibility(View.GONE);

		float height = getResources().getDisplayMetrics().heightPixels;

		TranslateAnimation translate = new TranslateAnimation(0, 0, 0, -height);
		translate.setDuration(1000);
		translate.setFillAfter(true);
		rl.startAnimation(translate);

		MenuOpen = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// After onCreate, created is true, so this does nothing. Once onStop has set it to false,
		// every later resume calls adTechView.load().
		if (!created) {
			adTechView.load();
			created = false;
		}
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity. The overview list is then started
		// explicitly, and System.gc only requests a collection.
		super.onBackPressed();
		System.gc();
		startActivity(new Intent(RepetitoriumAnzeigen.this, Repetitorium.class));
		finish();
	}

	/**
	 * Die Werbung wird gestoppt und die Flurry-Sitzung zum Tracken von
	 * Androiddaten wird hier beendet.
	 */
	@Override
	protected void onStop() {
		// On the first stop, created is still true, so the ad is not stopped. The flag is then set
		// to false, so every later stop calls adTechView.stop().
		if (!created) {
			adTechView.stop();
		}
		created = false;
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Der Pfad, in dem die Bilder gespeichert werden.
	 */
	public static String Images_PATH = "";

}
