/*
 * Shows one TV listing entry, chosen by Constants.tv_id, as an HTML page in a WebView, framed by
 * the tab bar, a slide-down side menu and an interstitial ad. onCreate reads the entry's time,
 * titles, description and logo, and the source depends on Constants.Internet. With no connection
 * they come from the local SQLite table "tv"; online they come from the collections held by
 * Tv.data. It then builds the HTML in the string summary step by step and loads it. Every tab and
 * menu click goes through onClick, which mostly starts another activity and finishes this one. The
 * created flag ties onCreate, onResume and onStop together to decide when the ad is loaded and
 * stopped.
 */
package de.welbefen.pta.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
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
import de.welbefen.pta.untermenu.Action;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class TvAnzeigen extends Activity implements View.OnClickListener {
	/**
	 * Entry fields filled in onCreate from the database row or from Tv.data; logo and time are
	 * read while building the HTML, so they must be set by then.
	 */
	String time;
	String title;
	String description;
	String title1;
	String logo;

	WebView webview;

	/**
	 * summary collects the page's HTML, including text appended from the worker thread in
	 * onCreate; zeile is the horizontal rule placed between the header and the title.
	 */
	String summary;
	String zeile;
	SQLiteDatabase userDB;
	String sql;
	private AdtechInterstitialView adTechView;
	Intent intent;
	FrameLayout newstab, praxistab, fortbildungtab, actiontab, hometab;
		/**
		 * True while the side bar is slid in; only SlideInBar and SlideUpBar change it, and
		 * onClick reads it to decide whether a menu icon acts.
		 */
		boolean MenuOpen=false;
	Button menu,menu1;
	/**
	 * Local image folder under the app's files directory; it becomes the WebView base URL, so
	 * relative logo names in the HTML resolve there.
	 */
	public static String Images_PATH="";
	Context ctx;
	 /**
	  * Set true at the end of setup in onCreate and cleared in onStop, so the first onResume after
	  * creation skips adTechView.load() and the first onStop skips adTechView.stop().
	  */
	 boolean created=false;
	 ImageView login,favoriten,fortbildungen,hilfe,impressum,kontakt,einstellungen;



	
	@SuppressWarnings("deprecation")
	@Override
    
    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.tvanzeigen);
	       
	        Constants.viewid=8;
	      Images_PATH = getFilesDir().getPath()+ "/images/";
	      Log.d("Images_path", Images_PATH);
   		 FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	        
	                 // pass the developer key, and the context of the app
	            FlurryAgent.setReportLocation(false);
	            FlurryAgent.onStartSession(this);
	            FlurryAgent.logEvent("TV_Anzeigen");
	            FlurryAgent.onPageView();
	        
	            // The shared tab layout is inflated into widget38 before the ad view is added, so
	            // the ad, added later to the RelativeLayout, is drawn above it.
	            RelativeLayout container = (RelativeLayout)findViewById( R.id.widget38 );
	    		View view = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.leiste, null);	
	    		container.addView(view );
	    		
	    	created=true;	
	    	// created is already true here, so the ad is not loaded during this first resume, only
	    	// on a resume after a stop.
	    	this.adTechView = new  AdtechInterstitialView(this);
	    	AdtechAdConfiguration adconfig = new AdtechAdConfiguration("DiePTA");
	    	
	    	ViewGroup.LayoutParams layoutParamsVerticalFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	    	
	    	
	        adTechView.setLayoutParams(new RelativeLayout.LayoutParams(layoutParamsVerticalFill));
	 		  
	 		  adconfig.setAlias(Constants.interstitialAlias);
	 		 adconfig.enableImageBannerResize(false);
	  	     adconfig.setDomain("a.adtech.de");
		     adconfig.setNetworkId(948);
		     adconfig.setSubnetworkId(1);
		     adTechView.setAdConfiguration(adconfig);	   
		 
		     container.addView(adTechView);
		     ctx=getApplicationContext();
		 	// tv_id is parsed as an int and serves both as the database _id and as the index into
		 	// the Tv.data collections.
		 	int id=Integer.valueOf(Constants.tv_id);

			
		 	if(!Constants.Internet(ctx)){
	
	    	// Selects the row whose _id matches; columns 1 to 5 are read in the order time, title,
	    	// description, title1, logo.
	    	sql="SELECT * FROM "+"tv"+" where _id="+id;
	    	  
	    	  erstelleDatenbank();
	    	  
	  	  	Cursor c = userDB.rawQuery(sql, null);

	    		int test= c.getCount();
	    		// With no matching row the entry fields keep their previous values, which are null
	    		// on a fresh activity.
	    		if (test>=1){
		  	  	// column 0 is _id
	    		int w=1;
			    	c.moveToFirst();
		
					time= c.getString(w++);
					title=c.getString(w++);
					description=c.getString(w++);
					title1=c.getString(w++);
					logo=c.getString(w++);
			  }
			
			// Cursor and database are closed right after the read; erstelleDatenbank opens the
			// database again on the next offline onCreate.
			c.close();
	    	  userDB.close();
		 	}else{
	            // All five collections are read at the same id, so they must stay aligned entry by
	            // entry.
	            time=Tv.data.getDatetime().get(id);
            title=Tv.data.getTitle().get(id);
            description=Tv.data.getDescription().get(id);
            title1=Tv.data.getTitle1().get(id);
            logo=Tv.data.getLogo().get(id);
		 	}
			webview = (WebView) findViewById(R.id.webView1);	
			
			
			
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
		// The praxis tab is shown as the active tab on this screen.
		praxistab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		
		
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
			
			zeile="<hr size='1' color='silver' />";
				 
				 
				// Inline CSS styles box paragraphs and themen highlights and sets a zero body
				// margin, so the content sits flush against the WebView edges.
				summary="<html>";
				summary+="<head>";
			summary+="<style>";
			summary+=	"p.box {";
				summary+=	"background-color: #EEEBDD;";
				summary+=	"border: 1px solid #949073;";
				summary+=	"padding: 0.5em;";
				summary+=	"}";
				summary+=	"em.themen {";
				summary+=	"color: #6D2A8F;";
				summary+=	"font-style: normal;";
				summary+=	"}";
				summary+=	"body {";
				summary+=	"margin: 0px;";

				summary+=	"padding: 0px;";

				summary+=	"}";
				summary+="</style>";
						
						summary+="</head>";
						summary+="<body>";
				 
				 summary+="<font face='Arial' size='2'>";
				 
				 
                // An empty logo gives just a line break instead of the header table; otherwise the
                // header is built in a worker thread.
                if(logo.equals(""))summary+="<br>";
                else{
                    // the logo's status request must not run on the UI thread, which waits for it
                    Thread check = new Thread(new Runnable() {
                    public void run() {
                       HttpURLConnection conn = null;
                    try { 
                           if(!Constants.Internet(ctx)){
                                // offline the logo is taken from the local image folder
                                summary+="<table>";
                              
                                summary+="<tr><td>";
                                summary+="<valign='bottom'><img src='";

                                summary+=logo; //icon
                                summary+="' height='34' />";

                                summary+="</td><td><font face='Arial' size='2'>";
                                 // time is sliced by position: for a value shaped like yyyy-MM-dd
                                 // HH:mm:ss, substring(0,10) is the date passed to Constants.Datum
                                 // and getWochentag, and substring(11, length-3) gives HH:mm
                                 // without the seconds.
                                 summary+=title1+" | "+Constants.getWochentag(Constants.Datum(time.substring(0,10)))+" "+Constants.Datum(time.substring(0,10)) +" | "+time.substring(11,time.length()-3)+" Uhr";   
                                summary+="</font>";

                                summary+="</td></tr>";
                                                    
                                summary+="</table>";
                           }
                           else{
                           URL myFileUrl;
                           myFileUrl = new URL(logo);
                           conn = (HttpURLConnection)myFileUrl.openConnection(); 
                           conn.setDoInput(true);
                           conn.connect();

                           // Only an HTTP 200 for the logo URL adds the header table; any other
                           // status adds a line break, and an exception adds nothing to summary.
                           if(conn.getResponseCode()==200){
                                summary+="<table>";
                              
                                summary+="<tr><td>";
                                summary+="<valign='bottom'><img src='";

                                summary+=logo; //icon
                                summary+="' height='34' />";

                                summary+="</td><td><font face='Arial' size='2'>";
                                 summary+=title1+" | "+Constants.getWochentag(Constants.Datum(time.substring(0,10)))+" "+Constants.Datum(time.substring(0,10)) +" | "+time.substring(11,time.length()-3)+" Uhr";   
                                summary+="</font>";

                                summary+="</td></tr>";
                                                    
                                summary+="</table>"; }

                           else summary+="<br>";
                           }
                           }     
                           
                             catch (MalformedURLException e) {
                                e.printStackTrace();}      
                             catch (IOException e) {
                                e.printStackTrace();
                                } 
                             finally { 
                           	 // Offline no connection was opened, so only the online case with an
                           	 // opened conn is disconnected; Internet is queried again here rather
                           	 // than reused.
                           	 if (Constants.Internet(ctx) && conn != null)
                            	 conn.disconnect();
                            }
                    }
                    });
                    // join makes onCreate wait until the header has been appended, so the rule,
                    // title and description below always follow it in summary.
                    check.start();
                    try {
                        check.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                      }

                // After the header come a rule, the title in large bold, and then the description
                // inserted as raw HTML.
                summary+=zeile;
                summary+="<br>";
                 summary+="<font face='Arial' size='4'><b>";
				 summary+=title;
				 summary+="</b><br><br></font>";
				 summary+="<font face='Arial' size='2'>";
				 summary+=description; 
				 
				 
				summary+="</body></html>" ;
				


					
	webview.loadDataWithBaseURL("file://" + Images_PATH,summary,
	"text/html", "utf-8", null);
	webview.setBackgroundColor(Color.TRANSPARENT);
	
	// The login icon switches to its logged-in image when Constants.loginstatus is 1.
	if(Constants.loginstatus==1) login.setImageResource(R.drawable.icon_login_eingelogt);
	
	}
