/*
 * Runs the memory-game submenu: it builds the screen with a toolbar, two ad views, a slide-down
 * sidebar and a tab bar, and sends its navigation clicks to other activities. Starting a game
 * needs a login and a connection. GrabURL then fetches the current contest as XML, parses it into
 * the shared static data and checks the contest's start and end days against today. For a running
 * contest it empties the local picture folders, downloads the eight theme pictures with
 * DownloadFileAsync1 and then the cover with DownloadFileAsync2, writes the contest fields into
 * the Spieldaten table and finally opens Memory with highscore upload on. A missing contest, a day
 * out of range or a failed download sets Constants.Fallback to 1 and offers the local game without
 * uploads instead.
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
import de.welbefen.pta.MemoryHilfe;
import de.welbefen.pta.MemoryStatistik;
import de.welbefen.pta.News;
import de.welbefen.pta.Praxis;
import de.welbefen.pta.R;
import de.welbefen.pta.ShakerHilfeGettersSetters;
import de.welbefen.pta.ShakerHilfeXMLHandler;
import de.welbefen.pta.memory.Memory;
import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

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
 * Acts as its own click listener for the sidebar icons, the menu buttons and the tabs, and as the
 * touch listener for the stats and help buttons. The nested AsyncTasks use the activity's fields
 * (sb, xmlStream, alertdialog, userDB, cover) directly.
 */
public class MemoryMenu extends Activity implements View.OnClickListener, View.OnTouchListener{
	Intent intent;
	/**
	 * Root folder for game pictures: theme pictures go into its a/ subfolder and the cover into
	 * a/cover/. GrabURL and both download tasks build their paths from it.
	 */
	static final String Memory_PATH="/data/data/de.welbefen.pta/memory/";
	ImageView login,kontakt,impressum,fortbildungen,favoriten,einstellungen,hilfe;
	FrameLayout newstab, praxistab,hometab,actiontab,fortbildungtab;
	/**
	 * MenuOpen tracks whether the sidebar is shown, and only SlideInBar and SlideUpBar change it.
	 * cover becomes true when GrabURL finds the cover picture missing; it tells the last theme
	 * download to fetch the cover next instead of starting the game.
	 */
	boolean MenuOpen = false,cover=false;
	Button menu,menu1,newgame,stats,help;
	/**
	 * Filled by GrabURL's second request when the first request throws. GrabURL's onPreExecute
	 * replaces it with a fresh builder on each run.
	 */
	StringBuilder sb;
	SQLiteDatabase userDB;
	InputStream xmlStream;
	/**
	 * Static; holds the parsed contest taken from ShakerHilfeXMLHandler.data. DownloadFileAsync1
	 * reads it again to get the cover URL.
	 */
	static ShakerHilfeGettersSetters data;
	String[] id,kicker,headline,datum,links;
	/**
	 * The progress dialog most recently created by showtest; closetest dismisses only this one.
	 */
	ProgressDialog Dialog;
	/**
	 * pics counts the theme pictures GrabURL found missing and queued for download, and bilder0
	 * counts the finished theme downloads. Both are static and reset only in onCreate. The last
	 * download is recognised when bilder0 reaches pics.
	 */
	static int pics=0;
	static int bilder0 = 0;
	/**
	 * One dialog is reused for every notice; each use overwrites its title, message and positive
	 * button.
	 */
	AlertDialog alertdialog;
	private AdtechInterstitialView adTechView;
	private AdtechBannerView adTechView1;
	/**
	 * True from onCreate until the first onStop. onResume and onStop use it to skip the
	 * interstitial during the first visible cycle.
	 */
	boolean created=false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memorymenue);
        // The analytics session opened here is ended in onStop; location reporting is switched off
        // before the session starts.
        FlurryAgent.init(this, "key");
        
        // Standort des Gerätes wird nicht an Flurry übermittelt
        FlurryAgent.setReportLocation(false);
        // The download counters are static, so they are reset here; otherwise they would keep
        // counts from an earlier instance.
        bilder0=0;
    pics=0;
        FlurryAgent.onStartSession(this);
        
        FlurryAgent.logEvent("Action_GedaechtnistrainerMenue");
        
        FlurryAgent.onPageView();
		Constants.viewid=28;
		
		// The toolbar layout is inflated without a parent and added to the root layout at runtime.
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.widget38);
    	View leiste = LayoutInflater.from(getApplicationContext()).inflate(R.layout.leiste,null);
    	ll.addView(leiste);
    	created=true;
    	
    	// Full-screen interstitial placed on top of the layout. It is first loaded in onResume,
    	// and only after an onStop has cleared created.
    	adTechView=new AdtechInterstitialView(this);
    	AdtechAdConfiguration configuration = new AdtechAdConfiguration("DiePTA");
    	RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    	adTechView.setLayoutParams(layoutParams);
    	configuration.setAlias(Constants.interstitialAlias);
    	configuration.enableImageBannerResize( false );
    	configuration.setDomain("a.adtech.de");
    	configuration.setNetworkId(948);
    	configuration.setSubnetworkId(1);
    	adTechView.setAdConfiguration(configuration);
    	
    	ll.addView(adTechView);
    	
    	// The banner comes from the layout and stays hidden until its callback reports a loaded
    	// ad.
    	adTechView1=(AdtechBannerView)findViewById(R.id.ad_container);	
    	AdtechAdConfiguration configuration1 = new AdtechAdConfiguration("DiePTA");
    	
    	configuration1.setAlias("memory-pta-5");
    	configuration1.enableImageBannerResize( false );
    	configuration1.setDomain("a.adtech.de");
    	configuration1.setNetworkId(948);
    	configuration1.setSubnetworkId(1);
    	adTechView1.setAdConfiguration(configuration1);
    	adTechView1.setViewCallback(adTechViewCallback1);
    	adTechView1.setVisibility(View.GONE);
		
	login=(ImageView)findViewById(R.id.login);
	kontakt=(ImageView)findViewById(R.id.kontakt);
	impressum=(ImageView)findViewById(R.id.impressum);
	hilfe=(ImageView)findViewById(R.id.hilfe);
	fortbildungen=(ImageView)findViewById(R.id.fortbildung);
	favoriten=(ImageView)findViewById(R.id.favoriten);
	einstellungen=(ImageView)findViewById(R.id.einstellungen);
	menu=(Button)findViewById(R.id.menu);
	menu1=(Button)findViewById(R.id.menu1);
	// All sidebar icons, both menu buttons and the five tabs share this activity's onClick switch.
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
	// Marks the action tab as the current one.
	actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
	// Application context, used only for the connectivity check inside the new-game listener.
	final Context ctx=getApplicationContext();
	alertdialog= new AlertDialog.Builder(MemoryMenu.this).create();
	
