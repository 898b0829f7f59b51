/*
 * Runs a timed 9x9 Sudoku game inside an Android activity. onCreate loads one random puzzle of the
 * level named in Constants.Level from the app's SQLite table sudoku and parses its 81-digit start
 * and solution strings into the grids arr and arr2. It then binds 81 field buttons and nine digit
 * buttons and starts a once-per-second clock on clockHandler. A field click selects it by swapping
 * its tag between "Feld" and "geklickt" and storing its view id in test; a digit click goes
 * through setzahl, which writes the digit, compares it with the solution and adds penalty seconds.
 * Each clock tick calls filled, which copies the board into arr1 and, once no cell is empty, calls
 * check. A solved board updates the highscore table, may upload the result as XML through GrabURL,
 * and shows a closing dialog; every hint or error dialog pauses the clock until OK or Back.
 */
package de.welbefen.pta.untermenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.Constants;
import de.welbefen.pta.MainActivity;
import de.welbefen.pta.R;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Acts as the click listener for the 81 field buttons; the digit pad, menu button and tabs use the
 * separate listeners nummerlistener and menulistener. Selection state lives in test (view id of
 * the selected field, 0 for none) and feld (its 1-based number), and setzahl and onBackPressed
 * both branch on test.
 */
public class Sudoku extends Activity implements View.OnClickListener {
	/**
	 * Field initializers run before this body, so the three grids are allocated again here as
	 * fresh 9x9 zero arrays; the four size and position counters get their only values here.
	 */
	public Sudoku(){
		arr = new int[9][9];
		arr1 = new int[9][9];
		arr2 = new int[9][9];
		mSpalte = 1;
		MaxSpalte = 9;
		mZeile = 1;
		Maxzeile = 9;
	}
	
	/**
	 * View id of the currently selected field button, or 0 when none is selected; onClick sets it,
	 * setzahl and onBackPressed read it and reset it to 0 after acting.
	 */
	int test = 0;

