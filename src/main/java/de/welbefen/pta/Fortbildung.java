/*
 * Shows the continuing-education overview screen: onCreate inflates a top bar into the root
 * layout, attaches an interstitial ad and a banner ad, starts an analytics session, and wires the
 * sidebar, tab bar and submenu buttons to click and touch listeners. Each navigation target is
 * started and this activity is then finished, so it does not stay in the back stack. The MenuOpen
 * flag, changed only by SlideInBar and SlideUpBar, decides whether sidebar icons open the bar or
 * navigate. The created flag links onCreate, onResume and onStop so that the interstitial is
 * loaded and stopped only after the activity returns from being stopped.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.fortbildung.PkaZertifizierung;
import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;

/**
 *  Diese Klasse stellt die Übersichtsseite der Fortbildung dar, d.h. <br>
 *  sie stellt alles dar was auf dem Layout "fortbildung.xml" angeordnet ist.<br>
 *  Die Button des Untermenüs führen zu: Repetitorium, Partner, <br>
 *  PTA-Zertifizierung und PKA-Zertifizierung.
 */

public class Fortbildung extends Activity implements View.OnClickListener {

	Button Home, News, Praxis, Fortbildung_2, Action, menu, untermenu1,
			untermenu2,untermenu3,untermenu4,untermenu5, menu1;
	ImageView login, kontakt, impressum, hilfe, fortbildungen, favoriten,
			einstellungen;
	FrameLayout hometab, newstab, praxistab, fortbildungtab, actiontab;
	/**
	 * Mirrors whether the sliding bar is shown. SlideInBar sets it true and SlideUpBar sets it
	 * false, and most onClick cases branch on it.
	 */
	boolean MenuOpen = false;
	/**
	 * Shared by every navigation case in onClick and overwritten each time, so it only ever holds
	 * the last intent started.
	 */
	Intent intent;
	/**
	 * Created in code and added on top of the root layout in onCreate, but loaded only from
	 * onResume when created is false.
	 */
	private AdtechInterstitialView adTechView;
	/**
	 * Taken from the layout and kept hidden until the callback reports a delivered ad.
	 */
	private AdtechBannerView adTechView1;
	/**
	 * True from onCreate until the first onStop. Trace: create sets true, the first onResume skips
	 * the interstitial, onStop resets it to false, and the next onResume loads the interstitial.
	 */
	boolean created =false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fortbildung);
		Constants.viewid=13;
		
		// Leiste einfügen
		RelativeLayout b1 = (RelativeLayout) findViewById(R.id.widget38);
		 // The bar is inflated with a null parent and then added to widget38, so its own root
		 // layout parameters are not applied.
		 View child = LayoutInflater.from(getApplicationContext()).inflate(R.layout.leiste,null);
		 b1.addView(child);
		// This must be set before the first onResume runs so that the interstitial is not loaded
		// on the first display.
		created=true;
		
		// Interstitial
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration config2 = new AdtechAdConfiguration("DiePTA");
		// FILL_PARENT in both directions is wrapped into RelativeLayout parameters because the
		// view goes into the RelativeLayout b1, so the interstitial spans the whole screen area.
		ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(params2));
		// The interstitial takes its alias from Constants, while the banner below uses a fixed
		// alias.
		config2.setAlias(Constants.interstitialAlias);
		config2.enableImageBannerResize(false);
		config2.setDomain("a.adtech.de");
		config2.setNetworkId(948);
		config2.setSubnetworkId(1);
		adTechView.setAdConfiguration(config2);
		// It is added after the bar child, so by default it is drawn above it.
		b1.addView(adTechView);
		
		// Banner
		adTechView1 = (AdtechBannerView) findViewById(R.id.ad_container);
		AdtechAdConfiguration config1 = new AdtechAdConfiguration("DiePTA");
		config1.setAlias("fortbildung-pta-5");
		config1.enableImageBannerResize(false);
		config1.setDomain("a.adtech.de");
		config1.setNetworkId(948);
		config1.setSubnetworkId(1);
		adTechView1.setAdConfiguration(config1);
		// The callback is set here, before onResume first calls load, so the first result already
		// toggles visibility.
		adTechView1.setViewCallback(adTechViewCallback1);
		// It starts hidden so that no empty space shows when no ad arrives; onAdSuccess makes it
		// visible.
		adTechView1.setVisibility(View.GONE);

		FlurryAgent.init(this, "FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		// This session is closed by onEndSession in onStop.
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Fortbildung");
		FlurryAgent.onPageView();
		
		untermenu1 = (Button)findViewById(R.id.untermenu1);
		untermenu2 = (Button)findViewById(R.id.untermenu2);
		untermenu3 = (Button)findViewById(R.id.untermenu3);
		untermenu4 = (Button)findViewById(R.id.untermenu4);
		untermenu5 = (Button)findViewById(R.id.untermenu5);
		menu = (Button) findViewById(R.id.menu);
		menu1 = (Button) findViewById(R.id.menu1);
		login = (ImageView) findViewById(R.id.login);
		kontakt = (ImageView) findViewById(R.id.kontakt);
		impressum = (ImageView) findViewById(R.id.impressum);
		hilfe = (ImageView) findViewById(R.id.hilfe);
		fortbildungen = (ImageView) findViewById(R.id.fortbildung);
		favoriten = (ImageView) findViewById(R.id.favoriten);
		einstellungen = (ImageView) findViewById(R.id.einstellungen);

		menu.setOnClickListener(this);
		menu1.setOnClickListener(this);
		login.setOnClickListener(this);
		kontakt.setOnClickListener(this);
		impressum.setOnClickListener(this);
		hilfe.setOnClickListener(this);
		fortbildungen.setOnClickListener(this);
		favoriten.setOnClickListener(this);
		einstellungen.setOnClickListener(this);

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
				
		// Highlights this screen's own tab in the tab bar.
		fortbildungtab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		

		// Hinweisdialog
		getApplicationContext();
		// One dialog is reused. It is built with the no-connection text, and the certification
		// handlers overwrite title and message before showing it, so later uses keep the login
		// text.
		alertdialog = new AlertDialog.Builder(this).create();
		alertdialog.setTitle("Keine Internetverbindung...");
		alertdialog
				.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die Leider nicht hergestellt werden konnte.");
		alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertdialog.dismiss();
					}
				});
		
		// Repetitorium and Partner open without any login check.
		untermenu5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {// Repetitorium
				startActivity(new Intent(Fortbildung.this, Repetitorium.class));
				Fortbildung.this.finish();
			}
		});
		untermenu4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {// Partner
				startActivity(new Intent(Fortbildung.this, Partner.class));
			    Fortbildung.this.finish();
			}
		});
		untermenu1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {// "PTA-Zertifizierung"
				// Only a loginstatus of exactly 1 counts as logged in; any other value shows the
				// login hint instead.
				if(Constants.loginstatus==1){
					// PTA and PKA both start the same PkaZertifizierung activity. They differ only
					// in the category values written to Constants before the start: 1/"PTA" here
					// and 2/"PKA" in untermenu2.
					Constants.category=1;
					Constants.categorytitel="PTA";
					FlurryAgent.init(Fortbildung.this, "FLURRY_API_KEY");
					FlurryAgent.setReportLocation(false);
					FlurryAgent.onStartSession(Fortbildung.this);
					FlurryAgent.logEvent("Fortbildung_PTAZertifizierung");
					FlurryAgent.onPageView();
					startActivity(new Intent(Fortbildung.this, de.welbefen.pta.fortbildung.PkaZertifizierung.class));
					Fortbildung.this.finish();
				}
				else {
					// The title and message replace the dialog's no-connection text for this and
					// every later show.
					alertdialog.setTitle("Sie sind nicht angemeldet.");
					alertdialog
							.setMessage("Da Sie nicht eingeloggt sind, können Sie an der Fortbildung leider nicht teilnehmen.\n\n Loggen Sie sich mit Ihrem Benutzerdaten oben rechts im Menü ein, um an dieser Fortbildung teilzunehmen.");
					alertdialog.show();}
			}
		});
		untermenu2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) { // "PKA-Zertifizierung"
				// Uses the same login rule as untermenu1, but stores category 2 and "PKA".
				if(Constants.loginstatus==1){
					Constants.category=2;
					Constants.categorytitel="PKA";
					FlurryAgent.init(Fortbildung.this, "FLURRY_API_KEY");
					FlurryAgent.setReportLocation(false);
					FlurryAgent.onStartSession(Fortbildung.this);
					FlurryAgent.logEvent("Fortbildung_PKAZertifizierung");
					FlurryAgent.onPageView();
					startActivity(new Intent(Fortbildung.this, de.welbefen.pta.fortbildung.PkaZertifizierung.class));
					Fortbildung.this.finish();}
				else {
					alertdialog.setTitle("Sie sind nicht angemeldet.");
					alertdialog
							.setMessage("Da Sie nicht eingeloggt sind, können Sie an der Fortbildung leider nicht teilnehmen.\n\n Loggen Sie sich mit Ihrem Benutzerdaten oben rechts im Menü ein, um an dieser Fortbildung teilzunehmen.");
					alertdialog.show();}
			}
		});
		
		// untermenüs Focus
		
		untermenu1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			      // Only DOWN and UP swap the background between dark and normal; other actions
			      // leave it as it is.
			      if (event.getAction() == MotionEvent.ACTION_DOWN) {
                      untermenu1.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel); 
           } else if (event.getAction() == MotionEvent.ACTION_UP) {
                      untermenu1.setBackgroundResource(R.drawable.button_unterkategorie);
              }
				// Returning false leaves the event unconsumed, so the click listener still
				// receives the tap.
				return false;
			}
		});
		untermenu2.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			      if (event.getAction() == MotionEvent.ACTION_DOWN) {
                      untermenu2.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel); 
           } else if (event.getAction() == MotionEvent.ACTION_UP) {
                      untermenu2.setBackgroundResource(R.drawable.button_unterkategorie);
              }
				return false;
			}
		});
		
		untermenu4.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			      if (event.getAction() == MotionEvent.ACTION_DOWN) {
                      untermenu4.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel); 
           } else if (event.getAction() == MotionEvent.ACTION_UP) {
                      untermenu4.setBackgroundResource(R.drawable.button_unterkategorie);
              }
				return false;
			}
		});
		
		untermenu5.setOnTouchListener(new View.OnTouchListener() { 
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			      if (event.getAction() == MotionEvent.ACTION_DOWN) {
                      untermenu5.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel); 
           } else if (event.getAction() == MotionEvent.ACTION_UP) {
                      untermenu5.setBackgroundResource(R.drawable.button_unterkategorie);
              }
				return false;
			}
		});
		
		// Swaps in the logged-in icon; otherwise the layout's default login icon stays.
		if(Constants.loginstatus==1){
			login.setImageResource(R.drawable.icon_login_eingelogt);}
				

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both menu and menu1 toggle the bar the same way.
		case R.id.menu:// togglebutton
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;
		case R.id.login:// einloggen
			// The first tap only opens the bar; a tap while it is open closes it and goes to
			// Login.
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
				intent = new Intent(this, Login.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.kontakt:// kontakt
			// Kontakt, Impressum and Hilfe react only while the bar is open; otherwise the tap is
			// ignored.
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
				startActivity(intent);
				finish();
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
		case R.id.fortbildung:
			if (MenuOpen == true) {
				// These three entries navigate without closing the bar first, since finish follows
				// right away.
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
		case R.id.menu1:// togglebutton
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;
		// Tab clicks navigate no matter what the bar state is.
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
		case R.id.actiontab:
			intent = new Intent(this, Action.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	public void SlideInBar() {
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.bar);
		ll.setVisibility(View.VISIBLE);
		// The bar slides down from one screen height above its place. For example, with
		// heightPixels of 1920 it moves from y -1920 to 0 over 1000 ms.
		float temp = getResources().getDisplayMetrics().heightPixels;
		TranslateAnimation slide1 = new TranslateAnimation(0f, 0f, -temp, 0f);
		slide1.setDuration(1000);
		// fillAfter keeps the view at the animation's end position after the animation finishes.
		slide1.setFillAfter(true);
		ll.startAnimation(slide1);
		MenuOpen = true;
	}

	public void SlideUpBar() {
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.bar);
		ll.setVisibility(View.GONE);
		float temp = getResources().getDisplayMetrics().heightPixels;
		// This mirrors SlideInBar, moving the bar from its place to one screen height above it.
		TranslateAnimation slide1 = new TranslateAnimation(0f, 0f, 0f, -temp);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		ll.startAnimation(slide1);
		MenuOpen = false;
	}

	@Override
	public void onBackPressed(){
		// super.onBackPressed finishes this activity. Starting MainActivity afterwards makes Back
		// lead to the home screen.
		super.onBackPressed();
		System.gc();
		startActivity(new Intent(Fortbildung.this, MainActivity.class));
		    {
		        finish();
		    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Skipped on the first resume after onCreate because created is still true. After any
		// onStop it is false, so the interstitial loads on every later return.
		if(created==false){
		adTechView.load();
		created=false;}
		// The banner loads on every resume, and its callback decides whether it becomes visible.
		adTechView1.load();
	}
	
	@Override
	protected void onStop() {
		// Stops the interstitial only if onResume could have loaded it, meaning created was
		// already false at that resume.
		if(created==false){
		adTechView.stop();}
		adTechView1.stop();
		// Resetting the flag here makes the next onResume load the interstitial.
		created=false;
		super.onStop();
		// Ends the analytics session begun in onCreate.
		FlurryAgent.onEndSession(this);
	}
	
	 /**
	  * Assigned in onCreate and read by the anonymous listeners of both certification buttons.
	  */
	 AlertDialog alertdialog;

	 /**
	  * Only failure and success change the banner's visibility; every other event is just logged.
	  */
	 private AdtechBannerViewCallback adTechViewCallback1 = new AdtechBannerViewCallback()
	 {

	 public void onAdFailure()
	 {
	 // Banner ausblenden, wenn keine Werbung geliefert wurde
	 Log.d("Banner", "onAdFailure");
	 // Hides the banner again, even if an earlier ad had shown it.
	 adTechView1.setVisibility(View.GONE);
	 }
	
	 public void onAdDefault()
	 {
	 Log.d("Banner", "onAdDefault");
	 }

	 public void onAdSuspend()
	 {
	 Log.d("Banner", "onAdSuspend");
	 }
	
	 public void onAdSuccess()
	 {
	 // Banner einblenden, sobald eine Werbung geladen wurde
	 Log.d("Banner", "onAdSuccess");
	 // This is the only place the banner is made visible.
	 adTechView1.setVisibility(View.VISIBLE);
	 }
	
	 public void onAdResume()
	 {
	 Log.d("Banner", "onAdResume");
	 }
	
	 public void onAdLeave()
	 {
	 Log.d("Banner", "onAdLeave");
	 }
	
	 public void onAdResize(ViewGroup.LayoutParams resizeParams)
	 {
	 Log.d("Banner", "onAdResize");
	 }
	 };
	
}