/**
 * Opens or creates the app's private database named by MainActivity.DATA_TABLE_NAME into userDB;
 * on an exception it only logs the message and leaves userDB unchanged.
 */
void erstelleDatenbank(){
	try{
		userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE, null);
	}catch (Exception e){
		  Log.d ("Datenbank",e.getMessage().toString());
	}
}

	/**
	 * Tab clicks always start their activity and finish this one. menu and menu1 toggle the side
	 * bar. login opens the bar if it is closed and navigates only when the bar is already open.
	 * The other sidebar icons do nothing unless the bar is open.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.menu:
			if (MenuOpen==false) this.SlideInBar();
			else this.SlideUpBar();	
			break;
			
		case R.id.login:
			if (MenuOpen==false) this.SlideInBar();
			else{this.SlideUpBar();	
			 intent = new Intent(this, Login.class);
				startActivity(intent);
				finish();
			}
			break;	
		
		case R.id.kontakt:
			if (MenuOpen==true){this.SlideUpBar();	
			intent = new Intent(this, Kontakt.class);
			startActivity(intent);
			finish();
			}
			break;	
			
		case R.id.impressum:
			if (MenuOpen==true){this.SlideUpBar();	
			 intent = new Intent(this, Impressum.class);
				startActivity(intent);
				finish();
			}
			break;		
			
		case R.id.hilfe:
			if (MenuOpen==true){this.SlideUpBar();	
			 intent = new Intent(this, Hilfe.class);
				startActivity(intent);
				finish();
			}
			break;		
		// Unlike the entries above, fortbildung, favoriten and einstellungen navigate without
		// calling SlideUpBar first.
		case R.id.fortbildung:
			if (MenuOpen==true){
			
			 intent = new Intent(this, Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}
			break;
		
		case R.id.favoriten:
			if (MenuOpen==true){
			
			 intent = new Intent(this, Favoriten.class);
				startActivity(intent);
				finish();
			}
			break;	
		case R.id.einstellungen:
			if (MenuOpen==true){
			 intent = new Intent(this, Einstellungen.class);
				startActivity(intent);
				finish();
			}
			break;					
		case R.id.menu1:
			if (MenuOpen==false) this.SlideInBar();
			else	this.SlideUpBar();	
			break;
			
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
	 * Makes the bar visible and animates it from one full screen height above down to its place
	 * over 1000 ms; setFillAfter keeps it at the end position.
	 */
	public void SlideInBar() {
		   
	   	RelativeLayout bar = (RelativeLayout) this.findViewById (R.id.bar);
	   	bar.setVisibility(View.VISIBLE);
		
	   	
	   	//screen height
	   	float height = this.getResources().getDisplayMetrics().heightPixels;
		
			//Bar from top
		TranslateAnimation  slide1 = new TranslateAnimation(0,0 ,-height,0);
				
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		
		MenuOpen=true;
	}

	/**
	 * Hides the bar at once with GONE and then runs the upward animation; clearing MenuOpen makes
	 * the next menu click slide the bar in again.
	 */
	public void SlideUpBar() {
		   
	   	RelativeLayout bar = (RelativeLayout) this.findViewById (R.id.bar);
	   	bar.setVisibility(View.GONE);
		
	   	
	   	//screen height
	   	float height = this.getResources().getDisplayMetrics().heightPixels;
		
			//Bar back to top
		TranslateAnimation  slide1 = new TranslateAnimation(0,0, 0, -height);
				
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen=false;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i=new Intent(TvAnzeigen.this, Tv.class);
		startActivity(i);
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(created!=true){
			adTechView.load();
			created=false;
		}
	}


	@Override
	protected void onStop() {
		
		if(created!=true)adTechView.stop();
		created=false;
		super.onStop();
		   FlurryAgent.onEndSession(this);

	}

}
