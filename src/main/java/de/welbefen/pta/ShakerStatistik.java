/*
 * Shows the player's stored game highscore and games-played count from a local SQLite table, and
 * lets the user reset both, e-mail the highscore through a share chooser, or load an online
 * highscore table. In the table view, a background task downloads XML, a SAX handler fills a
 * shared data object, and the rows are rendered as HTML into a WebView. The same click handler
 * drives the tab bar, a slide-down side menu whose state lives in MenuOpen, and the reset
 * confirmation. An interstitial ad view is added over the layout, and the created flag controls
 * which lifecycle callbacks load or stop it.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;
import de.welbefen.pta.untermenu.ShakerMenu;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ShakerStatistik extends Activity implements OnClickListener{
	 /**
	  * Static, set in onCreate to the app's files directory plus "/images/", and later used as the
	  * base URL for the HTML table so relative resources resolve there.
	  */
	 public static String Images_PATH ="";
	 Button clicked, reset, menu, menu1, button1, button2, button3;
	 ImageView login, kontakt, impressum, hilfe, fortbildungen, favoriten, einstellungen;
	 Intent intent;
	 InputStream xmlStream;
	 WebView web;
	 RelativeLayout nr1;
	 EditText e1,e2;
	 String zeile, id[], headline[], kicker[], summary, link, einheit, links[], datum[];
	 /**
	  * Shared parse result, copied from ShakerStatistikHandler.data after each download; each row
	  * is read by the same index from its name, city and time lists.
	  */
	 static ShakerStatistikGettersSetters data;
	 /**
	  * MenuOpen is true while the side bar is shown; SlideInBar and SlideUpBar switch it, and
	  * onClick reads it. created is true only between onCreate and the first onStop, so the ad is
	  * not loaded or stopped on the first pass through onResume and onStop.
	  */
	 boolean MenuOpen = false, created=false;
	 /**
	  * Both hold database strings. Highscore must parse as an integer for display and sharing, and
	  * count must too, because "0" means no game has been played yet.
	  */
	 static String Highscore, count;
	 SQLiteDatabase userDB;
	 private AdtechInterstitialView adTechView;
	 FrameLayout hometab,newstab,praxistab,fortbildungtab,actiontab;
	 ListView liste;
	 protected AlertDialog alertdialog;	

	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.statistik);
    		Images_PATH = getFilesDir()+"/images/";
    		Log.d("Images_path",Images_PATH);
    		// Flurry tracking
    		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
            FlurryAgent.setReportLocation(false);
    		FlurryAgent.onStartSession(this);
    		FlurryAgent.logEvent("Action_Shaker_Statistik");
    		FlurryAgent.onPageView();
    		Constants.viewid=22;
    		
			RelativeLayout l = (RelativeLayout)findViewById(R.id.widget38);
			// The inflated menu bar has no parent at inflation, so it picks up no layout params
			// from widget38 until it is added there.
			View menuLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.leiste, null);
			l.addView(menuLayout);
			
			created=true;
            /*initialize Ad*/
            adTechView = new AdtechInterstitialView( this);
            AdtechAdConfiguration adConfig = new AdtechAdConfiguration("DiePTA");
            ViewGroup.LayoutParams lp = (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            adTechView.setLayoutParams(new RelativeLayout.LayoutParams(lp));
            //Setting an alias
            adConfig.setAlias(Constants.interstitialAlias);
            //disabling image ad resize
            adConfig.enableImageBannerResize(false);
            //set the domain environment
            adConfig.setDomain("a.adtech.de");
            //set the custom domain network Id
            adConfig.setNetworkId(948);
            //set the main subnetwork Id
            adConfig.setSubnetworkId(1);
            //set the related ad configuration
            adTechView.setAdConfiguration(adConfig);
            
            l.addView(adTechView);

			web = (WebView)findViewById(R.id.webView1);	
			button1 = (Button)findViewById(R.id.button1);
			button2 = (Button)findViewById(R.id.button2);
			button3 = (Button)findViewById(R.id.button3);
			button1.setOnClickListener(clickedlistener);
			button2.setOnClickListener(clickedlistener);
			button3.setOnClickListener(highscorelistener);
			
	    	reset=(Button)findViewById(R.id.Button01);
			reset.setOnClickListener(this);


			// Starts in the info view with the WebView hidden; clickedlistener switches between
			// the two later.
			nr1= (RelativeLayout)findViewById(R.id.info);
			nr1.setVisibility(View.VISIBLE);
			web.setVisibility(View.GONE);
	        e1 = (EditText)findViewById(R.id.editText1);
	        e2 = (EditText)findViewById(R.id.EditText01);
	        // The database is opened here and closed right after the read, so any later access has
	        // to call erstelleDatenbank again.
	        erstelleDatenbank();
	        Cursor c = userDB.rawQuery("SELECT * FROM " + "highscore", null);
	    	// Reads only the first row: column 0 is the highscore and column 3 is the games count.
	    	// The table must hold at least one row, or the getString calls fail on the empty
	    	// cursor.
	    	c.moveToFirst();
	    	Highscore=(c.getString(0));
	    	count= (c.getString(3));
	    	Log.d("Highscore",Highscore);
	    	c.close();
	    	userDB.close();
	    	// Highscore is parsed to an integer before Constants.sectomin formats it for the
	    	// field, so a non-numeric stored value throws NumberFormatException here.
	    	e1.setText(Constants.sectomin(Integer.valueOf(Highscore)));
	        e2.setText(count);
			
			// Navigation
			// Tabbar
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
	        actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

			// Rechte leiste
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
			
			// Fixed highscore URL that clickedlistener passes to grabURL; it is built from the
			// shared server base in Constants.
			link=Constants.serverurlhttp+"spiele/shaker/highscore/";
	    }
	  
	  	/**
	  	 * Each call starts a new GrabURL task, so repeated clicks fetch the table again.
	  	 */
	  	public void grabURL(String url) {
	        new GrabURL().execute(url);
	    }

	  	/**
	  	 * Shared by button1 and button2. It resets both backgrounds, highlights the pressed one,
	  	 * and uses the button's label to choose the view: "INFO" shows the local stats, and any
	  	 * other label loads the online table.
	  	 */
	  	private OnClickListener clickedlistener = new OnClickListener() {
	  		
	  		public void onClick(View v) {
	  			button1.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
	  			button2.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
	  			clicked= (Button)findViewById(v.getId());
	  			clicked.setBackgroundResource(R.drawable.back_tabbar);
	  			einheit = clicked.getText().toString();
	  			if (einheit.equals("INFO")){
	  				nr1.setVisibility(View.VISIBLE);
	  				web.setVisibility(View.GONE);
	  			}else {
	  				// When offline, nothing is fetched. An alert is shown, the info view comes
	  				// back, and button1 is highlighted again whichever button was pressed.
	  				if(Constants.Internet(getApplicationContext()))
	  		        {	
	  					grabURL(link);
	  					nr1.setVisibility(View.GONE);
	  					web.setVisibility(View.VISIBLE);
	  					FlurryAgent.init(ShakerStatistik.this, "YOUR_FLURRY_API_KEY");
	  		            FlurryAgent.setReportLocation(false);
	  					FlurryAgent.onStartSession(ShakerStatistik.this);
	  					FlurryAgent.logEvent("Action_Shaker_Statistik_HighscoreTabellen");
	  					FlurryAgent.onPageView();
	  		        }else{
	  					AlertDialog alertDialog = new AlertDialog.Builder(ShakerStatistik.this).create();
	    			    alertDialog.setTitle("Keine Internetverbindung...");
	    			    alertDialog.setCancelable(false);
	    			    alertDialog.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die leider nicht hergestellt werden konnte.");
	    			    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ja", new AlertDialog.OnClickListener() { 
	    			            public void onClick(DialogInterface dialog, int which) {        
	    			            		alertDialog.dismiss();
	    			                    return;
	    			            	} 
	    			            }); 
	    			            alertDialog.show();  
	  		        	nr1.setVisibility(View.VISIBLE);
	  					web.setVisibility(View.GONE);
	  					button1.setBackgroundResource(R.drawable.back_tabbar);
	  					button2.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
	  		        }
	  			}

	  		}
	  	};
	  	
		private OnClickListener highscorelistener = new OnClickListener() {
	  		  public void onClick(View v) {
	  			  // A count of 0 means no game has been played, so a hint dialog appears instead
	  			  // of the share intent. For example, count "5" opens the mail chooser and count
	  			  // "0" shows the dialog.
	  			  if(Integer.valueOf(count)!=0){
	  				// heutiges Tag und aktuelle zeit in einen String einlesen
	  		        Calendar heute = Calendar.getInstance();
	  		        // Time of day only, such as 14:05:09, which is placed in the message text as
	  		        // the moment the highscore was shared.
	  		        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
	  				FlurryAgent.init(ShakerStatistik.this, "YOUR_FLURRY_API_KEY");
		            FlurryAgent.setReportLocation(false);
	  				FlurryAgent.onStartSession(ShakerStatistik.this);
	  				FlurryAgent.logEvent("Action_Shaker_Statistik_HighscoreEMail");
	  				FlurryAgent.onPageView();
	  		  		intent = new Intent(   android.content.Intent.ACTION_SEND);
	  				intent.setType("text/plain");			
	  				// A one-element recipient array holding an empty string, so the mail app opens
	  				// with no recipient filled in.
	  				final String[] em = {""};
	  				intent.putExtra(android.content.Intent.EXTRA_EMAIL, em);			
	  				intent.putExtra(android.content.Intent.EXTRA_TEXT,"Hallo,\n\n" + "mein Highscore heute um " + formatter.format(heute.getTime()) + " im SHAKER-Spiel der PTA-App ist " + Constants.sectomin(Integer.valueOf(Highscore))  + ".\n\nKannst du meinen Rekord knacken?\n\n" + "Mehr unter http://www.shaker-spiel.example/app/.");
	  				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mein SHAKER Highscore in der PTA-App");
	  				// The chooser lets the user pick any app that handles ACTION_SEND with
	  				// text/plain. If none can be started, a short toast appears instead of a
	  				// crash.
	  				try {startActivity(Intent.createChooser(intent, "E-Mail an einen Freund senden"));
	  				} catch (ActivityNotFoundException ex) {
	  				Toast.makeText(getApplicationContext(), "Kein Email Programm vorgegeben", Toast.LENGTH_SHORT).show();
	  				}  					  				
	  			  }else{
	  				  alertdialog = new AlertDialog.Builder(ShakerStatistik.this).create();
	  				  alertdialog.setTitle("Highscore versenden ...");
	  				  alertdialog.setMessage("Sie haben noch keinen Highscore erspielt, der versendet werden k\u00f6nnte.");
	  				  alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new AlertDialog.OnClickListener() { 
	  		                public void onClick(DialogInterface dialog, int which) { 
	  		                        alertdialog.dismiss();	
	  		                	} 
	  		                }); 
	  		          alertdialog.show();  
  				  }
	  		  }			  
	  		};
	  	
		  /**
		   * Downloads the highscore XML off the UI thread. onPreExecute shows a progress dialog,
		   * doInBackground stores the response body in Content, and onPostExecute (also reached
		   * through onCancelled) closes the dialog and then either shows the error or parses and
		   * renders the table.
		   */
		  private class GrabURL extends AsyncTask<String, Void, Void> {
				/**
				 * One HTTP client per task instance. A new task is created for every fetch, so
				 * this client serves a single request.
				 */
				private final HttpClient Client = new DefaultHttpClient();
				/**
				 * Built with the activity as context when the task is created, so the task has to
				 * be made on the UI thread, as grabURL does from a click.
				 */
				private ProgressDialog Dialog = new ProgressDialog(ShakerStatistik.this);
				private String Content,Content1;
				private String Error = null;
			    protected void onPreExecute() {
			        Dialog.setMessage("Tabellen werden geladen...");
			        Dialog.show();    
			    }	  
			    // Call after onPreExecute method
			    protected Void doInBackground(String... urls) {
			        try {
						HttpGet httpget = new HttpGet(urls[0]);
						// Create a response handler
						ResponseHandler<String> responseHandler = new BasicResponseHandler();
						// BasicResponseHandler returns the body as a String. For non-2xx statuses
						// it throws HttpResponseException, a ClientProtocolException, which is
						// caught below.
						Content = Client.execute(httpget, responseHandler);
			        } catch (ClientProtocolException e) {
			                Error = e.getMessage();
			                // After recording the message, the task is cancelled, so Android calls
			                // onCancelled rather than onPostExecute, which forwards to the same
			                // handling.
			                cancel(true);
			        } catch (IOException e) {
			                Error = e.getMessage();
			                cancel(true);
			        }  
			        return null;
			    }

			    // After cancel(true) Android calls this instead of onPostExecute.
			    @Override
			    protected void onCancelled(Void unused) {
			        onPostExecute(unused);
			    }
			   
			    protected void onPostExecute(Void unused) {
			        // Close progress dialog
			        Dialog.dismiss();

			        // A non-null Error means the download failed; its message is shown as a long
			        // toast and no table is built.
			        if (Error != null) {		             
			        	Toast.makeText(ShakerStatistik.this,Error,Toast.LENGTH_LONG).show();
			        } else {					 
						 // XML Parsing 
						try {
					        SAXParserFactory saxPF = SAXParserFactory.newInstance();
					        SAXParser saxP = saxPF.newSAXParser();
					        XMLReader xmlR = saxP.getXMLReader();
					        // external entities are not resolved
					        try {
					        	// Each feature is set on its own, and any failure is ignored,
					        	// because parsers that reject a feature still get to parse.
					        	xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
					        	xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					        } catch (Exception ignored) {}
					         
					        // the handler
		        		 	ShakerStatistikHandler myXMLHandler = new ShakerStatistikHandler();
		        		 	xmlR.setContentHandler(myXMLHandler);
		        		 	// The downloaded string is turned back into ISO-8859-1 bytes so the
		        		 	// SAX parser reads from a byte stream. Parse errors are printed and
		        		 	// the code carries on to rendering with whatever the handler holds.
		        		 	xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
		        		 	
		        		 	InputSource is = new InputSource(xmlStream);
		        		 	
		        		 	xmlR.parse(is);	   			        	
						} catch (Exception e) {System.out.println(e);}
    		 	
						// InputStream wieder schließen
						 try {
						xmlStream.close();
						 } catch (IOException e) {
						e.printStackTrace();
						}

						// The handler leaves its result in a static field, which is read only
						// after the parse returns.
						data = ShakerStatistikHandler.data;						
						// Variablen füllen
						summary= "<html><head><style>body{text-align:left;};</style></head><body>";		
						summary = summary + "<font face='Arial' size='2'>";
						zeile="<hr size='1' color='silver' />";
						// The header is its own table with the same three column widths (120, 140,
						// 64) as each row table, so the columns line up although every row is a
						// separate table.
						summary=summary+"<table style='background:#e6e6e6;'>";	
						summary=summary+ "<colgroup>";	
						summary=summary+"<col width='120'>";
						summary=summary+"<col width='140'>";	
						summary=summary+"<col width='64'>";
						summary=summary+ "</colgroup>";	
						summary=summary+"<tr><td>";
						summary=summary+"<font face='Arial' size='2'>";
						summary=summary+"<strong>Kurzname</strong>";
						summary=summary+"</font></td>";
						summary=summary+"<td>";
						summary=summary+"<font face='Arial' size='2'>";
						summary=summary+"<strong>Stadt</strong>";
						summary=summary+"</font></td>";
						summary=summary+"<td>";
						summary=summary+"<font face='Arial' size='2'><div align='right'>";
						summary=summary+"<strong>Zeit</strong>";
						summary=summary+"</div></font></td>";
						summary=summary+"</tr>";
						summary=summary+"</table>";
						
						// One table per entry, followed by the grey rule in zeile. For example,
						// three short names give x = 0, 1, 2 and three rows. The city and time
						// lists are read at the same index, so they must be at least as long as
						// the short-name list.
						for(int x=0;x<=data.getShortname().size()-1;x++){
							summary=summary + "<table>";									
							summary=summary+ "<colgroup>";	
							summary=summary+ "<col width='120'>";
							summary=summary+ "<col width='140'>";
							summary=summary+ "<col width='64'>";
							summary=summary+ "</colgroup>";
							summary=summary + "<tr><td>";
							summary=summary + "<font face='Arial' size='2'>";
							// htmlEncode escapes characters such as <, > and & in server values,
							// so they show as text and do not change the generated markup.
							summary=summary + TextUtils.htmlEncode(String.valueOf(data.getShortname().get(x)));
							summary=summary + "</font></td>";
							summary=summary + "<td>";
							summary=summary + "<font face='Arial' size='2'>";
							summary=summary + TextUtils.htmlEncode(String.valueOf(data.getCity().get(x)));
							summary=summary + "</font></td>";
							summary=summary + "<td>";
							summary=summary + "<font face='Arial' size='2'>";
							summary=summary + "<div align='right'>";
							summary=summary + TextUtils.htmlEncode(String.valueOf(data.getTime().get(x)));
							summary=summary + "</div></font>";
							summary=summary+ "</td>";
							summary=summary + "</tr>";								
							summary=summary + "</table>";		
							summary=summary + zeile;
						}
						summary=summary + "</body></html>";
						// The base URL points at the images directory under app storage, so
						// relative paths in the HTML resolve there, and the page is declared as
						// UTF-8.
						web.loadDataWithBaseURL("file://"+ Images_PATH, summary, "text/html", "utf-8", null);
						 web.setVerticalScrollBarEnabled(false);
					        // Fully transparent, so the activity background shows
					        // behind the table.
					        web.setBackgroundColor(Color.TRANSPARENT);
					}
					}
			}
		  /**
		   * Opens, or creates on first use, the private database named by
		   * MainActivity.DATA_TABLE_NAME and stores it in userDB. On failure it only logs the
		   * message and leaves userDB as it was.
		   */
		  void erstelleDatenbank()
			 {
			  try
			    {
				    userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME,MODE_PRIVATE, null);					   
			    }
			    catch(Exception e)
			    {
			   	 	Log.d("Datenbank",e.getMessage().toString());
			    }
			 } 
		  	
			/**
			 * A single dispatcher by view id for the tab bar, the side-menu buttons and the reset
			 * button. Side-menu targets other than login act only while MenuOpen is true, and
			 * every navigation finishes this activity after starting the next one.
			 */
			public void onClick(View v) {

				switch(v.getId())
					{	
					case R.id.menu:
						if(MenuOpen==false){
							SlideInBar();											
							}else{								
							SlideUpBar();	
							}
					break;	
					case R.id.login:
						// Login is reachable from the closed state: the first tap only opens the
						// bar, and a tap while it is open closes it and navigates.
						if(MenuOpen==false){
							SlideInBar();											
							}else{								
							SlideUpBar();
							intent = new Intent(this, Login.class);
							startActivity(intent);
							finish();	
							}
					break;
					case R.id.kontakt:
						if(MenuOpen==true){
							SlideUpBar();				
							intent = new Intent(this, Kontakt.class);
							startActivity(intent);
							finish();
							}
					break;	
					case R.id.impressum:
						if(MenuOpen==true){
							SlideUpBar();				
							intent = new Intent(this, Impressum.class);
							startActivity(intent);
							finish();
							}							
					break;	
					case R.id.hilfe:
						if(MenuOpen==true){
							SlideUpBar();				
							intent = new Intent(this, Hilfe.class);
							startActivity(intent);
							finish();
							}
					break;	
					case R.id.fortbildung:
						// Unlike kontakt, impressum and hilfe, these three targets leave without
						// calling SlideUpBar, so MenuOpen keeps its value until this activity is
						// finished.
						if(MenuOpen==true){			
							intent = new Intent(this, Fortbildunguebersicht.class);
							startActivity(intent);
							finish();
							}
					break;	
					case R.id.favoriten:
						if(MenuOpen==true){		
							intent = new Intent(this, Favoriten.class);
							startActivity(intent);
							finish();
							}
					break;	
					case R.id.einstellungen:
						if(MenuOpen==true){		
							intent = new Intent(this, Einstellungen.class);
							startActivity(intent);
							finish();
							}
					break;	
					case R.id.menu1:
						if(MenuOpen==false){
							SlideInBar();											
							}else{								
							SlideUpBar();	
							}
					break;
					
					case R.id.Button01:
						 // Reset asks first. "Ja" writes zeros to both the highscore and
						 // games-played columns, then starts a fresh ShakerStatistik so onCreate
						 // reads and shows the new values. "Nein" only closes the dialog.
						 final AlertDialog alertDialog = new AlertDialog.Builder(ShakerStatistik.this).create();
						    alertDialog.setTitle("Highscore zur\u00fccksetzen");
						    alertDialog.setCancelable(false);
						    alertDialog.setMessage("Wollen sie wirklich den Highscore und die Anzahl der Spiele l\u00f6schen?.");
						    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ja", new AlertDialog.OnClickListener() { 
						            public void onClick(DialogInterface dialog, int which) { 
						            	FlurryAgent.init(ShakerStatistik.this, "YOUR_FLURRY_API_KEY");
							            FlurryAgent.setReportLocation(false);
										FlurryAgent.onStartSession(ShakerStatistik.this);
										FlurryAgent.logEvent("Action_Shaker_Statistik_HighscoreReset");
										FlurryAgent.onPageView();
						            		alertDialog.dismiss();
						            		// Has no WHERE clause, so every row of the highscore
						            		// table is zeroed.
						            		String sql = "Update highscore set Shaker=0,SpieleShaker=0";
						        	        // The database is reopened here because onCreate
						        	        // closed it after the first read.
						        	        erstelleDatenbank();
						        	        userDB.execSQL(sql);
						        	        userDB.close();
						        			Intent intent = new Intent(ShakerStatistik.this,ShakerStatistik.class);
						        			startActivity(intent);                   
						            	} 
						            }); 
						    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Nein", new AlertDialog.OnClickListener() { 
						            public void onClick(DialogInterface dialog, int which) { 
						            		alertDialog.dismiss();	
						            	} 
						            }); 
						            alertDialog.show();  
					break;	

					case R.id.hometab:
						intent = new Intent(this, MainActivity.class);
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
						intent = new Intent(this, Fortbildung.class);
						startActivity(intent);
						finish();
					break;
					case R.id.actiontab:
						intent = new Intent(this, Action.class);
						startActivity(intent);
						finish();
					break;
					default: break;
					}
			}
			/**
			 * Makes the bar visible and animates it from one full screen height above its place
			 * down to its layout position over 1000 ms. With fillAfter, it stays at the end
			 * position once the animation is done.
			 */
			public void SlideInBar() {
	             
	            //RelativeLayout object declared 
	             RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
	             bar.setVisibility(View.VISIBLE);
	             float height = getResources().getDisplayMetrics().heightPixels;
	                    
	             TranslateAnimation slide1 = new TranslateAnimation(0, 0,-height, 0);
	             slide1.setDuration(1000);
	             slide1.setFillAfter(true);
	                    
	             bar.startAnimation(slide1);
	             MenuOpen=true;
	                  
	         }
		    /**
		     * Hides the bar and runs the reverse animation, from its position up by one screen
		     * height, then clears MenuOpen so the next menu tap opens it again.
		     */
		    public void SlideUpBar() {
		        
	             RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
	             bar.setVisibility(View.GONE);
	             float height = getResources().getDisplayMetrics().heightPixels;
	                    
	             TranslateAnimation slide1 = new TranslateAnimation(0, 0,0, -height);
	             slide1.setDuration(1000);
	             slide1.setFillAfter(true);
	                    
	             bar.startAnimation(slide1);
	             MenuOpen=false;
	          }
		    @Override
			public void onBackPressed() {				
				// After the default back handling, the shaker menu is started explicitly and this
				// activity finished, so back always leads to ShakerMenu.
				super.onBackPressed();
				Intent intent = new Intent(this,ShakerMenu.class);
				startActivity(intent);
				finish();;
			}
			@Override
			protected void onResume() {
				super.onResume();
				// created is still true on the first resume after onCreate, so the ad loads only
				// on later resumes, after an onStop has cleared the flag.
				if(!created){
					adTechView.load();
					created=false;
		        }
			}
			@Override
			protected void onStop() {
				 // On the first stop, the ad is not stopped because created is still true.
				 // Clearing the flag afterwards lets the next onResume load the ad and the next
				 // onStop stop it.
				 if(!created){
				adTechView.stop();
				 }
				 created=false;
				super.onStop();
				// Closes the analytics session opened by the onStartSession calls in onCreate and
				// the click handlers.
				FlurryAgent.onEndSession(this);
			}

}
