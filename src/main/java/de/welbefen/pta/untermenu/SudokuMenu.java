/*
 * Runs the Sudoku submenu screen. It builds the screen from a layout plus an inflated shared bar,
 * adds a full-screen interstitial and a banner ad, starts a Flurry session, and wires three
 * submenu buttons, a slide-down side menu and a tab bar. Each navigation target is opened with an
 * Intent, and most paths also finish this activity so it does not stay behind on the back stack.
 * Two fields carry state between calls: MenuOpen records whether the slide bar is shown and gates
 * the side-menu icons, and created lets onResume and onStop skip the interstitial in the first
 * resume/stop cycle after onCreate. Before starting SudokuLevel, the new-game button writes the
 * static Constants.HighscoreSenden from Constants.loginstatus and the connectivity check.
 */
package de.welbefen.pta.untermenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

import de.welbefen.pta.Constants;
import de.welbefen.pta.Einstellungen;
import de.welbefen.pta.Favoriten;
import de.welbefen.pta.Fortbildung;
import de.welbefen.pta.Fortbildunguebersicht;
import de.welbefen.pta.MainActivity;
import de.welbefen.pta.News;
import de.welbefen.pta.Praxis;
import de.welbefen.pta.R;
import de.welbefen.pta.SudokuHilfe;
import de.welbefen.pta.SudokuStatistik;
import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;

/**
 * One onClick handles every bar, side-menu and tab view registered with this, and one onTouch
 * swaps the pressed background of the three submenu buttons, which get their own anonymous click
 * listeners instead.
 */
public class SudokuMenu extends Activity implements View.OnClickListener, View.OnTouchListener {

