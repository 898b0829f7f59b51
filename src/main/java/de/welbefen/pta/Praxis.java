/*
 * Drives a single tab screen of the app: it builds the layout, hosts a full-screen Adtech
 * interstitial and an Adtech banner, starts a Flurry session, and routes taps to other activities.
 * Every navigation starts the target activity and then calls finish(), so this screen never stays
 * on the back stack. A slide-down bar holds the sidebar icons, and the MenuOpen flag tracks
 * whether it is shown. Most sidebar taps act only while that bar is open. The created flag links
 * onCreate, onResume and onStop so that the interstitial is skipped on the first resume after
 * creation.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.termine.Termine;
import de.welbefen.pta.tv.Tv;
import de.welbefen.pta.untermenu.Action;

public class Praxis extends Activity implements OnClickListener{

	Intent intent;
	Button Home, News, Fortbildung, Action, untermenu1, untermenu2, untermenu3, untermenu4, menu, menu1;
	ImageView login, kontakt, impressum, hilfe, fortbildungen, favoriten, einstellungen; 
	Button Praxis_2;
	FrameLayout hometab, newstab, praxistab, fortbildungtab, actiontab;
	/**
	 * Set to true only by SlideInBar and to false only by SlideUpBar; onClick reads it to decide
	 * between opening the bar and navigating.
	 */
	boolean MenuOpen = false;
	/**
	 * True from onCreate until the first onStop, which resets it; while it stays true, onResume
	 * and onStop leave the interstitial alone.
	 */
	boolean created = false;
    private AdtechInterstitialView adTechView;
    private AdtechBannerView adTechView1;
    
   

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.praxis);
		
		// Writes this screen's number into the shared Constants.viewid for other classes to read.
		Constants.viewid = 4;
		
		// The shared leiste layout is inflated with no parent and then added to widget38, so it is
		// drawn on top of that RelativeLayout's other children.
		RelativeLayout r = (RelativeLayout)findViewById(R.id.widget38);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View v = inflater.inflate(R.layout.leiste, null);
		r.addView(v);
		
		 created = true;
		 
		  // AdTech
	        adTechView = new AdtechInterstitialView(Praxis.this);
	     
	        // The interstitial is created in code with fill-parent params and added to the same
	        // widget38 container, so it can cover the whole screen when shown.
	        AdtechAdConfiguration adTechConfig = new AdtechAdConfiguration("DiePTA");
	        
	        // layout params, but you can use any views layout params
	        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	        adTechView.setLayoutParams(layoutParams);
	        
	        adTechConfig.setAlias(Constants.interstitialAlias);
	        adTechConfig.enableImageBannerResize(false);
	        adTechConfig.setDomain("a.adtech.de");
	        adTechConfig.setNetworkId(948);
	        adTechConfig.setSubnetworkId(1);
		    
	        adTechView.setAdConfiguration(adTechConfig);
	        r.addView(adTechView);
	        
	        // The banner, unlike the interstitial, comes from the inflated layout, so
	        // R.id.ad_container must exist in R.layout.praxis or the casts and calls below fail.
	        adTechView1 = (AdtechBannerView) findViewById(R.id.ad_container);

	        // Create configuration
	        AdtechAdConfiguration adTechConfig1 = new AdtechAdConfiguration("DiePTA");
	        adTechConfig1.setAlias("praxis-pta-5");
	        adTechConfig1.enableImageBannerResize(false);
	        adTechConfig1.setDomain("a.adtech.de");
	        adTechConfig1.setNetworkId(948);
	        adTechConfig1.setSubnetworkId(1);
	        
	        adTechView1.setAdConfiguration(adTechConfig1);

	        // Assign callbacks
	        adTechView1.setViewCallback(adTechViewCallback1);
	        // Hidden until an ad is received
	        adTechView1.setVisibility(View.GONE);
	        
	        //Flurry
			 FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
			 // The session opened here is closed in onStop; the event and page view are logged
			 // once for each onCreate.
			 FlurryAgent.setReportLocation(false);
			 FlurryAgent.onStartSession(this);
			 FlurryAgent.logEvent("Praxis");
			 FlurryAgent.onPageView();
		
		
		
		// All of these lookups run on R.layout.praxis after the leiste has been added, so they can
		// also find views that come from the leiste.
		untermenu1 = (Button)findViewById(R.id.untermenu1);
		
		untermenu2 = (Button)findViewById(R.id.untermenu2);
		untermenu3 = (Button)findViewById(R.id.untermenu3);
		untermenu4 = (Button)findViewById(R.id.untermenu4);
		login = (ImageView)findViewById(R.id.login);
		kontakt = (ImageView)findViewById(R.id.kontakt);
		impressum = (ImageView)findViewById(R.id.impressum);
		hilfe = (ImageView)findViewById(R.id.hilfe);
		fortbildungen = (ImageView)findViewById(R.id.fortbildung);
		favoriten = (ImageView)findViewById(R.id.favoriten);
		einstellungen = (ImageView)findViewById(R.id.einstellungen);
		menu = (Button)findViewById(R.id.menu); 
		menu1  = (Button)findViewById(R.id.menu1);
		
		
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
    	
    	
    	// Only this tab is given the active background; it is registered for clicks below, but
    	// onClick has no case for praxistab, so tapping it does nothing.
    	praxistab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
    	
