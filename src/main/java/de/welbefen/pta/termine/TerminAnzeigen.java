/*
 * Shows a single appointment: the entry chosen by Constants.termin_id is read either from the
 * local SQLite table termine, when Constants.Internet reports no connection, or from the lists
 * held in Termine.data, and is rendered as an HTML page in a WebView. onCreate also attaches the
 * shared top bar and a full-screen interstitial ad view, wires the tabs and side-menu buttons to
 * onClick, and starts an analytics session that onStop ends. onClick either toggles the slide-down
 * menu through SlideInBar and SlideUpBar, which keep MenuOpen in step, or starts another screen
 * and finishes this one. The created flag coordinates onResume and onStop so the ad view is loaded
 * and stopped only after the first stop following creation.
 */
package de.welbefen.pta.termine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class TerminAnzeigen extends Activity implements View.OnClickListener {
	ImageView login, kontakt, impressum, hilfe, fortbildungen, favoriten, einstellungen;
	/**
	 * Text pieces of the shown appointment; summary collects the HTML page and zeile holds the
	 * divider rule placed under the date line.
	 */
	String sql, zeile, location, start, end, title, body, summary;
	SQLiteDatabase userDB;
	/**
	 * True while the side menu bar is shown; set only by SlideInBar and SlideUpBar and read in
	 * onClick to decide whether a menu button opens its screen or the menu.
	 */
	boolean MenuOpen = false;
	/**
	 * Set in onCreate and cleared in onStop, so the first onResume after creation skips loading
	 * the ad and the first onStop skips stopping it.
	 */
	boolean created = false;
	Intent intent;
	Button menu, menu1;
	WebView webview;
	FrameLayout hometab, newstab, praxistab, fortbildungtab, actiontab;
	private AdtechInterstitialView adTechView;
	
	
	/**
	 * Builds the whole screen in one pass; the appointment fields must be filled before the HTML
	 * is assembled at the end, since that step reads end, start, location, title and body.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.tvanzeigen);
			// Records this screen's id in the shared Constants state.
			Constants.viewid = 10;
		
			//analytics
			FlurryAgent.init(this, "FLURRY_API_KEY");
			FlurryAgent.setReportLocation(false);
			FlurryAgent.onStartSession(this);
			FlurryAgent.logEvent("Termine_Anzeigen");
			FlurryAgent.onPageView();
			
			//get Layout
			RelativeLayout layouttv = (RelativeLayout)findViewById(R.id.widget38);
			//Füge die Leiste hinzu
			View viewc = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.leiste, null);
			// The bar is added as the newest child of the root RelativeLayout, so it is drawn
			// above the views already in that layout.
			layouttv.addView(viewc);
			
			created = true;
			
			// Interstitial ad view sized to fill its parent; it is added after the bar so it lies
			// on top, and its load call happens in onResume.
			adTechView = new AdtechInterstitialView(this);
			
			AdtechAdConfiguration adTechAdConfiguration = new AdtechAdConfiguration("DiePTA");
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			adTechView.setLayoutParams(new RelativeLayout.LayoutParams(params));
			
			adTechAdConfiguration.setAlias(Constants.interstitialAlias);
			adTechAdConfiguration.enableImageBannerResize(false);
			adTechAdConfiguration.setDomain("a.adtech.de");
			adTechAdConfiguration.setNetworkId(948);
			adTechAdConfiguration.setSubnetworkId(1);

			
			adTechView.setAdConfiguration(adTechAdConfiguration);
			
			layouttv.addView(adTechView);
			
			webview=(WebView)findViewById(R.id.webView1);
			
		  	//Hole ID vom Termin
	        int x = Integer.valueOf(Constants.termin_id);
	        
			// Application context kept in ctx for the connectivity check just below.
			ctx = this.getApplicationContext();
			//Wenn Offline Modus lese Daten aus der SQlite Datenbank
	        if(!Constants.Internet(ctx)){
	       
	        	//SQL Befehl
	        	sql = "SELECT * FROM termine "+"where _id=" + x;
	        	//Datenbank Klasse wird aufgerufen	
	        	erstelleDatenbank();
	        	//SQL Statement ausführen
	        	Cursor c = userDB.rawQuery(sql, null);
	        	// Only the first matching row is read, and columns are taken by position: 1 title,
	        	// 2 location, 3 start, 4 end, 5 body; if no row has this _id the text fields are
	        	// left unassigned.
	        	if(c.getCount()>=1) {
	        		c.moveToFirst();
	        		title=c.getString(1);
	        		location=c.getString(2);
	        		start=c.getString(3);
	        		end=c.getString(4);
	        		body=c.getString(5);
	        	}
	        	c.close();
	        	userDB.close();
            
	        }
	        //sonst verwende die Daten aus der API
	        else {
		        // Online the same number is used as a list index into the parsed data, e.g.
		        // termin_id "3" picks the fourth entry of each list, while offline it is matched
		        // against the _id column.
		        TerminGettersSetters data = Termine.data;
		        //Ausgabe des Termins mit nötigen Daten
		        location= data.getLocation().get(x);
		    	title= data.getTitle().get(x);
		    	start=data.getStart().get(x);
		    	end=data.getEnd().get(x);
		    	body=data.getBody().get(x);
	        }

	        
			// Bestimme die Menu Tabs
			hometab = (FrameLayout) findViewById(R.id.hometab);
			newstab = (FrameLayout) findViewById(R.id.newstab);
			praxistab = (FrameLayout) findViewById(R.id.praxistab);
			fortbildungtab = (FrameLayout) findViewById(R.id.fortbildungtab);
			actiontab = (FrameLayout) findViewById(R.id.actiontab);
			//Horche nach Eingaben
			hometab.setOnClickListener(this);
			newstab.setOnClickListener(this);
			praxistab.setOnClickListener(this);
			fortbildungtab.setOnClickListener(this);
			actiontab.setOnClickListener(this);
			// Praxis-Tab als aktiv markieren
			praxistab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
			// Bestimme die Menu Buttons
			login = (ImageView) findViewById(R.id.login);
			kontakt = (ImageView) findViewById(R.id.kontakt);
			impressum = (ImageView) findViewById(R.id.impressum);
			hilfe = (ImageView) findViewById(R.id.hilfe);
			fortbildungen = (ImageView) findViewById(R.id.fortbildung);
			favoriten = (ImageView) findViewById(R.id.favoriten);
			einstellungen = (ImageView) findViewById(R.id.einstellungen);
			menu = (Button) findViewById(R.id.menu);
			menu1 = (Button) findViewById(R.id.menu1);
			//Horche nach Eingaben
			login.setOnClickListener(this);
			kontakt.setOnClickListener(this);
			impressum.setOnClickListener(this);
			hilfe.setOnClickListener(this);
			fortbildungen.setOnClickListener(this);
			favoriten.setOnClickListener(this);
			einstellungen.setOnClickListener(this);
			menu.setOnClickListener(this);
			menu1.setOnClickListener(this);
			
 		  	// Divider placed between the date line and the title.
 		  	zeile="<hr size='1' color='silver' />";
		  	
 		   // Inline CSS defines the box and themen classes and removes the body margin so the text
 		   // starts at the WebView edge.
 		   summary="<html>";	
 		   summary=summary+"<head>";
 		   summary=summary+"<style>";
 		   summary=summary+"p.box {";
 		   summary=summary+"background-color: #EEEBDD;";
 		   summary=summary+"border: 1px solid #949073;";
 		   summary=summary+"padding: 0.5em;";
 		   summary=summary+"}";
 		      
 		   summary=summary+"em.themen {";
 		   summary=summary+"color: #6D2A8F;";
 		   summary=summary+"font-style: normal;";
 		   summary=summary+"}";
 		   
 		   summary=summary+"body {";
 		   summary=summary+"margin: 0px;";
	 	   summary=summary+"padding: 0px;";
	 	   summary=summary+"}";
 		   summary=summary+"</style>";
 		   summary=summary+"</head>";
 		   summary=summary+"<body>";
 		   summary=summary+"<font face='Arial' size='2'>";
 		   // An empty end means a single-day entry, so only the start weekday and date are shown;
 		   // otherwise both dates are joined with a dash. Only location is HTML-escaped here,
 		   // while title and body are inserted as markup.
 		   if(end.equals("")){
 			   summary=summary+Constants.getWochentag(Constants.Datum(start))+" "+Constants.Datum(start)+" | "+ TextUtils.htmlEncode(location);
 		  	} else {
 		  		summary=summary+Constants.getWochentag(Constants.Datum(start))+" "+Constants.Datum(start)+" - "+Constants.getWochentag(Constants.Datum(end))+" "+Constants.Datum(end)+" | "+ TextUtils.htmlEncode(location);
 		  	}
 		   summary=summary+zeile+"<br>";
 		   summary=summary+"<font face='Arial' size='4'><b>";
 		   summary=summary+title+"</b><br></font>";
 		   summary=summary+"<font face='Arial' size='2'>";
 		   summary=summary+body;
 		   summary=summary+"</body></html>";
 		   
 		   // The asset base URL lets relative links and images in the body resolve to files under
 		   // the app's assets folder.
 		   webview.loadDataWithBaseURL( "file:///android_asset/", summary, "text/html", "utf-8", null );
 		   // A transparent background lets the layout behind the WebView show through.
 		   webview.setBackgroundColor(Color.TRANSPARENT);
 		   // When loginstatus is 1 the login button shows the logged-in icon.
 		   if (Constants.loginstatus==1)
		   {
			   	login.setImageResource(R.drawable.icon_login_eingelogt);
		   }
	}// OnCreate

	
	//Erstelle/öffne Datenbank 
	void erstelleDatenbank() {
		// Opens the database named by MainActivity.DATA_TABLE_NAME in private mode, creating the
		// file if it does not exist.
		try{            
			userDB = openOrCreateDatabase(
					MainActivity.DATA_TABLE_NAME, 
	                MODE_PRIVATE, 
	                null
	                );        
		
	        } catch(Exception e)
	        {                 
	                // On failure only the message is logged; userDB is not reassigned.
	                Log.d("Datenbank", e.getMessage().toString());                
	        }
	}
	
	//Listener für die Menuklicks
	@Override
	public void onClick(View v) {
		
		//wähle ID vom Menu
		switch (v.getId()) {
		// menu and menu1 both toggle the bar according to the current MenuOpen state.
		case R.id.menu:
			//horche Menuklick
			if (MenuOpen) {
				SlideUpBar();
			} else {
				SlideInBar();
			}
			break;
		// Login is the only menu item that opens the bar when pressed while it is closed.
		case R.id.login:
			//bei geschlossenem Menu nur aufklappen, sonst Login öffnen
			if (MenuOpen) {
				SlideUpBar();
				intent = new Intent(this, Login.class);
				startActivity(intent);
				this.finish();
			} else {
				SlideInBar();
			}
			break;
		// Kontakt, Impressum and Hilfe do nothing while the bar is closed; when it is open they
		// hide it, start their screen and finish this one.
		case R.id.kontakt:
			//wenn Menu offen schieb hoch
			if (MenuOpen) {
				SlideUpBar();
				intent = new Intent(this, Kontakt.class);
				startActivity(intent);
				this.finish();
			}
			break;
		case R.id.impressum:
			if (MenuOpen) {
				SlideUpBar();
				intent = new Intent(this, Impressum.class);
				startActivity(intent);
				this.finish();
			}
			break;
		case R.id.hilfe:
			if (MenuOpen) {
				SlideUpBar();
				intent = new Intent(this, Hilfe.class);
				startActivity(intent);			
				this.finish();
			}
			break;
		// Fortbildung, Favoriten and Einstellungen also need an open bar but start their screen
		// without calling SlideUpBar first.
		case R.id.fortbildung:
			if (MenuOpen) {
				intent = new Intent(this, Fortbildunguebersicht.class);
				startActivity(intent);
				this.finish();
			}
			break;
		case R.id.favoriten:
			if (MenuOpen) {
				intent = new Intent(this, Favoriten.class);
				startActivity(intent);
				this.finish();
			}
			break;
		case R.id.einstellungen:
			if (MenuOpen) {
				intent = new Intent(this, Einstellungen.class);
				startActivity(intent);
				this.finish();
			}
			break;
		case R.id.menu1:
			//horche Menuklick
			if (MenuOpen) {
				SlideUpBar();
			} else {
				SlideInBar();
			}
			break;
		// Tab clicks always switch screens, whether or not the menu is open, and finish this
		// activity.
		case R.id.hometab:
			//wechsel der Ansicht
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

	// Animationen
	public void SlideInBar() {
		// Slides the bar in from one screen height above over one second, with fillAfter keeping
		// it at the end position; e.g. on a 1920-pixel-tall display it moves from y -1920 to 0.
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		//zeige Layout
		bar.setVisibility(View.VISIBLE);
		// Höhe des Displays in Pixel
		float height = getResources().getDisplayMetrics().heightPixels;
		//von oben hereinschieben
		TranslateAnimation slide1 = new TranslateAnimation(0, 0, -height, 0);
		//Zeit in Milisekunden
		slide1.setDuration(1000);
		// Nicht zurückspringen
		slide1.setFillAfter(true);
		//Starte Animation
		bar.startAnimation(slide1);
		//Menü ist nun offen
		MenuOpen = true;
	}

	// Animationen
	public void SlideUpBar() {
		// The bar is set GONE before the slide-out animation starts, and MenuOpen is cleared so
		// the next menu click opens it again.
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		//verstecke Layout
		bar.setVisibility(View.GONE);
		// Höhe des Displays in Pixel
		float height = getResources().getDisplayMetrics().heightPixels;
		//nach oben herausschieben
		TranslateAnimation slide1 = new TranslateAnimation(0, 0,0,-height);
		//Zeit in Milisekunden
		slide1.setDuration(1000);
		// Nicht zurückspringen
		slide1.setFillAfter(true);
		//Starte Animation
		bar.startAnimation(slide1);
		//Menü ist nun geschlossen
		MenuOpen = false;
	}
	/**
	 * Back leads to the Termine list rather than the previous stack entry; System.gc only requests
	 * a collection.
	 */
	public void onBackPressed(){
		super.onBackPressed();
		 System.gc();
		 startActivity(new Intent(this,Termine.class));
		 finish();
	
	}
	
	 /**
	  * Loads the ad only when created is false, which after onCreate is first the case once onStop
	  * has run.
	  */
	 protected void onResume() {
		 super.onResume();
	        if(!created) {
	                adTechView.load(); 
	        created=false;
	        }
	 }

	 /**
	  * The ad view's stop is skipped on the first stop after onCreate; created is then cleared so
	  * later resumes and stops reach the ad view. The analytics session begun in onCreate ends
	  * here.
	  */
	 protected void onStop() {
	        if(!created) {
	                adTechView.stop();
	        }
	        created=false;
	        super.onStop();
	        FlurryAgent.onEndSession(this);
	 }
	 /**
	  * Assigned in onCreate and used there only for the Internet check.
	  */
	 Context ctx;
}