	private AdtechInterstitialView adTechView;
	/**
	 * True while the slide-down bar is shown; SlideInBar and SlideUpBar flip it, and onClick and
	 * onBackPressed use it to choose between opening and closing the bar.
	 */
	boolean MenuOpen=false;
	/**
	 * Posts mUpdateTimeTask on the main thread; each pause calls removeCallbacks and each resume
	 * removes and then posts, so at most one tick chain stays scheduled.
	 */
	private Handler clockHandler = new Handler();
	/**
	 * Elapsed time as "mm:ss", rebuilt on every tick and inserted into the Alert_Text string when
	 * the puzzle is solved.
	 */
	private String time;
	private TextView Titel;
	String stufe;
	/**
	 * Static handle that erstelleDatenbank reopens before each use and callers close right after
	 * their query or update, so no connection stays open between steps.
	 */
	static SQLiteDatabase userDB;
	/**
	 * Buttons Feld1 to Feld81 run row by row: Feld1 to Feld9 are the top row and Feld10 starts the
	 * second. fillSudoku, setFarbe and leseaus all depend on this order matching the grid indices.
	 */
	private static Button Feld1,Feld2,Feld3,Feld4,Feld5,Feld6,Feld7,Feld8,Feld9;
	private static Button Feld10,Feld11,Feld12,Feld13,Feld14,Feld15,Feld16,Feld17,Feld18;
	private static Button Feld19,Feld20,Feld21,Feld22,Feld23,Feld24,Feld25,Feld26,Feld27;
	private static Button Feld28,Feld29,Feld30,Feld31,Feld32,Feld33,Feld34,Feld35,Feld36;
	private static Button Feld37,Feld38,Feld39,Feld40,Feld41,Feld42,Feld43,Feld44,Feld45;
	private static Button Feld46,Feld47,Feld48,Feld49,Feld50,Feld51,Feld52,Feld53,Feld54;
	private static Button Feld55,Feld56,Feld57,Feld58,Feld59,Feld60,Feld61,Feld62,Feld63;
	private static Button Feld64,Feld65,Feld66,Feld67,Feld68,Feld69,Feld70,Feld71,Feld72;
	private static Button Feld73,Feld74,Feld75,Feld76,Feld77,Feld78,Feld79,Feld80,Feld81;
	/**
	 * Both strings hold 81 digits in row order, with 0 marking an empty cell in the start string;
	 * onCreate overwrites both with the columns of the database row it picks.
	 */
	private static String Anfang1= "000080009000426130000901506200830974309060080000294000056310000000000807084052010";
	private static String Loesung1= "612583749597426138438971526261835974349167285875294361756318492123649857984752613";
	public String Anfang;
	public String Loesung;
	/**
	 * Final score in seconds: the clock time plus penalty seconds, written to the highscore table
	 * and sent as points.
	 */
	int gesamtzeit;
	public String start;
	public String fertig;
	public String nulled;
	AlertDialog alertdialog;
	int zahl;
	/**
	 * 1-based number of the selected field, taken from its tag; setzahl uses feld - 1 as the index
	 * into the solution string.
	 */
	int feld;
	/**
	 * setzeile stores the 1-based grid row of feld here, for example field 23 gives 3.
	 */
	int Spalte;
	/**
	 * Penalty seconds, raised by 5 for each wrong digit entered and added to time1 when the score
	 * is computed.
	 */
	int strafzeit;
	/**
	 * Elapsed seconds, raised by one on each tick; onCreate resets it to 0 after posting the first
	 * tick, which is still fine because that tick runs later on the same thread.
	 */
	int time1;
	 /**
	  * Builds the screen in a fixed order: analytics and ads, then the puzzle query, then parsing
	  * into arr and arr2, then binding the buttons, then fillSudoku, then the first clock tick.
	  * fillSudoku needs the Feld buttons bound and arr filled, so these steps cannot be reordered.
	  */
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.sudoku);
	        //Starting Flurry Session
	        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	        // Keeps location out of the analytics reports; the session opened here is closed in
	        // onStop.
	        FlurryAgent.setReportLocation(false);
	        FlurryAgent.onStartSession(this); 
	        FlurryAgent.logEvent("Action_Sudoku_Spiel");
	        FlurryAgent.onPageView();
	        // The root layout receives the inflated bar layout leiste and, further down, the
	        // full-size interstitial ad view, both added as extra children.
	        RelativeLayout e38 = (RelativeLayout) findViewById(R.id.widget38);
	        LayoutInflater inflater = LayoutInflater.from(getApplicationContext()); 
			View view = inflater.inflate(R.layout.leiste, null); 
			e38.addView(view);
	        // Setting created1 here makes the first onResume after creation skip loading the
	        // interstitial.
	        created1 = true;
	        
	        // The interstitial fills its parent and gets its alias from Constants; onResume loads
	        // it and onStop stops it.
	        adTechView = new AdtechInterstitialView(this);
	        AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration("YOUR_ADTECH_APP_NAME");

	        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        adTechView.setLayoutParams(new RelativeLayout.LayoutParams(lp));
	        adtechAdConfiguration.setAlias(Constants.interstitialAlias);
	        adtechAdConfiguration.enableImageBannerResize(false);
	        adtechAdConfiguration.setDomain("a.adtech.de");
	        adtechAdConfiguration.setNetworkId(948);
	        adtechAdConfiguration.setSubnetworkId(1);
	        adTechView.setAdConfiguration(adtechAdConfiguration);
	        e38.addView(adTechView);
	        
	    	 String buffer=null;
	    	 
	    	 // Exactly one of the three level names selects a query. ORDER BY RANDOM() LIMIT 1
	    	 // returns one random puzzle of that difficulty, and stufe keeps the matching label
	    	 // for display.
	    	 if(Constants.Level.equals("Leicht")){
	    		 stufe = "Leicht";
	    	 	 buffer= "SELECT * FROM sudoku WHERE Schwierigkeit='L' ORDER BY RANDOM() LIMIT 1";
	    	 }
	    	 if(Constants.Level.equals("Mittel")){
	    		 stufe = "Mittel";
	    		 buffer= "SELECT * FROM sudoku WHERE Schwierigkeit='M' ORDER BY RANDOM() LIMIT 1";
	    	 }
	    	 if(Constants.Level.equals("Schwer")){
	    		 stufe = "Schwer";
	    		 buffer= "SELECT * FROM sudoku WHERE Schwierigkeit='S' ORDER BY RANDOM() LIMIT 1";
	    	 }
	    		// The database must be opened before rawQuery because userDB is closed after every
	    		// use.
	    		erstelleDatenbank();
			Cursor allRows = userDB.rawQuery(buffer, null);
	         allRows.moveToFirst();
	         if (allRows.getCount() == 0) {
	            
	         }
	         // Column 0 is the row id used only for logging, 1 the start string and 2 the
	         // solution; column 3 is read and not kept.
	         String id = allRows.getString(0);
	         Anfang1 = allRows.getString(1);
	         Loesung1 = allRows.getString(2);
	         allRows.getString(3);
	         Log.d("ID", id);
	         // Cursor and database are closed right away; check reopens the database later when it
	         // needs it.
	         allRows.close();
	         userDB.close();
	         
	        // The instance copies Anfang and Loesung are what the rest of the class reads; setzahl
	        // indexes Loesung per entry.
	        Anfang= Anfang1;
	        Loesung=this.Loesung1;
	        Log.d("Sudoku", Loesung);
	        // Each string has its own row and column counters, so the two parses cannot affect
	        // each other.
	        int anfangSpalte=0;
	        int anfangZeile=0;
	        int Laenge = Anfang.length();
	        int loesungSpalte=0;
	        int loesungZeile=0;
	        int Laenge1 = Loesung.length();
	        
	        
	        
	      //Auffüllen des Arrays mit Sudoku Zahlen
	        for(int a=0; a<Laenge; a++){
		        	// Each character becomes one cell in reading order: index 0 goes to arr[0][0]
		        	// and index 80 to arr[8][8].
		        	String Text =Anfang.substring(a, a+1);
		        	if(anfangZeile>8){
		        		anfangZeile=0;
		        	}
		        	// After 9 digits the column wraps to 0 and
		        	// the row advances, e.g. index 9 lands in arr[1][0]. The string must hold
		        	// exactly 81 digits: fewer leave trailing cells 0, more wrap back into row 0.
		        	// A non-digit makes Integer.valueOf throw.
		        	if(anfangSpalte>8){
		        		anfangSpalte=0;
		        		anfangZeile=anfangZeile+1;
		        	}
		        	if(Text=="0"){
		        		Text="";
		        	}
		        	// A 0 digit is stored as 0, which fillSudoku later shows as an empty,
		        	// clickable field.
		        	int Zahl= Integer.valueOf(Text);
		        	arr[anfangZeile][anfangSpalte]=Zahl;
		        	
		        	anfangSpalte=anfangSpalte+1;
		        	
	        }
	        // Same row-major fill for the solution into arr2.
	        for(int a=0; a<Laenge1; a++){
	        	String Text =Loesung.substring(a, a+1);
	        	if(loesungZeile>8){
	        		loesungZeile=0;
	        	}
	        	if(loesungSpalte>8){
	        		loesungSpalte=0;
	        		loesungZeile=loesungZeile+1;
	        	}
	        	if(Text=="0"){
	        		Text="";
	        	}
	        	// The solution grid arr2 must hold a digit from 1 to 9 in every cell, because
	        	// check compares all 81 cells with the player's board.
	        	int Zahl= Integer.valueOf(Text);
	        	arr2[loesungZeile][loesungSpalte]=Zahl;
	        	
	        	loesungSpalte=loesungSpalte+1;
	        	
        }
	        
	        // The menu button and the five tabs below all use menulistener, which only shows a
	        // hint, so the player cannot leave the screen through them during a game.
	        Button menu =(Button) findViewById(R.id.menu);
	        menu.setOnClickListener(menulistener);
	        
	        hometab=(FrameLayout) findViewById(R.id.hometab);
			newstab=(FrameLayout) findViewById(R.id.newstab);
			praxistab=(FrameLayout) findViewById(R.id.praxistab);
			fortbildungtab=(FrameLayout) findViewById(R.id.fortbildungtab);
			actiontab=(FrameLayout) findViewById(R.id.actiontab);
			
			
			hometab.setOnClickListener(menulistener);
			newstab.setOnClickListener(menulistener);
			praxistab.setOnClickListener(menulistener);
			fortbildungtab.setOnClickListener(menulistener);
			actiontab.setOnClickListener(menulistener);
			
			// The action tab gets the active tab background to show which section this screen
			// belongs to.
			actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
	        
	      //Auffüllen der Felder mit Zahlen
	        
	        Feld1= (Button) findViewById(R.id.sudokufeld1);
	        Feld2= (Button) findViewById(R.id.sudokufeld2);
	        Feld3= (Button) findViewById(R.id.sudokufeld3);
	        Feld4= (Button) findViewById(R.id.sudokufeld4);
	        Feld5= (Button) findViewById(R.id.sudokufeld5);
	        Feld6= (Button) findViewById(R.id.sudokufeld6);
	        Feld7= (Button) findViewById(R.id.sudokufeld7);
	        Feld8= (Button) findViewById(R.id.sudokufeld8);
	        Feld9= (Button) findViewById(R.id.sudokufeld9);
	        Feld10= (Button) findViewById(R.id.sudokufeld10);
	        Feld11= (Button) findViewById(R.id.sudokufeld11);
	        Feld12= (Button) findViewById(R.id.sudokufeld12);
	        Feld13= (Button) findViewById(R.id.sudokufeld13);
	        Feld14= (Button) findViewById(R.id.sudokufeld14);
	        Feld15= (Button) findViewById(R.id.sudokufeld15);
	        Feld16= (Button) findViewById(R.id.sudokufeld16);
	        Feld17= (Button) findViewById(R.id.sudokufeld17);
	        Feld18= (Button) findViewById(R.id.sudokufeld18);
	        Feld19= (Button) findViewById(R.id.sudokufeld19);
	        Feld20= (Button) findViewById(R.id.sudokufeld20);
	        Feld21= (Button) findViewById(R.id.sudokufeld21);
	        Feld22= (Button) findViewById(R.id.sudokufeld22);
	        Feld23= (Button) findViewById(R.id.sudokufeld23);
	        Feld24= (Button) findViewById(R.id.sudokufeld24);
	        Feld25= (Button) findViewById(R.id.sudokufeld25);
	        Feld26= (Button) findViewById(R.id.sudokufeld26);
	        Feld27= (Button) findViewById(R.id.sudokufeld27);
	        Feld28= (Button) findViewById(R.id.sudokufeld28);
	        Feld29= (Button) findViewById(R.id.sudokufeld29);
	        Feld30= (Button) findViewById(R.id.sudokufeld30);
	        Feld31= (Button) findViewById(R.id.sudokufeld31);
	        Feld32= (Button) findViewById(R.id.sudokufeld32);
	        Feld33= (Button) findViewById(R.id.sudokufeld33);
	        Feld34= (Button) findViewById(R.id.sudokufeld34);
	        Feld35= (Button) findViewById(R.id.sudokufeld35);
	        Feld36= (Button) findViewById(R.id.sudokufeld36);
	        Feld37= (Button) findViewById(R.id.sudokufeld37);
	        Feld38= (Button) findViewById(R.id.sudokufeld38);
	        Feld39= (Button) findViewById(R.id.sudokufeld39);
	        Feld40= (Button) findViewById(R.id.sudokufeld40);
	        Feld41= (Button) findViewById(R.id.sudokufeld41);
	        Feld42= (Button) findViewById(R.id.sudokufeld42);
	        Feld43= (Button) findViewById(R.id.sudokufeld43);
	        Feld44= (Button) findViewById(R.id.sudokufeld44);
	        Feld45= (Button) findViewById(R.id.sudokufeld45);
	        Feld46= (Button) findViewById(R.id.sudokufeld46);
	        Feld47= (Button) findViewById(R.id.sudokufeld47);
	        Feld48= (Button) findViewById(R.id.sudokufeld48);
	        Feld49= (Button) findViewById(R.id.sudokufeld49);
	        Feld50= (Button) findViewById(R.id.sudokufeld50);
	        Feld51= (Button) findViewById(R.id.sudokufeld51);
	        Feld52= (Button) findViewById(R.id.sudokufeld52);
	        Feld53= (Button) findViewById(R.id.sudokufeld53);
	        Feld54= (Button) findViewById(R.id.sudokufeld54);
	        Feld55= (Button) findViewById(R.id.sudokufeld55);
	        Feld56= (Button) findViewById(R.id.sudokufeld56);
	        Feld57= (Button) findViewById(R.id.sudokufeld57);
	        Feld58= (Button) findViewById(R.id.sudokufeld58);
	        Feld59= (Button) findViewById(R.id.sudokufeld59);
	        Feld60= (Button) findViewById(R.id.sudokufeld60);
	        Feld61= (Button) findViewById(R.id.sudokufeld61);
	        Feld62= (Button) findViewById(R.id.sudokufeld62);
	        Feld63= (Button) findViewById(R.id.sudokufeld63);
	        Feld64= (Button) findViewById(R.id.sudokufeld64);
	        Feld65= (Button) findViewById(R.id.sudokufeld65);
	        Feld66= (Button) findViewById(R.id.sudokufeld66);
	        Feld67= (Button) findViewById(R.id.sudokufeld67);
	        Feld68= (Button) findViewById(R.id.sudokufeld68);
	        Feld69= (Button) findViewById(R.id.sudokufeld69);
	        Feld70= (Button) findViewById(R.id.sudokufeld70);
	        Feld71= (Button) findViewById(R.id.sudokufeld71);
	        Feld72= (Button) findViewById(R.id.sudokufeld72);
	        Feld73= (Button) findViewById(R.id.sudokufeld73);
	        Feld74= (Button) findViewById(R.id.sudokufeld74);
	        Feld75= (Button) findViewById(R.id.sudokufeld75);
	        Feld76= (Button) findViewById(R.id.sudokufeld76);
	        Feld77= (Button) findViewById(R.id.sudokufeld77);
	        Feld78= (Button) findViewById(R.id.sudokufeld78);
	        Feld79= (Button) findViewById(R.id.sudokufeld79);
	        Feld80= (Button) findViewById(R.id.sudokufeld80);
	        Feld81= (Button) findViewById(R.id.sudokufeld81);
	        // The nine digit pad buttons go to nummerlistener, which maps each view id to the
	        // digit passed to setzahl.
	        Button nummer1 = (Button) findViewById(R.id.zahl1);
	        Button nummer2 = (Button) findViewById(R.id.zahl2);
	        Button nummer3 = (Button) findViewById(R.id.zahl3);
	        Button nummer4 = (Button) findViewById(R.id.zahl4);
	        Button nummer5 = (Button) findViewById(R.id.zahl5);
	        Button nummer6 = (Button) findViewById(R.id.zahl6);
	        Button nummer7 = (Button) findViewById(R.id.zahl7);
	        Button nummer8 = (Button) findViewById(R.id.zahl8);
	        Button nummer9 = (Button) findViewById(R.id.zahl9);
	        // Each field reports to this activity's onClick, which expects the field's tag to be
	        // "Feld" followed by its 1-based number, for example "Feld10".
	        Feld1.setOnClickListener(this);
	        Feld2.setOnClickListener(this);
	        Feld3.setOnClickListener(this);
	        Feld4.setOnClickListener(this);
	        Feld5.setOnClickListener(this);
	        Feld6.setOnClickListener(this);
	        Feld7.setOnClickListener(this);
	        Feld8.setOnClickListener(this);
	        Feld9.setOnClickListener(this);
	        Feld10.setOnClickListener(this);
	        Feld11.setOnClickListener(this);
	        Feld12.setOnClickListener(this);
	        Feld13.setOnClickListener(this);
	        Feld14.setOnClickListener(this);
	        Feld15.setOnClickListener(this);
	        Feld16.setOnClickListener(this);
	        Feld17.setOnClickListener(this);
	        Feld18.setOnClickListener(this);
	        Feld19.setOnClickListener(this);
	        Feld20.setOnClickListener(this);
	        Feld21.setOnClickListener(this);
	        Feld22.setOnClickListener(this);
	        Feld23.setOnClickListener(this);
	        Feld24.setOnClickListener(this);
	        Feld25.setOnClickListener(this);
	        Feld26.setOnClickListener(this);
	        Feld27.setOnClickListener(this);
	        Feld28.setOnClickListener(this);
	        Feld29.setOnClickListener(this);
	        Feld30.setOnClickListener(this);
	        Feld31.setOnClickListener(this);
	        Feld32.setOnClickListener(this);
	        Feld33.setOnClickListener(this);
	        Feld34.setOnClickListener(this);
	        Feld35.setOnClickListener(this);
	        Feld36.setOnClickListener(this);
	        Feld37.setOnClickListener(this);
	        Feld38.setOnClickListener(this);
	        Feld39.setOnClickListener(this);
	        Feld40.setOnClickListener(this);
	        Feld41.setOnClickListener(this);
	        Feld42.setOnClickListener(this);
	        Feld43.setOnClickListener(this);
	        Feld44.setOnClickListener(this);
	        Feld45.setOnClickListener(this);
	        Feld46.setOnClickListener(this);
	        Feld47.setOnClickListener(this);
	        Feld48.setOnClickListener(this);
	        Feld49.setOnClickListener(this);
	        Feld50.setOnClickListener(this);
	        Feld51.setOnClickListener(this);
	        Feld52.setOnClickListener(this);
	        Feld53.setOnClickListener(this);
	        Feld54.setOnClickListener(this);
	        Feld55.setOnClickListener(this);
	        Feld56.setOnClickListener(this);
	        Feld57.setOnClickListener(this);
	        Feld58.setOnClickListener(this);
	        Feld59.setOnClickListener(this);
	        Feld60.setOnClickListener(this);
	        Feld61.setOnClickListener(this);
	        Feld62.setOnClickListener(this);
	        Feld63.setOnClickListener(this);
	        Feld64.setOnClickListener(this);
	        Feld65.setOnClickListener(this);
	        Feld66.setOnClickListener(this);
	        Feld67.setOnClickListener(this);
	        Feld68.setOnClickListener(this);
	        Feld69.setOnClickListener(this);
	        Feld70.setOnClickListener(this);
	        Feld71.setOnClickListener(this);
	        Feld72.setOnClickListener(this);
	        Feld73.setOnClickListener(this);
	        Feld74.setOnClickListener(this);
	        Feld75.setOnClickListener(this);
	        Feld76.setOnClickListener(this);
	        Feld77.setOnClickListener(this);
	        Feld78.setOnClickListener(this);
	        Feld79.setOnClickListener(this);
	        Feld80.setOnClickListener(this);
	        Feld81.setOnClickListener(this);
	        nummer1.setOnClickListener(nummerlistener);
	        nummer2.setOnClickListener(nummerlistener);
	        nummer3.setOnClickListener(nummerlistener);
	        nummer4.setOnClickListener(nummerlistener);
	        nummer5.setOnClickListener(nummerlistener);
	        nummer6.setOnClickListener(nummerlistener);
	        nummer7.setOnClickListener(nummerlistener);
	        nummer8.setOnClickListener(nummerlistener);
	        nummer9.setOnClickListener(nummerlistener);
	        
	        // created = 1 stops the onResume that follows onCreate from posting a second clock
	        // chain, since onCreate posts the first tick itself.
	        this.created = 1;
	          // Runs only after every Feld button is bound and arr is filled, because it writes
	          // the givens straight into those buttons.
	          fillSudoku();
	    	  TextView Stufe1 = (TextView)findViewById(R.id.Stufe);
	    	  Stufe1.setText(stufe);
	    	  
    		  // Removing first and posting 100 ms later leaves exactly one tick chain; later ticks
    		  // repost themselves every 1000 ms.
    		  clockHandler.removeCallbacks(mUpdateTimeTask);
    		  clockHandler.postDelayed(mUpdateTimeTask, 100);
	    	  time1= 0;
	    }
	    
	 /**
	  * 1 only between onCreate and the first onResume; afterwards it stays 0, so each later resume
	  * restarts the clock.
	  */
	 int created;
	 
	 boolean created1 =false;
	 /**
	  * The interstitial loads on every resume except the first: onCreate sets created1 to true so
	  * the first resume skips it, and onStop clears created1 so later resumes load.
	  */
	 @Override
	    protected void onResume() {
	        if(!this.created1) {
	            adTechView.load();  // Load the interstitial
	            created1=false;
	        }
	        super.onResume();
	        // When resuming after onStop removed the tick, the clock restarts here; after the
	        // first resume created is 0, so this branch runs on every later resume.
	        if(this.created <1 ){
	        	clockHandler.removeCallbacks(mUpdateTimeTask);
		        clockHandler.postDelayed(mUpdateTimeTask, 100);
	        }
	        this.created =0;
	        
	    }

	    /**
	     * The clock keeps running while the activity is paused but visible; only onStop removes
	     * the tick.
	     */
	    @Override
	    protected void onPause() {
	        super.onPause();
	    }

	    @Override
	    protected void onStop() {
	        
	        // The ad is stopped only when a load has happened, which created1 being false shows;
	        // the first stop after onCreate skips it.
	        if(!this.created1)
	        adTechView.stop();
	        this.created1=false;
	        super.onStop();
	        // Removing the tick freezes time1 while the screen is hidden, so time spent away is
	        // not counted.
	        clockHandler.removeCallbacks(mUpdateTimeTask);
	        
	        FlurryAgent.onEndSession(this); 
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	    }
	 /**
	  * Maps the ids zahl1 to zahl9 to the digits 1 to 9; any other id does nothing.
	  */
	 private View.OnClickListener nummerlistener =new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch(v.getId()){
					case R.id.zahl1:
						setzahl(1);
						break;
					case R.id.zahl2:
						setzahl(2);
						break;
					case R.id.zahl3:
						setzahl(3);
						break;
					case R.id.zahl4:
						setzahl(4);
						break;
					case R.id.zahl5:
						setzahl(5);
						break;
					case R.id.zahl6:
						setzahl(6);
						break;
					case R.id.zahl7:
						setzahl(7);
						break;
					case R.id.zahl8:
						setzahl(8);
						break;
					case R.id.zahl9:
						setzahl(9);
						break;
						
				}
				
			}
		};
	/**
	 * Set to 1 once the wrong-solution dialog has been shown, so the per-second check does not
	 * reopen it on every tick; setzahl sets it back to 0 on the next entry.
	 */
	int fehler_ausgegeben=0;
	 /**
	  * Compares all 81 cells of the player's board arr1 with the solution arr2; a single mismatch
	  * sets error. On a mismatch it shows one pausing dialog; on a full match it stores the score,
	  * counts the game, may upload and ends the game. filled calls it only once every cell holds a
	  * digit.
	  */
	 private void check(){
		 String error ="";
		 if(arr1[0][0]==arr2[0][0]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[0][1]==arr2[0][1]){}else{
			 error = "nicht gleich";
		 }if(arr1[0][2]==arr2[0][2]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[0][3]==arr2[0][3]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[0][4]==arr2[0][4]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[0][5]==arr2[0][5]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[0][6]==arr2[0][6]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[0][7]==arr2[0][7]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[0][8]==arr2[0][8]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[1][0]==arr2[1][0]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[1][1]==arr2[1][1]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[1][2]==arr2[1][2]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[1][3]==arr2[1][3]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[1][4]==arr2[1][4]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[1][5]==arr2[1][5]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[1][6]==arr2[1][6]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[1][7]==arr2[1][7]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[1][8]==arr2[1][8]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[2][0]==arr2[2][0]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[2][1]==arr2[2][1]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[2][2]==arr2[2][2]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[2][3]==arr2[2][3]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[2][4]==arr2[2][4]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[2][5]==arr2[2][5]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[2][6]==arr2[2][6]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[2][7]==arr2[2][7]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[2][8]==arr2[2][8]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[3][0]==arr2[3][0]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[3][1]==arr2[3][1]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[3][2]==arr2[3][2]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[3][3]==arr2[3][3]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[3][4]==arr2[3][4]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[3][5]==arr2[3][5]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[3][6]==arr2[3][6]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[3][7]==arr2[3][7]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[3][8]==arr2[3][8]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[4][0]==arr2[4][0]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[4][1]==arr2[4][1]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[4][2]==arr2[4][2]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[4][3]==arr2[4][3]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[4][4]==arr2[4][4]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[4][5]==arr2[4][5]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[4][6]==arr2[4][6]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[4][7]==arr2[4][7]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[4][8]==arr2[4][8]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[5][0]==arr2[5][0]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[5][1]==arr2[5][1]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[5][2]==arr2[5][2]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[5][3]==arr2[5][3]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[5][4]==arr2[5][4]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[5][5]==arr2[5][5]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[5][6]==arr2[5][6]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[5][7]==arr2[5][7]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[5][8]==arr2[5][8]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[6][0]==arr2[6][0]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[6][1]==arr2[6][1]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[6][2]==arr2[6][2]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[6][3]==arr2[6][3]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[6][4]==arr2[6][4]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[6][5]==arr2[6][5]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[6][6]==arr2[6][6]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[6][7]==arr2[6][7]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[6][8]==arr2[6][8]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[7][0]==arr2[7][0]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[7][1]==arr2[7][1]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[7][2]==arr2[7][2]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[7][3]==arr2[7][3]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[7][4]==arr2[7][4]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[7][5]==arr2[7][5]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[7][6]==arr2[7][6]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[7][7]==arr2[7][7]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[7][8]==arr2[7][8]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[8][0]==arr2[8][0]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[8][1]==arr2[8][1]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[8][2]==arr2[8][2]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[8][3]==arr2[8][3]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[8][4]==arr2[8][4]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[8][5]==arr2[8][5]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[8][6]==arr2[8][6]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[8][7]==arr2[8][7]){}else{
			 error = "nicht gleich";
		 }
		 if(arr1[8][8]==arr2[8][8]){}else{
			 error = "nicht gleich";
		 }
		 
		 // OK, or Back on the dialog, resumes the clock, which was paused while the dialog is open.
		 if(error !=""){
			 // The dialog stops the clock while it is open; the button handler and clockcancel
			 // each restart it 100 ms after closing.
			 if(fehler_ausgegeben==0){
			    clockHandler.removeCallbacks(mUpdateTimeTask);
				alertdialog=new AlertDialog.Builder(Sudoku.this).create();
		        alertdialog.setTitle("Falsche Loesung");
		        alertdialog.setMessage("Leider ist diese Loesung nicht richtig. Löschen Sie mit der Zurück-Taste Zahlen und versuchen es erneut.");
		        alertdialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK",new android.content.DialogInterface.OnClickListener() {
		       	
		            public void onClick(DialogInterface dialog, int which) {
		            	alertdialog.dismiss();
		            	clockHandler.removeCallbacks(mUpdateTimeTask);
	    		        clockHandler.postDelayed(mUpdateTimeTask, 100);
		            }
		        });
		        alertdialog.setOnCancelListener(clockcancel);
		        alertdialog.show();
		        fehler_ausgegeben=1;
			 }
		 }else{
			 // The score adds penalty seconds to clock seconds: 300 s with two wrong entries at 5
			 // s each gives 310.
			 this.gesamtzeit= time1+strafzeit;
			 erstelleDatenbank();
		        // Column 1 of the first highscore row is read as the stored best time, with 0
		        // meaning no best time recorded yet.
		        Cursor allRows = userDB.rawQuery("SELECT * FROM highscore", null);
		         allRows.moveToFirst();
		         if (allRows.getCount() == 0) {
		         }
		         String Highscore = allRows.getString(1);
		        allRows.close();
		         userDB.close();
		        // A new best is written when it beats the stored time or when nothing is stored:
		        // stored 400 and new 310 writes 310, stored 0 writes any time. The update has no
		        // WHERE clause, so every row of highscore gets the value.
		        if(this.gesamtzeit<Integer.valueOf(Highscore) || Integer.valueOf(Highscore)==0){		      
		       	String SQL="Update highscore set Sudoku ="+ this.gesamtzeit;
			     erstelleDatenbank();
			        userDB.execSQL(SQL);
			        userDB.close();
		        }
		        // The solved-games counter goes up on every solve, whether or not it is a new
		        // best.
		        String SQL="Update highscore set SpieleSudoku =SpieleSudoku +1";
			      erstelleDatenbank();
			        userDB.execSQL(SQL);
			        userDB.close();    
		        
		        // The builder's later setMessage call replaces this text, so the dialog shows the
		        // time breakdown instead.
		        String TExt= String.format(getResources().getString(R.string.Alert_Text), time);
		        // The clock is stopped for good here; the success dialog cannot be cancelled, so
		        // its OK button is the only way out.
		        clockHandler.removeCallbacks(mUpdateTimeTask);
		        clockHandler.removeCallbacks(mUpdateTimeTask);		        
		        // The upload body names the game and the user and sends gesamtzeit as points, the
		        // same seconds written to the local table.
		        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><games><game><game_id>"+Constants.sudokugame+"</game_id><user_id>"+Constants.user+"</user_id>"
		                 			+ "<points>"+gesamtzeit+"</points></game></games>";
		        
		        // Uploads happen only when HighscoreSenden is nonzero; the local highscore is
		        // updated either way.
		        if(Constants.HighscoreSenden!=0){
		        	grabURL(xml);
		        }
		        
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		         builder.setMessage(TExt)
		        		    .setCancelable(false)
		        		    .setTitle("Gratulation!")
		        		    .setMessage("Sie haben es geschafft!"+"\n\nIhre Zeit: "+Constants.sectomin(time1)+"\n\n+ Strafsekunden: "+Constants.sectomin(strafzeit)+"\n\nIhre Gesamtzeit: "+Constants.sectomin(this.gesamtzeit))
		        		    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        		           // Finishing this activity after starting SudokuMenu means Back
		        		           // cannot return to the solved board.
		        		           public void onClick(DialogInterface dialog, int id) {
		        		        	   Intent intent = new Intent(Sudoku.this, SudokuMenu.class);
		        		        	   startActivity(intent);
		        		        	   finish();
		        		           }
		        		       });
		         AlertDialog alert = builder.create();
		         alert.show();
		 }
	 }
	 /**
	  * Called on each tick. leseaus refreshes arr1, then the loop walks all 81 cells in row order,
	  * and any 0 clears nulled. At the last cell (p = 80, the only p above 79) a nulled still set
	  * to "ja" means the board is full, and check runs. Example: one empty cell at arr1[4][4]
	  * clears nulled, so that tick skips check.
	  */
	 private void filled(){
		 leseaus();
		 nulled ="ja";
		 int x=0;
		 int y=0;
		 for(int p=0; p<81; p++){
			 if(y>8){
				y=0;
				fertig="ja";
			}   	
	    	if(x>8){
	    		x=0;
	    		y=y+1;
	    	}
	    	if(arr1[y][x]==0){
				nulled="";
			}
			if(nulled!="" && p>79	){
				 fertig="";
				 nulled="";
				 check();
			}
			x=x+1;
		}
	 }
	 // Reads the current button texts into arr1, empty fields become 0
	 private void leseaus(){
		 Button[] felder = {Feld1,Feld2,Feld3,Feld4,Feld5,Feld6,Feld7,Feld8,Feld9,
				 Feld10,Feld11,Feld12,Feld13,Feld14,Feld15,Feld16,Feld17,Feld18,
				 Feld19,Feld20,Feld21,Feld22,Feld23,Feld24,Feld25,Feld26,Feld27,
				 Feld28,Feld29,Feld30,Feld31,Feld32,Feld33,Feld34,Feld35,Feld36,
				 Feld37,Feld38,Feld39,Feld40,Feld41,Feld42,Feld43,Feld44,Feld45,
				 Feld46,Feld47,Feld48,Feld49,Feld50,Feld51,Feld52,Feld53,Feld54,
				 Feld55,Feld56,Feld57,Feld58,Feld59,Feld60,Feld61,Feld62,Feld63,
				 Feld64,Feld65,Feld66,Feld67,Feld68,Feld69,Feld70,Feld71,Feld72,
				 Feld73,Feld74,Feld75,Feld76,Feld77,Feld78,Feld79,Feld80,Feld81};
		 // Row is i / 9 and column is i % 9, so i = 40 maps to arr1[4][4]. Field texts are only
		 // ever set to one digit or "", so each non-empty text parses as an integer.
		 for(int i=0; i<81; i++){
			 if(felder[i].getText().length()>0){
				 arr1[i/9][i%9]=Integer.valueOf(felder[i].getText().toString());
			 }else{
				 arr1[i/9][i%9]=0;
			 }
		 }
	 }
	 /**
	  * Only empty fields reach here, because fillSudoku makes the givens unclickable. A tag
	  * "FeldN" selects field N: the tag becomes "geklicktN", feld and test are set, and after
	  * setFarbe resets every background only this field is highlighted. A tag "geklicktN"
	  * deselects it: test goes to 0, the tag returns to "FeldN" and the colours are reset.
	  */
	 @Override
	 public void onClick(View v) {
		 switch(v.getId()){
		 case R.id.menu:
			 if(MenuOpen==false){
				 SlideInBar();
			 }else{
				 SlideUpBar();
			 }
			 break;
		 default:
		 if(v.getTag()!=null){				 
			 String texs = v.getTag().toString();

			 if (texs.contains("Feld")){
				 // Cutting the first 4 characters leaves the field number, "Feld23" becoming "23";
				 // texs then no longer contains "geklickt", so the second branch below cannot run
				 // on the same click.
				 texs = texs.substring(4);
				 Button geklickt = (Button) findViewById(v.getId());
				 if(v.getId()!=R.id.menu){
					 geklickt.setTag("geklickt"+texs);
					 setfeld(texs);					 
					 int idtext = v.getId();
					 settest(idtext);
					 setFarbe();
					 geklickt.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_aktiv_4);
				 }
			}	 
			 if (texs.contains("geklickt")){
				 // "geklickt" has 8 characters, so "geklickt23" becomes "23" before the tag is
				 // rebuilt as "Feld23".
				 texs = texs.substring(8);
				 Button geklickt = (Button) findViewById(v.getId());
				 settest(0);
					 geklickt.setTag("Feld"+texs);
					 setFarbe();
			 }
		 }
	 }
	 }
	private int getfeld(){
	    return feld;
	}
	/**
	 * Throws NumberFormatException if the tag suffix is not a number; on success it also updates
	 * the row in Spalte.
	 */
	private void setfeld(String i){
	    feld = Integer.valueOf(i);
		setzeile(feld);
		
	}
	private int getTest(){
	    return test;
	}
	private void settest(int i){
	    test = i;
	}
	/**
	 * Finds the 1-based row from a 1-based field number in steps of nine: field 23 fails the 9 and
	 * 18 tests and passes 27, so the row is 3. Values outside 1 to 81 leave Spalte unchanged.
	 */
	private void setzeile(int feld){
		if(feld<=9){
			 Spalte=1;
		 }else if(feld<=18){
			 Spalte=2;
		 }else if(feld<=27){
			 Spalte=3;
		 }else if(feld<=36){
			 Spalte=4;
		 }else if(feld<=45){
			 Spalte=5;
		 }else if(feld<=54){
			 Spalte=6;
		 }else if(feld<=63){
			 Spalte=7;
		 }else if(feld<=72){
			 Spalte=8;
		 }else if(feld<=81){
			 Spalte=9;
		 }
		
	}
	/**
	 * Puts a digit into the selected field. With no selection, a hint dialog pauses the clock
	 * until OK or Back. A wrong digit turns red and adds 5 penalty seconds every time it is
	 * entered, even if the same wrong digit is entered again.
	 */
	public void setzahl(int zahl){
		if(getTest()==0){
			clockHandler.removeCallbacks(mUpdateTimeTask);
			alertdialog=new AlertDialog.Builder(Sudoku.this).create();
	        alertdialog.setTitle("Hinweis");
	        alertdialog.setMessage("Bitte wählen Sie zuerst ein Feld aus und geben danach an, welche Zahl gesetzt werden soll.");
	        alertdialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK",new android.content.DialogInterface.OnClickListener() {
	       	
	            public void onClick(DialogInterface dialog, int which) {
		       		 alertdialog.dismiss();
	     		     clockHandler.removeCallbacks(mUpdateTimeTask);
	     	         clockHandler.postDelayed(mUpdateTimeTask, 100);
	            }
	        });
	        alertdialog.setOnCancelListener(clockcancel);
	        alertdialog.show();
	        
		}else{
			// Clearing the flag lets check show the wrong-solution dialog again if the board is
			// full but still wrong after this entry.
			if(fehler_ausgegeben==1){
				fehler_ausgegeben=0;
			}
			// The selected button is found again from the stored view id.
			Button Feld = (Button) findViewById(getTest());
			setFarbe();
			// Restoring the "Feld" tag makes the field selectable again, and settest(0) ends the
			// selection, so each digit needs a fresh field click.
			Feld.setTag("Feld"+getfeld());
			Feld.setText(Integer.toString(zahl));
			settest(0);
			// The solution string is 0-based and feld is 1-based: field 23 reads the character at
			// index 22.
			String solution = String.valueOf(Loesung.charAt(getfeld()-1));
			if(zahl!= Integer.valueOf(solution)){
				// A wrong digit stays on the board in red and costs 5 seconds each time it is
				// entered; a correct one is shown in the normal text colour.
				Feld.setTextColor(getResources().getColor(R.color.red));
				this.strafzeit=this.strafzeit+5;
			}else{
				Feld.setTextColor(getResources().getColor(R.color.text_black));
			}			
		}
	}
	/**
	 * Returns the row that setzeile last computed.
	 */
	private int getZeile(){
		return Spalte;
		
	}
	
	/**
	 * Opens or creates the app-private database named by MainActivity.DATA_TABLE_NAME; on an
	 * exception it only logs, and userDB keeps whatever it held before.
	 */
	void erstelleDatenbank(){
		try{
			 userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE, null);
		 }catch (Exception e) {  
             Log.d("Datenbank", e.getMessage().toString());
         }
	}
	/**
	 * Givens (non-zero cells of arr) are shown bold and made unclickable, so they can
	 * never be selected or overwritten. Zeros become empty buttons the player can fill.
	 */
	private void fillSudoku(){
		 if(arr[0][0]!=0){
			 Feld1.setText(String.valueOf(arr[0][0]));
			 Feld1.setClickable(false);
			 Feld1.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld1.setText("");
		 }
		 if(arr[0][1]!=0){
			 Feld2.setText(String.valueOf(arr[0][1]));
			 Feld2.setClickable(false);
			 Feld2.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld2.setText("");
		 }
		 if(arr[0][2]!=0){
			 Feld3.setText(String.valueOf(arr[0][2]));
			 Feld3.setClickable(false);
			 Feld3.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld3.setText("");
		 }
		 if(arr[0][3]!=0){
			 Feld4.setText(String.valueOf(arr[0][3]));
			 Feld4.setClickable(false);
			 Feld4.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld4.setText("");
		 }
		 if(arr[0][4]!=0){
			 Feld5.setText(String.valueOf(arr[0][4]));
			 Feld5.setClickable(false);
			 Feld5.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld5.setText("");
		 }
		 if(arr[0][5]!=0){
			 Feld6.setText(String.valueOf(arr[0][5]));
			 Feld6.setClickable(false);
			 Feld6.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld6.setText("");
		 }
		 if(arr[0][6]!=0){
			 Feld7.setText(String.valueOf(arr[0][6]));
			 Feld7.setClickable(false);
			 Feld7.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld7.setText("");
		 }
		 if(arr[0][7]!=0){
			 Feld8.setText(String.valueOf(arr[0][7]));
			 Feld8.setClickable(false);
			 Feld8.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld8.setText("");
		 }
		 if(arr[0][8]!=0){
			 Feld9.setText(String.valueOf(arr[0][8]));
			 Feld9.setClickable(false);
			 Feld9.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld9.setText("");
		 }
		 if(arr[1][0]!=0){
			 Feld10.setText(String.valueOf(arr[1][0]));
			 Feld10.setClickable(false);
			 Feld10.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld10.setText("");
		 }
		 if(arr[1][1]!=0){
			 Feld11.setText(String.valueOf(arr[1][1]));
			 Feld11.setClickable(false);
			 Feld11.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld11.setText("");
		 }
		 if(arr[1][2]!=0){
			 Feld12.setText(String.valueOf(arr[1][2]));
			 Feld12.setClickable(false);
			 Feld12.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld12.setText("");
		 }
		 if(arr[1][3]!=0){
			 Feld13.setText(String.valueOf(arr[1][3]));
			 Feld13.setClickable(false);
			 Feld13.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld13.setText("");
		 }
		 if(arr[1][4]!=0){
			 Feld14.setText(String.valueOf(arr[1][4]));
			 Feld14.setClickable(false);
			 Feld14.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld14.setText("");
		 }
		 if(arr[1][5]!=0){
			 Feld15.setText(String.valueOf(arr[1][5]));
			 Feld15.setClickable(false);
			 Feld15.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld15.setText("");
		 }
		 if(arr[1][6]!=0){
			 Feld16.setText(String.valueOf(arr[1][6]));
			 Feld16.setClickable(false);
			 Feld16.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld16.setText("");
		 }
		 if(arr[1][7]!=0){
			 Feld17.setText(String.valueOf(arr[1][7]));
			 Feld17.setClickable(false);
			 Feld17.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld17.setText("");
		 }
		 if(arr[1][8]!=0){
			 Feld18.setText(String.valueOf(arr[1][8]));
			 Feld18.setClickable(false);
			 Feld18.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld18.setText("");
		 }
		 if(arr[2][0]!=0){
			 Feld19.setText(String.valueOf(arr[2][0]));
			 Feld19.setClickable(false);
			 Feld19.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld19.setText("");
		 }
		 if(arr[2][1]!=0){
			 Feld20.setText(String.valueOf(arr[2][1]));
			 Feld20.setClickable(false);
			 Feld20.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld20.setText("");
		 }
		 if(arr[2][2]!=0){
			 Feld21.setText(String.valueOf(arr[2][2]));
			 Feld21.setClickable(false);
			 Feld21.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld21.setText("");
		 }
		 if(arr[2][3]!=0){
			 Feld22.setText(String.valueOf(arr[2][3]));
			 Feld22.setClickable(false);
			 Feld22.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld22.setText("");
		 }
		 if(arr[2][4]!=0){
			 Feld23.setText(String.valueOf(arr[2][4]));
			 Feld23.setClickable(false);
			 Feld23.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld23.setText("");
		 }
		 if(arr[2][5]!=0){
			 Feld24.setText(String.valueOf(arr[2][5]));
			 Feld24.setClickable(false);
			 Feld24.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld24.setText("");
		 }
		 if(arr[2][6]!=0){
			 Feld25.setText(String.valueOf(arr[2][6]));
			 Feld25.setClickable(false);
			 Feld25.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld25.setText("");
		 }
		 if(arr[2][7]!=0){
			 Feld26.setText(String.valueOf(arr[2][7]));
			 Feld26.setClickable(false);
			 Feld26.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld26.setText("");
		 }
		 if(arr[2][8]!=0){
			 Feld27.setText(String.valueOf(arr[2][8]));
			 Feld27.setClickable(false);
			 Feld27.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld27.setText("");
		 }
		 if(arr[3][0]!=0){
			 Feld28.setText(String.valueOf(arr[3][0]));
			 Feld28.setClickable(false);
			 Feld28.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld28.setText("");
		 }
		 if(arr[3][1]!=0){
			 Feld29.setText(String.valueOf(arr[3][1]));
			 Feld29.setClickable(false);
			 Feld29.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld29.setText("");
		 }
		 if(arr[3][2]!=0){
			 Feld30.setText(String.valueOf(arr[3][2]));
			 Feld30.setClickable(false);
			 Feld30.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld30.setText("");
		 }
		 if(arr[3][3]!=0){
			 Feld31.setText(String.valueOf(arr[3][3]));
			 Feld31.setClickable(false);
			 Feld31.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld31.setText("");
		 }
		 if(arr[3][4]!=0){
			 Feld32.setText(String.valueOf(arr[3][4]));
			 Feld32.setClickable(false);
			 Feld32.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld32.setText("");
		 }
		 if(arr[3][5]!=0){
			 Feld33.setText(String.valueOf(arr[3][5]));
			 Feld33.setClickable(false);
			 Feld33.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld33.setText("");
		 }
		 if(arr[3][6]!=0){
			 Feld34.setText(String.valueOf(arr[3][6]));
			 Feld34.setClickable(false);
			 Feld34.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld34.setText("");
		 }
		 if(arr[3][7]!=0){
			 Feld35.setText(String.valueOf(arr[3][7]));
			 Feld35.setClickable(false);
			 Feld35.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld35.setText("");
		 }
		 if(arr[3][8]!=0){
			 Feld36.setText(String.valueOf(arr[3][8]));
			 Feld36.setClickable(false);
			 Feld36.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld36.setText("");
		 }
		 if(arr[4][0]!=0){
			 Feld37.setText(String.valueOf(arr[4][0]));
			 Feld37.setClickable(false);
			 Feld37.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld37.setText("");
		 }
		 if(arr[4][1]!=0){
			 Feld38.setText(String.valueOf(arr[4][1]));
			 Feld38.setClickable(false);
			 Feld38.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld38.setText("");
		 }
		 if(arr[4][2]!=0){
			 Feld39.setText(String.valueOf(arr[4][2]));
			 Feld39.setClickable(false);
			 Feld39.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld39.setText("");
		 }
		 if(arr[4][3]!=0){
			 Feld40.setText(String.valueOf(arr[4][3]));
			 Feld40.setClickable(false);
			 Feld40.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld40.setText("");
		 }
		 if(arr[4][4]!=0){
			 Feld41.setText(String.valueOf(arr[4][4]));
			 Feld41.setClickable(false);
			 Feld41.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld41.setText("");
		 }
		 if(arr[4][5]!=0){
			 Feld42.setText(String.valueOf(arr[4][5]));
			 Feld42.setClickable(false);
			 Feld42.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld42.setText("");
		 }
		 if(arr[4][6]!=0){
			 Feld43.setText(String.valueOf(arr[4][6]));
			 Feld43.setClickable(false);
			 Feld43.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld43.setText("");
		 }
		 if(arr[4][7]!=0){
			 Feld44.setText(String.valueOf(arr[4][7]));
			 Feld44.setClickable(false);
			 Feld44.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld44.setText("");
		 }
		 if(arr[4][8]!=0){
			 Feld45.setText(String.valueOf(arr[4][8]));
			 Feld45.setClickable(false);
			 Feld45.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld45.setText("");
		 }
		 if(arr[5][0]!=0){
			 Feld46.setText(String.valueOf(arr[5][0]));
			 Feld46.setClickable(false);
			 Feld46.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld46.setText("");
		 }
		 if(arr[5][1]!=0){
			 Feld47.setText(String.valueOf(arr[5][1]));
			 Feld47.setClickable(false);
			 Feld47.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld47.setText("");
		 }
		 if(arr[5][2]!=0){
			 Feld48.setText(String.valueOf(arr[5][2]));
			 Feld48.setClickable(false);
			 Feld48.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld48.setText("");
		 }
		 if(arr[5][3]!=0){
			 Feld49.setText(String.valueOf(arr[5][3]));
			 Feld49.setClickable(false);
			 Feld49.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld49.setText("");
		 }
		 if(arr[5][4]!=0){
			 Feld50.setText(String.valueOf(arr[5][4]));
			 Feld50.setClickable(false);
			 Feld50.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld50.setText("");
		 }
		 if(arr[5][5]!=0){
			 Feld51.setText(String.valueOf(arr[5][5]));
			 Feld51.setClickable(false);
			 Feld51.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld51.setText("");
		 }
		 if(arr[5][6]!=0){
			 Feld52.setText(String.valueOf(arr[5][6]));
			 Feld52.setClickable(false);
			 Feld52.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld52.setText("");
		 }
		 if(arr[5][7]!=0){
			 Feld53.setText(String.valueOf(arr[5][7]));
			 Feld53.setClickable(false);
			 Feld53.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld53.setText("");
		 }
		 if(arr[5][8]!=0){
			 Feld54.setText(String.valueOf(arr[5][8]));
			 Feld54.setClickable(false);
			 Feld54.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld54.setText("");
		 }
		 if(arr[6][0]!=0){
			 Feld55.setText(String.valueOf(arr[6][0]));
			 Feld55.setClickable(false);
			 Feld55.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld55.setText("");
		 }
		 if(arr[6][1]!=0){
			 Feld56.setText(String.valueOf(arr[6][1]));
			 Feld56.setClickable(false);
			 Feld56.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld56.setText("");
		 }
		 if(arr[6][2]!=0){
			 Feld57.setText(String.valueOf(arr[6][2]));
			 Feld57.setClickable(false);
			 Feld57.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld57.setText("");
		 }
		 if(arr[6][3]!=0){
			 Feld58.setText(String.valueOf(arr[6][3]));
			 Feld58.setClickable(false);
			 Feld58.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld58.setText("");
		 }
		 if(arr[6][4]!=0){
			 Feld59.setText(String.valueOf(arr[6][4]));
			 Feld59.setClickable(false);
			 Feld59.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld59.setText("");
		 }
		 if(arr[6][5]!=0){
			 Feld60.setText(String.valueOf(arr[6][5]));
			 Feld60.setClickable(false);
			 Feld60.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld60.setText("");
		 }
		 if(arr[6][6]!=0){
			 Feld61.setText(String.valueOf(arr[6][6]));
			 Feld61.setClickable(false);
			 Feld61.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld61.setText("");
		 }
		 if(arr[6][7]!=0){
			 Feld62.setText(String.valueOf(arr[6][7]));
			 Feld62.setClickable(false);
			 Feld62.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld62.setText("");
		 }
		 if(arr[6][8]!=0){
			 Feld63.setText(String.valueOf(arr[6][8]));
			 Feld63.setClickable(false);
			 Feld63.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld63.setText("");
		 }
		 if(arr[7][0]!=0){
			 Feld64.setText(String.valueOf(arr[7][0]));
			 Feld64.setClickable(false);
			 Feld64.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld64.setText("");
		 }
		 if(arr[7][1]!=0){
			 Feld65.setText(String.valueOf(arr[7][1]));
			 Feld65.setClickable(false);
			 Feld65.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld65.setText("");
		 }
		 if(arr[7][2]!=0){
			 Feld66.setText(String.valueOf(arr[7][2]));
			 Feld66.setClickable(false);
			 Feld66.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld66.setText("");
		 }
		 if(arr[7][3]!=0){
			 Feld67.setText(String.valueOf(arr[7][3]));
			 Feld67.setClickable(false);
			 Feld67.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld67.setText("");
		 }
		 if(arr[7][4]!=0){
			 Feld68.setText(String.valueOf(arr[7][4]));
			 Feld68.setClickable(false);
			 Feld68.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld68.setText("");
		 }
		 if(arr[7][5]!=0){
			 Feld69.setText(String.valueOf(arr[7][5]));
			 Feld69.setClickable(false);
			 Feld69.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld69.setText("");
		 }
		 if(arr[7][6]!=0){
			 Feld70.setText(String.valueOf(arr[7][6]));
			 Feld70.setClickable(false);
			 Feld70.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld70.setText("");
		 }
		 if(arr[7][7]!=0){
			 Feld71.setText(String.valueOf(arr[7][7]));
			 Feld71.setClickable(false);
			 Feld71.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld71.setText("");
		 }
		 if(arr[7][8]!=0){
			 Feld72.setText(String.valueOf(arr[7][8]));
			 Feld72.setClickable(false);
			 Feld72.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld72.setText("");
		 }
		 if(arr[8][0]!=0){
			 Feld73.setText(String.valueOf(arr[8][0]));
			 Feld73.setClickable(false);
			 Feld73.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld73.setText("");
		 }
		 if(arr[8][1]!=0){
			 Feld74.setText(String.valueOf(arr[8][1]));
			 Feld74.setClickable(false);
			 Feld74.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld74.setText("");
		 }
		 if(arr[8][2]!=0){
			 Feld75.setText(String.valueOf(arr[8][2]));
			 Feld75.setClickable(false);
			 Feld75.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld75.setText("");
		 }
		 if(arr[8][3]!=0){
			 Feld76.setText(String.valueOf(arr[8][3]));
			 Feld76.setClickable(false);
			 Feld76.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld76.setText("");
		 }
		 if(arr[8][4]!=0){
			 Feld77.setText(String.valueOf(arr[8][4]));
			 Feld77.setClickable(false);
			 Feld77.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld77.setText("");
		 }
		 if(arr[8][5]!=0){
			 Feld78.setText(String.valueOf(arr[8][5]));
			 Feld78.setClickable(false);
			 Feld78.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld78.setText("");
		 }
		 if(arr[8][6]!=0){
			 Feld79.setText(String.valueOf(arr[8][6]));
			 Feld79.setClickable(false);
			 Feld79.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld79.setText("");
		 }
		 if(arr[8][7]!=0){
			 Feld80.setText(String.valueOf(arr[8][7]));
			 Feld80.setClickable(false);
			 Feld80.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld80.setText("");
		 }
		 if(arr[8][8]!=0){
			 Feld81.setText(String.valueOf(arr[8][8]));
			 Feld81.setClickable(false);
			 Feld81.setTypeface(null, Typeface.BOLD);
		 }else{
			 Feld81.setText("");
		 }
		 
		 // Paints the base background pattern after the texts are set, so the board starts with no
		 // field highlighted.
		 setFarbe();
	}
	
	
	
	/**
	 * Resets all 81 backgrounds to alternate by 3x3 box like a checkerboard: the top and bottom
	 * box rows run dark, light, dark and the middle box row runs light, dark, light. onClick and
	 * setzahl call it before highlighting, so at most one field looks active.
	 */
	public void setFarbe(){
		 Feld1.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld2.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld3.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld4.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld5.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld6.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld7.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld8.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld9.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld10.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld11.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld12.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld13.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld14.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld15.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld16.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld17.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld18.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld19.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld20.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld21.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld22.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld23.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld24.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld25.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld26.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld27.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld28.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld29.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld30.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld31.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld32.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld33.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld34.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld35.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld36.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld37.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld38.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld39.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld40.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld41.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld42.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld43.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld44.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld45.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld46.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld47.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld48.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld49.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld50.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld51.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld52.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld53.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld54.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld55.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld56.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld57.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld58.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld59.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld60.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld61.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld62.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld63.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld64.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld65.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld66.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld67.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld68.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld69.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld70.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld71.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld72.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld73.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld74.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld75.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld76.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld77.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld78.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_hell);
		 Feld79.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld80.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 Feld81.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
		 
	 }
	 /**
	  * arr holds the givens, arr1 the player's current board as read by leseaus, and arr2 the
	  * solution; all three are indexed [row][column] with 0 for empty.
	  */
	 int[][] arr = new int[9][9];
	 int[][] arr1 = new int[9][9];
	 int[][] arr2 = new int[9][9];
	 int mSpalte;
	 int MaxSpalte;
	 int mZeile;
	 int Maxzeile;
	 /**
	  * One clock step: time1 = 75 gives s = 15 and m = 1, so "01:15"; 605 gives s = 5 and m = 10,
	  * so "10:05". The next tick is posted before filled runs, so when check calls removeCallbacks
	  * on a solve or an error it cancels that pending tick.
	  */
	 private Runnable mUpdateTimeTask = new Runnable() {
		    public void run() {
		    	time1= time1+1;
		    	int s=time1%60;
		    	int m=time1/60;
		    	if(s<10){
		    		time = ":0"+s;
		    	}else{
		    		time = ":"+s;
		    	}
		    	if(m<10){
		    		time = "0"+m+time;
		    	}else{
		    		time = ""+m+time;
		    	}
		    	   TextView txt2 = (TextView) findViewById(R.id.time);
		    	   txt2.setText(String.format(getResources().getString(R.string.str_game_time),
		    		        (time)));
		        clockHandler.postDelayed(this, 1000);
		        filled();
		    }
		};
		// Back on a dialog that paused the clock resumes it, as the dialog's OK does.
		private DialogInterface.OnCancelListener clockcancel = new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				clockHandler.removeCallbacks(mUpdateTimeTask);
				clockHandler.postDelayed(mUpdateTimeTask, 100);
			}
		};
		/**
		 * Tabs and the menu button are blocked during a game. The clock pauses while the hint is
		 * open and restarts on OK or Back.
		 */
		private View.OnClickListener menulistener = new View.OnClickListener() {
			   public void onClick(View v){
				   
		    	    // The tick is removed before the hint opens, so the seconds spent reading it
		    	    // are not counted.
		    	    clockHandler.removeCallbacks(mUpdateTimeTask);
				   		 			   		alertdialog=new AlertDialog.Builder(Sudoku.this).create();
			   		        alertdialog.setTitle("Hinweis");
			   		        alertdialog.setMessage("Bitte beenden Sie das Spiel, bevor Sie weiter in der App fortfahren.\n\nBenutzen Sie dazu die Zurück-Taste Ihres Handys.");
			   		        alertdialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK",new android.content.DialogInterface.OnClickListener() {
			   		       	
			   		            public void onClick(DialogInterface dialog, int which) {
			   		            	alertdialog.dismiss();
			   		            	clockHandler.removeCallbacks(mUpdateTimeTask);
			      		        clockHandler.postDelayed(mUpdateTimeTask, 100);
			   		      				   	    	
			   		            }
			   		        });
			   		        alertdialog.setOnCancelListener(clockcancel);
			   		        alertdialog.show();		    					    	   
		    }
		};
		/**
		 * The bar starts one screen height above its place and slides down over one second;
		 * fillAfter keeps it in its final position once the animation ends.
		 */
		public void SlideInBar() {  
			  LinearLayout Popup =(LinearLayout) findViewById(R.id.bar);    
			  
			  Popup.setVisibility(View.VISIBLE);   
			  
			  float Height = getResources().getDisplayMetrics().heightPixels;  
			  
			  TranslateAnimation anim = new TranslateAnimation(0, 0, -Height, 0);   
			  anim.setDuration(1000);   
			  
			  anim.setFillAfter( true );   
			  
			  Popup.startAnimation(anim);   
			  MenuOpen=true;
			 }   
		/**
		 * The bar is set invisible first and then animated one screen height upward over one
		 * second; MenuOpen is cleared so the next menu toggle slides it back in.
		 */
		public void SlideUpBar() {	   
			  LinearLayout Popup =(LinearLayout) findViewById(R.id.bar);    
			  
			  Popup.setVisibility(View.INVISIBLE);   
			  
			  float Height = getResources().getDisplayMetrics().heightPixels;  
			  
			  TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -Height);   
			  anim.setDuration(1000);   
			  
			  anim.setFillAfter( true );   
			  
			  Popup.startAnimation(anim); 
			  MenuOpen=false;
			  
			 }
		/**
		 * Tab containers bound in onCreate; all five share menulistener.
		 */
		FrameLayout hometab,newstab,praxistab,fortbildungtab,actiontab;		 
		 /**
		  * Opens SudokuLevel for a new game and finishes this activity so the old board is not
		  * kept on the back stack.
		  */
		 public void Replay() {
		   		Intent intent = new Intent(this, SudokuLevel.class);
		   		startActivity(intent);
		   		finish();
		   	}
	
	/**
	 * With no field selected, Back closes the bar if it is open and otherwise returns to
	 * SudokuMenu with a fade. With a field selected, Back clears that field's digit and ends the
	 * selection; if the field is already empty nothing changes and it stays selected.
	 */
	@Override
	   public void onBackPressed() {
		if(getTest()==0){
		    if (MenuOpen==false){
			    	Intent intent = new Intent(this, SudokuMenu.class);
			    	startActivity(intent);
			    	finish();
			    	overridePendingTransition(R.anim.fade, R.anim.hold);	
		    }else if(MenuOpen==true){
		    	SlideUpBar();
		    }
		}else{
			Button Feld = (Button) findViewById(getTest());
			// Only a field with a digit is cleared; the next tick's filled then sees a 0 there and
			// will not call check.
			if(!Feld.getText().equals("")){
				setFarbe();
				Feld.setTag("Feld"+getfeld());
				Feld.setText("");
				settest(0);
			}
		}
	    }
	/**
	 * Hands the XML to a background task so the network call stays off the main thread.
	 */
	public void grabURL(String xml) {  
		   
		    new GrabURL().execute(xml);
		 }  
		    
		 // Uploads the highscore XML in the background
		 private class GrabURL extends AsyncTask<String, Void, Void> {  
		    
				  /**
				   * Holds the response body, which onPostExecute searches for "success".
				   */
				  private String Content1;
				  AlertDialog alertDialog;
				   /**
				    * Stays null unless the request throws; it carries the exception message shown
				    * in a toast.
				    */
				   private String Error = null; 
				   private ProgressDialog Dialog = new ProgressDialog(Sudoku.this);  
				    HttpPost httppost;
				  
				  
				  HttpClient httpclient = new DefaultHttpClient();
		    
		   protected void onPreExecute() {}  
		    
		   /**
		    * Posts xml[0] to the server's spiele/create/ path with XML accept and content-type
		    * headers. BasicResponseHandler returns the body for 2xx responses and throws an
		    * HttpResponseException, a ClientProtocolException, for status 300 or higher.
		    */
		   protected Void doInBackground(String... xml) {  
		    
		    try {  
		    	 							
		    	 httppost = new HttpPost(Constants.serverurlhttp+"spiele/create/");  
	    		 StringEntity se = new StringEntity(xml[0]);
	    		 httppost.setEntity(se);
	    		 httppost.addHeader("Accept", "application/xml");
	    		 httppost.addHeader("Content-Type", "application/xml");
	    		 ResponseHandler<String> responseHandler1 = new BasicResponseHandler();
	    		 Content1 = httpclient.execute(httppost, responseHandler1); 
		    		
		    }catch(ClientProtocolException e) {  
		     Error = e.getMessage(); 
		     
		     // On a failure the message is kept in Error and the task is cancelled.
		     cancel(true); 

		       
		    }catch(IOException e) {  
		     Error = e.getMessage();
		     cancel(true);  
		   }
		    return null;  
		   }
		   	   
		   
		   /**
		    * Runs on the main thread: an error message is shown as a toast, otherwise a body
		    * containing "success" gives a confirmation toast, and any other body shows nothing.
		    */
		   protected void onPostExecute(Void unused) {  

			   if (Error != null) {    
						     
				   Toast.makeText(Sudoku.this,  
			                Error,  
			                Toast.LENGTH_LONG)  
			            .show();  
			        } 
			        	else if (Content1.contains("success")) {
			        		Toast.makeText(getApplicationContext(),
			            			"Highscore hochgeladen",
			            			Toast.LENGTH_LONG).show();
			        	}
			        		    
			   } 
	 }
}
