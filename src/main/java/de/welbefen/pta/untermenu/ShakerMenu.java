/*
 * Shows the Shaker game submenu, with buttons for a new game, statistics and help, plus the shared
 * tab bar, a slide-down sidebar and two ad views. A new game checks login and connectivity first.
 * When both hold, GrabURL fetches the current game's XML in the background, parses it with
 * ShakerHilfeXMLHandler, writes the game's id, validity, expiry and title into the Spieldaten
 * table and sets Constants.HighscoreSenden to 1 before launching Shaker. Every other path to
 * Shaker sets HighscoreSenden to 0 first. Leaving the screen for another activity starts that
 * activity and finishes this one.
 */
package de.welbefen.pta.untermenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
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
import android.widget.Toast;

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
import de.welbefen.pta.ShakerHilfe;
import de.welbefen.pta.ShakerHilfeGettersSetters;
import de.welbefen.pta.ShakerHilfeXMLHandler;
import de.welbefen.pta.ShakerStatistik;
import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Acts as the listener for both clicks and touches: onClick drives the sidebar and tab navigation,
 * and onTouch gives the three submenu buttons their pressed look.
 */
public class ShakerMenu extends Activity implements View.OnClickListener,View.OnTouchListener {
	
	
	String[] headline, kicker, datum, links,id;
	/**
	 * Tracks whether the sidebar is out; only SlideInBar and SlideUpBar change it, and onClick
	 * reads it to decide between toggling the bar and navigating.
	 */
	boolean MenuOpen = false;
	

	ImageView login;
	ImageView kontakt;
	ImageView hilfe;
	ImageView impressum;
	ImageView fortbildungen;
	ImageView favoriten;
	ImageView einstellungen;

	FrameLayout hometab;
	FrameLayout newstab;
	FrameLayout praxistab;
	FrameLayout fortbildungtab;
	FrameLayout actiontab;
	
	Button menu;
	Button menu1;
	
	Intent intent;
	
	/**
	 * Reset in GrabURL.onPreExecute and filled only by the fallback download path, so it holds the
	 * body whenever Content stayed null.
	 */
	StringBuilder sb;
	

	Button newgame;
	Button stats;
	Button help;
	
	/**
	 * One dialog instance is reused for the offline, not-logged-in and no-game messages; each path
	 * resets title, message and positive button before showing it.
	 */
	AlertDialog alertdialog;
	
	SQLiteDatabase userDB;
	/**
	 * Shared copy of the parsed game data, taken from ShakerHilfeXMLHandler.data after each parse.
	 */
	static ShakerHilfeGettersSetters data;
	
	private AdtechInterstitialView adTechView;
	private AdtechBannerView adTechView1;
	/**
	 * Set in onCreate so the first onResume skips the interstitial load; onStop clears it, so
	 * every later resume loads the interstitial.
	 */
	boolean created = false;
	
