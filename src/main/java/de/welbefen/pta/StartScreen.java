/*
 * Shows a full-screen interstitial ad from the Adtech SDK and then hands over to MainActivity.
 * onCreate first probes the SDK's database and deletes cache.db if that fails, then builds the ad
 * view and its configuration. onResume starts loading the ad and onStop stops it. The callback
 * moves on to MainActivity when the ad fails or is dismissed, so leaving this screen follows the
 * ad's outcome.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.persistence.sql.DatabaseManager;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialViewCallback;

public class StartScreen extends Activity {

	WebView web;
	private AdtechInterstitialView adTechView;
	Bitmap bm;
	Boolean schongestartet = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Cache-Datenbank löschen, falls sie sich nicht öffnen lässt
		try{
					
			// Opening and closing a readable database only serves as a test; any exception thrown
			// while doing so leads to deleting cache.db below.
			DatabaseManager dbm = new DatabaseManager(this);
			SQLiteDatabase db = dbm.getReadableDatabase();
			db.close();
		}
		catch(Exception e)
		{
			deleteDatabase("cache.db");
		}
		

		
		setContentView(R.layout.start);
		
		LinearLayout startScreen = (LinearLayout) findViewById(R.id.startScreen);
		adTechView = new AdtechInterstitialView( this );
    	
    	// create an AdtechAdConfiguration
    	AdtechAdConfiguration configuration = new AdtechAdConfiguration("DiePTA");
    	ViewGroup.LayoutParams layoutParams = null;  
    	// Both axes fill the parent, so the interstitial takes the full area of the start layout.
    	layoutParams = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        adTechView.setLayoutParams( new RelativeLayout.LayoutParams(layoutParams) );
        // set values for Network-ID, Subnetwork-ID, Domain and Page-Alias
        // you can check the correct values in your Adtech Adserver
        configuration.setAlias(Constants.interstitialAlias);
        configuration.setDomain("a.adtech.de");
        configuration.setNetworkId(948);
        configuration.setSubnetworkId(1);
        
        // assign the AdtechAdConfiguration to the AdTechView
        adTechView.setAdConfiguration(configuration);
        // assign the callback to the AdTechView
        adTechView.setViewCallback(adtechInterstitialViewCallback1);
        startScreen.addView( adTechView);

	}
		/**
		 * Every method passes to the SDK's default first. Only the failure and dismiss paths add
		 * behaviour, each starting MainActivity and finishing this screen so it is not left on the
		 * back stack.
		 */
		private AdtechInterstitialViewCallback adtechInterstitialViewCallback1 = new AdtechInterstitialViewCallback() {
			@Override
			public void onAdLeave() {
				super.onAdLeave();
				}
			@Override
			public void onAdSuccess() {
				super.onAdSuccess();
			}
			@Override
			public void onAdSuccessWithSignal(int... signals) {
				super.onAdSuccessWithSignal(signals);
			}
			@Override
			public void onAdFailure(ErrorCause cause) {
				super.onAdFailure(cause);
				Log.d("PTA_APP", "onAdFailure: " + cause.toString());
				startActivity(new Intent(StartScreen.this, MainActivity.class));
				finish();
			}
			@Override
			public void onAdFailureWithSignal(ErrorCause cause, int... signals) {
				super.onAdFailureWithSignal(cause, signals);
				Log.d("PTA_APP", "onAdFailureWithSignal: " + cause.toString());
				startActivity(new Intent(StartScreen.this, MainActivity.class));
				finish();
			}
			@Override
			public void onCustomMediation() {
				super.onCustomMediation();
			}
			@Override 
		    public void onAdDismiss() { 
		        super.onAdDismiss(); 
		        // The flag turns any later dismiss callback into a no-op, so repeated dismisses
		        // start MainActivity once.
		        if (!schongestartet ){
		        Log.d("PTA_APP", "onAdDismiss");
		        startActivity(new Intent(StartScreen.this, MainActivity.class));
				finish();
				schongestartet = true;
		        }
		    } 
		};
		
		@Override 
		protected void onResume() { 
			super.onResume();
			// Loading here rather than in onCreate means a new ad request is made every time the
			// screen comes back to the foreground.
			adTechView.load(); 
		} 
		 
		@Override 
		protected void onStop() { 
			// Stops the ad view before super.onStop, pairing with the load in onResume.
			adTechView.stop(); 
			super.onStop(); 
		} 
	
}
