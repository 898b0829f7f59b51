/*
 * Shows one saved favorite news article as locally built HTML and lets the user delete it.
 * onCreate reads Constants.fav_id, which the Favoriten list set, and fetches the matching News_Fav
 * row. It builds a page from the row's kicker, headline, image, caption, teaser and body text. The
 * page loads into a WebView with the app's images folder as base URL, so the image is found by
 * file name alone. Deleting or pressing back starts a new Favoriten screen and finishes this one;
 * the ad view follows the same created-flag pattern as the list.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

public class FavoritenAnzeigen extends Activity implements View.OnClickListener {



Intent intent;
String headline, kicker, teaser, text, big, small, description,disable_ads,vorne,zeile;
WebView webview;
Context ctx;

String sql;
String summary;
/**
 * Set in onCreate to the app's files directory plus "/images/"; it is static, so every instance
 * shares the last value.
 */
static public String Images_PATH = "";
String advertisment;
String original;
SQLiteDatabase userDB;
Button favdelete;
String valid;
boolean MenuOpen=false;
boolean created=false;
private  AdtechInterstitialView adTechView;


FrameLayout hometab,newstab,fortbildungtab,praxistab,actiontab;
Button menu,menu1;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favoritenanzeigen);
        

        Images_PATH = getFilesDir().getPath() + "/images/";
        Log.d("Images_path", Images_PATH);
    	RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.widget38);
	    created=true;
	    adTechView = new AdtechInterstitialView(this);
	    // Load AdTech ad configuration.
	    AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration("DiePTA");
	    ViewGroup.LayoutParams layoutParams = new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	    adTechView.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
	    
	    // Set alias of ad band you've been given.
	    adtechAdConfiguration.setAlias(Constants.interstitialAlias);
	    
	    adtechAdConfiguration.enableImageBannerResize(false);
	    adtechAdConfiguration.setDomain("a.adtech.de");
	//Sets the network ID to obtain Ads from.	
	adtechAdConfiguration.setNetworkId(948);
	//Sets the subNetwork ID that corresponds to the allocated network.
	   adtechAdConfiguration.setSubnetworkId(1);  
	   adTechView.setAdConfiguration(adtechAdConfiguration);
	    relativeLayout.addView(adTechView);
        
        //ID des gewählten Favoriten holen
        int i = Integer.valueOf(Constants.fav_id);

	    FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	    FlurryAgent.setReportLocation(false);
	    FlurryAgent.onStartSession(this);
	    FlurryAgent.logEvent("Favorit_Anzeigen");
	    FlurryAgent.onPageView();
	    
	    ctx=getApplicationContext();   
    
        sql="SELECT * FROM News_Fav where ID=" + i;
        
        erstelleDatenbank();
        Cursor c = userDB.rawQuery(sql, null);
    	int test = c.getCount();
    	// The fields below are assigned only when the ID matches a row.
    	if(test>=1)
    	{
	    	c.moveToFirst();
	        //Bild machen
	        String[] bilddb = c.getString(5).split("\\/");
	    	String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
	    	
	    	
			// Column mapping: 1 is the advertisement flag, 2 the kicker, 3 the headline, 4 the
			// image caption, 6 the small image, 7 the teaser and 8 the body text.
			kicker = c.getString(2);
			headline = c.getString(3);
			teaser = c.getString(7);
			text = c.getString(8);
			description = c.getString(4);
			big = bildd;
			small = c.getString(6);
			advertisment = c.getString(1);
    	}
    	c.close();
    	userDB.close();
			
			webview = (WebView)findViewById(R.id.webView1);
			favdelete  = (Button)findViewById(R.id.favdelete);
			favdelete.setOnClickListener(this);
			// Thin silver rule placed between kicker and headline.
			zeile = "<hr size='1' color='silver' />";
			//Website
			summary = "<html>";
			summary = summary+"<head>";
			summary = summary+"<style>";
			summary = summary+"p.box {";
			summary = summary+"background-color: #EEEBDD;";
			summary = summary+"border: 1px solid #949073;";
			summary = summary+"padding: 0.5em;";
			summary = summary+"}";
			summary = summary+"em.themen {";
			summary = summary+"color: #6D2A8F;";
			summary = summary+"font-style: normal;";
			summary = summary+"}";
			// Body margins and padding are zeroed so the page reaches the WebView's edges; the
			// p.box and em.themen rules apply only where the inserted article text uses those
			// classes.
			summary = summary+"body {";
			summary = summary+"margin: 0px;";
			summary = summary+"padding: 0px;";
			summary = summary+"}";
			summary = summary+"</style>";
			summary = summary+"</head>";
			summary = summary+"<body>";
			
			
			summary=summary+"<font face='Arial' size='2'>";
			//Bei Anzeigen den Hinweis "Anzeige" voranstellen
			if(advertisment.equals("true")||advertisment.equals("TRUE")||advertisment.equals("True"))
			{
				summary=summary+"<font face='Arial' size='2'>";
				summary=summary+"Anzeige";
				summary=summary+"<br>";
			}			
			summary=summary+"<font face='Arial' size='2'>";
			summary=summary+ kicker;			
			summary=summary+ zeile;
			summary=summary+ "<table>";

			summary=summary+ "<colgroup>";
			// The headline sits in a table with a fixed 304-pixel column.
			summary=summary+ "<col width='304'>";
			summary=summary+ "</colgroup>";
			summary=summary+ "<tr><td>";
			summary=summary+ "<font face='Arial' size='4'><b>";
			summary=summary+ headline;
			summary=summary+ "</b><br /></font>";
			summary=summary+ "</td></tr><tr></tr>";
			summary=summary+ "</table>";
				// An empty image name adds only a line break; otherwise the image spans the full
				// width, with the caption right-aligned on a silver band beneath it.
				if(big.equals(""))
				{
					summary=summary + "<br>";

				}
				else
				{
					summary=summary + "<img src='";
					summary=summary + big;
					summary=summary + "' width='100%'  />";
					summary=summary + "<table bgcolor='silver' width='100%'>"; 
					summary=summary + "<colgroup>";
					summary=summary + "<col width='100%'>";
					summary=summary + "</colgroup>";
					summary=summary + "<tr><td>";
					summary=summary + "<font face='Arial' size='1'><div align='right'>";
					summary=summary + description;
					summary=summary + "</div></font>";
					summary=summary + "</td></tr>";
					summary=summary + "</table><br>";
				}

					summary=summary+ "<font face='Arial' size='2'><b>";
					// Teaser and text are inserted unescaped, so any markup stored in them renders
					// as HTML.
					summary=summary+ teaser;
					summary=summary+ "</b>";
					summary=summary+ text;


					summary=summary+ "</body></html>";
					webview.loadDataWithBaseURL("file://" + Images_PATH,summary, "text/html", "utf-8", null);
			        webview.setBackgroundColor(Color.TRANSPARENT);

        

    } // End oncreate
    @Override