// Each submenu button closes the bar first if it is open, then replaces this screen with its
// target activity.
untermenu1.setOnClickListener(new OnClickListener() 
		
		{
			@Override
			public void onClick(View v) {	
				if (MenuOpen)
					SlideUpBar();
				startActivity(new Intent(Praxis.this, Rezeptur.class));
				finish();
			}
		});
	
untermenu2.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (MenuOpen)
			SlideUpBar();
		startActivity(new Intent(Praxis.this, Tv.class));
		finish();
	}
});

untermenu3.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (MenuOpen)
			SlideUpBar();
		startActivity(new Intent(Praxis.this, Termine.class));
		finish();
	}
});

untermenu4.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (MenuOpen)
			SlideUpBar();
		startActivity(new Intent(Praxis.this, Adressen.class));
		finish();
	}
});

// On ACTION_DOWN the button gets the darker background, and on ACTION_UP the normal one; other
// actions leave the background unchanged.
untermenu1.setOnTouchListener(new OnTouchListener() {
	
	 @Override
      public boolean onTouch(View v, MotionEvent event) {

          if(event.getAction()== MotionEvent.ACTION_DOWN) {

         	 untermenu1.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel);
      
          } else if (event.getAction()==MotionEvent.ACTION_UP){
         	 untermenu1.setBackgroundResource(R.drawable.button_unterkategorie);
          }
          // Returning false leaves the event unconsumed, so the click listener still fires on
          // release.
          return false;
      }
});

untermenu2.setOnTouchListener(new OnTouchListener() {
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {

        if(event.getAction()== MotionEvent.ACTION_DOWN) {

       	 untermenu2.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel);
    
        } else if (event.getAction()==MotionEvent.ACTION_UP){
       	 untermenu2.setBackgroundResource(R.drawable.button_unterkategorie);
        }
        return false;
    }
});

untermenu3.setOnTouchListener(new OnTouchListener() {
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {

        if(event.getAction()== MotionEvent.ACTION_DOWN) {

       	 untermenu3.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel);
    
        } else if (event.getAction()==MotionEvent.ACTION_UP){
       	 untermenu3.setBackgroundResource(R.drawable.button_unterkategorie);
        }
        return false;
    }
});

untermenu4.setOnTouchListener(new OnTouchListener() {


	@Override
    public boolean onTouch(View v, MotionEvent event) {

        if(event.getAction()== MotionEvent.ACTION_DOWN) {

       	 untermenu4.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel);
    
        } else if (event.getAction()==MotionEvent.ACTION_UP){
       	 untermenu4.setBackgroundResource(R.drawable.button_unterkategorie);
        }
        return false;
    }
	
});
	
