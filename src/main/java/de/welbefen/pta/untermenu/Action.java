/*
 * Shows a screen of three sub-menu buttons, each opening its own menu activity and closing this
 * one, under a shared tab bar, a slide-down sidebar, a full-screen interstitial ad and a banner
 * ad. onCreate builds the layout, configures both ad views, starts an analytics session and
 * registers this activity as click and touch listener. onClick sends tab taps and sidebar icon
 * taps to other activities, with most sidebar icons acting only while MenuOpen is true, as set by
 * SlideInBar and SlideUpBar. The created flag, set in onCreate and cleared in onStop, makes
 * onResume skip the interstitial on the first showing and load it on later returns.
 */
package de.welbefen.pta.untermenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

import de.welbefen.pta.Constants;
import de.welbefen.pta.Einstellungen;
import de.welbefen.pta.Favoriten;
import de.welbefen.pta.Fortbildung;
import de.welbefen.pta.Fortbildunguebersicht;
import de.welbefen.pta.MainActivity;
import de.welbefen.pta.News;
import de.welbefen.pta.Praxis;
import de.welbefen.pta.R;
import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;

public class Action extends Activity implements View.OnClickListener, View.OnTouchListener {
	Intent intent;
	Button Fortbildung, untermenu1, untermenu2, untermenu3, menu, menu1, Action_2, Home, News, Praxis;
	FrameLayout hometab, newstab, praxistab, fortbildungtab, actiontab;
	/**
	 * True while the sidebar bar is slid in; sidebar icons other than login ignore taps while it
	 * is false.
	 */
	boolean MenuOpen = false;
	/**
	 * Set only in onCreate and cleared in onStop, so it is true exactly between creation and the
	 * first stop.
	 */
	boolean created = false;
	ImageView login, kontakt, impressum, hilfe, fortbildungen, favoriten, einstellungen;