	/**
	 * Stream handed to the SAX parser in onPostExecute, built from either Content or sb, and
	 * closed after parsing.
	 */
	InputStream xmlStream;
	
	
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shakermenue);
		// Records this screen in the shared Constants.viewid value.
		Constants.viewid = 21;
		
		// The Flurry session started here is ended in onStop.
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		  FlurryAgent.setReportLocation(false);
	        FlurryAgent.onStartSession(this);
	        FlurryAgent.logEvent("Action_ShakerMenue");
	        FlurryAgent.onPageView();
		
		// The shared bar layout is inflated into the root container so it sits on top of this
		// screen's own layout.
		RelativeLayout container = (RelativeLayout)findViewById(R.id.widget38);	
		LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
	    View v = mInflater.inflate(R.layout.leiste, null);
	    
	    container.addView(v);
	    
	    
	    created = true;
	    // The interstitial fills the whole container and is configured here but only loaded in
	    // onResume.
	    adTechView = new AdtechInterstitialView(ShakerMenu.this);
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
		
		
		// The banner comes from the layout and stays hidden until its callback reports
		// onAdSuccess.
		adTechView1 = (AdtechBannerView) findViewById(R.id.ad_container);
		AdtechAdConfiguration adtechAdConfiguration1 = new AdtechAdConfiguration("DiePTA");
		adtechAdConfiguration1.setAlias("shaker-pta-5");
        adtechAdConfiguration1.enableImageBannerResize(false);  
        adtechAdConfiguration1.setDomain("a.adtech.de");
		adtechAdConfiguration1.setNetworkId(948);
		adtechAdConfiguration1.setSubnetworkId(1);
		adTechView1.setAdConfiguration(adtechAdConfiguration1);
		adTechView1.setViewCallback(this.adTechViewCallback1);
		adTechView1.setVisibility(View.GONE);
			
		
        
		login = (ImageView)findViewById (R.id.login);
		kontakt = (ImageView)findViewById (R.id.kontakt);
		impressum = (ImageView)findViewById (R.id.impressum);
		hilfe = (ImageView)findViewById (R.id.hilfe);
		fortbildungen = (ImageView)findViewById (R.id.fortbildung);
		favoriten = (ImageView)findViewById (R.id.favoriten);
		einstellungen = (ImageView)findViewById (R.id.einstellungen);
		menu = (Button)findViewById (R.id.menu);
		menu1 = (Button)findViewById (R.id.menu1);
		
		
		login.setOnClickListener(this);
        kontakt.setOnClickListener(this);
        impressum.setOnClickListener(this);
        hilfe.setOnClickListener(this);
        fortbildungen.setOnClickListener(this);
        favoriten.setOnClickListener(this);
        einstellungen.setOnClickListener(this);
        menu.setOnClickListener(this);
        menu1.setOnClickListener(this);
        
        hometab = (FrameLayout)findViewById (R.id.hometab);
        newstab = (FrameLayout)findViewById (R.id.newstab);
        praxistab = (FrameLayout)findViewById (R.id.praxistab);
        fortbildungtab = (FrameLayout)findViewById (R.id.fortbildungtab);
        actiontab = (FrameLayout)findViewById (R.id.actiontab);
        
        hometab.setOnClickListener(this);
        newstab.setOnClickListener(this);
        praxistab.setOnClickListener(this);
		fortbildungtab.setOnClickListener(this);
        actiontab.setOnClickListener(this);
        // Marks the action tab as the current one in the tab bar.
        actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		
		
		newgame = (Button) findViewById(R.id.untermenu1); 
		stats = (Button) findViewById(R.id.untermenu2);
		help = (Button) findViewById(R.id.untermenu3);
		
		final Context ctx = getApplicationContext();
		
		alertdialog = new AlertDialog.Builder(this).create();
		
		
		// Listener für "Neues Spiel"-Button
		newgame.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View myView) {
		    	
		    	if (Constants.loginstatus == 1){ //eingeloggt

		    		// Only the logged-in and online case fetches game data; HighscoreSenden is
		    		// then decided in GrabURL.onPostExecute.
		    		if(Constants.Internet(ctx)) {  
		    			grabURL(Constants.serverurlhttp +"spiele/shaker/");		    			
		    		}
		    		else {				
		    			// Set both before showing the dialog and again on OK, so the game starts
		    			// with highscore upload off whichever way the dialog is left.
		    			Constants.HighscoreSenden=0;
		    			alertdialog.setTitle("Spiel offline starten");
		    			alertdialog.setMessage("Zur Zeit besteht keine Internetverbindung, um Ihre Spiele Highscores hochladen zu können.\n\nSie können das Spiel zwar starten, aber Ihr Highscore wird am Ende nicht zum Server übertragen.");
		    			alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
		    					new DialogInterface.OnClickListener() {

		    				@Override
		    				public void onClick(DialogInterface dialog, int which) {
		    					alertdialog.dismiss();
		    					Constants.HighscoreSenden=0;
		    					startActivity(new Intent(ShakerMenu.this, Shaker.class));
		    					finish();
		    				}
		    			});
		    			alertdialog.show();				
		    		}
		    	}
		    	
		    	else{ //nicht eingeloggt			
		    		
		    		alertdialog.setTitle("Sie sind nicht angemeldet.");
		    		alertdialog.setMessage("Da Sie nicht eingeloggt sind, können Sie das Spiel zwar starten, aber Ihr Highscore wird am Ende nicht zum Server übertragen.\n\nLoggen Sie sich mit Ihren Benutzerdaten oben rechts im Menü ein, um Ihren Highscore später zum Server übertragen zu können.");
		    		alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
		    				new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int which) {
		    				alertdialog.dismiss();
		    				Constants.HighscoreSenden=0;
		    				startActivity(new Intent(ShakerMenu.this, Shaker.class));
		    				finish();
		    			}
		    		});
		    		alertdialog.show();				
		    	}	    	
		       
		    }
		});
		
		
		// Listener für "Hilfe"-Button
		help.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View myView) {
		    	
		    	startActivity(new Intent(ShakerMenu.this, ShakerHilfe.class));
		    	finish();      
		    }
		});
		
		
		// Listener für "Statistiken"-Button
		stats.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View myView) {
		    	      
		    	
		       startActivity(new Intent(ShakerMenu.this, ShakerStatistik.class));
		       finish();
		    }
		});
		
	
			
		// The touch listeners only swap backgrounds, while the click listeners above still handle
		// the actual action.
		newgame.setOnTouchListener(this);
		stats.setOnTouchListener(this);
		help.setOnTouchListener(this);
	
		// Shows the logged-in login icon when Constants.loginstatus is 1.
		if (Constants.loginstatus==1){			
			login.setImageResource(R.drawable.icon_login_eingelogt);
		}
 
		
	}