//define Button menge
	newgame=(Button)findViewById(R.id.untermenu1);
	stats=(Button)findViewById(R.id.untermenu2);
	help=(Button)findViewById(R.id.untermenu3);
	
	//setListener
	
	newgame.setOnClickListener(new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {
			// Playing needs both a login (loginstatus 1) and a connection. HighscoreSenden is set
			// to 1 before the request, and GrabURL lowers it to 0 on any fallback.
			if(Constants.loginstatus==1)
			{
				//pruefung auf internetverbindung
				if(Constants.Internet(ctx))
				{
					Constants.HighscoreSenden = 1;
					// The progress dialog, the downloads and the eventual start of Memory all
					// follow from GrabURL.
					MemoryMenu.this.grabURL(Constants.serverurlhttp+"spiele/gedaechtnistrainer/");
					
				}
				else
				{
					Constants.HighscoreSenden = 0;
					alertdialog.setTitle("Keine Internetverbindung");
					alertdialog.setMessage("Zur Zeit besteht keine Internetverbindung, um Ihre Spiele Highscores hochladen zu können.\n\nSie können das Spiel ohne eine Internetverbindung leider nicht starten.");
					// Dialog here names the ProgressDialog field, but BUTTON_POSITIVE is a static
					// constant, so the expression is valid even while that field is still null.
					alertdialog.setButton(Dialog.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener(){public void onClick( DialogInterface dialog, int which) {alertdialog.dismiss();}} );
					alertdialog.show(); 
				}
			}
			else
			{
				alertdialog.setTitle("Sie sind nicht angemeldet.");
				
				alertdialog.setMessage("Da Sie nicht eingeloggt sind, können Sie das Spiel leider nicht starten.\n\nBitte loggen Sie sich mit Ihren Benutzerdaten oben rechts im Menü ein.");
				alertdialog.setButton(Dialog.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener(){public void onClick( DialogInterface dialog, int which) {alertdialog.dismiss();}} );
				alertdialog.show(); 
			}
			
			
			
		}
		
	});
	
	help.setOnClickListener(new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {
			// This activity finishes after starting the next one, so it is not kept below it.
			startActivity(new Intent(MemoryMenu.this, MemoryHilfe.class));
			
			finish();
		}
		
	});
	stats.setOnClickListener(new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {
			startActivity(new Intent(MemoryMenu.this, MemoryStatistik.class));
			
			finish();
		}
		
	});
	// Same pressed look as the shared onTouch below. Returning false leaves the event to the click
	// listener, so the click still fires.
	newgame.setOnTouchListener(new View.OnTouchListener()
	{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Button touched = (Button)findViewById(v.getId());
    		if(event.getAction()==MotionEvent.ACTION_DOWN)
    		{
    			
    			touched.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel);
    			
    			
    		}
    		else if(event.getAction()==MotionEvent.ACTION_UP)
    		{
    			touched.setBackgroundResource(R.drawable.button_unterkategorie);
    		}
			return false;
		}
		
	});
	// Stats and help use the activity's own onTouch for the same pressed look.
	stats.setOnTouchListener(this);
	help.setOnTouchListener(this);
	
	if(Constants.loginstatus==1)
	{
		login.setImageResource(R.drawable.icon_login_eingelogt);
	}
	
	String post = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><games><game><game_id>3</game_id><user_id>"+Constants.user+"</user_id><points>50</points></game></games>";
	
	
    	
	}
