/*
 * Shows the Sudoku difficulty screen, where each of three buttons writes a level name and a game
 * number into Constants, logs a Flurry event and starts the Sudoku activity. The screen also hosts
 * a sidebar that slides down and whose icons open other screens, a tab bar, a full-size
 * interstitial ad and a banner ad. onCreate wires every view either to this activity's onClick or
 * to its own listener. MenuOpen decides whether sidebar icons navigate or only open the bar. The
 * created flag ties onCreate, onResume and onStop together so the interstitial is loaded only on a
 * resume that follows a stop, and onStop ends the Flurry session the level buttons start.
 */
package de.welbefen.pta.untermenu;

import android.app.Activity;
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

public class SudokuLevel extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	ImageView login, kontakt, impressum, hilfe, fortbildungen, favoriten,
			einstellungen;

	Button menu1, help, stats, newgame, menu;

	FrameLayout hometab, newstab, praxistab, fortbildungtab, actiontab;

	/**
	 * MenuOpen tracks whether the sidebar is shown and is changed only by SlideInBar and
	 * SlideUpBar; created is true from onCreate until the first onStop and skips interstitial load
	 * and stop while it is true.
	 */
	boolean MenuOpen = false, created = false;

	private AdtechInterstitialView adTechView;
	private AdtechBannerView adTechView1;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sudokulevel);
		Constants.viewid = 25;

		// The bar layout is inflated with no parent, so its root's own layout params are ignored
		// and it is added to widget38 with default params.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.widget38);
		LayoutInflater li = LayoutInflater.from(getApplicationContext());
		View view = li.inflate(R.layout.leiste, null);
		rl.addView(view);
		created = true;

		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adConfig = new AdtechAdConfiguration("DiePTA");
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The interstitial matches its parent in both directions, and because it is added after
		// the bar it is drawn above it.
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(lp));
		adConfig.setAlias(Constants.interstitialAlias);
		adConfig.enableImageBannerResize(false);
		adConfig.setDomain("a.adtech.de");
		adConfig.setNetworkId(948);
		adConfig.setSubnetworkId(1);
		adTechView.setAdConfiguration(adConfig);
		rl.addView(adTechView);

		// The banner comes from the XML layout, unlike the interstitial, which is built in code.
		adTechView1 = (AdtechBannerView) findViewById(R.id.ad_container);

		AdtechAdConfiguration adConfig1 = new AdtechAdConfiguration("DiePTA");

		adConfig1.setAlias("sudokulevel-pta-5");
		adConfig1.enableImageBannerResize(false);
		adConfig1.setDomain("a.adtech.de");
		adConfig1.setNetworkId(948);
		adConfig1.setSubnetworkId(1);
		adTechView1.setAdConfiguration(adConfig1);

		// Set its listener.
		adTechView1.setViewCallback(adTechViewCallback1);
		// Kept hidden until the callback reports onAdSuccess, so no empty banner area shows before
		// an ad arrives.
		adTechView1.setVisibility(View.GONE);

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
		actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		newgame = (Button) findViewById(R.id.untermenu1);
		stats = (Button) findViewById(R.id.untermenu2);
		help = (Button) findViewById(R.id.untermenu3);

		// OnClick Listener
		newgame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sudoku is started before Level and sudokugame are set; the new activity is only
				// created after this handler returns on the main thread, so it still sees the
				// values. finish() keeps this screen off the back stack.
				Intent startNewActivityOpen = new Intent(SudokuLevel.this,
						Sudoku.class);
				SudokuLevel.this.startActivity(startNewActivityOpen);
				SudokuLevel.this.finish();
				Constants.Level = "Leicht";
				Constants.sudokugame = 2;
				//Flurry Action
				FlurryAgent.init(SudokuLevel.this, "YOUR_FLURRY_API_KEY");
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(SudokuLevel.this);
				FlurryAgent.logEvent("Action_Sudoku_LevelLeicht");
				FlurryAgent.onPageView();
				
			}
		});

		// Runs the same flow as newgame, with Level Mittel and game number 5.
		stats.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent startNewActivityOpen = new Intent(SudokuLevel.this,
						Sudoku.class);
				SudokuLevel.this.startActivity(startNewActivityOpen);
				SudokuLevel.this.finish();
				Constants.Level = "Mittel";
				Constants.sudokugame = 5;
//Flurry Action
				FlurryAgent.init(SudokuLevel.this, "YOUR_FLURRY_API_KEY");
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(SudokuLevel.this);
				FlurryAgent.logEvent("Action_Sudoku_LevelMittel");
				FlurryAgent.onPageView();
