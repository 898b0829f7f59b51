/*
 * Shows the contact details for the number stored in Constants.Bundesland by building one HTML
 * page and loading it into a WebView. onCreate sets up the same bar, interstitial ad, analytics
 * session and menu and tab listeners as Adressen. It then copies Bundesland into adressen, appends
 * the matching block to summary and hands the page to the WebView. onClick, SlideInBar and
 * SlideUpBar share MenuOpen to drive the slide-down menu, and each navigation finishes this
 * screen. Back returns to Adressen, and the created flag ties onCreate, onResume and onStop
 * together as it does there.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

public class AdressenAnzeigen extends Activity implements OnClickListener{
	/**
	 * Static and public; it is "" until the first onCreate fills it with the files directory plus
	 * "/images/", and it is then shared by all instances.
	 */
	public static String Images_PATH = "";
	FrameLayout hometab, newstab, praxistab, fortbildungtab, actiontab;
	Button menu, menu1;
	boolean MenuOpen = false;
	Intent intent;
	WebView web;
	int adressen;
	String summary, zeile;
	ImageView login, kontakt, impressum, hilfe, fortbildungen, favoriten, einstellungen;
	private AdtechInterstitialView adTechView;
	boolean created = false;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adressenanzeigen);
		
		// The trailing slash matters: this path becomes the WebView base URL, so relative image
		// names in the HTML resolve inside this folder.
		Images_PATH = this.getFilesDir().getPath() + "/images/";
		Log.d("Images_path", Images_PATH);

		// Read once at creation, so a later change to Bundesland does not refresh this page.
		// Values 1 to 16 each select a block below; any other value, such as 0, leaves only the
		// page header.
		adressen = Constants.Bundesland;
		
		RelativeLayout widget38 = (RelativeLayout) findViewById(R.id.widget38);		
		LayoutInflater linflater = LayoutInflater.from(getApplicationContext());		
		// Inflated without a parent, so the root layout attributes of leiste are ignored and
		// widget38 gives it default parameters.
		View innerWidget1 = linflater.inflate(R.layout.leiste, null);
		widget38.addView(innerWidget1);
		
		// Banner
		
		created = true;
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adConfiguration = new AdtechAdConfiguration("DiePTA");
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// RelativeLayout params suit widget38, and because the ad view is added after leiste, it
		// draws above it.
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				params);
		adTechView.setLayoutParams(rParams);
		// The alias, domain and network ids match those in Adressen, so both screens request the
		// same ad placement.
		adConfiguration.setAlias(Constants.interstitialAlias);
		adConfiguration.enableImageBannerResize(false);
		adConfiguration.setDomain("a.adtech.de");
		adConfiguration.setNetworkId(948);
		adConfiguration.setSubnetworkId(1);
		adTechView.setAdConfiguration(adConfiguration);

		widget38.addView(adTechView);
		// Statistics
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		// Location reporting is switched off before the session opens; onStop ends this session.
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("AdressenAnzeigen");
		FlurryAgent.onPageView();
		// Access menu elements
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
		// Access tabbar elements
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
		// The praxis tab is highlighted here too, as on the chooser screen.
		praxistab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		
		// Set after the listeners are wired, the shared viewid takes this screen's value on every
		// creation.
		Constants.viewid = 12;
		
			web = (WebView) findViewById(R.id.webView1);
			
			// summary collects the whole page: the header and font tag first, then the block for
			// adressen, then the closing tags. Umlauts in the blocks are HTML entities, while ß is
			// written raw and relies on the utf-8 encoding passed when the page is loaded.
			summary = "<html><head><style>body{text-align:left;};</style></head><body>";
			summary += "<font face='Arial' size='2'>";
				// zeile is a thin silver rule; only the block for 5 uses it, to separate its two
				// entries.
				zeile= "<hr size='1' color='silver' />";
				
				// The tests are separate ifs, but each compares against a different constant, so
				// at most one branch runs. For example, adressen 10 appends one block, while 5
				// appends two blocks joined by zeile.
				if (adressen == 5)
				{
					summary += "<b>Apothekerkammer Nordrhein</b><br><br>Poststraße 4<br>40213 D&uuml;sseldorf<br><br>Telefon: 02 11/83 88 0<br><br>Telefax: 02 11/83 88 22 2<br><br>E-Mail: info@aknr.de<br><br>Webseite: www.aknr.de";
					summary += zeile;
					summary += "<b>Apothekerkammer Westfalen-Lippe</b><br><br>Bismarckallee 25<br>48151 M&uuml;nster<br><br>Telefon: 02 51/52 00 50<br><br>Telefax: 02 51/52 16 50<br><br>E-Mail: info@akwl.de<br><br>Webseite: www.akwl.de";		
				}
				if (adressen == 10)
				{
					summary += "<b>Apothekerkammer Berlin</b><br><br>Littenstraße 10<br>10179 Berlin<br><br>Telefon: 0 30/31 59 64 0<br><br>Telefax: 0 30/31 59 64 30<br><br>E-Mail: sekretariat@akberlin.de<br><br>Webseite: www.akberlin.de";		
				}   
				if (adressen == 3)
				{
					summary += "<b>Apothekerkammer Bremen</b><br><br>B&uuml;rgermeister-Smidt-Str. 16<br>28195 Bremen<br><br>Telefon: 04 21/17 09 17<br><br>Telefax: 04 21/17 09 18<br><br>E-Mail: info@ak-bremen.de<br><br>Webseite: www.apothekerkammer-bremen.de";		
				}
				if (adressen == 8)
				{
					summary += "<b>Apothekerkammer des Saarlandes</b><br><br>Z&auml;hringer Straße 5<br>66119 Saarbr&uuml;cken<br><br>Telefon: 06 81/58 40 60<br><br>Telefax: 06 81/58 40 62 0<br><br>E-Mail: kontakt@kammer-saar.example<br><br>Webseite: www.apothekerkammer-saar.de";		
				}
				
				if (adressen == 2)
				{
					summary += "<b>Apothekerkammer Hamburg</b><br><br>Alte Rabenstraße 11a<br>20148 Hamburg<br><br>Telefon: 0 40/44 80 48 0<br><br>Telefax: 0 40/44 38 68<br><br>E-Mail: info@apothekerkammer-hamburg.de <br><br>Webseite: www.apothekerkammer-hamburg.de";		
				}
				
				if (adressen == 9)
				{
					summary += "<b>Apothekerkammer Mecklenburg-Vorpommern</b><br><br>Wismarsche Straße 304<br>19055 Schwerin<br><br>Telefon: 03 85/59 25 40<br><br>Telefax: 03 85/59 25 41 2<br><br>E-Mail: info@akmv.de <br><br>Webseite: www.akmv.de";		
				}
				
				if (adressen == 4)
				{
					summary += "<b>Apothekerkammer Niedersachsen</b><br><br>An der Markuskirche 4<br>30163 Hannover<br><br>Telefon: 05 11/39 09 90<br><br>Telefax: 05 11/39 09 9 36 <br><br>E-Mail: info@apothekerkammer-nds.de<br><br>Webseite: www.apothekerkammer-niedersachsen.de";		
				}
				
				if (adressen == 12)
				{
					summary += "<b>Apothekerkammer Sachsen-Anhalt</b><br><br>Doctor-Eisenbart-Ring 2<br>39120 Magdeburg<br><br>Telefon: 03 91/60 90 40<br><br>Telefax: 03 91/60 90 43 5<br><br>E-Mail: kammer@ak-sa.de<br><br>Webseite: www.ak-sa.de";		
				}
				
				if (adressen == 1)
				{
					summary += "<b>Apothekerkammer Schleswig-Holstein</b><br><br>D&uuml;sternbrooker Weg 75<br>24105 Kiel<br><br>Telefon: 04 31/57 93 51 0<br><br>Telefax: 04 31/57 93 52 0<br><br>E-Mail: geschaeftsstelle@ak-sh.aponet.de<br><br>Webseite: www.apothekerkammer-schleswig-holstein.de/";		
				}
				
				if (adressen == 15)
				{
					summary += "<b>Bayerische Landesapothekerkammer</b><br><br>Maria-Theresia-Straße 28<br>81675 M&uuml;nchen<br><br>Telefon: 0 89/92 62 0<br><br>Telefax: 0 89/92 62 22<br><br>E-Mail: geschaeftsstelle@blak.aponet.de<br><br>Webseite: www.blak.de";		
				}
				
				if (adressen == 16)
				{
					summary += "<b>Landesapothekerkammer Baden-W&uuml;rttemberg</b><br><br>Villastr. 1<br>70190 Stuttgart<br><br>Telefon: (07 11) 99 34 70<br><br>Telefax: (07 11) 99 34 74 5<br><br>E-Mail: info@lak-bw.de<br><br>Webseite: www.lak-bw.de";		
				}
				
				if (adressen == 11)
				{
					summary += "<b>Landesapothekerkammer Brandenburg</b><br><br>Am Buchhorst 18<br>14478 Potsdam<br><br>Telefon: 03 31/88 86 60<br><br>Telefax: 03 31/88 86 620<br><br>E-Mail: kammer@lakbb.de<br><br>Webseite: www.lakbb.de";		
				}
				if (adressen == 6)
				{
					summary += "<b>Landesapothekerkammer Hessen</b><br><br>Am Leonhardsbrunn 5<br>60487 Frankfurt<br><br>Telefon: (0 69) 97 95 09 0<br><br>Telefax: (0 69) 97 95 09 22<br><br>E-Mail: info@apothekerkammer.de<br><br>Webseite: www.apothekerkammer.de";		
				}
				
				if (adressen == 7)
				{
					summary += "<b>Landesapothekerkammer Rheinland-Pfalz</b><br><br>Am Gautor 15<br>55131 Mainz<br><br>Telefon: 0 61 31/27 01 20<br><br>Telefax: 0 61 31/27 01 22 2<br><br>E-Mail: geschaeftsstelle@lak-rlp.aponet.de<br><br>Webseite: www.lak-rlp.de";		
				}
				
				if (adressen == 13)
				{
					summary += "<b>Landesapothekerkammer Th&uuml;ringen</b><br><br>Th&auml;lmannstraße 6<br>99085 Erfurt<br><br>Telefon: (03 61) 24 40 80<br><br>Telefax: (03 61) 24 40 869<br><br>E-Mail: info@lakt.de<br><br>Webseite: www.lakt.de";		
				}
				
				if (adressen == 14)
				{
					summary += "<b>S&auml;chsische Landesapothekerkammer</b><br><br>Pillnitzer Landstraße 10<br>01326 Dresden<br><br>Telefon: 03 51/26 39 30<br><br>Telefax: 03 51/26 39 35 00<br><br>E-Mail: sekretariat@slak.de<br><br>Webseite: www.slak.de";		
				}
				
				// Closes the page; with no matching value, summary is only the header and font tag
				// followed by these closing tags.
				summary += "</body></html>";
				
			//Start Webview
			
			web.loadDataWithBaseURL("file://"+Images_PATH, summary, "text/html", "utf-8", null);
	
		    // Hiding the bar does not stop scrolling; the transparent background lets the layout
		    // behind the WebView show through.
		    web.setVerticalScrollBarEnabled(false);
		    web.setBackgroundColor(Color.TRANSPARENT);
	}	
	
	@Override
	public void onClick(View v) {
			// The same routing as in Adressen: menu and menu1 toggle the bar, login opens a closed
			// bar and navigates only from an open one, and the other sidebar items act only while
			// MenuOpen is true. Kontakt, Impressum and Hilfe close the bar before leaving, while
			// Fortbildung, Favoriten and Einstellungen leave without closing it. Tabs navigate
			// regardless of the bar, and each navigation finishes this screen.
			switch (v.getId()) {
			case R.id.menu:
				if (!MenuOpen)
					SlideInBar();
				else
					SlideUpBar();
				break;
			case R.id.login:
				if (!MenuOpen)
					SlideInBar();
				else {
					SlideUpBar();
					intent = new Intent(AdressenAnzeigen.this, Login.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.kontakt:
				if (MenuOpen) {
					SlideUpBar();
					intent = new Intent(AdressenAnzeigen.this, Kontakt.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.impressum:
				if (MenuOpen) {
					SlideUpBar();
					intent = new Intent(AdressenAnzeigen.this, Impressum.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.hilfe:
				if (MenuOpen) {
					SlideUpBar();
					intent = new Intent(AdressenAnzeigen.this, Hilfe.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.fortbildung:
				if (MenuOpen) {
					
					intent = new Intent(AdressenAnzeigen.this, Fortbildung.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.favoriten:
				if (MenuOpen) {
					intent = new Intent(AdressenAnzeigen.this, Favoriten.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.einstellungen:
				if (MenuOpen) {
					intent = new Intent(AdressenAnzeigen.this, Einstellungen.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.menu1:
				if (!MenuOpen)
					SlideInBar();
				else
					SlideUpBar();
				break;
			case R.id.hometab:
				intent = new Intent(AdressenAnzeigen.this, MainActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.newstab:
				intent = new Intent(AdressenAnzeigen.this, News.class);
				startActivity(intent);
				finish();
				break;
			case R.id.praxistab:
				intent = new Intent(AdressenAnzeigen.this, Praxis.class);
				startActivity(intent);
				finish();
				break;
			case R.id.fortbildungtab:
				intent = new Intent(AdressenAnzeigen.this, Fortbildung.class);
				startActivity(intent);
				finish();
				break;
			case R.id.actiontab:
				intent = new Intent(AdressenAnzeigen.this, Action.class);
				startActivity(intent);
				finish();
				break;
		}
	}


		/**
		 * The bar slides down from one screen height above over 1000 ms, and
		 * fillAfter holds the end position.
		 */
		public void SlideInBar() {
		// Open Sidebar
			RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
			bar.setVisibility(View.VISIBLE);
			// The screen height is the start offset, which puts the bar fully above the top edge;
			// on an 800-pixel screen it moves from -800 to 0.
			float newPosition = getResources().getDisplayMetrics().heightPixels;
			Animation slide = new TranslateAnimation(0, 0, -newPosition, 0);
			slide.setDuration(1000);
			slide.setFillAfter(true);
			bar.startAnimation(slide);
			MenuOpen = true;
		}

		/**
		 * The bar is hidden at once, then the upward slide starts and MenuOpen is
		 * reset.
		 */
		public void SlideUpBar() {
		// Hide Sidebar
			RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
			bar.setVisibility(View.GONE);
			// The end offset mirrors the start offset of SlideInBar, so the reverse slide ends one
			// screen height above its place.
			float newPosition = getResources().getDisplayMetrics().heightPixels;
			Animation slide = new TranslateAnimation(0, 0,
			0,
			-newPosition);
			slide.setDuration(1000);
			slide.setFillAfter(true);
			bar.startAnimation(slide);
			MenuOpen = false;
	}
	
	/**
	 * super finishes this screen by default; starting Adressen afterwards returns to the chooser,
	 * not to an earlier screen.
	 */
	public void onBackPressed()
	{
		super.onBackPressed();
		startActivity(new Intent(AdressenAnzeigen.this, Adressen.class));
		finish();
	}
	
	/**
	 * After onCreate, created is true, so the first resume skips load; once onStop clears the
	 * flag, each later resume loads the ad again.
	 */
	protected void onResume(){
		super.onResume();
		if (!created){
		adTechView.load();
		created = false;
		}
	}
	/**
	 * stop is called only when created is already false, which holds on every stop after the
	 * first; the analytics session opened in onCreate is closed here.
	 */
	protected void onStop() {
		if (!created){
			adTechView.stop();
			}
			created = false;
			super.onStop();
			FlurryAgent.onEndSession(this);
	}
	
	
}
