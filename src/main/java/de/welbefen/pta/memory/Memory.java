/*
 * Runs the card-matching game screen: it deals a grid of face-down cards, flips two per turn,
 * times the game, and on completion saves a best time to a local SQLite table and can post the
 * result to a server. Taps go from onItemClick to testPaare, and the Activity itself is the
 * Runnable posted on mHandler that either flips a mismatched pair back or finishes the board.
 * paarEins and paarZwei hold the open positions, paare counts found pairs against paareSet, and
 * time1 counts seconds driven by mUpdateTimeTask on clockHandler. The created flag makes the first
 * onResume run a 3-2-1 countdown before the clock starts, while later resumes restart the clock
 * directly.
 */
package de.welbefen.pta.memory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.Constants;
import de.welbefen.pta.MainActivity;
import de.welbefen.pta.R;
import de.welbefen.pta.untermenu.MemoryMenu;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class Memory extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, Runnable, DialogAskReplay.OnReplayGame{
    private final String TAG = Memory.class.getSimpleName();
    private GridView gridMemory;
    private MemoryAdapter memAdapter;
    /**
     * Grid position of the first open card in the current turn, -1 when none is open; paarZwei
     * does the same for the second card.
     */
    private int paarEins = -1;
    private int paarZwei = -1;
    private int paare = 0;
    /**
     * Pairs needed to win; onSelectLevel sets it to half the card count, so 16 cards give 8.
     */
    private int paareSet = 4; 
    /**
     * mHandler carries only the flip-back or finish callback (this) and clockHandler only
     * mUpdateTimeTask, so each can be cancelled on its own.
     */
    private Handler mHandler = new Handler();
    private Handler clockHandler = new Handler();
    private TextView gameTimeBox;
    private Long mStartTime;
    private String time;
    /**
     * Elapsed game seconds; also stored as the Memory highscore and sent as points.
     */
    int time1;
    /**
     * Static handle reassigned by each erstelleDatenbank call and closed after each use.
     */
    static SQLiteDatabase userDB;
    
    

    
    /**
     * Ticks once per second: adds a second, formats it as mm:ss and refreshes the time and pair
     * labels. For time1 = 75, seconds 15 and minutes 1 give "01:15"; for 605 the parts are ":05"
     * and "10", giving "10:05"; at 6000 it shows "100:00".
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            time1++;
            int seconds = (time1 % 60);
            int minutes = (time1/60);
            
                if ((seconds < 10))
            time = ":0" + seconds;
            else
            time = ":" + seconds;
            
            if ((minutes < 10))
            time = "0" + minutes+time;
            else
            time = minutes  +time;
            
            

            gameTimeBox.setText(String.format(getResources().getString(R.string.str_game_time), time));
            TextView paarebox  = (TextView) findViewById(R.id.Paare);
            
            paarebox.setText(String.format(getResources().getString(R.string.str_paare), paare));
            
            // Reschedules itself, so the clock keeps running until removeCallbacks in testPaare or
            // onStop.
            clockHandler.postDelayed(this, 1000);
        }
    };
    
    
    
    AlertDialog alertdialog;

    FrameLayout hometab;
    FrameLayout newstab;
    FrameLayout praxistab;
    FrameLayout fortbildungtab;
    FrameLayout actiontab;
    private AdtechInterstitialView adTechView;
    MediaPlayer mMediaPlayer;
    
/**
 * Shared by the menu button and all five tab frames: instead of navigating it only shows a notice
 * to leave the game with the back key.
 */
private View.OnClickListener menulistener= new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            alertdialog = new AlertDialog.Builder(Memory.this).create();
            alertdialog.setTitle("Hinweis");
            alertdialog.setMessage("Bitte beenden Sie das Spiel, bevor Sie weiter in der App fortfahren.\n\nBenutzen Sie dazu die Zurück-Taste Ihres Handys.");
            alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                    alertdialog.dismiss();
              } });
            alertdialog.show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.memory);

        /** Statistiken werden an Flurry gesendet **/
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	FlurryAgent.setReportLocation(false);
	FlurryAgent.onStartSession(this);
        FlurryAgent.logEvent("Action_Gedaechtnistrainer_Spiel");
        FlurryAgent.onPageView();
        
        RelativeLayout container = (RelativeLayout) findViewById(R.id.widget38);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.leiste, null);
        container.addView(view);
        
    	//Interstitial-Werbung im Spiel einrichten.
		created=true;
		// With created just set to true, the first onResume shows the countdown instead of loading
		// the ad and resuming the clock.
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration("DiePTA");
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT); 
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(params));

	    adtechAdConfiguration.setAlias(Constants.interstitialAlias);
	    adtechAdConfiguration.enableImageBannerResize(false);
	    adtechAdConfiguration.setDomain("a.adtech.de");
	    adtechAdConfiguration.setNetworkId(948);
	    adtechAdConfiguration.setSubnetworkId(1);

	    adTechView.setAdConfiguration(adtechAdConfiguration);
	    container.addView(adTechView);
        
	    // The countdown sound is released once it completes; countDown starts it when the count is
	    // 3.
	    mMediaPlayer= MediaPlayer.create( this, R.raw.countdown);
        mMediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener()
        {
            public void onCompletion(MediaPlayer mp)
            {
                mp.release();
            }
        });
        gameTimeBox  = (TextView) findViewById(R.id.time);
        gameTimeBox.setText(String.format(getResources().getString(R.string.str_game_time), "00:00"));
        TextView paarebox  = (TextView) findViewById(R.id.Paare);
		paarebox.setText(String.format(getResources().getString(R.string.str_paare), 0));
		
        
        Button menu = (Button) findViewById(R.id.menu);
        menu.setOnClickListener(menulistener);
		
        hometab=(FrameLayout)findViewById(R.id.hometab);
		newstab=(FrameLayout)findViewById(R.id.newstab);
		praxistab=(FrameLayout)findViewById(R.id.praxistab);
		fortbildungtab =(FrameLayout)findViewById(R.id.fortbildungtab);
		actiontab =(FrameLayout)findViewById(R.id.actiontab);
		
		hometab.setOnClickListener(menulistener);
		newstab.setOnClickListener(menulistener);
		praxistab.setOnClickListener(menulistener);
		fortbildungtab.setOnClickListener(menulistener);
		actiontab.setOnClickListener(menulistener);
		// Marks the action tab as the active one.
		actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		
        // Deals the board; the clock is not started here but from onResume.
        this.startNewMemory();

    }
    
    /**
     * Builds an adapter of paareSet*2 cards (8 with the default 4) and then replaces it through
     * askMemoryDialog, so that first board is dealt but never shown to play.
     */
    public void startNewMemory(){
    	gridMemory = (GridView) findViewById(R.id.gridMemory);
        memAdapter = new MemoryAdapter(this, this.getLayoutInflater(), paareSet*2, getAssets());
        gridMemory.setAdapter(memAdapter);
        gridMemory.setOnItemClickListener(this);
        
        this.askMemoryDialog();
    }
    
    
    public void askMemoryDialog(){
    	// Fixes the level at 16 cards, that is 8 pairs, without asking the player.
    	this.onSelectLevel(16);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        
        
        
        
        return super.onKeyDown(keycode,event);
    }
    @Override
    public void onClick(View v) {

        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        // Finished cards ignore taps; resetting the adapter forces the grid to redraw with the
        // tapped card face up.
        if(((MemoryItemObj)memAdapter.getItem(position)).isFinish() == false){
            if( paarEins == -1){
                paarEins = position;
                ((MemoryItemObj)memAdapter.getItem(position)).changeShow();
                gridMemory.setAdapter(memAdapter);
            }else{
                // A tap on the already open card, or any tap while both are open and waiting for
                // run(), is ignored.
                if( paarZwei == -1 && paarEins != position ){
                    paarZwei = position;
                    ((MemoryItemObj)memAdapter.getItem(position)).changeShow();
                    gridMemory.setAdapter(memAdapter);
                    testPaare(paarEins, paarZwei);

                }
            }
        }
    }
    
    /**
     * Compares the two open cards. Both cards of a pair are built from the same String in
     * getRandomKacheln, so the reference comparison with == matches exactly the two cards of one
     * pair.
     */
    private void testPaare(int p1, int p2) {
        
        if(((MemoryItemObj)memAdapter.getItem(p1)).getName() == ((MemoryItemObj)memAdapter.getItem(p2)).getName()){
            ((MemoryItemObj)memAdapter.getItem(paarEins)).setFinish(true);
            ((MemoryItemObj)memAdapter.getItem(paarZwei)).setFinish(true);
            // On a match that isn't the last, the positions are cleared at once in the else branch
            // below so the next turn can start; the last pair ends the game here.
            paare++;
            if(paare == paareSet){
                gameTimeBox.setText(String.format(getResources().getString(R.string.str_game_time), this.time));
                TextView paarebox  = (TextView) findViewById(R.id.Paare);
        		paarebox.setText(String.format(getResources().getString(R.string.str_paare), paare));
                gridMemory.setBackgroundColor(getResources().getColor(R.color.grau));
                // Posted after 500 ms, run() sees paare == paareSet, greys the grid and resets
                // paare to 0.
                mHandler.postDelayed(this, 500);
                clockHandler.removeCallbacks(mUpdateTimeTask);
               // Opens the database; each later step reopens it because every step closes userDB
               // afterwards.
               erstelleDatenbank();

				final Cursor c = userDB.rawQuery("SELECT * FROM highscore",null); 
				c.moveToFirst();
				
				if (c.getCount()==0){
					
				}
				
				// Column index 2 of the first highscore row holds the stored best time as text,
				// where 0 means none stored yet.
				String Highscore = c.getString(2);
				  Log.d("Highscore", Highscore); 
				c.close();
				userDB.close();
				// Fewer seconds is better: with a stored 90, a time1 of 75 replaces it while 120
				// keeps it; a stored 0 is always replaced.
				if( time1 < Integer.valueOf(Highscore)||Integer.valueOf(Highscore)==0){
				String sql = "Update highscore set Memory =" +( time1);
				erstelleDatenbank();
				userDB.execSQL(sql);
				userDB.close();
				}
				
				
				// Counts every finished game, whether or not it set a new best time.
				String sql = "Update highscore set SpieleMemory =SpieleMemory + 1";
				erstelleDatenbank();
				userDB.execSQL(sql);
				userDB.close();
               
               // Payload for the server: game id, user and the elapsed seconds as points.
               String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><games><game><game_id>"+Constants.Memory_Id+"</game_id><user_id>"
       	    			+ Constants.user+"</user_id><points>" +(time1) + "</points></game></games>";
                
                alertdialog = new AlertDialog.Builder(this).create();
                  alertdialog.setTitle("Gratulation!");
                  alertdialog.setMessage("Sie haben es geschafft!\n\nIhre Zeit: " +time);
                  alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        	alertdialog.dismiss();
                        	// Posting only happens after the player confirms, and only when
                        	// HighscoreSenden is 1.
                        	if(Constants.HighscoreSenden==1){
    		                  grabURL(xml);
                        	}	
                        

                       
                        
                    } });
                  alertdialog.show();
            }else{
                paarEins = -1;
                paarZwei = -1;
            }
        }else{
            // On a mismatch both cards stay face up for one second; until run() clears the
            // positions, onItemClick ignores further taps.
            mHandler.postDelayed(this, 1000);
        }
    }
    @Override
    public void run() {
        
        // Either the game has just ended, or a mismatched pair is turned back; if the second card
        // is finished, nothing changes.
        if(paare == paareSet){
            gridMemory.setBackgroundColor(getResources().getColor(R.color.grau));
            paare = 0;
        }else if(((MemoryItemObj)memAdapter.getItem(paarZwei)).isFinish() == false){
            ((MemoryItemObj)memAdapter.getItem(paarEins)).changeShow();
            ((MemoryItemObj)memAdapter.getItem(paarZwei)).changeShow();
            // Reassigning the adapter redraws the grid with both cards face down again.
            gridMemory.setAdapter(memAdapter);

            paarEins = -1;
            paarZwei = -1;
        }
        
    }

    @Override
    public void onBackPressed() {
        
        super.onBackPressed();
        // After the default handling, back always opens MemoryMenu and ends this screen.
        Intent intent = new Intent(this, MemoryMenu.class);
        startActivity(intent);
        this.finish();
    }
    
    /**
     * Replaces the board with karten shuffled cards and sets the win target to half of it; odd
     * counts round down, so 15 gives 7 pairs and the adapter deals 14 cards.
     */
    public void onSelectLevel( int karten ){
        memAdapter = new MemoryAdapter(this, this.getLayoutInflater(), karten, getAssets());
        gridMemory.setAdapter(memAdapter);
        paareSet = (karten/2);
    }
    
    
    @Override
	protected void onStop() {
    	// On the first stop after onCreate created is still true, so the ad isn't stopped;
    	// afterwards created stays false and each stop halts it.
    	if(created==false){
		adTechView.stop();
    		
		}
    	created=false;
		super.onStop();
		
		// Cancels the clock and any pending flip-back so neither runs while the Activity is
		// stopped.
		clockHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.removeCallbacks(this);
		FlurryAgent.onEndSession(this);
	}
    
    /******
     * Nach dem ersten Start läuft ein Countdown, danach wird die Spieluhr fortgesetzt
     */
	@Override
	protected void onResume() {
		// created is only true between onCreate and the first onStop; in that window every resume
		// runs the countdown instead of loading the ad.
		if(created==false){
		adTechView.load();
		
		created=false;
		clockHandler.removeCallbacks(mUpdateTimeTask);
	    // Restarts the clock 100 ms later from the current time1, after removing any pending tick
	    // so two loops never run at once.
	    clockHandler.postDelayed(mUpdateTimeTask, 100);
		}else{
			countzahler  = (TextView) findViewById(R.id.textView1);
	        countDown(countzahler.getId(),3);
		}
		
		super.onResume();
	}
	
	  TextView countzahler ;
	  
	  /**
	   * Shows count in the view tvi, fades it out over one second and calls itself with count-1
	   * when the fade ends; at 0 the label is cleared and the clock starts. From 3 it plays the
	   * sound and shows 3, 2, 1, so the clock starts about three seconds later.
	   */
	  private void countDown(final int tvi, final int count){
	    	
	    	TextView tv = (TextView) findViewById(tvi);
	    	
	    	if(count == 0){
	    		
	    		tv.setText("");
	    		
	    		// Removing first keeps a single clock loop even if a tick is already scheduled.
	    		clockHandler.removeCallbacks(mUpdateTimeTask);
   	    		clockHandler.postDelayed(mUpdateTimeTask, 100);
	    
	    	}else{
	    		if(count ==3){
		            mMediaPlayer.start();	
	    		}
	    	tv.setText(String.valueOf(count));
	    	
	    	AlphaAnimation animation = new AlphaAnimation( 1, 0 );
	        animation.setDuration( 1000 );

	        animation.setAnimationListener( new Animation.AnimationListener(){

	          public void onAnimationEnd( Animation anim ){
	        	  countDown(tvi,count-1);
	          }

	          @Override
	          public void onAnimationRepeat( Animation animation ) {}

	          @Override
	          public void onAnimationStart( Animation animation ) {}
	        });
	        
	        tv.startAnimation( animation );
	    	}
	    	
	    }

	@Override
	public void onReplayGame() {
        // Resets turn state, counters and elapsed time, then deals again; startNewMemory ends with
        // 16 cards, so paareSet becomes 8 despite the 4 set here.
        paarEins = -1;
        paarZwei = -1;
        time1=0;
        paare=0;
        paareSet = 4;
        
        this.startNewMemory();
	}
	
	 /**
	  * Sends the XML payload on a background thread; each call creates a new AsyncTask, as one can
	  * only execute once.
	  */
	 public void grabURL(String url){
		    GrabURL task = new GrabURL();
		    task.execute(new String[] { url });
		   }
		    
		    private class GrabURL extends AsyncTask<String, Void, Void> {
		     /**
		      * Built with the Activity as context and shown for the duration of the upload.
		      */
		     private ProgressDialog Dialog = new ProgressDialog(Memory.this);
		     HttpClient httpclient = new DefaultHttpClient();
		     HttpPost httppost;
		     AlertDialog alertDialog;
		     private String Content1;
		     private String Error = null;
		     
		     protected void onPreExecute() {
		     // NOTE: You can call UI Element here.
		     
		      //Start Progress Dialog (Message)
		      
		      Dialog.setMessage("Highscore wird gepostet...");
		      Dialog.show();
		        }

		     
		     @Override
		     protected Void doInBackground(String... urls) {
		      
		      try {
		     
		                // Posts the XML string as body to the server's spiele/create/ path,
		                // declaring XML for request and response; BasicResponseHandler returns the
		                // body as text and throws a ClientProtocolException for status codes of
		                // 300 and above.
		                httppost = new HttpPost(Constants.serverurlhttp+"spiele/create/");
		                StringEntity se = new StringEntity(urls[0]);  
		    	        httppost.setEntity(se);
		    	        httppost.addHeader("Accept","application/xml"); 
		    	        httppost.addHeader("Content-Type", "application/xml"); 
		    	        ResponseHandler<String> responseHandler1 = new BasicResponseHandler();
		    	        Content1 = httpclient.execute(httppost, responseHandler1);
		    	        
		    	        
		    		}catch (ClientProtocolException e) {
		    			Error = e.getMessage();
		    			// Cancelling routes the result through onCancelled instead of
		    			// onPostExecute.
		    			cancel(true);
		    		}catch (IOException e) {
		    			Error = e.getMessage();
		    			cancel(true);
		    			
		    		}
		      return null;
		     }
		     
		     protected void onPostExecute(Void unused) {
		      // NOTE: You can call UI Element here.
		      // Close progress dialog
		      Dialog.dismiss();
		      if (Error != null) {
		       
		       Toast.makeText(Memory.this, Error, Toast.LENGTH_LONG).show(); 
		        
		      } else {
		    	  // Content1 is set whenever Error stays null; the toast appears only if the
		    	  // response text contains "success".
		    	  if(Content1.contains("success")){
		    	      Toast.makeText(getApplicationContext(), "Highscore hochgeladen", Toast.LENGTH_LONG).show();
		    	  }
		    
		      }
		       
		       
		      
		     
		     }
		     
		     // doInBackground cancels the task on an error, so this closes the dialog and shows it.
		     @Override
		     protected void onCancelled(Void unused) {
		      onPostExecute(unused);
		     }
		    }
		    /**
		     * Set true in onCreate and false in onStop; onResume and onStop read it to choose
		     * between countdown and ad handling.
		     */
		    boolean created = false;
		
		    /**
		     * Opens or creates the app's private database into the static userDB; on failure only
		     * a debug log is written and userDB keeps its previous value.
		     */
		    void erstelleDatenbank() {
				try {
					userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, Memory.MODE_PRIVATE, null); 
					} catch (Exception e) {

					Log.d("Datenbank", e.getMessage().toString());
				}

			}



}
