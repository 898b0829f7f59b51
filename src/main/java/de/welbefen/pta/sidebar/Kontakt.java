/*
 * Contact screen that shows an interstitial ad, a fixed address block in a WebView, and two
 * buttons that open an e-mail chooser or the website in a browser. onCreate builds the ad view,
 * wires the buttons and starts a Flurry session that onStop ends. The created flag, set in
 * onCreate, decides whether onResume loads and onStop stops the ad view. Back navigation does not
 * return to the caller's task entry but starts the activity selected by the shared
 * Constants.viewid and finishes this one.
 */
package de.welbefen.pta.sidebar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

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

/**
 * Serves as its own click listener for both buttons, so onClick tells them apart by view id.
 */
public class Kontakt extends Activity implements View.OnClickListener {
	Intent intent;
	WebView web;
	
	
	/**
	 * Built in onCreate and added to the layout container; onResume and onStop reach it only after
	 * onCreate has run.
	 */
	private AdtechInterstitialView adTechView;
	/**
	 * True from onCreate until the first onStop, so the ad view is neither loaded on the first
	 * onResume nor stopped on the first onStop; from the next resume on the flag is false and both
	 * calls happen.
	 */
	boolean created = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kontakt);
		
		/// AdTech Interstitial Ad **
		final RelativeLayout container = (RelativeLayout) findViewById(R.id.widget38);

			
			// Marks that the ad view was just built, which makes the first onResume skip load().
			created = true;
			adTechView = new AdtechInterstitialView(this);
			
			// Initiate an AdConfig.
			AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration("YOUR_ADTECH_APP_NAME");

			// Specify where the AdView has to be placed on the screen
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			// Wraps the fill-parent size in RelativeLayout parameters because the container the
			// view is added to is a RelativeLayout.
			adTechView.setLayoutParams(new RelativeLayout.LayoutParams(
					params));

			// Define the Advertising settings.
			adtechAdConfiguration.setAlias(Constants.interstitialAlias);
			// Configures the ad request with the alias from Constants plus a fixed domain and
			// network and subnetwork ids; all must be set before setAdConfiguration below.
			adtechAdConfiguration.enableImageBannerResize(false);
			adtechAdConfiguration.setDomain("a.adtech.de");
			adtechAdConfiguration.setNetworkId(948);
			adtechAdConfiguration.setSubnetworkId(1);

			// Set the AdConfig to the AdView.
			adTechView.setAdConfiguration(adtechAdConfiguration);
			/// Display the Ad **
			container.addView(adTechView);
		
		
		// The two buttons are told apart only by id in onClick, so these ids must match the case
		// labels there.
		Button webadress = (Button) findViewById(R.id.Button01);
		Button mail = (Button) findViewById(R.id.button1);
		mail.setOnClickListener(this);
		webadress.setOnClickListener(this);
		
		// Analytics
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		// Opens the analytics session that onStop closes with onEndSession; the Kontakt event and
		// page view below are logged inside it.
		FlurryAgent.onStartSession(this);
				
		// Analytics Event Vorgaben
		FlurryAgent.logEvent("Kontakt");
				
		FlurryAgent.onPageView();
				
		web = (WebView) findViewById(R.id.webView1);
		// Builds a complete HTML page as one string, with a UTF-8 meta tag, Arial font, the
		// address text and a silver horizontal rule before the closing tags.
		String summary = "<html><head><style>body{text-align:left;};</style><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
		summary = summary + "<font face='Arial' size='2'>";
		String zeile = "<hr size='1' color='silver' />";
		
		summary = summary
				+ "<b>MUSTER FACHMAGAZIN</b><br><br>Musterstra&szlig;e 1<br>12345 Musterstadt<br>Postfach 00 00<br>12345 Musterstadt<br><br>Telefon: 01234/5678-0<br>Telefax: 01234/5678-99<br><br>E-Mail: kontakt@fachmagazin.example<br><br>Internet: www.fachmagazin.example<br><br>";
			summary = summary + zeile;			
		
		summary = summary + "</body></html>";
		
		// Loads the string directly as data with MIME type text/html, so no network access is
		// needed to show the address.
		web.loadData(summary, "text/html", "utf-8");
		web.setVerticalScrollBarEnabled(false);
		// A transparent background lets the layout behind the WebView show through.
		web.setBackgroundColor(Color.TRANSPARENT);
		
			
	}
	
	/**
	 * Calls the default back handling first, which finishes this activity, then starts a screen
	 * chosen by Constants.viewid and calls finish again.
	 */
	@Override
	public void onBackPressed() {
	  super.onBackPressed();

	  // Each value from 1 to 30 maps to exactly one activity; for example viewid 9 starts Termine
	  // and viewid 24 starts SudokuMenu.
	  switch(Constants.viewid)
	  {
	  	case 1: 
	  		Intent i = new Intent(this, MainActivity.class);
	  		startActivity(i);
	  		finish();
	  		break;
	  	case 2: 
	  		Intent i1 = new Intent(this, News.class);
			startActivity(i1);
			finish();
			break;
	  	case 3: 
	  		Intent i2 = new Intent(this, NewsAnzeigen.class);
			startActivity(i2);
			finish();
			break;
	  	case 4: 
	  		Intent i3 = new Intent(this, Praxis.class);
			startActivity(i3);
			finish();
			break;
	  	case 5: 
	  		Intent i4 = new Intent(this, Rezeptur.class);
			startActivity(i4);
			finish();
			break;
	  	case 6: 
	  		Intent i5 = new Intent(this, RezepturHilfe.class);
			startActivity(i5);
			finish();
			break;
	  	case 7: 
	  		Intent i6 = new Intent(this, Tv.class);
			startActivity(i6);
			finish();
			break;
	  	case 8: 
	  		Intent i7 = new Intent(this, TvAnzeigen.class);
			startActivity(i7);
			finish();
			break;
	  	case 9: 
	  		Intent i8 = new Intent(this, Termine.class);
			startActivity(i8);
			finish();
			break;
	  	case 10: 
	  		Intent i9 = new Intent(this, TerminAnzeigen.class);
			startActivity(i9);
			finish();
			break;
	  	case 11: 
	  		Intent i10 = new Intent(this, Adressen.class);
			startActivity(i10);
			finish();
			break;
	  	case 12: 
	  		Intent i11 = new Intent(this, AdressenAnzeigen.class);
			startActivity(i11);
			finish();
			break;
	  	case 13: 
	  		Intent i12 = new Intent(this, Fortbildung.class);
			startActivity(i12);
			finish();
			break;
	  	case 14: 
	  		Intent i13 = new Intent(this, PtaZertifizierung.class);
			startActivity(i13);
			finish();
			break;
	  	case 15: 
	  		Intent i14 = new Intent(this, PkaZertifizierung.class);
			startActivity(i14);
			finish();
			break;
	  	case 16: 
	  		Intent i15 = new Intent(this, PtaAnzeigen.class);
			startActivity(i15);
			finish();
			break;
	  	case 17: 
	  		Intent i16 = new Intent(this, Partner.class);
			startActivity(i16);
			finish();
			break;
	  	case 18: 
	  		Intent i17 = new Intent(this, Repetitorium.class);
			startActivity(i17);
			finish();
			break;
	  	case 19: 
	  		Intent i18 = new Intent(this, RepetitoriumAnzeigen.class);
			startActivity(i18);
			finish();
			break;
	  	case 20: 
	  		Intent i19 = new Intent(this, Action.class);
			startActivity(i19);
			finish();
			break;
	  	case 21: 
	  		Intent i20 = new Intent(this, ShakerMenu.class);
			startActivity(i20);
			finish();
			break;
	  	case 22: 
	  		Intent i21 = new Intent(this, ShakerStatistik.class);
			startActivity(i21);
			finish();
			break;
	  	case 23: 
	  		Intent i22 = new Intent(this, ShakerHilfe.class);
			startActivity(i22);
			finish();
			break;
	  	case 24: 
	  		Intent i23 = new Intent(this, SudokuMenu.class);
			startActivity(i23);
			finish();
			break;
	  	case 25: 
	  		Intent i24 = new Intent(this, SudokuLevel.class);
			startActivity(i24);
			finish();
			break;
	  	case 26: 
	  		Intent i25 = new Intent(this, SudokuStatistik.class);
			startActivity(i25);
			finish();
			break;
	  	case 27: 
	  		Intent i26 = new Intent(this, SudokuHilfe.class);
			startActivity(i26);
			finish();
			break;
	  	case 28: 
	  		Intent i27 = new Intent(this, MemoryMenu.class);
			startActivity(i27);
			finish();
			break;
	  	case 29: 
	  		Intent i28= new Intent(this, MemoryStatistik.class);
			startActivity(i28);
			finish();
			break;
	  	case 30: 
	  		Intent i29 = new Intent(this, MemoryHilfe.class);
			startActivity(i29);
			finish();
			break;
	  	// Any value outside 1 to 30, such as 0, falls back to MainActivity, the same target as
	  	// case 1.
	  	default: Intent i0 = new Intent(this, MainActivity.class);
		startActivity(i0);
		finish();
	  }   
	}

	   /**
	    * Both branches start an analytics session and log their own event before sending an
	    * intent; other view ids do nothing.
	    */
	   @Override
		public void onClick(View v) {
			switch (v.getId()) {
			
				
			case R.id.button1:
				
				// Analytics
				FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(this);
			
				
				// Analytics Event Vorgaben
				
				FlurryAgent.logEvent("Kontakt_EMail");
				
				FlurryAgent.onPageView();
				
				// Builds a plain-text send intent with the recipient, subject and greeting text
				// prefilled as standard extras.
				intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");

				intent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "kontakt@fachmagazin.example" });
				intent.putExtra(android.content.Intent.EXTRA_TEXT,
						"Hallo PTA-Team,");
				
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"PTA-App");
				// Start the chooser
				try {
					// Wrapping the intent in a chooser lets the user pick the mail app each time
					// instead of a fixed default.
					startActivity(Intent.createChooser(intent,
							"E-Mail an das PTA-Team senden"));
				} catch (ActivityNotFoundException ex) {
					// Shown when no activity can handle the chooser, so the click ends with a
					// short notice instead of a crash.
					Toast.makeText(Kontakt.this, "Kein Email Programm vorgegeben",
							Toast.LENGTH_SHORT).show();
				}

				break;

			case R.id.Button01:
				// Analytics
				FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(this);
			
				
				// Analytics Event Vorgaben
				
				FlurryAgent.logEvent("Kontakt_Webseite");
				
				FlurryAgent.onPageView();
				
				String url = "http://www.fachmagazin.example/";
				// Opens the website URL through ACTION_VIEW, which the system routes to an app
				// that handles http links.
				Intent weub = new Intent(Intent.ACTION_VIEW);				
				weub.setData(Uri.parse(url));
				startActivity(weub);
				break;
			}
		}

	/**
	 * Loads an ad only when created is false, which is the case after at least one onStop.
	 */
	@Override
	protected void onResume() {
		super.onResume();
			if (!created) {
				adTechView.load();
				created = false;
			}
	}

	
	/**
	 * Stops the ad view only when created is already false, then clears the flag so the next
	 * onResume loads an ad.
	 */
	@Override
	protected void onStop() {
		if (!created) {
			adTechView.stop();
		}
		created = false;
		// The Flurry session is ended after the superclass stop, pairing with the onStartSession
		// calls in onCreate and onClick.
		super.onStop();
		// end the flurry session
		FlurryAgent.onEndSession(this);
	}
	
}