	Intent intent;
	Button newgame;
	Button stats;
	Button help;
	Button menu;
	Button menu1;
	ImageView login;
	ImageView kontakt;
	ImageView impressum;
	ImageView hilfe;
	ImageView fortbildungen;
	ImageView favoriten;
	ImageView einstellungen;
	FrameLayout hometab;
	FrameLayout newstab;
	FrameLayout praxistab;
	FrameLayout fortbildungtab;
	FrameLayout actiontab;
	AlertDialog alertdialog;
	//Start Banner Variablen
	private AdtechBannerView adTechView1;
	/**
	 * Set true by SlideInBar and false by SlideUpBar; menu, menu1 and login toggle on it, and the
	 * other side-menu icons ignore taps while it is false.
	 */
	boolean MenuOpen = false;
	/**
	 * Set true in onCreate and cleared in onStop, so the interstitial is neither loaded nor
	 * stopped until the activity has been stopped once after creation.
	 */
	boolean created = false;
	private AdtechInterstitialView adTechView;
		// Callback declaration
		private AdtechBannerViewCallback adTechViewCallback1 = new AdtechBannerViewCallback() {

		// Hiding the banner on failure leaves no empty ad space; since onCreate starts it GONE,
		// only onAdSuccess ever makes it visible.
		public void onAdFailure() {

			// in case of whatever situation where the request failed
			Log.d("Banner", "onAdFailure");
			adTechView1.setVisibility(View.GONE);
		}

		public void onAdSuccess() {
			Log.d("Banner", "onAdSuccess");
			adTechView1.setVisibility(View.VISIBLE);
			
		}

		// The remaining callbacks only log and change no state.
		@Override
		public void onAdDefault() {
			Log.d("Banner", "onAdDefault");
		}

		@Override
		public void onAdLeave() {
			Log.d("Banner", "onAdLeave");
			
		}

		@Override
		public void onAdResize(ViewGroup.LayoutParams resizeParams) {
			Log.d("Banner", "onAdResize");
			
		}

		@Override
		public void onAdResume() {
			Log.d("Banner", "onAdResume");
			
		}

		@Override
		public void onAdSuspend() {
			Log.d("Banner", "onAdSuspend");
			
		}
	};
	//End Banner Variablen
	//Flurry
			protected void onCreate(Bundle savedInstanceState) {
				// setContentView has to run before every findViewById below, otherwise those
				// lookups return null and the following setOnClickListener calls throw.
				super.onCreate(savedInstanceState);
				setContentView(R.layout.sudokumenue);
				FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
				 FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(this);
				FlurryAgent.logEvent("Action_SudokuMenue");
				FlurryAgent.onPageView();
				//Flurry Ende
				Constants.viewid = 24;
				
				
				 // The inflated leiste bar is attached to widget38 before the login, menu and tab
				 // lookups further down, because those activity-level findViewById calls can only
				 // find views already in the hierarchy.
				 RelativeLayout container = (RelativeLayout) findViewById(R.id.widget38);
				LayoutInflater cur_inflater = LayoutInflater.from(getApplicationContext());
				View children = cur_inflater.inflate(R.layout.leiste, null);
				container.addView(children);
				//Start Interstitial View
				created=true;
				 // The interstitial is added as the last child of the container with fill-parent
				 // size, so it is drawn above the other children of the RelativeLayout.
				 adTechView = new AdtechInterstitialView(this);
				 AdtechAdConfiguration interstital = new AdtechAdConfiguration("DiePTA");
				 ViewGroup.LayoutParams int_params= new ViewGroup.LayoutParams(
				 ViewGroup.LayoutParams.FILL_PARENT,
				 ViewGroup.LayoutParams.FILL_PARENT);
				 adTechView.setLayoutParams(new RelativeLayout.LayoutParams(int_params));
				 interstital.setAlias(Constants.interstitialAlias);
				 interstital.enableImageBannerResize(false);
				 interstital.setDomain("a.adtech.de");
				 interstital.setNetworkId(948);
				 interstital.setSubnetworkId(1);
				 adTechView.setAdConfiguration(interstital);
				 container.addView(adTechView);
				 //End Interstitial View
				 
				//Start Banner
				adTechView1 = (AdtechBannerView)findViewById(R.id.ad_container);
				AdtechAdConfiguration adtechBanner = new AdtechAdConfiguration("DiePTA");
				adtechBanner.setAlias("sudoku-pta-5");

				adtechBanner.enableImageBannerResize(false);
				adtechBanner.setDomain("a.adtech.de");
				adtechBanner.setNetworkId(948);
				adtechBanner.setSubnetworkId(1);
				adTechView1.setAdConfiguration(adtechBanner);

				//Set the banner view callback interface to the custom one implemented above
				adTechView1.setViewCallback(adTechViewCallback1);
				// Kept hidden until the callback reports a successful ad.
				adTechView1.setVisibility(View.GONE);
				//End Banner
				
				login=(ImageView)findViewById(R.id.login);
				kontakt=(ImageView)findViewById(R.id.kontakt);
				impressum=(ImageView)findViewById(R.id.impressum);
				hilfe=(ImageView)findViewById(R.id.hilfe);
				fortbildungen=(ImageView)findViewById(R.id.fortbildung);
				favoriten=(ImageView)findViewById(R.id.favoriten);
				einstellungen=(ImageView)findViewById(R.id.einstellungen);
				menu=(Button)findViewById(R.id.menu);
				menu1=(Button)findViewById(R.id.menu1);
				
				
				login.setOnClickListener(this);
				kontakt.setOnClickListener(this);
				impressum.setOnClickListener(this);
				hilfe.setOnClickListener(this);
				fortbildungen.setOnClickListener(this);
				favoriten.setOnClickListener(this);
				einstellungen.setOnClickListener(this);
				menu.setOnClickListener(this);
				menu1.setOnClickListener(this);
				
				hometab=(FrameLayout)findViewById(R.id.hometab);
				newstab=(FrameLayout)findViewById(R.id.newstab);
				praxistab=(FrameLayout)findViewById(R.id.praxistab);
				fortbildungtab=(FrameLayout)findViewById(R.id.fortbildungtab);
				actiontab=(FrameLayout)findViewById(R.id.actiontab);
				
				hometab.setOnClickListener(this);
				newstab.setOnClickListener(this);
				praxistab.setOnClickListener(this);
				fortbildungtab.setOnClickListener(this);
				actiontab.setOnClickListener(this);
				// Marks the action tab as the active one in the tab bar.
				actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

			    newgame = (Button)findViewById(R.id.untermenu1);
			    
			    stats = (Button)findViewById(R.id.untermenu2);
			    
			    help = (Button)findViewById(R.id.untermenu3);
				
				// Final so the anonymous listener below can pass it to the connectivity check.
				final Context ctx = getApplicationContext();
				
				// A single dialog is reused for both warnings; each click overwrites its title,
				// message and positive button before showing it.
				alertdialog = new AlertDialog.Builder(this).create();
				
				newgame.setOnClickListener(new View.OnClickListener(){

					public void onClick(View view) {
						// Three outcomes: logged in (loginstatus 1) and online sets
						// HighscoreSenden to 1 and starts the level at once; logged in but
						// offline, or not logged in, sets it to 0 and starts the level only after
						// the dialog's OK.
						if(Constants.loginstatus==1){
							if(Constants.Internet(ctx)) {
								
								Constants.HighscoreSenden=1;
								// Only this path keeps SudokuMenu alive, so Back from the level
								// returns here; the dialog paths finish this activity after
								// starting the level.
								startActivity(new Intent(SudokuMenu.this,SudokuLevel.class));
							}else{
								Constants.HighscoreSenden=0;
								alertdialog.setTitle("Spiel offline starten");
				 				alertdialog.setMessage("Zur Zeit besteht keine Internetverbindung, " +
				 						"um Ihre Spiele Highscores hochladen zu können.\n\n" +
				 						"Sie können das Spiel zwar starten, aber Ihr Highscore " +
				 						"wird am Ende nicht zum Server übertragen.");
								
								alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
						                new DialogInterface.OnClickListener() {
						                    public void onClick(DialogInterface dialog, int which) {
						                    	alertdialog.dismiss();
						                    	Constants.HighscoreSenden=0;
						                    		startActivity(new Intent(SudokuMenu.this,SudokuLevel.class));
						                    		SudokuMenu.this.finish();	
						                    	}
						                    });
								alertdialog.show();
							}
						}else{
							//Nicht angemeldet
							alertdialog.setTitle("Sie sind nicht angemeldet.");//Nicht eingeloggt
			 				alertdialog.setMessage("Da Sie nicht eingeloggt sind, können Sie das Spiel " +
			 						"zwar starten, aber Ihr Highscore " +
			 						"wird am Ende nicht zum Server übertragen.\n\n" +
			 						"Loggen Sie sich mit Ihren Benutzerdaten oben rechts im " +
			 						"Menü ein, um Ihren Highscore später zum Server übertragen zu können.");
							
							alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					                new DialogInterface.OnClickListener() {
					                    public void onClick(DialogInterface dialog, int which) {
					                    	alertdialog.dismiss();
					                    	Constants.HighscoreSenden=0;
					                    		startActivity(new Intent(SudokuMenu.this,SudokuLevel.class));
					                    		SudokuMenu.this.finish();	
					                    	}
					                    });
							alertdialog.show();
		 				
						}
					
					}
					
				});
				
				// Help and statistics both finish this activity after starting their screen.
				help.setOnClickListener(new View.OnClickListener(){

					public void onClick(View view) {
						
						
						startActivity(new Intent(SudokuMenu.this,SudokuHilfe.class));
						SudokuMenu.this.finish();
					
					}
					
				});
				
				stats.setOnClickListener(new View.OnClickListener(){

					public void onClick(View view) {
						startActivity(new Intent(SudokuMenu.this,SudokuStatistik.class));
						SudokuMenu.this.finish();
					}
					
				});
				
				// onTouch returns false, so these buttons still receive their click listeners
				// after the background swap.
				newgame.setOnTouchListener(this);
				stats.setOnTouchListener(this);
				help.setOnTouchListener(this);
				// Shows the logged-in icon when the static login status is 1.
				if(Constants.loginstatus==1){
					login.setImageResource(R.drawable.icon_login_eingelogt);
				};
				
			}

				/**
				 * Dispatches on the view id; views not listed fall through the switch and do
				 * nothing.
				 */
				public void onClick(View v) {
					switch(v.getId()) {
					case R.id.menu:
						if(MenuOpen==false){
							SlideInBar();
						}else if(MenuOpen == true){
							SlideUpBar();
						}
						break;
					// The first login tap only opens the bar; a tap while it is open closes it and
					// then replaces this screen with Login.
					case R.id.login:
						if(MenuOpen==false){
							SlideInBar();
						}else if(MenuOpen == true){
							SlideUpBar();
							// Intent um Activity Login
							intent = new Intent(this, Login.class);
							startActivity(intent);
							finish();
						}
						break;
					case R.id.kontakt:
						
						if(MenuOpen==true){
							SlideUpBar();
							// Intent um Activity Kontakt
							intent = new Intent(this, Kontakt.class);
							startActivity(intent);
							finish();
						}
						break;
					case R.id.impressum:
						
						if(MenuOpen==true){
							SlideUpBar();
							// Intent um Activity Impressum
							intent = new Intent(this, Impressum.class);
							startActivity(intent);
							finish();
						}
						break;
					case R.id.hilfe:
						
						if(MenuOpen==true){
							SlideUpBar();
							// Intent um Activity Hilfe
							intent = new Intent(this, Hilfe.class);
							startActivity(intent);
							finish();
						}
						break;
					// Fortbildung, Favoriten and Einstellungen navigate without calling
					// SlideUpBar, so MenuOpen stays true until this activity finishes.
					case R.id.fortbildung:
						
						if(MenuOpen==true){
							// Intent um Activity Fortbildung
							intent = new Intent(this, Fortbildunguebersicht.class);
							startActivity(intent);
							finish();
						}
						break;
					case R.id.favoriten:
						
						if(MenuOpen==true){
							// Intent um Activity Favoriten
							intent = new Intent(this, Favoriten.class);
							startActivity(intent);
							finish();
						}
						break;
					case R.id.einstellungen:
						
						if(MenuOpen==true){
							// Intent um Activity Einstellungen
							intent = new Intent(this, Einstellungen.class);
							startActivity(intent);
							finish();
						}
						break;
					case R.id.menu1:
						if(MenuOpen==false){
							SlideInBar();
						}else if(MenuOpen == true){
							SlideUpBar();
						}
						break;
					// The tab cases navigate regardless of MenuOpen, including the action tab that
					// is already highlighted.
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
				
				/**
				 * Makes the bar visible, then slides it from one screen height above into place
				 * over 1000 ms; with a 1920 px tall display it starts at y = -1920 and ends at 0.
				 * setFillAfter keeps the end position after the animation.
				 */
				public void SlideInBar(){
					
					final RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
					bar.setVisibility(View.VISIBLE);
		        	float screenheight = getResources().getDisplayMetrics().heightPixels;
		        	TranslateAnimation slide1 = new TranslateAnimation(0, 0, -screenheight, 0);
		        	slide1.setDuration(1000);
		        	slide1.setFillAfter(true);
		        	bar.startAnimation(slide1);
		        	MenuOpen=true;
		        	 
				}
				
				/**
				 * Sets the bar GONE before starting the upward animation from 0 to minus the
				 * screen height, then records the menu as closed.
				 */
				public void SlideUpBar(){
		        	RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		        	bar.setVisibility(View.GONE);
		        	float screenheight = getResources().getDisplayMetrics().heightPixels;
		        	TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0, -screenheight);
		        	slide1.setDuration(1000);
		        	slide1.setFillAfter(true);
		        	bar.startAnimation(slide1);	
		        	MenuOpen=false;
		        	
				}
				

				/**
				 * Looks the touched view up again by its id and casts it to Button, so it relies
				 * on being registered only on the three Button fields.
				 */
				public boolean onTouch(View v, MotionEvent event) {
					final Button button;
					button = (Button) findViewById(v.getId());

		            // Dark background on press, normal background on release; other actions leave
		            // the background unchanged.
		            if (event.getAction() == MotionEvent.ACTION_DOWN) {
		            	
		                button.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel);
		            }
		            else if (event.getAction() == MotionEvent.ACTION_UP) {
		                button.setBackgroundResource(R.drawable.button_unterkategorie);
		            }

		            return false;
		        }
				
				/**
				 * Runs the default back handling, then opens the Action screen and finishes this
				 * one, so Back leads to Action.
				 */
				public void onBackPressed() {
					super.onBackPressed();
					startActivity(new Intent(SudokuMenu.this, Action.class));
					SudokuMenu.this.finish();
					}
				//Start Banner Create + Stop
				    @Override
				    protected void onResume() {
				      
				    	// The banner is reloaded on every resume, while the interstitial loads
				    	// only once created has been cleared by an earlier onStop.
				    	super.onResume();
				    	// The interstitial is only loaded when returning to this screen, not right after onCreate
				    	if (!created) {
				       adTechView.load();
				         created = false;
				    	}
				    	adTechView1.load();
				    }
				    @Override
				    protected void onStop() {
				    	// Uses the same guard as onResume, so the interstitial is stopped only in
				    	// cycles where it was loaded; clearing created here lets the next onResume
				    	// load it.
				    	if (!created) {
				    		  adTechView.stop();
						}
				     
				      adTechView1.stop();
					  created = false;
						super.onStop();
						 // Ends the Flurry session that onCreate started with onStartSession.
						 FlurryAgent.onEndSession(this);
					}
					//End Banner Create + Stop
	
}
