/*
 * Lists the news articles saved as favorites in the local database and lets the user open one.
 * onCreate adds an interstitial ad view and starts an analytics session. It then reads the
 * News_Fav rows into parallel arrays and hands them to Favoritenadapter. Tapping a row stores that
 * row's ID in Constants.fav_id and switches to FavoritenAnzeigen, which reads the static value
 * back. Back navigation uses Constants.viewid to choose the screen to return to, and the created
 * flag ties onCreate, onResume and onStop together for the ad view.
 */
package de.welbefen.pta;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.fortbildung.PkaZertifizierung;
import de.welbefen.pta.fortbildung.PtaZertifizierung;
import de.welbefen.pta.termine.TerminAnzeigen;
import de.welbefen.pta.termine.Termine;
import de.welbefen.pta.tv.Tv;
import de.welbefen.pta.tv.TvAnzeigen;
import de.welbefen.pta.untermenu.Action;
import de.welbefen.pta.untermenu.MemoryMenu;
import de.welbefen.pta.untermenu.ShakerMenu;
import de.welbefen.pta.untermenu.SudokuLevel;
import de.welbefen.pta.untermenu.SudokuMenu;

import java.io.InputStream;
import java.util.ArrayList;

public class Favoriten extends ListActivity implements View.OnClickListener {

static XMLGettersSetters data;
String link;
boolean MenuOpen=false;
SQLiteDatabase userDB;
/**
 * True from onCreate until the first onStop; onResume and onStop test it to skip the ad view's
 * load and stop on the first pass.
 */
boolean created=false;
	String sql;
	Context ctx;
	private  AdtechInterstitialView adTechView;
	/**
	 * Parallel arrays filled in onCreate with one entry per favorite row at the same index: links
	 * holds the image path column, kicker and headline hold the texts, datum holds only empty
	 * strings, and id holds the row ID.
	 */
	String[] links;
	String[] kicker;
	String[] datum;
	String[] headline;
	String[] id;
Intent intent;
InputStream xmlStream;
ListView liste;

ImageView favoriten,fortbildungen,einstellungen,hilfe,login,impressum,kontakt,view1;
Button menu,menu1;

FrameLayout hometab,newstab,fortbildungtab,praxistab,actiontab;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favoriten);

    	RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.widget38);
	    created=true;
	    adTechView = new AdtechInterstitialView(this);
	    // Load AdTech ad configuration.
	    AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration("DiePTA");
	    // MATCH_PARENT in both directions lets the interstitial fill the relative layout it is
	    // added to.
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

	    FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	    FlurryAgent.setReportLocation(false);
	    FlurryAgent.onStartSession(this);
	    FlurryAgent.logEvent("Favoriten");
	    FlurryAgent.onPageView();
	    
	    ArrayList<String> id1 = new ArrayList<String>();
	        ArrayList<String> small1 = new ArrayList<String>();
	        ArrayList<String> kicker1 = new ArrayList<String>();
	        ArrayList<String> headline1 = new ArrayList<String>();
	        ArrayList<String> valid1 = new ArrayList<String>();
	    
	ctx=getApplicationContext();   
    
    // ABS makes the sort numeric with the highest ID first, so an ID stored as "10" comes before
    // "9", which plain text order would reverse.
    sql="SELECT * FROM News_Fav order by ABS(ID) DESC";
    // Must run before the query because it assigns userDB, which is closed again after the rows
    // are read.
    erstelleDatenbank();
    Cursor c = userDB.rawQuery(sql, null);
	int test = c.getCount();
	// With no favorites, no adapter is set and the list stays empty, but the click listener below
	// is still attached.
	if(test>=1)
	{
	
	    // The cursor starts before the first row, so each moveToNext advances one row: for 3 rows,
	    // x runs from 0 to 2 and reads rows 0, 1 and 2. Columns are 0 for the ID, 6 for the image
	    // path, 2 for the kicker and 3 for the headline; datum gets one empty string per row so it
	    // stays as long as the other lists.
	    for(int x=0;x<=test-1;x++)
	    {
	    c.moveToNext();
	    id1.add(c.getString(0));
	    small1.add(c.getString(6));
	    kicker1.add(c.getString(2));
	    headline1.add(c.getString(3));
	    valid1.add("");
	    }
	    // toArray fills the presized array and returns it, giving the plain String arrays the
	    // adapter constructor takes.
	    id = new String[id1.size()];
	    id = id1.toArray(id);
	    links = new String[small1.size()];
	    links = small1.toArray(links);
	    kicker = new String[kicker1.size()];
	    kicker = kicker1.toArray(kicker);
	    headline = new String[headline1.size()];
	    headline = headline1.toArray(headline);
	    datum = new String[valid1.size()];
	    datum = valid1.toArray(datum);
	    {
	    	// Cursor and database can be closed before the adapter is set, because the adapter
	    	// only uses the copied arrays.
	    	c.close();
	    	userDB.close();
	   	setListAdapter(new Favoritenadapter(ctx,R.layout.gf_activity_item,
		links,kicker,headline,datum,id));
	    }
	}
        liste = getListView();

        liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		  @Override
    		  public void onItemClick(AdapterView<?> arg0, View arg1,
    		      int arg2, long arg3) {
    			  
    			  // The row view's tag is the favorite's ID, set in Favoritenadapter.getView; the
    			  // detail screen reads it from Constants.fav_id because the intent carries no
    			  // extra.
    			  Constants.fav_id=arg1.getTag().toString();
    			  
    	    	Intent i = new Intent(Favoriten.this, FavoritenAnzeigen.class);
    			startActivity(i);
    			// Finishing here means the detail screen later starts a new list, which reads the
    			// table again.
    			finish();
    		  }
    		});

    } // End oncreate
    
    
	void erstelleDatenbank()
	{
	try
	{
	
	// MODE_PRIVATE limits the database file to this app. If opening throws, only the message is
	// logged and userDB keeps whatever value it had before.
	userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE, null);
	}
	catch (Exception e)
	{
	Log.d("Datenbank", e.getMessage().toString());
	
	}
	}

