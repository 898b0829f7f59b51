/*
 * Shows the screen for choosing an address entry. onCreate adds the shared bar layout and an
 * interstitial ad view, starts an analytics session and wires the menu and tab views to onClick.
 * Choosing an entry goes through onclicked, which stores the tag number in Constants.Bundesland
 * and replaces this screen with AdressenAnzeigen, which reads that value. onClick opens and closes
 * the slide-down menu bar through SlideInBar and SlideUpBar, which keep MenuOpen in step with the
 * bar, and starts other screens, finishing this one each time. The created flag links onCreate,
 * onResume and onStop so that the first resume skips the ad load.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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

public class Adressen extends Activity implements OnClickListener {
	
	FrameLayout hometab, newstab, praxistab, fortbildungtab, actiontab;
	Button menu, menu1;
	boolean MenuOpen = false;
	Intent intent; 
	ImageView login, kontakt, impressum, hilfe, fortbildungen, favoriten, einstellungen;
	private AdtechInterstitialView adTechView;
	boolean created = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adressen);
		// The shared static viewid is rewritten on every creation, so it holds the value of
		// whichever screen that sets it was created last.
		Constants.viewid = 11;

		RelativeLayout widget38 = (RelativeLayout) findViewById(R.id.widget38);		
		LayoutInflater linflater = LayoutInflater.from(getApplicationContext());		
		// Inflated with a null parent, so the root layout attributes of leiste are ignored and
		// widget38 gives it default parameters when adding it.
		View innerWidget1 = linflater.inflate(R.layout.leiste, null);
		widget38.addView(innerWidget1);
		
		// Banner
		
		created = true;
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adConfiguration = new AdtechAdConfiguration("DiePTA");
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT is wrapped in RelativeLayout params because widget38 is a RelativeLayout;
		// since the ad view is added after leiste, it draws above that bar.
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				params);
		adTechView.setLayoutParams(rParams);
		// The alias comes from shared Constants, so both address screens request the same
		// placement; image resizing is turned off.
		adConfiguration.setAlias(Constants.interstitialAlias);
		adConfiguration.enableImageBannerResize(false);
		adConfiguration.setDomain("a.adtech.de");
		adConfiguration.setNetworkId(948);
		adConfiguration.setSubnetworkId(1);
		adTechView.setAdConfiguration(adConfiguration);

		widget38.addView(adTechView);
		
		// Statistics
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		// Location reporting is switched off before the session opens; the session started here
		// ends in onStop, and the event name identifies this screen.
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Adressen");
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
		menu1= (Button) findViewById(R.id.menu1);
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
		// Only the praxis tab gets the active background here; the other tabs keep the one from
		// the layout.
		praxistab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
	}
	
	/**
	 * Expects a view whose tag holds a number as text, e.g. tag "5" sets Bundesland to 5, which
	 * AdressenAnzeigen copies to pick its contact block. A null tag fails with a
	 * NullPointerException and non-numeric text with a NumberFormatException, before any screen is
	 * started.
	 */
	public void onclicked (View v)
	{		
		Constants.Bundesland = Integer.valueOf(v.getTag().toString());
		startActivity(new Intent(Adressen.this, AdressenAnzeigen.class));
		finish();
	}

	
	/**
	 * super.onBackPressed finishes this activity by default; starting Praxis afterwards makes back
	 * lead there.
	 */
	public void onBackPressed()
	{
		super.onBackPressed();
		startActivity(new Intent(Adressen.this, Praxis.class));
		finish();
	}

	@Override
	public void onClick(View v) {
			// menu and menu1 toggle the bar, and login opens a closed bar but navigates only from
			// an open one. Kontakt, Impressum and Hilfe act only on an open bar and close it
			// first, while Fortbildung, Favoriten and Einstellungen navigate without closing it.
			// Tab clicks navigate whatever MenuOpen is, and each navigation calls finish, so this
			// screen does not stay on the back stack.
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
					intent = new Intent(Adressen.this, Login.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.kontakt:
				if (MenuOpen) {
					SlideUpBar();
					intent = new Intent(Adressen.this, Kontakt.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.impressum:
				if (MenuOpen) {
					SlideUpBar();
					intent = new Intent(Adressen.this, Impressum.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.hilfe:
				if (MenuOpen) {
					SlideUpBar();
					intent = new Intent(Adressen.this, Hilfe.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.fortbildung:
				if (MenuOpen) {
					
					intent = new Intent(Adressen.this, Fortbildung.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.favoriten:
				if (MenuOpen) {
					intent = new Intent(Adressen.this, Favoriten.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.einstellungen:
				if (MenuOpen) {
					intent = new Intent(Adressen.this, Einstellungen.class);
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
				intent = new Intent(Adressen.this, MainActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.newstab:
				intent = new Intent(Adressen.this, News.class);
				startActivity(intent);
				finish();
				break;
			case R.id.praxistab:
				intent = new Intent(Adressen.this, Praxis.class);
				startActivity(intent);
				finish();
				break;
			case R.id.fortbildungtab:
				intent = new Intent(Adressen.this, Fortbildung.class);
				startActivity(intent);
				finish();
				break;
			case R.id.actiontab:
				intent = new Intent(Adressen.this, Action.class);
				startActivity(intent);
				finish();
				break;
		}
	}


		/**
		 * The bar slides from one screen height above down into place over 1000
		 * ms, and fillAfter keeps it at the end position.
		 */
		public void SlideInBar() {
		// Open Sidebar
			RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
			bar.setVisibility(View.VISIBLE);
			// The screen height in pixels is the start offset, so the bar begins fully above the
			// top edge; on a 1920-pixel screen it moves from -1920 to 0.
			float newPosition = getResources().getDisplayMetrics().heightPixels;
			Animation slide = new TranslateAnimation(0, 0, -newPosition, 0);
			slide.setDuration(1000);
			slide.setFillAfter(true);
			bar.startAnimation(slide);
			MenuOpen = true;
		}

		/**
		 * The bar is hidden first, then the upward slide by one screen height
		 * starts and MenuOpen is cleared.
		 */
		public void SlideUpBar() {
		// Hide Sidebar
			RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
			bar.setVisibility(View.GONE);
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
	 * onCreate sets created, so the first resume skips load; once onStop has cleared the flag,
	 * every later resume loads the ad.
	 */
	protected void onResume(){
		super.onResume();
		if (!created){
		adTechView.load();
		created = false;
		}
	}
	/**
	 * The ad is stopped only when created is already false, which holds on every stop after the
	 * first; the analytics session from onCreate ends here.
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
