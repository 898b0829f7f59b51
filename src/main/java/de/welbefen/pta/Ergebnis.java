/*
 * Shows the HTML result text from Constants.ergebnistext in a WebView below the same full-size
 * interstitial ad setup used elsewhere, and logs a Flurry event. The on-screen back button and the
 * system back key both lead to PkaZertifizierung. Ad loading and stopping follow the created flag:
 * both are skipped on the first resume and stop after onCreate and done on later ones.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.fortbildung.PkaZertifizierung;

public class Ergebnis extends Activity implements View.OnClickListener {

	private AdtechInterstitialView adTechView;
	boolean created = false;
	public static String Images_PATH = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ergebnisanzeige);

		// Recomputed on each onCreate from the app's private files directory; the trailing slash
		// lets it serve directly as the WebView base.
		Images_PATH = this.getFilesDir().getPath() + "/images/";
		Log.d("Images_path", Images_PATH);
		/***************************************************************************************
		 **********************					 Bannerwerbung					****************
		 ***************************************************************************************/	
		created = true;
		RelativeLayout view = (RelativeLayout) findViewById(R.id.widget38);
		
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adConfiguration = new AdtechAdConfiguration("DiePTA");
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  ViewGroup.LayoutParams.FILL_PARENT));
		adTechView.setLayoutParams(linearParams);
		adConfiguration.setAlias(Constants.interstitialAlias);
		adConfiguration.enableImageBannerResize(false);
		adConfiguration.setDomain("a.adtech.de");
		adConfiguration.setNetworkId(948);
		adConfiguration.setSubnetworkId(1);
		adTechView.setAdConfiguration(adConfiguration);
		view.addView(adTechView);
		/***************************************************************************************
		 **********************					 Flurry Code					****************
		 ***************************************************************************************/	
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession( this );
		FlurryAgent.logEvent( "Fortbildung_Fragen_ErgebnisAnzeigen" );
		FlurryAgent.onPageView();
		
		WebView web = (WebView) findViewById(R.id.webView1);
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		web.loadDataWithBaseURL("file://" + Images_PATH, Constants.ergebnistext,
				"text/html", "utf-8", null);
		web.setVerticalScrollBarEnabled(false);
		// A transparent background lets the layout behind the WebView show through.
		web.setBackgroundColor(Color.TRANSPARENT);
	}
public void onClick(View v) {
startActivity(new Intent(this, PkaZertifizierung.class));
finish();
		}
		 public void onBackPressed(){
		      // super.onBackPressed already finishes this activity, and PkaZertifizierung is then
		      // started in its place, as the back button does in onClick.
		      super.onBackPressed();
		        startActivity(new Intent(this, PkaZertifizierung.class));
		        finish();
		 }
		@Override
		protected void onResume() {
			super.onResume();
			if(created==false){adTechView.load();created = false;}
		}
		@Override
		protected void onStop() {
			if(created==false){adTechView.stop();}created = false;
			super.onStop();
			FlurryAgent.onEndSession( this );
		} 
}
