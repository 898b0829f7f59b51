/*
 * Shows a fixed help page in a WebView that explains the app's icons, places a full-screen
 * interstitial ad in the same layout, and wraps the screen's visible time in an analytics session.
 * onCreate builds and configures the ad view, starts the session and assembles the page as one
 * HTML string before loading it. The created flag ties onCreate, onResume and onStop together, so
 * the ad is loaded and stopped only across a stop and restart, not on the first start.
 * onBackPressed reads the shared Constants.viewid to choose the screen to open next.
 */
package de.welbefen.pta.sidebar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.Adressen;
import de.welbefen.pta.AdressenAnzeigen;
import de.welbefen.pta.Constants;
import de.welbefen.pta.Fortbildung;
import de.welbefen.pta.MainActivity;
import de.welbefen.pta.MemoryHilfe;
import de.welbefen.pta.MemoryStatistik;
import de.welbefen.pta.News;
import de.welbefen.pta.NewsAnzeigen;
import de.welbefen.pta.Partner;
import de.welbefen.pta.Praxis;
import de.welbefen.pta.PtaAnzeigen;
import de.welbefen.pta.R;
import de.welbefen.pta.Repetitorium;
import de.welbefen.pta.RepetitoriumAnzeigen;
import de.welbefen.pta.Rezeptur;
import de.welbefen.pta.RezepturHilfe;
import de.welbefen.pta.ShakerHilfe;
import de.welbefen.pta.ShakerStatistik;
import de.welbefen.pta.SudokuHilfe;
import de.welbefen.pta.SudokuStatistik;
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