/**
 * Creates a new non-cancelable progress dialog on each call and keeps it in the Dialog field. A
 * null message throws NullPointerException from contentEquals.
 */
void showtest(String message)
{
    String text = message.contentEquals("") ? "" : message;

    Dialog = new ProgressDialog(this);

    Dialog.setMessage(text);

    Dialog.setCancelable(false);

    Dialog.show();

}

/**
 * Dismisses whichever dialog showtest created last. Calling it before any showtest throws
 * NullPointerException.
 */
void closetest()
{
    Dialog.dismiss();

}

	
	@Override
	public void onClick(View v) {
		// Sidebar icons act only while the bar is open, so tapping them while it is hidden does
		// nothing; the login icon instead opens the bar when it is closed. Tabs navigate at once,
		// whatever the bar state. Every navigation finishes this activity.
		switch(v.getId())
		{
		case R.id.menu:
		{
			if(MenuOpen==false) 
			{
				SlideInBar();
			}
			else 
			{
				SlideUpBar();
			}
		} 
			break;
		case R.id.login:
		{
			if(MenuOpen==false)  
			{
				SlideInBar();
			}
			else 
			{
				SlideUpBar();
				intent = new Intent(MemoryMenu.this, Login.class);
				startActivity(intent);
				finish();
			}
		} 
			break;
		case R.id.kontakt:
		{
			if(MenuOpen==true)  
			{
				SlideUpBar();
				intent = new Intent(MemoryMenu.this, Kontakt.class);
				startActivity(intent);
				finish();
			}
		} 
			break;
		case R.id.impressum:
		{
			if(MenuOpen==true)  
			{
				SlideUpBar();
				intent = new Intent(MemoryMenu.this, Impressum.class);
				startActivity(intent);
				finish();
			}
		} 
			break;
		case R.id.hilfe:
		{
			if(MenuOpen==true)  
			{
				SlideUpBar();
				intent = new Intent(MemoryMenu.this, Hilfe.class);
				startActivity(intent);
				finish();
			}
		} 
			break;
		case R.id.fortbildung:
		{
			if(MenuOpen==true)  
			{
				// Unlike the entries above, this entry and the next two do not call SlideUpBar
				// before leaving.
				intent = new Intent(MemoryMenu.this, Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}
		} 
			break;
		case R.id.favoriten:
		{
			if(MenuOpen==true)  
			{
				intent = new Intent(MemoryMenu.this, Favoriten.class);
				startActivity(intent);
				finish();
			}
		} 
			break;
		case R.id.einstellungen:
		{
			if(MenuOpen==true)  {
				intent = new Intent(MemoryMenu.this, Einstellungen.class);
				startActivity(intent);
				finish();
			}
		} 
			break;
		case R.id.menu1:
		{
		if(MenuOpen==false) {
			SlideInBar();
		}
		else {
			SlideUpBar();
		}
		} 
		break;
		case R.id.hometab:
		{
			// Tabs ignore MenuOpen.
			intent = new Intent(MemoryMenu.this, MainActivity.class);
			startActivity(intent);
			finish();
		} 
			break;
		case R.id.newstab:
		{
			intent = new Intent(MemoryMenu.this, News.class);
			startActivity(intent);
			finish();
		} 
			break;
		case R.id.praxistab:
		{
			intent = new Intent(MemoryMenu.this, Praxis.class);
			startActivity(intent);
			finish();
		} 
			break;
		case R.id.fortbildungtab:
		{
			intent = new Intent(MemoryMenu.this, Fortbildung.class);
			startActivity(intent);
			finish();
		} 
			break;
		case R.id.actiontab:
		{
			intent = new Intent(MemoryMenu.this, Action.class);
			startActivity(intent);
			finish();
		} 
			break;
		}
	}
	
	/**
	 * Runs GrabURL on a background thread. As with any AsyncTask, execute must be called on the UI
	 * thread.
	 */
	public void grabURL(String url) {

    new GrabURL().execute(url);

}
	/**
	 * Each call starts its own download task for one theme picture; DownloadFileAsync1 counts each
	 * completion in bilder0.
	 */
	private void startDownload1(String url) {
	     new DownloadFileAsync1().execute(url);
	 }
	/**
	 * Downloads the cover into a/cover/; the completion of this download leads to the game or to
	 * the local-play notice.
	 */
	private void startDownload2(String url) {
	     new DownloadFileAsync2().execute(url);
	 }
	
	/**
	 * doInBackground fetches the contest XML. onPostExecute then works on the UI thread: it parses
	 * the XML, checks the dates, starts the picture downloads and stores the contest in the
	 * database.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
		
	    private final HttpClient Client = new DefaultHttpClient();
	    /**
	     * Content holds the body when the first request succeeds; onPostExecute parses it in
	     * preference to sb.
	     */
	    private String Content,Content1;
	    private String Error = null;

	    protected void onPreExecute() {

	        // NOTE: You can call UI Element here.

	        //Start Progress Dialog (Message)

	       MemoryMenu.this.showtest("Spieldaten werden geladen...");
	        // A fresh builder on each run, so a repeated game start does not parse text left from
	        // an earlier attempt.
	        sb = new StringBuilder();


	    }

	    // Call after onPreExecute method
	    protected Void doInBackground(String... urls) {
	        /************ GET-Anfrage an den Webserver ***********/
	        try
	        {
	           
	            
	          // Only the first URL passed to execute is used.
	          HttpGet httpget = new HttpGet(urls[0]);

	          // Create a response handler

	          ResponseHandler<String> responseHandler = new BasicResponseHandler();
	            // BasicResponseHandler returns the body as a string. It throws
	            // HttpResponseException for a status of 300 or above, which sends the request into
	            // the catch branch below.
	            String responseBody = Client.execute(httpget, responseHandler);
	            Content = responseBody;
	            Log.d("Memory",String.valueOf(Content));
	        }
	        catch (Exception error){
	            // Second attempt: the same GET, repeated with a new client and a local context,
	            // reads the raw entity whatever the status code.
	            HttpClient httpClient = new DefaultHttpClient();
	    		// Create local HTTP context
	    		HttpContext localContext = new BasicHttpContext();
	    		
	            HttpGet httpGet = new HttpGet(urls[0]);
	            HttpResponse response = null;
	            try {
	                    response = httpClient.execute(httpGet, localContext);
	            } catch (ClientProtocolException e) {
	                    e.printStackTrace();
	            } catch (IOException e) {
	                    e.printStackTrace();
	            }
	            // no reply either: sb stays empty and onPostExecute reports the failed parse
	            if(response==null) return null;
	            String result = "";
	             BufferedReader reader = null;
	            try {
	                    reader = new BufferedReader(
	                            new InputStreamReader(
	                                    response.getEntity().getContent()));
	            } catch (IllegalStateException e) {
	                    e.printStackTrace();
	            } catch (IOException e) {
	                    e.printStackTrace();
	            }
	            String line = null;
	            try {
	                    // Lines are joined without separators, so line breaks are dropped,
	                    // including those inside multi-line text values.
	                    while((line = reader.readLine()) != null){
	                            if(result==null) result=line;
	                            else result+=line;
	                    }
	            } catch (IOException e1) {
	                    e1.printStackTrace();
	            }
	            sb.append(result);
	        }
	        return null;
	    }

	    /**
	     * Runs on the UI thread after doInBackground. The order below matters: parse, then the
	     * no-contest check, then the date check, then the downloads, then the database write.
	     */
	    protected void onPostExecute(Void unused) {

	        // NOTE: You can call UI Element here.

	    	try {

	            /* Get a SAXParser from the SAXPArserFactory. */

	            SAXParserFactory saxPF = SAXParserFactory.newInstance();

	            SAXParser saxP = saxPF.newSAXParser();

	            /* Get the XMLReader of the SAXParser we created. */

	            XMLReader xmlR = saxP.getXMLReader();

	            /* Create a new ContentHandler and apply it to the XML-Reader*/

	            ShakerHilfeXMLHandler myXMLHandler = new ShakerHilfeXMLHandler();
	            
	            // ShakerHilfeXMLHandler leaves its result in its static data field, which is read
	            // after parsing.
	            xmlR.setContentHandler(myXMLHandler);

	            /* Parse the xml-data from our web-service. */
	            
	            if(Content!=null)
	            {
	            // Content is null only if the first request threw; sb then holds the second body
	            // or stays empty. The text is encoded as ISO-8859-1, so any character outside that
	            // set becomes '?' before parsing.
	            xmlStream = new ByteArrayInputStream(Content.toString().getBytes("ISO-8859-1"));
	            Log.d("XMLcont",Content.toString());
	            }
	            else
	            {
	            	xmlStream = new ByteArrayInputStream(sb.toString().getBytes("ISO-8859-1"));
	            	Log.d("XMLsb",sb.toString());
	            }
	            // Empty input, as when both requests failed, makes the parser throw, which lands
	            // in the catch below.
	            xmlR.parse(new InputSource(xmlStream));

	            

	        } catch (Exception e) {

	            // Fehler auf der Konsole ausgeben

	           System.out.println(e);
	           // On a parse failure the progress dialog is closed and the exception text is shown.
	           // Nothing further runs, so no game starts and Fallback is not touched in this run.
	           MemoryMenu.this.closetest();
	           Toast.makeText(MemoryMenu.this, e.getMessage(), Toast.LENGTH_LONG).show();
	           return;

	        }try {
				xmlStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	        // From here on, only the first entry of each parsed list is used.
	        data = ShakerHilfeXMLHandler.data;
	        Constants.Fallback=0;
	     

	        
	        // An empty first game id means no contest is running. The code falls back to local
	        // play with no highscore upload, and the dialog's OK starts Memory and closes this
	        // menu.
	        if(data.getid().get(0).contentEquals(""))
	    	{
	    		Constants.HighscoreSenden=0;
	    		Constants.Fallback=1;
	    		MemoryMenu.this.closetest();
	    		alertdialog.setTitle("Hinweis:");
	    		alertdialog.setMessage("Aktuell läuft kein Gewinnspiel, Sie können den Gedächtnistrainer aber lokal spielen. Es werden keine Highscores übertragen.");
	    		alertdialog.setButton(Dialog.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener(){public void onClick( DialogInterface dialog, int which) {alertdialog.dismiss();Constants.HighscoreSenden=0;MemoryMenu.this.startActivity(new Intent(MemoryMenu.this, Memory.class));finish();}} );
	            alertdialog.show(); 
	    	}
	    	else
	    	{
	    		Constants.Fallback=0;
	    		// Stores the contest id and turns upload back on; the date checks below can still
	    		// switch to fallback.
	    		Constants.Memory_Id=data.getid().get(0);
	    		Constants.HighscoreSenden=1;  		
	    	}
	       if(Constants.Fallback==0)
	       {
	    	   // Today is formatted as dd.MM.yyyy and parsed back, giving midnight of the current
	    	   // day. This lets the comparisons with the yyyy-MM-dd values ignore the time of day.
	    	   SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
	    	   String Update=data.getValid_from().get(0);
	    	   
	    	   
	    	   
	    	   					        	   
	        	try {
					Log.d("Vergleich",String.valueOf(sdf.parse(sdf.format(new Date())).compareTo(new SimpleDateFormat("yyyy-MM-dd").parse(data.getValid_from().get(0)))>=0));
					Log.d("Vergleich2",String.valueOf(!sdf.format(new Date()).contentEquals(Update)));
					Log.d("Vergleich3 before",String.valueOf(sdf.parse(sdf.format(new Date())).before(new SimpleDateFormat("yyyy-MM-dd").parse(Update))));
					Log.d("Vergleich4 after",String.valueOf(sdf.parse(sdf.format(new Date())).after(new SimpleDateFormat("yyyy-MM-dd").parse(Update))));
					
					// A start day later than today means the contest has not begun, so the code
					// falls back.
					if(sdf.parse(sdf.format(new Date())).before(new SimpleDateFormat("yyyy-MM-dd").parse(Update)))
					{
						Constants.Fallback=1;
						Log.d("Datum","Spiel-Startdatum ungültig, zu früh -- FallBack Fall !");
					}
					else
					{
						Log.d("Datum","Spiel-StartDatum ist gültig");
						// Update now holds expire_at, in the same yyyy-MM-dd form as valid_from.
						Update=data.getExpire_at().get(0);
						// The contest counts as expired when today is not before the expire_at day
						// and today's dd.MM.yyyy text differs from the expire_at text. Otherwise
						// it is valid.
						if((!sdf.parse(sdf.format(new Date())).before(new SimpleDateFormat("yyyy-MM-dd").parse(Update)))&&(!sdf.format(new Date()).contentEquals(Update)))
						{
							Log.d("Datum","Spiel-EndeDatum ist ungültig, Spiel abgelaufen -> FallBack Fall !");
							Constants.Fallback=1;
						}
						else
						{
							Log.d("Datum","Spiel-EndeDatum ist gültig");
							Constants.Fallback=0;
						}
					}
				} catch (ParseException e) {
					// Every parse in this block runs before Fallback is assigned, so any
					// ParseException leaves it at 0 and the downloads go ahead.
					e.printStackTrace();
				}
	        	
	        	if(Constants.Fallback==1)
	        	{//not started yet or expired: the built-in set, as when no contest runs
	        		MemoryMenu.this.closetest();
	        		alertdialog.setTitle("Hinweis:");
	        		alertdialog.setMessage("Aktuell läuft kein Gewinnspiel, Sie können den Gedächtnistrainer aber lokal spielen. Es werden keine Highscores übertragen.");
	        		alertdialog.setButton(Dialog.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener(){public void onClick( DialogInterface dialog, int which) {alertdialog.dismiss();Constants.HighscoreSenden=0;MemoryMenu.this.startActivity(new Intent(MemoryMenu.this, Memory.class));finish();}} );
	        		alertdialog.show();
	        	}
	       			
	        	
	       }
	        
	        	// Runs only for a valid contest; the eight theme picture URLs are collected in
	        	// order.
	        	if(Constants.Fallback==0)
	        	{//Bilder Laden !
	        		ArrayList<String> bilder = new ArrayList<String>();
	        		bilder.add(data.getTheme1().get(0));
	        		bilder.add(data.getTheme2().get(0));
	        		bilder.add(data.getTheme3().get(0));
	        		bilder.add(data.getTheme4().get(0));
	        		bilder.add(data.getTheme5().get(0));
	        		bilder.add(data.getTheme6().get(0));
	        		bilder.add(data.getTheme7().get(0));
	        		bilder.add(data.getTheme8().get(0));
	        		//alle vorhandenen in Verzeichnis löschen um falsche zu updaten
	        		File vorhanden = new File(Memory_PATH+"a/");
	        		// Every file in a/ is deleted first, so each picture is downloaded again.
	        		// File.delete cannot remove the cover folder while it still holds files; it is
	        		// emptied just below and recreated by mkdirs if it was removed.
	        		String[] children = vorhanden.list();
	        		for (int i = 0; i < children.length; i++)
	        			{
	        		         new File(vorhanden, children[i]).delete();
	        			}
	        		File vorhanden3 = new File(Memory_PATH+"a/cover/");
	        		if(!vorhanden3.exists())
        			{
        				 vorhanden3.mkdirs();
        			}
	        		String children1[] = vorhanden3.list();
	        		for (int i = 0; i < children1.length; i++)
	        			{
	        		         new File(vorhanden3, children1[i]).delete();
	        			}
	        		// The file name is the last segment after splitting on '/'; for example,
	        		// x/y/z.jpg gives z.jpg.
	        		String[] bilddb1 = data.getCover().get(0).split("\\/");
	        		
	        		    String bildd1 = bilddb1[bilddb1.length-1]; 
	        		    Log.d("Bilder",bildd1);
	        		    // The folder was just emptied, so this check normally finds no file and
	        		    // cover becomes true. The cover is then fetched after the theme pictures.
	        		    if(new File(Memory_PATH+"a/cover/", bildd1).exists())
	        		    {
	        		    	Log.d("vorhanden",String.valueOf(vorhanden.exists()));
	        		    }
	        		    else
	        		    {
	        		    	cover=true;
	        		    	
	        		    	
	        		    }

	        		
	        		// This pass only counts missing pictures into pics, the number of completions
	        		// DownloadFileAsync1 waits for. Two URLs that end in the same file name are
	        		// both counted and both downloaded.
	        		for(int x=0;x<bilder.size();x++){
	        		     String[] bilddb = bilder.get(x).split("\\/");
	        		    String bildd = bilddb[bilddb.length-1];   
	        		    Log.d("BIlder",bildd);
	        		    File vorhanden1 = new File(Memory_PATH+"a/", bildd);
	        		    if(vorhanden1.exists())
	        		    {
	        		    	Log.d("vorhanden",String.valueOf(vorhanden1.exists()));
	        		    }
	        		    else
	        		    {
	        		    	pics++;
	        		    }

	        		}
	        		
	        		// Second pass: starts one download per missing picture, using the same
	        		// existence test as the count above.
	        		for(int x=0;x<bilder.size();x++){
	        		     String[] bilddb = bilder.get(x).split("\\/");
	        		    String bildd = bilddb[bilddb.length-1];   
	        		    Log.d("BIlder",bildd);
	        		    File vorhanden1 = new File(Memory_PATH+"a/", bildd);
	        		    if(vorhanden1.exists())
	        		    {
	        		    	Log.d("vorhanden",String.valueOf(vorhanden1.exists()));
	        		    }
	        		    else
	        		    {
	        		    startDownload1(bilder.get(x));
	        		    }

	        		}
	        		// Only logs; the decision about the cover was already stored in cover above.
	        		String[] bilddb = data.getCover().get(0).split("\\/");
	        		
	        		    String bildd = bilddb[bilddb.length-1]; 
	        		    Log.d("Bilder",bildd);
	        		    File vorhanden1 = new File(Memory_PATH+"a/cover/", bildd);
	        		    if(vorhanden1.exists())
	        		    {
	        		    	Log.d("vorhanden",String.valueOf(vorhanden1.exists()));
	        		    }
	        		    
	        		
	        	}//endif Bilder Laden
	        // This check runs as soon as the downloads have started, before they finish. A later
	        // download failure sets Fallback to 1, but the contest row has already been written by
	        // then.
	        if(Constants.Fallback==0)
	        	{//Daten in DB Schreiben
	        	Constants.Memory_Id=data.getid().get(0);
				// There is no WHERE clause, so every row of Spieldaten is overwritten with the
				// current contest.
				String sql = "Update Spieldaten set gid =?,gvalid =?,gexpire =?,gtitle =?,gbody =?,gbedinung =?";
				// Opens userDB, which is closed again right after the update.
				MemoryMenu.this.erstelleDatenbank();
				userDB.execSQL(sql, new Object[]{Constants.Memory_Id, data.getValid_from().get(0), data.getExpire_at().get(0), data.getTitle().get(0), data.getBody().get(0), data.getBedinung().get(0)});
				userDB.close();
	        	}//endif daten
	    }

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The touched view is looked up by id and cast to Button, so only buttons can share this
		// listener. Down darkens the button and up restores it; any other action, such as a
		// cancelled gesture, leaves the dark background.
		Button touched = (Button)findViewById(v.getId());
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			
			touched.setBackgroundResource(R.drawable.unterkategoriebutton_dunkel);
			
			
		}
		else if(event.getAction()==MotionEvent.ACTION_UP)
		{
			touched.setBackgroundResource(R.drawable.button_unterkategorie);
		}
		return false;
	}
	/**
	 * Downloads one theme picture into a/ under its URL's last path segment, then counts itself as
	 * done. The task that brings bilder0 up to pics decides what happens next.
	 */
	class DownloadFileAsync1 extends AsyncTask<String, String, String> {
		
	     @Override
	     protected void onPreExecute() {
	         super.onPreExecute();      
	       
	     }

	     @Override
	     protected String doInBackground(String... aurl) {
	         int count;

	         try {

	             URL url = new URL(aurl[0]);
	             URLConnection conexion = url.openConnection();
	             conexion.connect();

	             String name =aurl[0];
	             Log.d("Name: ",name);
	             String testt[] = name.split("\\/");
	             	Log.d("fileName: ",testt[testt.length-1]);
	             // The reported length is only logged; the copy reads until the end of the stream.
	             int lenghtOfFile = conexion.getContentLength();
	             Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
	             String pfad = Memory_PATH+"a/";
	             String zusatz =testt[testt.length-1];
	             
	             File file = new File(pfad,testt[testt.length-1] );
	             
	             // url.openStream opens a second connection, and the copied bytes come from it
	             // rather than from conexion.
	             InputStream input = new BufferedInputStream(url.openStream());
	             OutputStream output = new FileOutputStream(file);

	             // Copies in 1024-byte chunks, writing only as many bytes as each read returned.
	             byte data[] = new byte[1024];

	             while ((count = input.read(data)) != -1) 
	             {
	                 output.write(data, 0, count);
	             }

	             output.flush();
	             output.close();
	             input.close();
	         } catch (Exception e) {Constants.Fallback=1;} // a picture missing: the built-in set is played
	         return null;

	     }
	     @Override
	     protected void onPostExecute(String s) {
	    	 Log.d("fertig","Download");
	    	 // Runs on the UI thread, so the increment needs no locking. Example: with pics at 8,
	    	 // only the eighth finished download, successful or not, goes on.
	    	 bilder0++;
	    	    if(bilder0==pics)
	    	    {
	    	    	// Without a cover to fetch, the game starts now. Otherwise the cover download
	    	    	// takes over, and its onPostExecute makes the final choice.
	    	    	if(!cover){
	    	    		MemoryMenu.this.closetest();
	    	    		if(Constants.Fallback==1)
	               {
	               	 alertdialog.setTitle("Hinweis:");
		        		alertdialog.setMessage("Aktuell läuft kein Gewinnspiel, Sie können den Gedächtnistrainer aber lokal spielen. Es werden keine Highscores übertragen.");
		        		alertdialog.setButton(Dialog.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener(){public void onClick( DialogInterface dialog, int which) {alertdialog.dismiss();Constants.HighscoreSenden=0;MemoryMenu.this.startActivity(new Intent(MemoryMenu.this, Memory.class));finish();}} );
		                alertdialog.show();
	               }
	               else
	               {
	            	   // All downloads succeeded and the dates were valid, so highscores are
	            	   // uploaded.
	            	   Constants.HighscoreSenden=1;
	                  
	            		 startActivity(new Intent(MemoryMenu.this, Memory.class));
	            		 finish();
	               	
	               }
	    	    	}
	    	    	else
	    	    	{
	    	    		startDownload2(data.getCover().get(0));
	    	    	}
	    	    			
	    		
	    	}

	     }
	 }
	/**
	 * Same copy as DownloadFileAsync1, but into a/cover/. It is the last step of the chain: it
	 * closes the progress dialog and then either starts Memory or shows the local-play notice.
	 */
	class DownloadFileAsync2 extends AsyncTask<String, String, String> {
		
	     @Override
	     protected void onPreExecute() {
	         super.onPreExecute();      
	       
	     }

	     @Override
	     protected String doInBackground(String... aurl) {
	         int count;

	         try {

	             URL url = new URL(aurl[0]);
	             URLConnection conexion = url.openConnection();
	             conexion.connect();

	             String name =aurl[0];
	             Log.d("Name: ",name);
	             String testt[] = name.split("\\/");
	             	Log.d("fileName: ",testt[testt.length-1]);
	             int lenghtOfFile = conexion.getContentLength();
	             Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
	             String pfad = Memory_PATH+"a/cover/";
	             String zusatz =testt[testt.length-1];
	             
	             File file = new File(pfad,testt[testt.length-1] );
	             
	             InputStream input = new BufferedInputStream(url.openStream());
	             OutputStream output = new FileOutputStream(file);

	             byte data[] = new byte[1024];

	             while ((count = input.read(data)) != -1) 
	             {
	                 output.write(data, 0, count);
	             }

	             output.flush();
	             output.close();
	             input.close();
	         } catch (Exception e) {Constants.Fallback=1;} // a picture missing: the built-in set is played
	         return null;

	     }
	     
	     protected void onPostExecute(String s) {
	    	 Log.d("fertig","Download");
	    	    MemoryMenu.this.closetest();
	    	    	
	    	    	// Fallback may have been set by any theme download or by this one.
	    	    	if(Constants.Fallback==1)
	               {
	               	 alertdialog.setTitle("Hinweis:");
		        		alertdialog.setMessage("Aktuell läuft kein Gewinnspiel, Sie können den Gedächtnistrainer aber lokal spielen. Es werden keine Highscores übertragen.");
		        		alertdialog.setButton(Dialog.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener(){public void onClick( DialogInterface dialog, int which) {alertdialog.dismiss();Constants.HighscoreSenden=0;MemoryMenu.this.startActivity(new Intent(MemoryMenu.this, Memory.class));finish();}} );
		                alertdialog.show();
	               }
	               else
	               {
	            	   Constants.HighscoreSenden=1;
	                  
	            		 startActivity(new Intent(MemoryMenu.this, Memory.class));
	            		finish();
	               	
	            	
	    		
	               }//endif
	    	
	     }
	 }
	/**
	 * Back opens the Action screen instead of the previous screen, and finishes this activity.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(MemoryMenu.this,Action.class));
		finish();
	}
	/**
	 * Opens or creates the private app database into userDB. On failure it only logs, and userDB
	 * keeps its previous value.
	 */
	void erstelleDatenbank(){   	    	    	
		   try{
		   userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME,MODE_PRIVATE,null);
		   }
		   catch(Exception e)
		   {
			   Log.d("Datenbank",e.getMessage().toString());
		   }
		 }
	public void SlideInBar() 
	{
	  // The bar is made visible before it slides in from one screen height above its place.
	  // fillAfter keeps it at the end position.
	  RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
	  bar.setVisibility(View.VISIBLE);
	  // Example: on a screen 1920 pixels tall, the bar starts 1920 px above its place and reaches
	  // it after 1000 ms.
	  float height = this.getResources().getDisplayMetrics().heightPixels;

	  // Overlay-Layout nach unten schieben
	  TranslateAnimation slide = new TranslateAnimation(0, 0, -height, 0);
	  slide.setDuration(1000);
	  slide.setFillAfter(true);
	  bar.startAnimation(slide);
	  MenuOpen = true;

	}
	public void SlideUpBar() 
	{
	    // Verstecke das Layout und schiebe es nach oben

	   RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
	   // The view is set to GONE first. MenuOpen turns false at once, not when the animation ends.
	   bar.setVisibility(View.GONE);
	   float height = this.getResources().getDisplayMetrics().heightPixels;
	   TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -height);
	   slide.setDuration(1000);
	   slide.setFillAfter(true);
	   bar.startAnimation(slide);
	   MenuOpen = false;
	}
	/**
	 * Only success and failure change anything, by showing or hiding the banner; the other events
	 * are only logged.
	 */
	private AdtechBannerViewCallback adTechViewCallback1 = new AdtechBannerViewCallback() {

		public void onAdSuspend() {
			Log.d("Banner", "onAdSuspend");
			
		}

		public void onAdSuccess() {
			Log.d("Banner", "onAdSuccess");
	
			adTechView1.setVisibility(View.VISIBLE);
			//anzeigen
		}

		public void onAdResume() {
			Log.d("Banner", "onAdResume");
	
		}

		public void onAdResize(ViewGroup.LayoutParams resizeParams) {
			Log.d("Banner", "onAdResize");
	
			
		}

		public void onAdLeave() {
			Log.d("Banner", "onAdLeave");
	
		
		}

		public void onAdFailure() {
			Log.d("Banner", "onAdFailure");
	
			adTechView1.setVisibility(View.GONE);
			//ausblenden
			
		}

		public void onAdDefault() {
			Log.d("Banner", "onAdDefault");
			
		}


	};
	@Override
	protected void onResume() {
		super.onResume();

		// The interstitial loads only on resumes after an onStop has cleared created, so it is
		// skipped the first time the screen is shown after onCreate. The banner reloads on every
		// resume.
		if(!created)
		{
			adTechView.load();
			created=false;
		}
		
	
		adTechView1.load();
	}


	@Override
	protected void onStop() {
	
		 // Stops the interstitial only if it could have been loaded. Clearing created afterwards
		 // lets the next onResume load it.
		 if(!created){adTechView.stop();};
		
		
		adTechView1.stop();
		created=false;
		super.onStop();
	
		// Stoppe die Flurryanalyse mit Session Abmeldung auf dem Flurry Server
    FlurryAgent.onEndSession(this);
	}
	 
}