public void onClick(View v) {
    
       switch(v.getId())
       {
        
       case R.id.favdelete:
    		    // Deletes by the same Constants.fav_id used to show the row; the database is
    		    // opened for this one statement and closed right after.
    		    sql="Delete FROM News_Fav where ID=" + Constants.fav_id;
    		    erstelleDatenbank();
    		    userDB.execSQL(sql);
    	    	userDB.close();
    			
    			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    			alertDialog.setTitle("News aus Favoriten Löschen");

    			// Not cancelable, so only OK closes the dialog; OK opens a new Favoriten list that
    			// no longer contains the row.
    			alertDialog.setCancelable(false);
    			alertDialog.setMessage("Diese News wurde nun aus Ihren Favoriten gelöscht.");
    			
    			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
    			    alertDialog.dismiss();
    			    Intent i = new Intent(FavoritenAnzeigen.this, Favoriten.class);
    				startActivity(i);
    				finish();
    			    }
			});

    			alertDialog.show();
    			break;
      
       }
    }
     void erstelleDatenbank()
	{
	try
	{
	
	userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE, null);
	}
	catch (Exception e)
	{
	Log.d("Datenbank", e.getMessage().toString());
	
	}
	}
@Override
public void onBackPressed() {
	super.onBackPressed();

	System.gc();
	// Back always creates a new Favoriten instance, because the list finished itself when it
	// opened this screen.
	Intent i = new Intent(FavoritenAnzeigen.this, Favoriten.class);
	startActivity(i);
	finish();
}

    

@Override
    protected void onResume() {
        super.onResume();
        // Same pattern as in Favoriten: the ad loads only on resumes after an onStop has cleared
        // created.
        if(!created){
        {
            adTechView.load();
         
            created=false;
         }
         
        }    }

@Override
    protected void onStop() {
        if(!created){
        {
          adTechView.stop();
        }
        }
        created=false;
        super.onStop();
        FlurryAgent.onEndSession(this);

    }
}
