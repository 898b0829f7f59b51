/*
 * Shows the game info page for the Shaker quiz inside the app's shared navigation bar, with an ad
 * interstitial on top. onCreate starts a Flurry session, inflates the bar, configures the
 * interstitial, registers every button and tab with onClick, sets the title and loads a short HTML
 * text into the WebView. onClick opens or closes the sidebar through SlideInBar and SlideUpBar,
 * which keep MenuOpen current, and finishes this activity on every navigation. The created flag
 * links onCreate, onResume and onStop so the ad is loaded and stopped only after the first stop.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;
import de.welbefen.pta.untermenu.ShakerMenu;

public class ShakerHilfe extends Activity implements
		android.view.View.OnClickListener {

	TextView titel;
	WebView web;

	FrameLayout newstab;
	FrameLayout hometab;
	FrameLayout praxistab;
	FrameLayout fortbildungtab;
	FrameLayout actiontab;

	ImageView login;
	Button menu;
	Button menu1;
	ImageView kontakt;
	ImageView impressum;
	ImageView hilfe;
	ImageView fortbildungen;
	ImageView favoriten;
	ImageView einstellungen;

	Intent intent;
	boolean MenuOpen = false;
	/**
	 * Set true in onCreate and cleared in onStop; while it is true, onResume does not load the ad
	 * and onStop does not stop it.
	 */
	boolean created = false;

	private AdtechInterstitialView adTechView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must precede the lookups below, which search this content view.
		setContentView(R.layout.spielehilfe);

		// Flurry
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		// The event name identifies this page in Flurry, followed by a page view.
		FlurryAgent.logEvent("Action_Shaker_Hilfe");
		FlurryAgent.onPageView();

		// Leiste (Menü Button / Sidebar /Tabbar)
		RelativeLayout leiste = (RelativeLayout) findViewById(R.id.widget38);
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		// A null parent means the root's layout attributes are ignored; attaching the bar before
		// the lookups lets findViewById find views inside it.
		View view = inflater.inflate(R.layout.leiste, null);
		leiste.addView(view);

		created = true;

		// Ads
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adConfig = new AdtechAdConfiguration(
				"DiePTA");
		// Fills its parent and is drawn above the bar, since it is added to the container after
		// it.
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT)));
		adConfig.setAlias(Constants.interstitialAlias);
		adConfig.enableImageBannerResize(false);
		adConfig.setDomain("a.adtech.de");
		adConfig.setNetworkId(948);
		adConfig.setSubnetworkId(1);
		adTechView.setAdConfiguration(adConfig);

		leiste.addView(adTechView);

		// Overwrites the shared static value that RezepturHilfe sets to 6; the last screen created
		// of these decides it.
		Constants.viewid = 23;
		// Initialisieren der Buttons
		menu = (Button) findViewById(R.id.menu);
		menu1 = (Button) findViewById(R.id.menu1);
		login = (ImageView) findViewById(R.id.login);
		kontakt = (ImageView) findViewById(R.id.kontakt);
		impressum = (ImageView) findViewById(R.id.impressum);
		hilfe = (ImageView) findViewById(R.id.hilfe);
		fortbildungen = (ImageView) findViewById(R.id.fortbildung);
		favoriten = (ImageView) findViewById(R.id.favoriten);
		einstellungen = (ImageView) findViewById(R.id.einstellungen);

		// Viewclicklistener für die Buttons setzen
		menu.setOnClickListener(this);
		menu1.setOnClickListener(this);
		login.setOnClickListener(this);
		kontakt.setOnClickListener(this);
		impressum.setOnClickListener(this);
		hilfe.setOnClickListener(this);
		fortbildungen.setOnClickListener(this);
		favoriten.setOnClickListener(this);
		einstellungen.setOnClickListener(this);

		// Tabbar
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

		// Marks the Action tab as active, since this page belongs to that area.
		actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		/* /////////Hilfe Shaker\\\\\\\\\\\\ */

		titel = (TextView) findViewById(R.id.titel);
		// The layout's title view is reused, so the heading is set in code.
		titel.setText("SHAKER - SPIELINFO");

		web = (WebView) findViewById(R.id.webView1);
		String myData = "<html><head><style>body{text-align:left;};"
				+ "</style><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
		myData += "<font face='Arial' size='2'>";
		// Umlauts and the apostrophe are written as HTML entities, so the text displays correctly
		// without depending on byte encoding.
		myData += "Mitmachen und lernen! Testen Sie Ihr Wissen in den Bereichen Pharmazie & Medizin."
				+ "<br><br>"
				+ "Und so geht&apos;s: Setzen Sie das L&ouml;sungswort aus den einzelnen Buchstaben zusammen, indem Sie sie einzeln nacheinander antippen. "
				+ "Wenn das L&ouml;sungswort falsch ist, ert&ouml;nt ein Signal."
				+ "<br><br>"
				+ "Nach 5 Sekunden haben Sie die M&ouml;glichkeit sich die L&ouml;sung anzeigen zu lassen - sch&uuml;tteln Sie einfach Ihr Handy und"
				+ " die richtige Antwort erscheint."
				+ "<br><br>"
				+ "Bei jedem Spiel wird Ihr pers&ouml;nlicher Score ermittelt.";

		myData += "</body></html>";

		// No base URL is given, so the page holds only text and references no images.
		web.loadData(myData, "text/html", "utf-8");
		web.setVerticalScrollBarEnabled(false);
		// Fully transparent, so the layout background shows behind the text.
		web.setBackgroundColor(Color.TRANSPARENT);
	}

	// Aktionen beim drücken des Handy Zurückbuttons
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back leads to the Shaker menu after the default handling has finished this activity.
		Intent intent = new Intent(ShakerHilfe.this,
				ShakerMenu.class);
		startActivity(intent);
		finish();
	}

	// ////Click Listener für die Buttons\\\\
	@Override
	public void onClick(View V) {
		switch (V.getId()) {
		case R.id.menu:
			// Either menu button flips the sidebar between open and closed.
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;
		case R.id.login:
			// While the sidebar is closed, this only opens it; navigation to Login happens only on
			// a tap while it is open.
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
				intent = new Intent(ShakerHilfe.this, Login.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.kontakt:
			// Sidebar entries act only while the sidebar is open; otherwise the tap is ignored.
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(ShakerHilfe.this, Kontakt.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.impressum:
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(ShakerHilfe.this, Impressum.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.hilfe:
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(ShakerHilfe.this, Hilfe.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.fortbildung:
			// These three entries navigate without calling SlideUpBar, so MenuOpen stays true on
			// the finishing screen.
			if (MenuOpen == true) {
				intent = new Intent(ShakerHilfe.this, Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.favoriten:
			if (MenuOpen == true) {
				 intent = new Intent(ShakerHilfe.this, Favoriten.class);
				 startActivity(intent);
				 finish();
			}
			break;
		case R.id.einstellungen:
			if (MenuOpen == true) {
				intent = new Intent(ShakerHilfe.this, Einstellungen.class);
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

		case R.id.hometab:
			// Tabs ignore MenuOpen and always navigate, and finish() keeps this screen off the
			// back stack.
			intent = new Intent(ShakerHilfe.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.newstab:
			intent = new Intent(ShakerHilfe.this, News.class);
			startActivity(intent);
			finish();
			break;
		case R.id.praxistab:
			intent = new Intent(ShakerHilfe.this, Praxis.class);
			startActivity(intent);
			finish();
			break;
		case R.id.fortbildungtab:
			intent = new Intent(ShakerHilfe.this, Fortbildung.class);
			startActivity(intent);
			finish();
			break;
		case R.id.actiontab:
			intent = new Intent(ShakerHilfe.this, Action.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	// ////Menu Animation\\\\

	public void SlideInBar() {
		RelativeLayout Bar = (RelativeLayout) findViewById(R.id.bar);
		// Shows the bar, then slides it down from one screen height above into place over 1000 ms.
		// Example: with heightPixels 1920, the translation runs from y -1920 to 0.
		Bar.setVisibility(View.VISIBLE);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float hoeheabsolute = dm.heightPixels;

		TranslateAnimation trans = new TranslateAnimation(0, 0,
				-hoeheabsolute, 0);

		trans.setDuration(1000);
		trans.setFillAfter(true);

		Bar.startAnimation(trans);
		MenuOpen = true;
	}

	public void SlideUpBar() {
		RelativeLayout Bar = (RelativeLayout) findViewById(R.id.bar);
		// Hides the bar, starts the upward translation to minus the screen height, and records the
		// sidebar as closed.
		Bar.setVisibility(View.GONE);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float hoeheabsolute = dm.heightPixels;

		TranslateAnimation trans = new TranslateAnimation(0, 0,
				0, -hoeheabsolute);

		trans.setDuration(1000);
		trans.setFillAfter(true);

		Bar.startAnimation(trans);
		MenuOpen = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The first resume after onCreate finds created true and skips this; later resumes load
		// the ad.
		if (created != true) {
			adTechView.load();
			created = false;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Starts a new Flurry session after a stop, pairing with the onEndSession call in onStop.
		FlurryAgent.onStartSession(this);
	}

	// Flurry
	@Override
	protected void onStop() {
		// The ad is stopped only on stops after the first, and clearing created lets the following
		// resumes load it.
		if (created != true) {
			adTechView.stop();
		}
		created = false;
		super.onStop();
		// Ends the Flurry session started in onCreate or onRestart.
		FlurryAgent.onEndSession(this);
	}
}