public void grabURL(String url) {
		
        // A fresh GrabURL is created on every call, because an AsyncTask instance can execute only
        // once.
        new GrabURL().execute(url);
    }
	
	/**
	 * Downloads the game XML off the UI thread, then parses it and either starts a tracked game or
	 * falls back to an untracked one. Content holds the body from the first attempt, sb the body
	 * from the second, and Error the message when the second request fails.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;
		/**
		 * Built when the task is created, which happens on the UI thread inside the new-game click
		 * handler.
		 */
		private ProgressDialog Dialog = new ProgressDialog(ShakerMenu.this);
		
		protected void onPreExecute() {
			Dialog.setMessage("Spieldaten werden geladen...");
            Dialog.show();
            // Cleared for each request so a previous fallback body is never parsed again.
            sb= new StringBuilder();
		}

		protected Void doInBackground(String... urls) {
			
			
			try {
				
				HttpGet httpget = new HttpGet(urls[0]);
	            ResponseHandler <String> responseHandler = new BasicResponseHandler(); 
	            // BasicResponseHandler returns the body as a string and throws for status codes of
	            // 300 or higher; any exception here falls through to the second attempt below.
	            Content = Client.execute(httpget, responseHandler); 
               
                Log.d("Memory", String.valueOf(Content)); 
                			
					
				
		
	        } 
	         
	       
				catch(Exception e) {
                

                // Second attempt: read the response body line by line
                HttpClient httpClient = new DefaultHttpClient();
                       HttpContext localContext = new BasicHttpContext();
                       HttpGet httpGet = new HttpGet(urls[0]);
                       HttpResponse response = null;
                       try {
                      // This second request uses no response handler, so a body is read whatever
                      // the status code.
                      response = httpClient.execute(httpGet, localContext);
                       } catch (ClientProtocolException e1) {
                           e1.printStackTrace();
                           Error = e1.getMessage();
                       } catch (IOException e1) {
                           e1.printStackTrace();
                           Error = e1.getMessage();
                       }
                       // Both requests failed: onPostExecute takes the error path.
                       if (response == null) return null;
                       String result = "";
                       BufferedReader reader = null;
                       try {
                      reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                       } catch (IllegalStateException e1) {
                           e1.printStackTrace();
                       } catch (IOException e1) {
                           e1.printStackTrace();
                       }  
                       String line = null;
                       try {
                           // Lines are joined without separators; for example, "<id>" and "</id>"
                           // on two lines become "<id></id>", which is harmless for the XML
                           // markup.
                           while ((line = reader.readLine()) != null)
                           {
                            if(result == null)
                            result = line;
                            else
                            result = result+ line;
                           }
                       } catch (IOException e1) {
                           e1.printStackTrace();
                       }

                       // Content stays null on this path, which is what makes onPostExecute parse
                       // sb instead.
                       sb.append(result);
			
				
			}
			return null;
		}

		/**
		 * Runs on the UI thread, so the dialogs, toasts and database write below are allowed here.
		 */
		protected void onPostExecute(Void unused) {
			Dialog.dismiss();
			// Error is only set when the second request itself threw, so a failed first attempt
			// with a readable fallback still reaches parsing.
			if (Error != null) {
				Toast.makeText(ShakerMenu.this, Error,
						Toast.LENGTH_LONG).show();
				
			} else {
			
	    			try {
	    				
	    				SAXParserFactory saxPF = SAXParserFactory.newInstance();
                        SAXParser saxP = saxPF.newSAXParser();
                        XMLReader xmlR = saxP.getXMLReader();
                       
    				
    		          
                      //Create a new instance of the SAX handler class
                      ShakerHilfeXMLHandler myXMLHandler = new ShakerHilfeXMLHandler();
                      xmlR.setContentHandler(myXMLHandler);
                       
                      //parse the tree
                      try {
                              if(Content!=null){	
                              // The text is encoded as ISO-8859-1 bytes before parsing, so the
                              // parser reads the same bytes whichever string was chosen.
                              xmlStream = new ByteArrayInputStream(Content.toString().getBytes("ISO-8859-1"));
                              Log.d("XMLcont", Content.toString());}
                              else {
                            	  
                            	  xmlStream = new ByteArrayInputStream(sb.toString().getBytes("ISO-8859-1"));
                            	  Log.d("XMLsb",  sb.toString());
                            	  
                              }
                              // The handler stores its results in the static
                              // ShakerHilfeXMLHandler.data, which is read after parsing finishes.
                              xmlR.parse(new InputSource(xmlStream));
                              
                      }
                      catch (Exception e) {
                           //Catch and display the error message
                    	  System.out.println(e);
                    	  Toast.makeText(ShakerMenu.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    	  // Returning here skips the database update and the game launch; the user
                    	  // stays on this menu with the error toast.
                    	  return;
                      }
                      
                      
             }
             catch (Exception e) {
                  System.out.println(e);
              }
             
             try {
                    xmlStream.close();
            }
            catch (IOException e) {
                    e.printStackTrace();
            }
            
            // Reads the handler's static result, so data reflects whatever the most recent parse
            // left there.
            data=ShakerHilfeXMLHandler.data;
    		
    		// An empty first id means no game is online; the game still starts, but highscore
    		// upload is switched off.
    		if (data.getid().get(0).contentEquals("")){    			
    			    			
    			Constants.HighscoreSenden=0;
    			alertdialog.setTitle("Shaker-Spiel");
    			alertdialog.setMessage("Zur Zeit gibt es kein Spiel online.\r\rSie können das Spiel zwar starten, aber Ihr Highscore wird am Ende nicht zum Server übertragen.");
    			alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
    					new DialogInterface.OnClickListener() {

    				@Override
    				public void onClick(DialogInterface dialog, int which) {
    					alertdialog.dismiss();
    					Constants.HighscoreSenden=0;
    					startActivity(new Intent(ShakerMenu.this, Shaker.class));
    					finish();
    				}
    			});
    			alertdialog.show();			
    			
    		}
    		else{
    			
    			// With a game online, its id is kept in Constants and highscore upload is enabled
    			// for the coming game.
    			Constants.Shaker_Id = data.getid().get(0);
    			Constants.HighscoreSenden=1;				
    		
    			
    			// The statement has no WHERE clause, so it rewrites the sid, svalid, sexpire and
    			// stitle columns of every row in Spieldaten.
    			String sql= "Update Spieldaten set sid =?,svalid =?,sexpire =?,stitle =?";
				
    			
				
					
					// erstelleDatenbank opens userDB immediately before the write, and the handle
					// is closed again right after it.
					erstelleDatenbank();
					userDB.execSQL(sql, new Object[] {Constants.Shaker_Id, data.getValid_from().get(0), data.getExpire_at().get(0), data.getTitle().get(0)});
					userDB.close();
    			
    			startActivity(new Intent(ShakerMenu.this, Shaker.class));	
    			finish();
    		}

	        }
            

		}
     
		}
	
	/**
	 * Opens or creates the app database in private mode and stores the handle in userDB; on
	 * failure it only logs, and userDB keeps its previous value.
	 */
	void erstelleDatenbank(){
		
	try{
		userDB=openOrCreateDatabase(MainActivity.DATA_TABLE_NAME,MODE_PRIVATE, null);					
		}			
	catch(Exception e){
		
		Log.d("Datenbank", e.getMessage().toString());
			
		}		
	}
	
	
	/**
	 * The two menu buttons toggle the sidebar. Login opens the bar when it is closed and navigates
	 * when it is open. The remaining sidebar items act only while the bar is open, and the tabs
	 * always navigate.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.menu:
			if(!MenuOpen) {	
				SlideInBar();		
			} else {
				SlideUpBar();	
			}
			break;
		case R.id.login:
			// A tap on login while the bar is closed only opens it; the Login screen is reached
			// with a second tap.
			if(!MenuOpen) {
				SlideInBar();
			} else {
				
				SlideUpBar();
				intent = new Intent(this,Login.class);	    		
				startActivity(intent);
				finish();
			}
			break;
		case R.id.kontakt:
			// Kontakt, Impressum and Hilfe ignore taps while the bar is closed, and slide it up
			// before leaving.
			if(MenuOpen) {
				SlideUpBar();
				intent = new Intent(this,Kontakt.class);	    		
				startActivity(intent);
				finish();
			}
			break;
		case R.id.impressum:
			if(MenuOpen) {
				SlideUpBar();
				intent = new Intent(this,Impressum.class);	    		
				startActivity(intent);
				finish();
			}
			break;
		case R.id.hilfe:
			if(MenuOpen) {
				SlideUpBar();
				intent = new Intent(this,Hilfe.class);	    		
				startActivity(intent);
				finish();
			}
			break;
		case R.id.fortbildung:
			if(MenuOpen) {
				// Unlike the entries above, these three leave without sliding the bar up first.
				intent = new Intent(this,Fortbildunguebersicht.class);	    		
				startActivity(intent);
				finish();
			}
			break;
		case R.id.favoriten:
			if(MenuOpen) {
				intent = new Intent(this,Favoriten.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.einstellungen:
			if(MenuOpen) {
				intent = new Intent(this,Einstellungen.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.menu1:
			if(!MenuOpen) {	
				SlideInBar();		
			} else {
				
				SlideUpBar();	
			}
			break; 
			
		// Tab taps navigate regardless of the sidebar state.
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
			
		case R.id.praxistab:
				intent = new Intent(this,Praxis.class);	    		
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
			
			default:
				break;
			
		}

	}
	
	/**
	 * Makes the bar visible and slides it down from one screen height above its place into
	 * position, then marks the menu as open.
	 */
	public void SlideInBar() {
		
		RelativeLayout bar=(RelativeLayout)findViewById (R.id.bar);
		bar.setVisibility(View.VISIBLE);
		
		 
        // The offset is the full screen height; for example, on an 800-pixel-high screen the bar
        // travels from y = -800 to y = 0.
        float YbewegungInPixel = getResources().getDisplayMetrics().heightPixels ;
        TranslateAnimation slide1 = new TranslateAnimation( 
        		0,                  // X Start
        		0,                  // X Ziel 
        		-YbewegungInPixel, 	// Y Start
        		0    				// Y Ziel
        		);  
        slide1.setDuration(1000);  // Länge der Animation in Millisekunden
        // Keeps the bar at the animation's end position once the animation finishes.
        slide1.setFillAfter(true);
        bar.startAnimation(slide1);
        
        
            
		MenuOpen=true;
		
	}
	
	/**
	 * Counterpart of SlideInBar that moves the bar from its place up by one screen height over the
	 * same 1000 ms and marks the menu as closed.
	 */
	public void SlideUpBar() {
		
		RelativeLayout bar=(RelativeLayout)findViewById (R.id.bar);
		// The bar is hidden before the upward slide starts.
		bar.setVisibility(View.GONE);
		 
        float YbewegungInPixel = getResources().getDisplayMetrics().heightPixels ;
        TranslateAnimation slide1 = new TranslateAnimation( 
        		0,                  // X Start
        		0,                  // X Ziel 
        		0, 					// Y Start
        		-YbewegungInPixel  	// Y Ziel
        		);  
        slide1.setDuration(1000);  // Länge der Animation in Millisekunden
        slide1.setFillAfter(true);
        bar.startAnimation(slide1);
        
        
            
		MenuOpen=false;
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// The touch listener is only attached to the three submenu Buttons, so the view found by
		// id is always one of them.
		Button touched = (Button)findViewById(v.getId());
		
		// ACTION_DOWN and ACTION_UP swap the button between its pressed
		// and normal background.
		if (event.getAction()==MotionEvent.ACTION_DOWN){
		    
			touched.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			touched.setBackgroundResource(R.drawable.button_unterkategorie);
		}
		// Returning false leaves the event unconsumed, so the button's click listener still fires
		// after ACTION_UP.
		return false;		
	}
	
	/**
	 * Back goes to the Action screen and closes this menu.
	 */
	public void onBackPressed() {
		
			super.onBackPressed();
			startActivity(new Intent(this, Action.class));
			finish();
		
	}
	
	/**
	 * Only success and failure change anything, by showing or hiding the banner; the other
	 * callbacks just log.
	 */
	private AdtechBannerViewCallback adTechViewCallback1 = new AdtechBannerViewCallback () {

        @Override
        public void onAdSuspend() {
            Log.d("Banner","onAdSuspend");
        }

        @Override
        public void onAdSuccess() {
            Log.d("Banner","onAdSuccess");
            // The banner starts hidden in onCreate, so it only takes up space once an ad has
            // actually loaded.
            adTechView1.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdResume() {
            Log.d("Banner","onAdResume");
        }

        @Override
        public void onAdLeave() {
            Log.d("Banner","onAdLeave");
        }

        public void onAdFailure() {
            Log.d("Banner","onAdFailure");
            // Hiding the banner on failure keeps an empty ad slot from taking up space.
            adTechView1.setVisibility(View.GONE);
        }

        public void onAdDefault() {
            Log.d("Banner","onAdDefault");
        }

        public void onAdResize(ViewGroup.LayoutParams resizeParams) {
            Log.d("Banner","onAdResize");
        }
    };
    
	
	/**
	 * The banner reloads on every resume. The interstitial loads only once created is false, which
	 * means after the first onStop.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        
        if(!created){
        
        adTechView.load();
		created = false;
        }
        adTechView1.load(); 
        }
	
	@Override
	protected void onStop() {
	    
	    // The interstitial is stopped only when it could have been loaded, which matches the check
	    // in onResume.
	    if(!created){     
	    adTechView.stop();
	    }
	    adTechView1.stop();
	    // Cleared after the first stop so that each later onResume loads the interstitial again.
	    created = false;
	    super.onStop();
	    // Ends the Flurry session begun in onCreate.
	    FlurryAgent.onEndSession(this);
	  }
	
	
}
