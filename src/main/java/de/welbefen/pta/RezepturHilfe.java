/*
 * Shows a help page for the mixing calculator inside the app's shared navigation bar, with an ad
 * interstitial on top. onCreate does all the setup: it starts a Flurry session, inflates the bar,
 * configures the interstitial, registers every menu button and tab with onClick, and loads a
 * generated HTML page into the WebView. onClick routes taps: the menu buttons toggle the sidebar
 * through SlideInBar and SlideUpBar, which keep MenuOpen in step with what is shown, and every
 * navigation finishes this activity. The created flag, shared by onCreate, onResume and onStop,
 * decides when the ad is loaded and stopped.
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

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;

public class RezepturHilfe extends Activity implements
		android.view.View.OnClickListener {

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
	/**
	 * Tracks whether the sidebar is shown. Only SlideInBar sets it true and only SlideUpBar sets
	 * it false; onClick reads it to decide whether sidebar entries react.
	 */
	boolean MenuOpen = false;
	/**
	 * True from onCreate until the first onStop. While it is true, onResume skips loading the ad
	 * and onStop skips stopping it.
	 */
	boolean created = false;

	private AdtechInterstitialView adTechView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before every findViewById below, since the lookups search this content view.
		setContentView(R.layout.rezepturhilfe);

		created = true;

		// Flurry
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		// Location reporting is switched off before the session is started, so the session opens
		// with that setting.
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Rezeptur_Hilfe");
		FlurryAgent.onPageView();

		// Leiste (Menü Button / Sidebar /Tabbar)
		RelativeLayout leiste = (RelativeLayout) findViewById(R.id.widget38);
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		// Inflated with a null parent, so the root's layout attributes are not applied; adding it
		// to widget38 before the lookups below lets findViewById reach views inside it.
		View view = inflater.inflate(R.layout.leiste, null);
		leiste.addView(view);

		// Ads
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adConfig = new AdtechAdConfiguration(
				"DiePTA");
		// Fills its parent, and because it is added to the same container after the bar, it is
		// drawn above it.
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT)));
		// The alias comes from the shared Constants class; the domain and network ids are fixed
		// values passed straight to the ad configuration.
		adConfig.setAlias(Constants.interstitialAlias);
		adConfig.enableImageBannerResize(false);
		adConfig.setDomain("a.adtech.de");
		adConfig.setNetworkId(948);
		adConfig.setSubnetworkId(1);
		adTechView.setAdConfiguration(adConfig);

		leiste.addView(adTechView);

		// Static shared value: ShakerHilfe writes 23 into the same field, so it holds the number
		// of whichever of these screens ran onCreate last.
		Constants.viewid = 6;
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

		// Only the Praxis tab gets the active background on this screen.
		praxistab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		/* /////////Hilfe Rezeptur\\\\\\\\\\\\ */
		web = (WebView) findViewById(R.id.webView1);
		// Zero margin and padding on every element let the text start right at the WebView's
		// edges.
		String myData = "<html><head><style>body{text-align:left;}"
				+ "*{margin:0px;padding:0px;}"
				+ "</style><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
		myData += "<font face='Arial' size='2'>";
		// Dashed separator drawn between the numbered steps, 1 px high and full width; its
		// relative src resolves against the base URL given to loadDataWithBaseURL.
		String linie = "<img src='gestrichelte_linie_706px.png' height='1' width='100%'/><br>";

		myData += "Mit diesem Mischungsrechner können Sie die abzumessende Menge einer Substanz berechnen, die "
				+ "Sie für die Herstellung einer Mischung oder Verdünnung benötigen.<br><br>" + "<b>Beispiel:</b><br>"
				+ "Der Arzt verordnete 50 Milliliter einer 2%igen Wasserstoffperoxid-Lösung, in der Apotheke ist eine 30%ige Lösung vorrätig.<br><br>"
				+ "Setzen Sie nun einfach die gegebenen Größen in die Gleichung ein. Im Einzelnen also:<br><br>";

		myData += linie;
		// Each step is a one-row table made of an icon cell and a text cell; the &nbsp; runs
		// indent the bracketed unit line under the step text.
		myData += "<table>";
		myData += "<tr>";
		myData += "<td valign='top' align='center'><img src='apotheker.png' style='height:20px;'>";
		myData += "</td>";
		myData += "<td>";
		myData += "<font face='Arial' size='2'>&nbsp;&nbsp;1. die vom Arzt gewünschte Substanzmenge<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(in der entsprechenden Einheit)";
		myData += "</td>";
		myData += "</tr>";
		myData += "</table>";
		myData += linie;
		myData += "<table>";
		myData += "<tr>";
		myData += "<td valign='top' align='center'><img src='apotheker.png' style='height:20px;'>";
		myData += "</td>";
		myData += "<td>";
		myData += "<font face='Arial' size='2'>&nbsp;&nbsp;2. die vom Arzt gewünschte Konzentration<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(in Prozent)";
		myData += "</td>";
		myData += "</tr>";
		myData += "</table>";
		myData += linie;

		myData += "<table>";
		// Unlike the first two steps, this table fixes the icon column at 20 and the text column
		// at 270 pixels.
		myData += "<colgroup>";
		myData += "<col width='20'>";
		myData += "<col width='270'>";
		myData += "</colgroup>";
		myData += "<tr>";
		myData += "<td valign='top' align='center'><img src='apothekerin.png' height='20px'>";
		myData += "</td>";
		myData += "<td>";
		myData += "<font face='Arial' size='2'>&nbsp;&nbsp;3. die Konzentration der in der Apotheke<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;vorhandenen Substanz<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(in Prozent)";
		myData += "</td>";
		myData += "</tr>";
		myData += "</table>";
		myData += linie;
		myData += "<br><br><b>Dann das Handy kräftig schütteln</b> und Sie erhalten als Ergebnis die Menge an Substanz (in der jeweiligen Einheit), die Sie abmessen müssen.";

		myData += "</body></html>";

		// The asset base URL makes the relative image names above load from the app's assets
		// folder; utf-8 matches the meta tag, so the umlauts in the text are decoded correctly.
		web.loadDataWithBaseURL("file:///android_asset/", myData, "text/html",
				"utf-8", null);
		web.setVerticalScrollBarEnabled(false);
		// Fully transparent, so the layout background shows behind the text.
		web.setBackgroundColor(Color.TRANSPARENT);
	}

	// Aktionen beim drücken des Handy Zurückbuttons
	@Override
	public void onBackPressed() {
		// The default handling finishes this activity; starting Rezeptur afterwards puts that
		// screen in its place.
		super.onBackPressed();
		Intent intent = new Intent(RezepturHilfe.this, Rezeptur.class);
		startActivity(intent);
		finish();
	}

	// ////Click Listener für die Buttons\\\\
	@Override
	public void onClick(View V) {
		switch (V.getId()) {
		case R.id.menu:
			// menu and menu1 act the same way: each tap flips the sidebar between open and closed.
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;
		case R.id.login:
			// While the sidebar is closed, the login icon opens it instead of navigating; only a
			// tap while it is open leads to Login.
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
				intent = new Intent(RezepturHilfe.this, Login.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.kontakt:
			// Sidebar entries react only while the sidebar is open; a tap while it is closed
			// reaches break and has no effect.
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(RezepturHilfe.this, Kontakt.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.impressum:
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(RezepturHilfe.this, Impressum.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.hilfe:
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(RezepturHilfe.this, Hilfe.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.fortbildung:
			// Unlike the entries above, this entry and einstellungen navigate without SlideUpBar,
			// so MenuOpen stays true on the finishing activity.
			if (MenuOpen == true) {
				intent = new Intent(RezepturHilfe.this, Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.favoriten:
			if (MenuOpen == true) {
			}
			break;
		case R.id.einstellungen:
			if (MenuOpen == true) {
				intent = new Intent(RezepturHilfe.this, Einstellungen.class);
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
			// Tabs navigate whatever the value of MenuOpen. Each navigation calls finish(), so
			// this screen is not left underneath the new one.
			intent = new Intent(RezepturHilfe.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.newstab:
			intent = new Intent(RezepturHilfe.this, News.class);
			startActivity(intent);
			finish();
			break;
		case R.id.praxistab:
			intent = new Intent(RezepturHilfe.this, Praxis.class);
			startActivity(intent);
			finish();
			break;
		case R.id.fortbildungtab:
			intent = new Intent(RezepturHilfe.this, Fortbildung.class);
			startActivity(intent);
			finish();
			break;
		case R.id.actiontab:
			intent = new Intent(RezepturHilfe.this, Action.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	// ////Menu Animation\\\\

	public void SlideInBar() {
		// Looks the bar up on each call. Makes it visible, then slides it in from one full screen
		// height above over 1000 ms. Example: with heightPixels 1280, the bar starts at y -1280
		// and ends at 0.
		RelativeLayout Bar = (RelativeLayout) findViewById(R.id.bar);
		Bar.setVisibility(View.VISIBLE);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float hoeheabsolute = dm.heightPixels;

		TranslateAnimation trans = new TranslateAnimation(0, 0,
				-hoeheabsolute, 0);

		trans.setDuration(1000);
		// Keeps the bar at its end position once the animation finishes.
		trans.setFillAfter(true);

		Bar.startAnimation(trans);
		MenuOpen = true;
	}

	public void SlideUpBar() {
		RelativeLayout Bar = (RelativeLayout) findViewById(R.id.bar);
		// Hides the bar at once, then starts the reverse translation from 0 to minus the screen
		// height, and marks the sidebar as closed.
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

		// Skipped on the resume that follows onCreate, because created is still true then; once
		// the first onStop has cleared created, each resume loads the ad.
		if (created != true) {
			adTechView.load();
			created = false;
		}
	}

	// Flurry
	@Override
	protected void onStop() {
		
		// Stops the ad only after created has been cleared, matching the resumes that loaded it;
		// clearing created here lets the next onResume load the ad.
		if (created != true) {
			adTechView.stop();
		}
		created = false;
		super.onStop();
		// Ends the Flurry session opened in onCreate.
		FlurryAgent.onEndSession(this);
	}

}