	private AdtechInterstitialView adTechView;
	private AdtechBannerView adTechView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action);
		Constants.viewid = 20;
		RelativeLayout ParentA = (RelativeLayout) findViewById(R.id.widget38);
		// Inflated with a null root, so the root's XML layout_ params are not applied and the view
		// is added with ParentA's default params.
		View leiste = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.leiste, null);
		ParentA.addView(leiste);

		created = true;

		// Interstitial Banner
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adConfiguration = new AdtechAdConfiguration(
				"DiePTA");

		ViewGroup.LayoutParams viewGroupLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				viewGroupLayoutParams);
		adTechView.setLayoutParams(relativeLayoutParams);

		adConfiguration.setAlias(Constants.interstitialAlias);
		adConfiguration.enableImageBannerResize(false);
		adConfiguration.setDomain("a.adtech.de");
		adConfiguration.setNetworkId(948);
		adConfiguration.setSubnetworkId(1);
		adTechView.setAdConfiguration(adConfiguration);

		// Added after the bar layout, so the full-size interstitial is drawn above it.
		ParentA.addView(adTechView);

		// Normal Banner
		adTechView1 = (AdtechBannerView) findViewById(R.id.ad_container);
		AdtechAdConfiguration adConfiguration1 = new AdtechAdConfiguration(
				"DiePTA");

		adConfiguration1.setAlias("action-pta-5");
		adConfiguration1.enableImageBannerResize(false);
		adConfiguration1.setDomain("a.adtech.de");
		adConfiguration1.setNetworkId(948);
		adConfiguration1.setSubnetworkId(1);
		adTechView1.setAdConfiguration(adConfiguration1);

		adTechView1.setViewCallback(adTechViewCallback1);
		// Hidden until an ad arrives: the callback below makes it visible on success and hides it
		// again on failure.
		adTechView1.setVisibility(View.GONE);

		// Flurry
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		// Flurry-Start Session
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Action");

		FlurryAgent.onPageView();

		untermenu1 = (Button) findViewById(R.id.untermenu1);
		untermenu2 = (Button) findViewById(R.id.untermenu2);
		untermenu3 = (Button) findViewById(R.id.untermenu3);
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
		// Highlights this screen's tab; onClick has no case for actiontab, so tapping it falls
		// through the switch with no effect.
		actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		untermenu1.setOnTouchListener(this);
		untermenu1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing after starting the sub-menu keeps this screen off the back stack; the
				// other two sub-menu buttons do the same with their own activities.
				intent = new Intent(Action.this, ShakerMenu.class);
				startActivity(intent);
				finish();
				finish();
			}
		});

		untermenu2.setOnTouchListener(this);
		untermenu2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(Action.this, SudokuMenu.class);
				startActivity(intent);
				finish();
				finish();
			}
		});

		untermenu3.setOnTouchListener(this);
		untermenu3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(Action.this, MemoryMenu.class);
				startActivity(intent);
				finish();
				finish();
			}
		});

		// A status of 1 swaps in the logged-in icon; any other value keeps the layout's default
		// image.
		if (Constants.loginstatus == 1) {
			login.setImageResource(R.drawable.icon_login_eingelogt);
		}

	}

	@Override
	public void onClick(View v) {

		// The sub-menu buttons are not handled here because they have their own click listeners;
		// ids with no case are ignored.
		switch (v.getId()) {

		case R.id.menu:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;
		// Login works as a toggle: a tap while closed only slides the bar in, and a tap while open
		// closes it and opens the login screen.
		case R.id.login:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
				intent = new Intent(this, Login.class);
				startActivity(intent);
				finish();
			}
			break;
		// Kontakt, impressum and hilfe do nothing while the bar is closed, since they are only
		// reachable inside it.
		case R.id.kontakt:
			if (MenuOpen == false) {

			} else {
				SlideUpBar();
				intent = new Intent(this, Kontakt.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.impressum:
			if (MenuOpen == false) {

			} else {
				SlideUpBar();
				intent = new Intent(this, Impressum.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.hilfe:
			if (MenuOpen == false) {

			} else {
				SlideUpBar();
				intent = new Intent(this, Hilfe.class);
				startActivity(intent);
				finish();
			}
			break;
		// Unlike the icons above, these three navigate without SlideUpBar; MenuOpen stays true,
		// but this activity is finished anyway.
		case R.id.fortbildung:
			if (MenuOpen == false) {

			} else {
				intent = new Intent(this, Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.favoriten:
			if (MenuOpen == false) {

			} else {
				intent = new Intent(this, Favoriten.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.einstellungen:
			if (MenuOpen == false) {

			} else {
				intent = new Intent(this, Einstellungen.class);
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

		// Tab taps navigate whether or not the bar is open.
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
		case R.id.fortbildungtab:
			intent = new Intent(this, Fortbildung.class);
			startActivity(intent);
			finish();
			break;

		}
	}

	/**
	 * Makes the bar visible, then slides it from one screen height above its place down into
	 * position over 1000 ms; on a 1920-pixel-tall display fromY is -1920. fillAfter keeps the
	 * final frame.
	 */
	public void SlideInBar() {

		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(View.VISIBLE);
		float screenheight = getResources().getDisplayMetrics().heightPixels;

		TranslateAnimation slide1 = new TranslateAnimation(0, 0,
				(0 - screenheight), 0);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = true;

	}

	/**
	 * Sets the bar to GONE before starting the upward slide, from its position to one screen
	 * height above; MenuOpen is then cleared so the next menu tap slides it in again.
	 */
	public void SlideUpBar() {

		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(View.GONE);
		float screenheight = getResources().getDisplayMetrics().heightPixels;

		TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0,
				(0 - screenheight));
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = false;

	}

	/**
	 * super finishes this activity, and MainActivity is then started, so Back from here always
	 * leads to the home screen.
	 */
	public void onBackPressed() {

		super.onBackPressed();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Used for the three sub-menu buttons: the background darkens on press and is restored on
	 * release.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Button button;
		// Looks the button up again by the touched view's id, which gives the same button as v for
		// these ids.
		button = (Button) findViewById(v.getId());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			button.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			button.setBackgroundResource(R.drawable.button_unterkategorie);
		}

		// Returning false leaves the event unconsumed, so the button's click listener still fires.
		return false;
	}

	// Banner listener: shows the banner only after an ad was loaded
	private AdtechBannerViewCallback adTechViewCallback1 = new AdtechBannerViewCallback() {

		// Only success and failure change the banner; the other callbacks just log.
		public void onAdSuspend() {
			Log.d("Banner", "onAdSuspend");
		}

		public void onAdSuccess() {
			Log.d("Banner", "onAdSuccess");
			adTechView1.setVisibility(View.VISIBLE);
		}

		public void onAdResume() {
			Log.d("Banner", "onAdResume");
		}

		public void onAdLeave() {
			Log.d("Banner", "onAdLeave");
		}

		public void onAdFailure() {
			Log.d("Banner", "onAdFailure");
			adTechView1.setVisibility(View.GONE);
		}

		public void onAdDefault() {
			Log.d("Banner", "onAdDefault");
		}

		public void onAdResize(ViewGroup.LayoutParams layoutParams) {
			Log.d("Banner", "onAdResize");
		}
	};

	protected void onResume() {
		super.onResume();

		// On the first resume after onCreate, created is still true, so the interstitial is not
		// loaded; it loads on every resume after a stop.
		if (created == false) {
			adTechView.load();
			created = false;
		}

		// normal
		adTechView1.load();

	}

	@Override
	protected void onStop() {
		// The interstitial is stopped only when created is false, which matches the resumes in
		// which onResume loaded it.
		if (created == false) {
			adTechView.stop();
		}
		adTechView1.stop();

		// Clearing the flag here makes the next onResume load the interstitial.
		created = false;
		super.onStop();
		FlurryAgent.onEndSession(this); // Flurry
	}

}