//Ende Flurry 
				
			}
		});

		// Runs the same flow as newgame, with Level Schwer and game number 6.
		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent startNewActivityOpen = new Intent(SudokuLevel.this,
						Sudoku.class);
				SudokuLevel.this.startActivity(startNewActivityOpen);
				SudokuLevel.this.finish();
				Constants.Level = "Schwer";
				Constants.sudokugame = 6;
				//Flurry Action
				FlurryAgent.init(SudokuLevel.this, "YOUR_FLURRY_API_KEY");
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(SudokuLevel.this);
				FlurryAgent.logEvent("Action_Sudoku_LevelSchwer");
				FlurryAgent.onPageView();
			}
		});

		// TouchListener
		newgame.setOnTouchListener(this);
		stats.setOnTouchListener(this);
		help.setOnTouchListener(this);
		
		// The login icon shows the logged-in image only when loginstatus is exactly 1.
		if(Constants.loginstatus == 1)
		{
			login.setImageResource(R.drawable.icon_login_eingelogt);
		}
		
	}

	/**
	 * Dispatches by view id: menu and menu1 toggle the sidebar, sidebar icons navigate only while
	 * it is open, and tabs always navigate; every navigation finishes this activity.
	 */
	public void onClick(View view)
	 // Leiste Menu-Button
	{
		switch (view.getId()) {
		case R.id.menu:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;

		// Icons Klick
		case R.id.login:
			// Login is the one icon that opens a closed bar; when the bar is open it closes it and
			// opens Login.
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
				intent = new Intent(this, Login.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.kontakt:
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
			// These three icons navigate without calling SlideUpBar first, unlike kontakt,
			// impressum and hilfe.
			if (MenuOpen == true) {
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
		// Kategorie Button Menu
		case R.id.menu1:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;
		// Tab clicks ignore MenuOpen and navigate even while the sidebar is open.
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

		case R.id.actiontab:
			intent = new Intent(this, Action.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	public void SlideInBar() // Menuleiste einfahren
	{

		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);

		bar.setVisibility(View.VISIBLE);
		// The bar starts one screen height above its place. On a 1920-pixel-tall display it moves
		// from -1920 to 0 over 1000 ms, and setFillAfter keeps it at its final position.
		float distance = getResources().getDisplayMetrics().heightPixels;

		TranslateAnimation anim1 = new TranslateAnimation(0, 0, -distance, 0);

		anim1.setDuration(1000);
		anim1.setFillAfter(true);

		bar.startAnimation(anim1);

		MenuOpen = true;

	}

	public void SlideUpBar() // Menuleiste ausfahren
	{
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);

		// The bar is set GONE before the upward animation starts, and MenuOpen turns false at
		// once, not when the animation ends.
		bar.setVisibility(View.GONE);
		float distance = getResources().getDisplayMetrics().heightPixels;

		TranslateAnimation anim1 = new TranslateAnimation(0, 0, 0, -distance);

		anim1.setDuration(1000);
		anim1.setFillAfter(true);

		bar.startAnimation(anim1);
		MenuOpen = false;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The button is looked up again through the touched view's id, so a listener view whose id
		// does not resolve to a Button would break the cast.
		Button b = (Button) this.findViewById(v.getId());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			b.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			b.setBackgroundResource(R.drawable.button_unterkategorie);
		}

		// Returning false leaves the event unconsumed, so the click listeners on the level buttons
		// still fire.
		return false;
	}

	/**
	 * The banner is shown or hidden only in onAdSuccess and onAdFailure; the other callbacks just
	 * log.
	 */
	private AdtechBannerViewCallback adTechViewCallback1 = new AdtechBannerViewCallback() {

		public void onAdDefault() {
			Log.d("Banner", "onAdDefault");

		}

		public void onAdFailure() {
			Log.d("Banner", "onAdFailure");

			// On failure the banner is hidden again, so a failed load leaves no empty space.
			adTechView1.setVisibility(View.GONE);
		}

		@Override
		public void onAdLeave() {
			Log.d("Banner", "onAdLeave");

		}

		public void onAdResize(ViewGroup.LayoutParams resizeParams) {
			Log.d("Banner", "onAdResize");

		}

		@Override
		public void onAdResume() {
			Log.d("Banner", "onAdResume");

		}

		@Override
		public void onAdSuccess() {
			Log.d("Banner", "onAdSuccess");

			adTechView1.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAdSuspend() {
			Log.d("Banner", "onAdSuspend");

		}

		

	};

	/**
	 * The base call finishes this activity, and Action is then started, so Back leads to the
	 * Action screen.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, Action.class);
		startActivity(intent);
		finish();
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		// After onCreate, created is true, so the first resume loads only the banner. onStop then
		// clears created, and every later resume also loads the interstitial.
		if (!created) {
			adTechView.load();
			created = false;
		}
		adTechView1.load();
	}

	@Override
	protected void onStop() {

		// This mirrors onResume: the interstitial is stopped only if it could have been loaded,
		// and clearing created enables loading it on the next resume.
		if (!created) {
			adTechView.stop();
		}
		adTechView1.stop();
		created = false;

		super.onStop();
		// Ends the Flurry session that a level button started, after the ad views are stopped.
		FlurryAgent.onEndSession(this);
		
		

	}

}