// When Constants.loginstatus is 1, the login icon is swapped for the eingelogt drawable; other
// values keep the icon from the layout.
if (Constants.loginstatus == 1)
{
	login.setImageResource(R.drawable.icon_login_eingelogt);
}
	}
	
	/**
	 * Handles taps on the sidebar icons, the menu buttons and the tab bar, all of which are
	 * registered in onCreate.
	 */
	@Override
	public void onClick(View v) {
	switch(v.getId()){
	// menu and menu1 act as the same toggle: a closed bar slides in and an open bar slides up.
	case R.id.menu:
		if (MenuOpen == false)
			  {
			   SlideInBar();
			  }
			  else
			  {
				  SlideUpBar();
			  }
		break;
	// The first tap on login only opens the bar; a second tap while it is open closes it and goes
	// to Login.
	case R.id.login:
		if (MenuOpen == false)
			  {
			   SlideInBar();
			  }
			  else
			  {
				  SlideUpBar();
				  intent = new Intent(this,Login.class);
					startActivity(intent);
					finish();
			  }
		break;
	// kontakt, impressum, hilfe and einstellungen do nothing while the bar is closed; when it is
	// open, they close it and then navigate.
	case R.id.kontakt:
		 if (MenuOpen == true)
		 {
			 SlideUpBar();
			 intent = new Intent(this,Kontakt.class);
				startActivity(intent);
				finish();
		 }
		 break;
		 
	case R.id.impressum:
		 if (MenuOpen == true)
		 {
			 SlideUpBar();
			 intent = new Intent(this,Impressum.class);
				startActivity(intent);
				finish();
		 }
		 break;
		 
	case R.id.hilfe:
		 if (MenuOpen == true)
		 {
			 SlideUpBar();
			 intent = new Intent(this,Hilfe.class);
				startActivity(intent);
				finish();
		 }
		 break;
		 
	// fortbildung and favoriten also need the bar open, but they navigate without calling
	// SlideUpBar first, so MenuOpen is not reset before finish().
	case R.id.fortbildung:
		
		 if (MenuOpen == true)
		 {
			 intent = new Intent(this,Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
		 }
		 break;
		 
	case R.id.favoriten:
		 if (MenuOpen == true)
		 {
			 intent = new Intent(this,Favoriten.class);
				startActivity(intent);
				finish();
		 }
		 break;
		 

		 
	case R.id.einstellungen:
		 if (MenuOpen == true)
		 {
				 SlideUpBar();
			 intent = new Intent(this,Einstellungen.class);
				startActivity(intent);
				finish();
		 }
		 break;
		 
	case R.id.menu1:
		if (MenuOpen == false)
			  {
			   SlideInBar();
			  }
			  else
			  {
				  SlideUpBar();
			  }
		break;

			// The tab-bar cases do not check MenuOpen, so they navigate whether or not the bar is
			// open.
			case R.id.hometab:
				intent = new Intent(this,MainActivity.class);
				startActivity(intent);
				finish();
				break;
				
			case R.id.newstab:
				intent = new Intent(this,News.class);
				startActivity(intent);
				finish();
				break;
				
			case R.id.fortbildungtab:
				intent = new Intent(this,Fortbildung.class);
				startActivity(intent);
				finish();
				break;
				
			case R.id.actiontab:
				intent = new Intent(this,Action.class);
				startActivity(intent);
				finish();
				break;
}
	}
	
	

	/**
	 * Shows the bar and animates it down from one full screen height above its resting place, then
	 * marks the menu as open.
	 */
	public void SlideInBar()
	 {
	 RelativeLayout slide_perlin = (RelativeLayout) findViewById(R.id.bar);
	 slide_perlin.setVisibility(View.VISIBLE);
	 
	 // For example, with heightPixels 800, the animation runs the bar's Y offset from -800 to 0
	 // over 1000 ms, and setFillAfter keeps it at 0 afterwards.
	 float newY = getResources().getDisplayMetrics().heightPixels;
	 TranslateAnimation slide1 = new TranslateAnimation(0, 0, -newY, 0);
	 slide1.setDuration(1000);
	 slide1.setFillAfter(true);
	 slide_perlin.startAnimation(slide1);
	 MenuOpen = true;
	 }
	 /**
	  * Hides the bar with GONE, starts the reverse translation from 0 to minus the screen height,
	  * and marks the menu as closed.
	  */
	 public void SlideUpBar()
	 {
	 RelativeLayout slide_perlin = (RelativeLayout) findViewById(R.id.bar);
	 slide_perlin.setVisibility(View.GONE);
	 
	 float newY = getResources().getDisplayMetrics().heightPixels;
	 TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0, -newY);
	 slide1.setDuration(1000);
	 slide1.setFillAfter(true);
	 slide_perlin.startAnimation(slide1);
	 MenuOpen = false;
	 }
	 
	 /**
	  * Back does the default handling and then opens MainActivity and finishes, so pressing back
	  * from here lands on the main screen.
	  */
	 @Override
		public void onBackPressed() {
				super.onBackPressed();
				System.gc();
				startActivity(new Intent(this,MainActivity.class));
				finish();
		}
	 
	    /**
	     * On the first resume after onCreate, created is still true, so only the banner loads; the
	     * interstitial loads only on resumes that follow an onStop.
	     */
	    @Override
	    protected void onResume() {
	        super.onResume();
	        if (created == false) {
	        	 adTechView.load();
	        	 created = false;
	        }
	        
	        adTechView1.load();
	    }

	    @Override
	    protected void onStop() {
	    	
	    	// The interstitial is stopped only when created is false, which mirrors the condition
	    	// onResume uses to load it.
	    	if (created == false) {
	        adTechView.stop();
	    	}
	        adTechView1.stop();
	        // Clearing created here means that every later onResume also loads the interstitial.
	        created = false;
			 // Ends the Flurry session that onCreate started; a resume without a new onCreate does
			 // not start it again.
			 FlurryAgent.onEndSession(this);
			 
	        super.onStop();
	    }
	    /**
	     * Makes the banner's visibility follow the ad result: it starts as GONE in onCreate and is
	     * shown only after onAdSuccess.
	     */
	    private AdtechBannerViewCallback adTechViewCallback1 = new AdtechBannerViewCallback() {
	    	 
	        @Override
	        public void onAdSuccess() {
	            // Banner ad was correctly received.
	            // You should make adTechView (and the layout view that contains it) visible
	            Log.d("Banner", "onAdSuccess");
	            adTechView1.setVisibility(View.VISIBLE);
	        }

	        public void onAdFailure() {
	            // Banner ad was not received.
	            // You might want to collapse the adTechView so that it does not appear
	            Log.d("Banner", "onAdFailure");
	            // A failed request hides the banner again, so a banner shown by an earlier success
	            // also disappears after a later failure.
	            adTechView1.setVisibility(View.GONE);
	        }

	        // The default, leave and resize events only write to the log and do not change the
	        // view.
	        public void onAdDefault() {
	            Log.d("Banner", "onAdDefault");
	        }

	        public void onAdLeave() {
	            Log.d("Banner", "onAdLeave");
	        }

	        public void onAdResize(ViewGroup.LayoutParams resizeParams) {
	            Log.d("Banner", "onAdResize");
	        }

	        @Override
	        public void onAdSuspend() {
	            // The banner requested the view to be suspended (stop threads, disconnect
	            // sockets...)
	            Log.d("Banner", "onAdSuspend");
	        }

	        @Override
	        public void onAdResume() {
	            // The banner requested the view to resume (restart threads, reconnects...)
	            Log.d("Banner", "onAdResume");
	        }
	    };
}