@Override
public void onBackPressed() {
  // super.onBackPressed already finishes the activity; the switch then starts the previous screen
  // explicitly rather than relying on the back stack.
  super.onBackPressed();
 
  System.gc();
  
  // viewid holds the code of the screen this list was opened from, and each case restarts that
  // screen; for example, 9 reopens Termine. Both 1 and any unmatched value lead to MainActivity.
  switch(Constants.viewid)
  {
  case 1:
  	Intent i = new Intent(Favoriten.this, MainActivity.class);
      startActivity(i);
      finish();
  break;
  case 2:
	  	Intent c = new Intent(Favoriten.this, News.class);
	      startActivity(c);
	      finish();	
  break;
  case 3:
	    Intent e = new Intent(Favoriten.this, NewsAnzeigen.class);
	      startActivity(e);
	      finish();	
  break; 
  case 4:  
	  Intent y = new Intent(Favoriten.this, Praxis.class);
      startActivity(y);
      finish();
  break;
  case 5:
	  Intent u = new Intent(Favoriten.this, Rezeptur.class);
      startActivity(u);
      finish();
  break;
  case 6: 
	  Intent r = new Intent(Favoriten.this, RezepturHilfe.class);
      startActivity(r);
      finish();	
  break;
  case 7: 
	  Intent t = new Intent(Favoriten.this, Tv.class);
      startActivity(t);
      finish();	
  break;
  case 8: 	  Intent f = new Intent(Favoriten.this, TvAnzeigen.class);
      startActivity(f);
      finish();	
  break; 
  case 9: 	  
	  Intent g = new Intent(Favoriten.this, Termine.class);
      startActivity(g);
      finish();	
  break; 
  case 10: 	  
	  Intent h = new Intent(Favoriten.this, TerminAnzeigen.class);
      startActivity(h);
      finish();	
  break; 
  case 11: 	  
	  Intent j = new Intent(Favoriten.this, Adressen.class);
      startActivity(j);
      finish();	
  break; 
  case 12: 
	  Intent k = new Intent(Favoriten.this, AdressenAnzeigen.class);
      startActivity(k);
      finish();	
  break; 
  case 13: 	  
	  Intent l = new Intent(Favoriten.this, Fortbildung.class);
      startActivity(l);
      finish();	
  break;
  case 14: 	  
	  Intent m = new Intent(Favoriten.this, PtaZertifizierung.class);
      startActivity(m);
      finish();	
  break; 
  case 15: 	  
	  Intent n = new Intent(Favoriten.this, PkaZertifizierung.class);
      startActivity(n);
      finish();	
  break; 
  case 16: 	  
	  Intent o = new Intent(Favoriten.this, PtaAnzeigen.class);
      startActivity(o);
      finish();	
  break; 
  case 17: 	  
	  Intent p = new Intent(Favoriten.this, Partner.class);
      startActivity(p);
      finish();	
  break;
  case 18: 	  
	  Intent q = new Intent(Favoriten.this, Repetitorium.class);
      startActivity(q);
      finish();	
  break; 
  case 19: 	  
	  Intent v = new Intent(Favoriten.this, RepetitoriumAnzeigen.class);
      startActivity(v);
      finish();	
  break;  
  case 20: 	  
	  Intent w = new Intent(Favoriten.this, Action.class);
      startActivity(w);
      finish();	
  break;
  case 21: 	  
	  Intent x = new Intent(Favoriten.this, ShakerMenu.class);
      startActivity(x);
      finish();	
  break; 
  case 22: 	  
	  Intent a = new Intent(Favoriten.this, ShakerStatistik.class);
      startActivity(a);
      finish();	
  break; 
  case 23: 	  
	  Intent b = new Intent(Favoriten.this, ShakerHilfe.class);
      startActivity(b);
      finish();	
  break;
  case 24: 	  
	  Intent d = new Intent(Favoriten.this, SudokuMenu.class);
      startActivity(d);
      finish();	
  break;
  case 25: 	  
	  Intent s = new Intent(Favoriten.this, SudokuLevel.class);
      startActivity(s);
      finish();	
  break; 
  case 26: 	  
	  Intent z = new Intent(Favoriten.this, SudokuStatistik.class);
      startActivity(z);
      finish();	
  break;
  case 27: 	  
	  Intent ü = new Intent(Favoriten.this, SudokuHilfe.class);
      startActivity(ü);
      finish();	
  break; 
  case 28: 	  
	  Intent ö = new Intent(Favoriten.this, MemoryMenu.class);
      startActivity(ö);
      finish();	
  break;
  case 29: 	  
	  Intent ä = new Intent(Favoriten.this, MemoryStatistik.class);
      startActivity(ä);
      finish();	
  break; 
  case 30: 	  
	  Intent Ö = new Intent(Favoriten.this, MemoryHilfe.class);
      startActivity(Ö);
      finish();	
  break;
  default:
	  	Intent ei = new Intent(Favoriten.this, MainActivity.class);
	      startActivity(ei);
	      finish();
  break; 
  }
  finish();
}
	
	
public void onClick(View v) 
{
}
    

@Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate, created is still true, so nothing loads; once onStop
        // has cleared the flag, each resume loads a new interstitial.
        if(!created){
        {
            adTechView.load();
            created=false;
         }
         
        }    }

@Override
    protected void onStop() {
        // Stops the ad view only on stops after the first, mirroring onResume; clearing created
        // afterwards arms both methods for later cycles, and the analytics session from onCreate
        // ends here.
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
