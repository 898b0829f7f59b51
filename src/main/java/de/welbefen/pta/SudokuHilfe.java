/*
 * Shows the Sudoku rules in a WebView under a tab bar and a slide-down menu bar, with an Adtech
 * interstitial view placed on top and Flurry logging the visit. onCreate builds everything and
 * wires all buttons and tabs to onClick. onClick either toggles the bar through SlideInBar and
 * SlideUpBar or starts another screen and finishes this one. The MenuOpen flag, set by the two
 * slide methods, decides what the bar's icons do. The created flag ties onResume and onStop
 * together so the ad view is neither loaded nor stopped during the first start.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import de.welbefen.pta.untermenu.SudokuMenu;

public class SudokuHilfe extends Activity implements View.OnClickListener {

	Intent intent;
	ImageView login, kontakt, impressum, hilfe, fortbildungen, favoriten, einstellungen;
	Button menu, menu1;
	FrameLayout hometab,newstab,praxistab,fortbildungtab,actiontab;
	TextView titel;
	WebView web;
	private AdtechInterstitialView adTechView;


	boolean MenuOpen = false;
	boolean created = false;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spielehilfe);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.widget38);
		// The shared bar layout is inflated without a parent and then added to widget38, so its
		// views, such as menu and login, can be found by id below.
		View theView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.leiste,null);
		layout.addView(theView);

		created = true;
		// Unlike in StartScreen, no callback is set, so ad results do not trigger navigation here.
		adTechView = new AdtechInterstitialView( this );

		// create an AdtechAdConfiguration
		AdtechAdConfiguration configuration = new AdtechAdConfiguration("DiePTA");
		ViewGroup.LayoutParams layoutParams = null;  
		layoutParams = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);  
		adTechView.setLayoutParams( new RelativeLayout.LayoutParams(layoutParams) );
		// set values for Network-ID, Subnetwork-ID, Domain and Page-Alias
		// you can check the correct values in your Adtech Adserver
		configuration.setAlias(Constants.interstitialAlias);
		configuration.enableImageBannerResize(false);
		configuration.setDomain("a.adtech.de");
		configuration.setNetworkId(948);
		configuration.setSubnetworkId(1);

		// assign the AdtechAdConfiguration to the AdTechView
		adTechView.setAdConfiguration(configuration);

		// Added after the bar layout, the ad view is drawn above it in the RelativeLayout.
		layout.addView(adTechView);


		// starting the Session
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		// The session opened here is closed in onStop. Coming back through onRestart opens a new
		// one.
		FlurryAgent.onStartSession(this);
		// log an Event
		FlurryAgent.logEvent("Action_Sudoku_Hilfe");
		FlurryAgent.onPageView();

		Constants.viewid = 27;
		menu = (Button) findViewById(R.id.menu);
		menu1 = (Button) findViewById(R.id.menu1);
		login = (ImageView) findViewById(R.id.login);
		kontakt = (ImageView) findViewById(R.id.kontakt);
		impressum = (ImageView) findViewById(R.id.impressum);
		hilfe = (ImageView) findViewById(R.id.hilfe);
		fortbildungen = (ImageView) findViewById(R.id.fortbildung);
		favoriten = (ImageView) findViewById(R.id.favoriten);
		einstellungen = (ImageView) findViewById(R.id.einstellungen);
		menu.setOnClickListener( this );
		menu1.setOnClickListener( this );
		login.setOnClickListener( this );
		kontakt.setOnClickListener( this );
		impressum.setOnClickListener( this );
		hilfe.setOnClickListener( this );
		fortbildungen.setOnClickListener( this );
		favoriten.setOnClickListener( this );
		einstellungen.setOnClickListener( this );

		hometab = (FrameLayout) findViewById(R.id.hometab);
		newstab = (FrameLayout) findViewById(R.id.newstab);
		praxistab = (FrameLayout) findViewById(R.id.praxistab);
		fortbildungtab = (FrameLayout) findViewById(R.id.fortbildungtab);
		actiontab = (FrameLayout) findViewById(R.id.actiontab);
		
		hometab.setOnClickListener( this );
		newstab.setOnClickListener( this );
		praxistab.setOnClickListener( this );
		fortbildungtab.setOnClickListener( this );
		actiontab.setOnClickListener( this );

		// Marks the action tab as the current one; the other tabs' backgrounds are not changed
		// here.
		actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		
		titel = (TextView) findViewById(R.id.titel);
		titel.setText("SUDOKU - SPIELINFO");



		web = (WebView) findViewById(R.id.webView1);
		
		// Umlauts are written as HTML entities, so the text renders the same whatever charset the
		// WebView applies.
		String summary = "<html><head><style>body{text-align:left;};</style><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
		summary += "<font face='Arial' size='2'>";
		summary += "Bef&uuml;llen Sie jedes 9x9-Gitter mit den Ziffern 1 bis 9 " +
				"so, dass jede Ziffer in jeder Zeile, in jeder Spalte und in" +
				" jedem Unterquadrat nur einmal vorkommt. <br><br>Bei jedem Spiel wird Ihr " +
				"pers&ouml;nlicher Score ermittelt.";
		
		summary += "</body></html>";	
		
		
		
		web.loadData(summary, "text/html", "utf-8");
		web.setVerticalScrollBarEnabled(false);
		// Fully transparent, so the layout shows through.
		web.setBackgroundColor(Color.TRANSPARENT);
		
	}

	public void onBackPressed() {
		super.onBackPressed();

		// After the default back handling, this opens SudokuMenu explicitly, so back leads to the
		// Sudoku menu rather than to whatever lies below in the task.
		startActivity(new Intent(this, SudokuMenu.class));
		finish();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The menu button toggles the bar: a closed bar slides in and an open one slides away.
		case R.id.menu : 
			if(!MenuOpen){
				SlideInBar();
			}
			else{
				SlideUpBar();
			}



			break;
		case R.id.login : 
			// Login needs two taps when the bar is closed: the first only opens the bar, and the
			// second closes it and opens Login.
			if(!MenuOpen){
				SlideInBar();
			}
			else{
				SlideUpBar();

				intent = new Intent(this, Login.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.kontakt : 
			// Kontakt, Impressum and Hilfe do nothing while the bar is closed, so their icons
			// react only once it is shown.
			if(MenuOpen){
				SlideUpBar();

				intent = new Intent(this, Kontakt.class);
				startActivity(intent);
				finish();
			}

			break;
		case R.id.impressum : 
			if(MenuOpen){
				SlideUpBar();

				intent = new Intent(this, Impressum.class);
				startActivity(intent);
				finish();
			}

			break;
		case R.id.hilfe : 
			if(MenuOpen){
				SlideUpBar();

				intent = new Intent(this, Hilfe.class);
				startActivity(intent);
				finish();
			}

			break;
		case R.id.fortbildung : 
			// These three skip SlideUpBar and go straight to their screen, finishing this activity
			// with the bar still open.
			if(MenuOpen){
				intent = new Intent(this, Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.favoriten : 
			if(MenuOpen){
				intent = new Intent(this, Favoriten.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.einstellungen : 
			if(MenuOpen){
				intent = new Intent(this, Einstellungen.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.menu1 : 
			if(!MenuOpen){
				SlideInBar();
			}
			else{
				SlideUpBar();
			}


			break;

		case R.id.hometab:

			// Tabs navigate regardless of MenuOpen, each finishing this activity so tab switches
			// do not pile up on the back stack.
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.newstab : 
			intent = new Intent(this, News.class);
			startActivity(intent);
			finish();
			break;

		case R.id.praxistab : 

			intent = new Intent(this, Praxis.class);
			startActivity(intent);
			finish();
			break;

		case R.id.fortbildungtab : 

			intent = new Intent(this, Fortbildung.class);
			startActivity(intent);
			finish();

			break;

		case R.id.actiontab : 

			intent = new Intent(this, Action.class);
			startActivity(intent);
			finish();

			break;
		}
	}

	public void SlideInBar(){

		RelativeLayout leiste = (RelativeLayout) findViewById(R.id.bar);
		leiste.setVisibility(RelativeLayout.VISIBLE);
		// The bar starts a full screen height above its place (for example -1920 px on a display
		// 1920 pixels tall) and moves to 0 over 1000 ms.
		float height = getResources().getDisplayMetrics().heightPixels;
		TranslateAnimation slide1 = new TranslateAnimation(0,0, -height, 0);
		slide1.setDuration(1000);
		// fillAfter keeps the bar at its end position once the animation finishes instead of
		// snapping back.
		slide1.setFillAfter(true);
		leiste.startAnimation(slide1);

		MenuOpen = true;
	}

	public void SlideUpBar(){

		RelativeLayout leiste = (RelativeLayout) findViewById(R.id.bar);
		// The bar is hidden first, and then the animation moves it from 0 to minus the screen
		// height.
		leiste.setVisibility(RelativeLayout.GONE);

		float height = getResources().getDisplayMetrics().heightPixels;

		TranslateAnimation slide1 = new TranslateAnimation(0,0, 0, -height);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		leiste.startAnimation(slide1);

		MenuOpen = false;
	}

	/**
	 * created is still true on the first resume after onCreate, so no load happens then. onStop
	 * clears it, and from then on each resume loads. Trace: onCreate sets true, onResume skips,
	 * onStop skips and sets false, and the next onResume loads.
	 */
	protected void onResume() { 
		super.onResume();
		/* beim ersten Aufruf direkt nach onCreate nicht laden */
		if (!created) {
			adTechView.load(); 
			created = false;
		}


	} 

	@Override
	protected void onRestart() {
		super.onRestart();
		FlurryAgent.onStartSession(this);
	}

	/**
	 * The ad view is only stopped if a previous resume loaded it, matching the skip in onResume.
	 */
	@Override 
	protected void onStop() { 
		/* beim ersten Aufruf direkt nach onCreate nicht stoppen */
		if (!created) {
			adTechView.stop(); 
		}
		created= false;
		super.onStop(); 
		// stop the session
		FlurryAgent.onEndSession(this);
	} 

}