public class Hilfe extends Activity {
	Intent intent;
	WebView web;
	private AdtechInterstitialView adTechView;
	/**
	 * True from onCreate until the first onStop. While it is true, onResume skips loading the ad
	 * and onStop skips stopping it. Trace: create sets true, the first resume does nothing, the
	 * first stop skips stop and sets false, the resume after a restart calls load, and later stops
	 * call stop.
	 */
	boolean created =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hilfe);
		// The cast needs widget38 in the hilfe layout to be a RelativeLayout, because the ad
		// view's layout params below are RelativeLayout params.
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.widget38);
		created =true;
		  //create the ad view once

	    adTechView = new AdtechInterstitialView(this);
	    AdtechAdConfiguration config = new AdtechAdConfiguration("DiePTA");
	    // Fills the parent in both directions, then is wrapped as RelativeLayout params because
	    // the view goes into a RelativeLayout.
	    ViewGroup.LayoutParams layParam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	    RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(layParam);
	    adTechView.setLayoutParams(pa);

	    //here you have to define the placement alias for the ad

	    config.setAlias(Constants.interstitialAlias);
	    config.enableImageBannerResize(false);
		
	    //here is where you define the ad server domain for your affiliation
	    config.setDomain("a.adtech.de");
	    //here you define your IDs from the ad server
	      config.setNetworkId(948);
	      config.setSubnetworkId(1);

	    // The configuration is attached once, here. Each later load call in onResume uses it.
	    adTechView.setAdConfiguration(config);


	    // Added as the last child, so it is drawn above the layout's other children.
	    ll.addView(adTechView);
	    
		  //Flurry Code
		  FlurryAgent.init(this, "YOUR_FLURRY_API_KEY"); 
		  FlurryAgent.setReportLocation(false);
		  // The page event and page view below are logged inside this session, so they must come
		  // after this call.
		  FlurryAgent.onStartSession(this);
		  FlurryAgent.logEvent("Hilfe");
		  FlurryAgent.onPageView();
		  // Has to run after setContentView, because before that findViewById finds no view.
		  web = (WebView) findViewById(R.id.webView1);

			// The CSS clears margin and padding on every element, so paragraphs that need space
			// set their own margin or font size inline.
			String summary = "<html><head><style>body{text-align:left;}*{margin:0px;padding:0px;}</style>"
					+ "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
			summary=summary+"<font face='Arial' size='2'>";
			// Divider image placed after each entry. Its src is relative and is resolved through
			// the base URL given to loadDataWithBaseURL.
			String striche="<img src='gestrichelte_linie_706px.png' height='1' width='100%'/><br>";
			summary = summary + "<p style='margin:10px;'><b>Anleitung zum benutzen der PTA Applikation</b></p><br>"+striche;
			summary = summary + "<p style='font-size:18px;'><strong>1. Erkl&auml;rung der Icons</strong></p><br/>"+striche;
			// Each icon row is its own one-row table: the icon cell with right padding, then a
			// bold title and a description. Umlauts are written as HTML entities.
			summary = summary + "<table><tr><td style='padding-right:20px;'><img src='icon_login.png' height='50px' width='50px'/></td><td><b>Login</b><br/>Hier k&ouml;nnen Sie sich anmelden.</td></tr></table>"+striche;
			summary = summary + "<table><tr><td style='padding-right:20px;'><img src='icon_kontakt.png' height='50px' width='50px'/></td><td><b>Kontakt</b><br/>Ihr Kontakt zur Redaktion.</td></tr></table>"+striche;
			summary = summary + "<table><tr><td style='padding-right:20px;'><img src='icon_impressum.png' height='50px' width='50px'/></td><td><b>Impressum</b><br/>Herausgeberinformationen und Rechtliche Hinweise.</td></tr></table>"+striche;
			summary = summary + "<table><tr><td style='padding-right:20px;'><img src='icon_hilfe.png' height='50px' width='50px'/></td><td><b>Hilfe</b><br/>Erkl&auml;rung des Men&uuml;s.</td></tr></table>"+striche;
			summary = summary + "<table><tr><td style='padding-right:20px;'><img src='icon_fortbildung.png' height='50px' width='50px'/></td><td><b>Fortbildungen</b><br/>Wenn Sie sich angemeldet haben,sehen Sie hier die schon absolvierten Fortbildungen.</td></tr></table>"+striche;
			summary = summary + "<table><tr><td style='padding-right:20px;'><img src='icon_favoriten.png' height='50px' width='50px'/></td><td><b>Favoriten</b><br/>Verwalten Sie Ihre gespeicherten Inhalte.</td></tr></table>"+striche;
			// The last row gets no divider, so the page ends right after it.
			summary = summary + "<table><tr><td style='padding-right:20px;'><img src='icon_globale_einstellungen.png' height='50px' width='50px'/></td><td><b>Einstellungen</b><br/>Hier k&ouml;nnen Sie sich aus der Anwendung ausloggen.</td></tr></table>";
			summary=summary+ "</body></html>";
			web.loadDataWithBaseURL("file:///android_asset/",summary, "text/html", "utf-8", null);
			web.setVerticalScrollBarEnabled(false);
			// A transparent page background lets the layout's own background show through.
			web.setBackgroundColor(Color.TRANSPARENT);
	  
	  
	}
	@Override
	public void onBackPressed() {
		
		// The default back handling runs first and finishes this screen. The switch then opens the
		// screen to return to.
		super.onBackPressed();
		// Constants.viewid chooses where to go: each value from 1 to 30 maps to one screen, for
		// example 9 opens Termine and 30 opens MemoryHilfe.
		switch (Constants.viewid) {
		case  1:	startActivity(new Intent(this, MainActivity.class));finish();break;
		case  2:	startActivity(new Intent(this, News.class));finish();break;
		case  3:	startActivity(new Intent(this, NewsAnzeigen.class));finish();break;
		case  4:	startActivity(new Intent(this, Praxis.class));finish();break;
		case  5:	startActivity(new Intent(this, Rezeptur.class));finish();break;
		case  6:	startActivity(new Intent(this, RezepturHilfe.class));finish();break;
		case  7:	startActivity(new Intent(this, Tv.class));finish();break;
		case  8:	startActivity(new Intent(this, TvAnzeigen.class));finish();break;
		case  9:	startActivity(new Intent(this, Termine.class));finish();break;
		case 10:	startActivity(new Intent(this, TerminAnzeigen.class));finish();break;
		case 11:	startActivity(new Intent(this, Adressen.class));finish();break;
		case 12:	startActivity(new Intent(this, AdressenAnzeigen.class));finish();break;
		case 13:	startActivity(new Intent(this, Fortbildung.class));finish();break;
		case 14:	startActivity(new Intent(this, PtaZertifizierung.class));finish();break;
		case 15:	startActivity(new Intent(this, PkaZertifizierung.class));finish();break;
		case 16:	startActivity(new Intent(this, PtaAnzeigen.class));finish();break;
		case 17:	startActivity(new Intent(this, Partner.class));finish();break;
		case 18:	startActivity(new Intent(this, Repetitorium.class));finish();break;
		case 19:	startActivity(new Intent(this, RepetitoriumAnzeigen.class));finish();break;
		case 20:	startActivity(new Intent(this, Action.class));finish();break;
		case 21:	startActivity(new Intent(this, ShakerMenu.class));finish();break;
		case 22:	startActivity(new Intent(this, ShakerStatistik.class));finish();break;
		case 23:	startActivity(new Intent(this, ShakerHilfe.class));finish();break;
		case 24:	startActivity(new Intent(this, SudokuMenu.class));finish();break;
		case 25:	startActivity(new Intent(this, SudokuLevel.class));finish();break;
		case 26:	startActivity(new Intent(this, SudokuStatistik.class));finish();break;
		case 27:	startActivity(new Intent(this, SudokuHilfe.class));finish();break;
		case 28:	startActivity(new Intent(this, MemoryMenu.class));finish();break;
		case 29:	startActivity(new Intent(this, MemoryStatistik.class));finish();break;
		case 30:	startActivity(new Intent(this, MemoryHilfe.class));finish();break;
		
		// Any other value, such as 0 or a negative number, goes to MainActivity, the same target
		// as 1.
		default:	startActivity(new Intent(this, MainActivity.class));finish();break;
		}
	}
	@Override
	protected void onResume() {
		//ad -->

		super.onResume();
		// False only after a stop, so the ad loads on resumes that follow a restart but not on the
		// first resume after onCreate.
		if(!created){
		  adTechView.load();
		  created=false;
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Opens a new analytics session, because onCreate does not run again on a restart and
		// onStop ended the previous one.
		FlurryAgent.onStartSession(this);
	}
	@Override
	protected void onStop() {
	
        // Skipped on the first stop after onCreate, matching onResume, which did not load the ad
        // then.
        if(!created){ 
        	adTechView.stop();
			}
    	  // From here on created stays false, so each later resume loads the ad and each later
    	  // stop stops it.
    	  created=false;
		super.onStop();



        // Ends the analytics session that onCreate or onRestart started. onCreate also logs the
        // page event.
        FlurryAgent.onEndSession(this);
	}
}
