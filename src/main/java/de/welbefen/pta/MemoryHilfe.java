/*
 * Shows the rules and help page for the memory game. When the device is online it fetches game
 * data as XML in the background, saves the parsed fields into the local spieldaten table, and
 * renders them in a WebView. When offline it renders whatever that table already holds. Either
 * path falls back to built-in help and conditions text if any of the three stored texts is empty.
 * The activity also drives a slide-down side menu and a bottom tab bar, each of which navigates by
 * starting another activity and finishing this one. Flurry tracking and an Adtech interstitial are
 * tied to the activity lifecycle.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import android.widget.TextView;
import android.widget.Toast;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;
import de.welbefen.pta.untermenu.MemoryMenu;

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
 * The activity registers itself as the click listener for every menu button, menu entry and tab,
 * so all navigation goes through onClick and is dispatched by view id.
 */
public class MemoryHilfe extends Activity implements View.OnClickListener{


/**
 * Buffer shared with GrabURL. It is recreated in onPreExecute on the UI thread, filled only by the
 * fallback download in doInBackground, and read in onPostExecute when the first download produced
 * no Content.
 */
StringBuilder sb;
//Adtech Interstitial
private AdtechInterstitialView adTechView;

//menü//
	Button menu;
	Button menu1;
	/**
	 * Tracks whether the side bar is shown. SlideInBar sets it and SlideUpBar clears it; most menu
	 * entries act only while it is true.
	 */
	boolean MenuOpen = false;
	/**
	 * Reused by every navigation branch of onClick to hold the next activity to start.
	 */
	Intent intent;
	
	//menü
	ImageView login;
	ImageView kontakt;
	ImageView impressum;
	ImageView hilfe;
	ImageView fortbildungen;
	ImageView favoriten;
	ImageView einstellungen;
	
	//Fußleiste
	FrameLayout hometab;
	FrameLayout newstab;
	FrameLayout praxistab;
	FrameLayout fortbildungtab;
	FrameLayout actiontab;
	
	WebView web;
	static final String Memory_PATH = "/data/data/de.welbefen.pta/memory/";
	TextView titel;
	/**
	 * Set to true in onCreate and cleared in onStop. onResume loads the ad only while it is false,
	 * which is the case on a resume that follows an onStop.
	 */
	boolean created = false;
	public static String Images_PATH = "";
	
	//datenbank
	 SQLiteDatabase userDB;
	
	//HILFE 
	static ShakerHilfeGettersSetters data;
    /**
     * Holds the byte stream parsed in onPostExecute. It is closed there only after a successful
     * parse.
     */
    InputStream xmlStream;	
	String id[];
    String links[];
    String headline[];
    String kicker[];
    String datum[];
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spielehilfe);
		
		// getFilesDir is only available once the activity has a context, so the static path is
		// filled here rather than at class load.
		Images_PATH=this.getFilesDir().getPath()+"/images/";
		Log.d("Images_path",Images_PATH);
		// Flurry
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		// Location reporting is switched off before the session starts. The session opened here is
		// ended in onStop.
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Action_Gedaechtnistrainer_Hilfe");
		FlurryAgent.onPageView();
		
		// The shared footer layout is inflated and added to the root RelativeLayout, so the tab
		// views looked up further down come from that inflated layout.
		RelativeLayout widget38 = (RelativeLayout)findViewById(R.id.widget38);
		LayoutInflater li = LayoutInflater.from(getApplicationContext());
		View leiste= li.inflate(R.layout.leiste, null);
		widget38.addView(leiste);
		
		//Adtech
		created=true;
	    // The interstitial is created with the activity as context and added full size on top of
	    // the root layout. Loading happens later, through onResume.
	    adTechView = new AdtechInterstitialView(this);
	    AdtechAdConfiguration config = new AdtechAdConfiguration("DiePTA");
	    
	    ViewGroup.LayoutParams matchParent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	                    ViewGroup.LayoutParams.MATCH_PARENT);
	    // Wraps the MATCH_PARENT size in RelativeLayout params because the view's parent,
	    // widget38, is a RelativeLayout.
	    adTechView.setLayoutParams(new RelativeLayout.LayoutParams(matchParent));
	    config.enableImageBannerResize(false);
	    config.setDomain("a.adtech.de");
	    config.setNetworkId(948);
	    config.setSubnetworkId(1);
	    config.setAlias(Constants.interstitialAlias);
	    adTechView.setAdConfiguration(config);
	    widget38.addView(adTechView);
		
		// Writes 30 into the shared static Constants.viewid, where other code reads it.
		Constants.viewid = 30;
		 // menü Buttons  //
        menu = (Button) findViewById(R.id.menu);
        menu1= (Button) findViewById(R.id.menu1);
        
        //menü felder
        login = (ImageView) findViewById(R.id.login);
        kontakt = (ImageView) findViewById(R.id.kontakt);
        impressum = (ImageView) findViewById(R.id.impressum);
        hilfe = (ImageView) findViewById(R.id.hilfe);
        fortbildungen= (ImageView) findViewById(R.id.fortbildung);
        favoriten = (ImageView) findViewById(R.id.favoriten);
        einstellungen= (ImageView) findViewById(R.id.einstellungen);
        
        //hinzufügen onClick
        menu.setOnClickListener(this);
        menu1.setOnClickListener(this);
        login.setOnClickListener(this);
        kontakt.setOnClickListener(this);
        impressum.setOnClickListener(this);
        hilfe.setOnClickListener(this);
        fortbildungen.setOnClickListener(this);
        favoriten.setOnClickListener(this);
        einstellungen.setOnClickListener(this);
        
        //Fußleiste hinzufügen
        hometab = (FrameLayout) findViewById(R.id.hometab);
        newstab = (FrameLayout) findViewById(R.id.newstab);
        praxistab = (FrameLayout) findViewById(R.id.praxistab);
        fortbildungtab = (FrameLayout) findViewById(R.id.fortbildungtab);
        actiontab = (FrameLayout) findViewById(R.id.actiontab);
        //onClick
        hometab.setOnClickListener(this);
        newstab.setOnClickListener(this);
        praxistab.setOnClickListener(this);
        fortbildungtab.setOnClickListener(this);
        actiontab.setOnClickListener(this);
        
        // Marks the action tab as the active one in the footer, since this screen belongs to that
        // section.
        actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
        
  	  // URL
      if (Constants.Internet(getApplicationContext()))
    	  grabURL(Constants.serverurlhttp +"spiele/gedaechtnistrainer/");
      else
      {
    	  // Offline path: shows the game texts last stored by a successful online load.
    	  String sql="Select gtitle, gbody, gbedinung FROM spieldaten";
          erstelleDatenbank();
          // The cursor reads only the first row. The table needs at least one row, or getString on
          // the unpositioned cursor fails.
          Cursor c = userDB.rawQuery(sql, null);

          c.getCount();
          c.moveToFirst();
          String t1 = c.getString(0);
          String t2 = c.getString(1);
          String t3 = c.getString(2);
          
          
          web = (WebView) findViewById(R.id.webView1);
 		  
          
          // Head markup shared by both variants. Because loadData below is given "utf-8", the
          // stored texts and the fallback text, which writes umlauts as HTML entities, render the
          // same way.
          String summary = "<html><head><style>body{text-align:left;};</style><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" /> </head><body>";
          summary+="<font face='Arial' size='2'>";
          String zeile="<hr size='1' color='silver' />";
         // The stored texts are used only if title, body and conditions are all non-empty. A
         // single empty column switches the whole page to the built-in text.
         if (!t1.contentEquals("") && !t2.contentEquals("") && !t3.contentEquals("")  )
     	 {
        		 summary+=t1;
        		 summary+="<br><br>";
        		 summary+=t2;
        		 summary+="<br><br>";
        		 summary+=t3;
        		 summary+="</body></html>";
        		
     	 }
         else
         {
        	 // Built-in description and participation conditions, used when nothing usable has
        	 // been stored yet.
        	 summary+="<font face='Arial' size='2'>";
        	summary+="<b>Mit Klick zum Gewinn!</b><br><br>Messen Sie sich mit anderen Spielern &ndash; landen Sie in der HighScore-Liste und gewinnen Sie mit etwas Gl&uuml;ck einen der attraktiven Preise!<br><br>";
        	summary+="Spielbeschreibung:<br><br>Suchen Sie die Bildpaare, indem Sie nacheinander jeweils zwei Karten aufdecken. Passen diese nicht zueinander, drehen sich beide automatisch wieder um. Merken Sie sich die Position und versuchen Sie es erneut &ndash; solange, bis Sie alle Kartenpaare aufgedeckt haben. Bei jedem Spiel wird Ihre Zeit erfasst und der Score ermittelt.<br><br>";
        	summary+=zeile;
        	summary+="<font face='Arial' size='3'><b>Teilnahmebedingungen f&uuml;r das Gewinnspiel &quot;Ged&auml;chtnistrainer&quot;</b></font><br><br>";
        	summary+="<b>I. Geltungsbereich </b><br><br>";
        	summary+="Diese Allgemeinen Teilnahmebedingungen gelten f&uuml;r das Gewinnspiel &quot;Ged&auml;chtnistrainer&quot;, das von der Musterhaus Medien AG durchgef&uuml;hrt wird. Jeder Teilnehmer erkennt mit der Teilnahme diese Teilnahmebedingungen sowie die genannte Teilnahmefrist an. <br><br>";
        	summary+="<b>II. Teilnahme </b><br><br>";
        	summary+="1. Teilnahmeberechtigt sind nur Personen, die dem Apothekenpersonal (z.B. PTA, PKA, Apotheker, Pharmazie-Ingenieure) oder der Heilberufe angeh&ouml;ren. Dabei handelt es sich um  vollj&auml;hrige, nat&uuml;rliche Personen in eigenem Namen, die ihren Wohnsitz bzw. Adresse in der Bundesrepublik Deutschland haben. Von der Teilnahme ausgeschlossen sind Mitarbeiter der Musterhaus Medien AG, verbundener Unternehmen und eventueller Kooperationspartner, sowie deren Angeh&ouml;rige.<br><br>";
        	summary+="2. Nicht den vorliegenden Teilnahmebedingungen entsprechende Anmeldungen werden disqualifiziert. Gleiches gilt f&uuml;r Anmeldungen von Teilnehmern, deren Daten wunschgem&auml;&szlig; gel&ouml;scht wurden oder werden. <br><br>";
        	summary+="3. Der Einsendeschluss wird jeweils gesondert in dem Gewinnspiel bekannt gegeben. <br><br>";
        	summary+="4. Bei mehreren Einsendungen eines Highscores wird der Eintrag in die Wertung genommen, der die schnellste Zeit erfasst. <br><br>";
		
        	summary+="<b>III. Durchf&uuml;hrung und Gewinn </b><br><br>";
		
        	summary+="1. Der Rechtsweg ist stets ausgeschlossen. Die Musterhaus Medien AG vergibt bei dem &quot;Ged&auml;chtnistrainer&quot; Gewinne.<br><br>";
		
        	summary+="2. Der Gewinner wird per E-Mail benachrichtigt. Der Gewinner muss den Gewinn innerhalb von Drei (3) Tagen nach Erhalt der Gewinnmitteilung per E-Mail annehmen (der Gewinner erh&auml;lt die entsprechenden Kontaktdaten zusammen mit der Gewinnmitteilung). Andernfalls verf&auml;llt der Gewinnanspruch und der Gewinn wird von der Musterhaus Medien AG nach dessen Ermessen erneut verlost oder anderweitig verwertet. <br><br>";
		
        	summary+="3. Eine Barauszahlung des Gewinnwertes und ein Umtausch des Gewinns sind ausgeschlossen. Der Gewinn ist nicht &uuml;bertragbar.<br><br>";
		
        	summary+="4. Die Musterhaus Medien AG beh&auml;lt sich vor, den Namen des Gewinners &ouml;ffentlich bekannt zu geben. Der Gewinner erkl&auml;rt sich hiermit einverstanden. <br><br>";
		
        	summary+="<b>IV. Vorzeitige Beendigung, Ausschluss </b><br><br>";
		
        	summary+="1. Die Musterhaus Medien AG beh&auml;lt sich vor, das Gewinnspiel jederzeit ohne Vorank&uuml;ndigung und ohne Angabe von Gr&uuml;nden abzubrechen oder zu beenden. Dies gilt insbesondere, falls eine ordnungsgem&auml;&szlig;e Durchf&uuml;hrung aus technischen oder rechtlichen Gr&uuml;nden nicht gew&auml;hrleistet werden kann. Den Teilnehmern stehen in einem solchen Fall keinerlei Anspr&uuml;che gegen die Musterhaus Medien AG zu.<br><br>";
		
        	summary+="2. Die Musterhaus Medien AG beh&auml;lt sich vor, Teilnehmer von der Teilnahme am Gewinnspiel auszuschlie&szlig;en. Dies gilt insbesondere bei Verst&ouml;&szlig;en gegen die Teilnahmebedingungen, oder falls sich Teilnehmer der Manipulation oder anderer unredlicher Hilfsmittel bedienen. Die Musterhaus Medien AG kann einen solchen Ausschluss auch nachtr&auml;glich aussprechen, Gewinne wieder aberkennen und diese zur&uuml;ckfordern. <br><br>";
		
        	summary+="<b>V. Datenschutz </b><br><br>";
		
        	summary+="Damit die Durchf&uuml;hrung eines Gewinnspiels m&ouml;glich ist muss die Musterhaus Medien AG personenbezogene Daten der Teilnehmer, wie z.B. Namen und Adresse kennen. Personenbezogene Daten, die dem Verlag im Rahmen der Teilnahme an dem Gewinnspiel &uuml;bermittelt werden, werden von der Musterhaus Medien AG sowie gegebenenfalls beteiligter Kooperationspartner im Regelfall nur zur Durchf&uuml;hrung und Abwicklung des Gewinnspiels gespeichert, verarbeitet und genutzt. Eine Weitergabe der Daten an Dritte findet nicht statt. Auf Wunsch erteilt die Musterhaus Medien AG jedem Teilnehmer unentgeltlich Auskunft &uuml;ber alle personenbezogenen Daten, die von ihm gespeichert wurden und wird diese auf Anfrage umgehend unentgeltlich vernichten. Hierzu gen&uuml;gt eine formlose Nachricht per E-Mail an die Adresse info@gewinnspiel.example.<br><br>";
		
        	summary+="</body></html>";
         }
          

          // Plain loadData is used here with no base URL, unlike the online path, so relative
          // image paths in stored texts do not resolve on this path.
          web.loadData(summary ,"text/html", "utf-8");
          web.setVerticalScrollBarEnabled(false);
          web.setBackgroundColor(Color.TRANSPARENT);
          web.refreshDrawableState();
      
      }
	     // The title is set after both branches. On the online path the WebView is filled later,
	     // by onPostExecute.
	     titel= (TextView) findViewById(R.id.titel);
	     titel.setText("GEDÄCHTNISTRAINER - SPIELINFO");
	}	
 

/**
 * Starts the asynchronous download. The execution order is onPreExecute, then doInBackground, then
 * onPostExecute, and the last of these writes to the database and the WebView.
 */
public void grabURL(String url) 
{
    new GrabURL().execute(url);
}


/**
 * Downloads the game XML off the UI thread and then parses, stores and displays it. Content holds
 * the result of the first download attempt, and the outer sb holds the result of the fallback
 * attempt.
 */
private class GrabURL extends AsyncTask<String, Void, Void> 
 {
	/**
	 * Client for the first attempt. The fallback branch builds its own client, so a failure in
	 * this one does not affect the retry.
	 */
	private final HttpClient Client = new DefaultHttpClient();
	private String Content;
	private String Content1;
	private String Error = null;
	/**
	 * Created when the task object is constructed in grabURL, which runs on the UI thread. It is
	 * dismissed on both the error path and the success path of onPostExecute.
	 */
	private ProgressDialog Dialog = new ProgressDialog(MemoryHilfe.this);
	
	/**
	 * Runs on the UI thread before the download, so the dialog is visible while the request is in
	 * progress.
	 */
	protected void onPreExecute() {
		// NOTE: You can call UI Element here.

		// Start Progress Dialog (Message)

		Dialog.setMessage("Spieldaten werden geladen...");
		Dialog.show();
		
		// A fresh buffer each time, so text from an earlier run cannot leak into this parse.
		sb = new StringBuilder();
	}

	
	// Call after onPreExecute method
	protected Void doInBackground(String... urls) {

		/************ GET-Anfrage an den Webserver ***********/
		try {
			// Only the first URL passed to execute is used.
			HttpGet httpget = new HttpGet(urls[0]);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a string, or throws for a status of 300 or
			// more. Any such exception sends control to the fallback below and leaves Content
			// null.
			Content = Client.execute(httpget, responseHandler);
            Log.d("Memory", String.valueOf(Content));
			
		} 
		catch (Exception e)
		{
			//neuer download über HttpClient:
			String result = "";
			// Fallback: the same GET again, this time reading the raw response body whatever its
			// status.
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet(urls[0]);
			HttpResponse response = null;
			try {
				response = httpClient.execute(httpGet, localContext);
				
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// no reply either: sb stays empty and onPostExecute reports the failed parse
			if (response == null) return null;

			BufferedReader readerHTML= null;
			try {
				// Wraps the entity stream so the body can be read line by line.
				readerHTML = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			String l="";
					try {
						// Lines are joined without separators. For example, the lines "<a>" and
						// "</a>" become "<a></a>". Since result starts as "", the += branch is the
						// one taken.
						while ((l=readerHTML.readLine()) !=null)
						{
							 if( result !=null)
								  result +=l;
								  else
								  result =l;
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
					// The body is handed over through the outer sb, which onPostExecute reads when
					// Content is null.
					sb.append(result);
					
		}
		  /*****************************************************/
		return null;
		
	}

	/**
	 * Runs on the UI thread. It parses the XML, then either shows a "no contest" notice or saves
	 * the parsed fields and renders them.
	 */
	protected void onPostExecute(Void unused) {
		// NOTE: You can call UI Element here.
		try {
			
			//parsen der xml evtl. die GewinnspielId auslesen
			
			// SAX Parser
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			// A new SAX parser per run. The handler collects values into its static data object,
			// which is read after the parse.
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			// Create the Handler to handle each of the XML tags.
			ShakerHilfeXMLHandler myXMLHandler = new ShakerHilfeXMLHandler();
			xmlR.setContentHandler(myXMLHandler);
			 // Content is non-null only when the first attempt succeeded. Otherwise the text
			 // collected by the fallback in sb is parsed, and that text is empty if the fallback
			 // received no reply.
			 if (Content !=null)
			 {
				 // The string is turned back into ISO-8859-1 bytes for the parser.
				 xmlStream = new ByteArrayInputStream(Content.toString().getBytes("ISO-8859-1"));
				 Log.d("XMLcont",Content.toString());
			 }
			 else
			 {
				 xmlStream = new ByteArrayInputStream(sb.toString().getBytes("ISO-8859-1"));
				 Log.d("XMLsb",sb.toString());
			 }
			InputSource s=new InputSource(xmlStream);
			
			// Any parse or setup exception, for example one caused by an empty document from a
			// failed fallback, is caught below.
			xmlR.parse(s);
		 } 
		catch (Exception e)
		 { 
			// On failure the dialog is closed and the exception message is shown as a toast. The
			// early return leaves the database and the WebView untouched.
			System.out.println(e); 
			Dialog.dismiss();
			Toast.makeText(MemoryHilfe.this, e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		 }
   		
		try {
			// Reached only after a successful parse.
			xmlStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		            	// The parsed data is copied into the activity's static field. An empty
		            	// first id selects the "no contest running" text; any other id stores and
		            	// shows the game texts.
		            	data = ShakerHilfeXMLHandler.data;
				//wenn die ID leer ist, läuft kein Gewinnspiel
            	if (data.getid().get(0).contentEquals("") )
				  {
            		 //---WebView---//
            		  web = (WebView) findViewById(R.id.webView1);
            		     // Lade die Seite
            		  	String summary = "<html><head><style>body{text-align:left;};</style><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" /> </head><body>";
            		  	// Tells the user that the game can be played locally and that no high
            		  	// scores are sent.
            		  	summary+="Aktuell läuft kein Gewinnspiel, Sie können den Gedächtnistrainer aber lokal spielen.<br><br>";
            		   	summary+="Es werden keine Highscores übertragen.<br><br>";
            		   	
            		   	summary+="</body></html>";
            		  	
            		  	// The base URL lets relative image references in the HTML resolve against
            		  	// Images_PATH.
            		  	web.loadDataWithBaseURL("file://" + Images_PATH, summary, "text/html", "utf-8", null);
            		  	
            		  	web.setVerticalScrollBarEnabled(false);
            		  	web.setBackgroundColor(Color.TRANSPARENT);
				  }
				  else
				  {	  
					//Spieldaten
					  
					//Datenbank
					  String sql="Update Spieldaten set "+"gid =?,"+
					  									"gvalid =?,"+
					  									"gexpire =?,"+
					  									"gtitle =?,"+
					  									"gbody =?,"+
					  									"gbedinung =?";
					  erstelleDatenbank();
					  // The update has no WHERE clause, so every row of the table receives these
					  // values. SQLite treats "Spieldaten" and "spieldaten" as the same table. gid
					  // is taken from Constants.Memory_Id, not from the parsed id.
					  userDB.execSQL(sql, new Object[] { String.valueOf(Constants.Memory_Id),
					  									data.getValid_from().get(0),
					  									data.getExpire_at().get(0),
					  									data.getTitle().get(0),
					  									data.getBody().get(0),
					  									data.getBedinung().get(0) });
					  // Closed after writing, and then reopened just below for reading through a
					  // new handle.
					  userDB.close();
        		
	//Datenbank auslesen
		  	sql="Select gtitle, gbody, gbedinung FROM spieldaten";
          // The page is built from the table rather than directly from the parsed data, so the
          // same rendering and empty-text rules apply online and offline.
          erstelleDatenbank();
          Cursor c = userDB.rawQuery(sql, null);

          c.getCount();
          c.moveToFirst();
          String t1 = c.getString(0);
          String t2 = c.getString(1);
          String t3 = c.getString(2);
          
          
          web = (WebView) findViewById(R.id.webView1);
 		  
          
          String summary = "<html><head><style>body{text-align:left;};</style><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" /> </head><body>";
         // The same all-three-non-empty rule as the offline path in onCreate.
         if (!t1.contentEquals("") && !t2.contentEquals("") && !t3.contentEquals("")  )
     	 {
        		 summary+=t1;
        		 summary+="<br><br>";
        		 summary+=t2;
        		 summary+="<br><br>";
        		 summary+=t3;
        		 summary+="</body></html>";
        		
     	 }
         else
         {
        	 // lokale Hilfe, falls die gespeicherten Spieldaten leer sind
        	 
        	 summary+="<font face='Arial' size='2'>";
        	 String zeile="<hr size='1' color='silver' />";
        	summary+="<b>Mit Klick zum Gewinn!</b><br><br>Messen Sie sich mit anderen Spielern &ndash; landen Sie in der HighScore-Liste und gewinnen Sie mit etwas Gl&uuml;ck einen der attraktiven Preise!<br><br>";
        	summary+="Spielbeschreibung:<br><br>Suchen Sie die Bildpaare, indem Sie nacheinander jeweils zwei Karten aufdecken. Passen diese nicht zueinander, drehen sich beide automatisch wieder um. Merken Sie sich die Position und versuchen Sie es erneut &ndash; solange, bis Sie alle Kartenpaare aufgedeckt haben. Bei jedem Spiel wird Ihre Zeit erfasst und der Score ermittelt.<br><br>";
        	summary+=zeile;
        	summary+="<font face='Arial' size='3'><b>Teilnahmebedingungen f&uuml;r das Gewinnspiel &quot;Ged&auml;chtnistrainer&quot;</b></font><br><br>";
        	summary+="<b>I. Geltungsbereich </b><br><br>";
        	summary+="Diese Allgemeinen Teilnahmebedingungen gelten f&uuml;r das Gewinnspiel &quot;Ged&auml;chtnistrainer&quot;, das von der Musterhaus Medien AG durchgef&uuml;hrt wird. Jeder Teilnehmer erkennt mit der Teilnahme diese Teilnahmebedingungen sowie die genannte Teilnahmefrist an. <br><br>";
        	summary+="<b>II. Teilnahme </b><br><br>";
        	summary+="1. Teilnahmeberechtigt sind nur Personen, die dem Apothekenpersonal (z.B. PTA, PKA, Apotheker, Pharmazie-Ingenieure) oder der Heilberufe angeh&ouml;ren. Dabei handelt es sich um  vollj&auml;hrige, nat&uuml;rliche Personen in eigenem Namen, die ihren Wohnsitz bzw. Adresse in der Bundesrepublik Deutschland haben. Von der Teilnahme ausgeschlossen sind Mitarbeiter der Musterhaus Medien AG, verbundener Unternehmen und eventueller Kooperationspartner, sowie deren Angeh&ouml;rige.<br><br>";
        	summary+="2. Nicht den vorliegenden Teilnahmebedingungen entsprechende Anmeldungen werden disqualifiziert. Gleiches gilt f&uuml;r Anmeldungen von Teilnehmern, deren Daten wunschgem&auml;&szlig; gel&ouml;scht wurden oder werden. <br><br>";
        	summary+="3. Der Einsendeschluss wird jeweils gesondert in dem Gewinnspiel bekannt gegeben. <br><br>";
        	summary+="4. Bei mehreren Einsendungen eines Highscores wird der Eintrag in die Wertung genommen, der die schnellste Zeit erfasst. <br><br>";
		
        	summary+="<b>III. Durchf&uuml;hrung und Gewinn </b><br><br>";
		
        	summary+="1. Der Rechtsweg ist stets ausgeschlossen. Die Musterhaus Medien AG vergibt bei dem &quot;Ged&auml;chtnistrainer&quot; Gewinne.<br><br>";
		
        	summary+="2. Der Gewinner wird per E-Mail benachrichtigt. Der Gewinner muss den Gewinn innerhalb von Drei (3) Tagen nach Erhalt der Gewinnmitteilung per E-Mail annehmen (der Gewinner erh&auml;lt die entsprechenden Kontaktdaten zusammen mit der Gewinnmitteilung). Andernfalls verf&auml;llt der Gewinnanspruch und der Gewinn wird von der Musterhaus Medien AG nach dessen Ermessen erneut verlost oder anderweitig verwertet. <br><br>";
		
        	summary+="3. Eine Barauszahlung des Gewinnwertes und ein Umtausch des Gewinns sind ausgeschlossen. Der Gewinn ist nicht &uuml;bertragbar.<br><br>";
		
        	summary+="4. Die Musterhaus Medien AG beh&auml;lt sich vor, den Namen des Gewinners &ouml;ffentlich bekannt zu geben. Der Gewinner erkl&auml;rt sich hiermit einverstanden. <br><br>";
		
        	summary+="<b>IV. Vorzeitige Beendigung, Ausschluss </b><br><br>";
		
        	summary+="1. Die Musterhaus Medien AG beh&auml;lt sich vor, das Gewinnspiel jederzeit ohne Vorank&uuml;ndigung und ohne Angabe von Gr&uuml;nden abzubrechen oder zu beenden. Dies gilt insbesondere, falls eine ordnungsgem&auml;&szlig;e Durchf&uuml;hrung aus technischen oder rechtlichen Gr&uuml;nden nicht gew&auml;hrleistet werden kann. Den Teilnehmern stehen in einem solchen Fall keinerlei Anspr&uuml;che gegen die Musterhaus Medien AG zu.<br><br>";
		
        	summary+="2. Die Musterhaus Medien AG beh&auml;lt sich vor, Teilnehmer von der Teilnahme am Gewinnspiel auszuschlie&szlig;en. Dies gilt insbesondere bei Verst&ouml;&szlig;en gegen die Teilnahmebedingungen, oder falls sich Teilnehmer der Manipulation oder anderer unredlicher Hilfsmittel bedienen. Die Musterhaus Medien AG kann einen solchen Ausschluss auch nachtr&auml;glich aussprechen, Gewinne wieder aberkennen und diese zur&uuml;ckfordern. <br><br>";
		
        	summary+="<b>V. Datenschutz </b><br><br>";
		
        	summary+="Damit die Durchf&uuml;hrung eines Gewinnspiels m&ouml;glich ist muss die Musterhaus Medien AG personenbezogene Daten der Teilnehmer, wie z.B. Namen und Adresse kennen. Personenbezogene Daten, die dem Verlag im Rahmen der Teilnahme an dem Gewinnspiel &uuml;bermittelt werden, werden von der Musterhaus Medien AG sowie gegebenenfalls beteiligter Kooperationspartner im Regelfall nur zur Durchf&uuml;hrung und Abwicklung des Gewinnspiels gespeichert, verarbeitet und genutzt. Eine Weitergabe der Daten an Dritte findet nicht statt. Auf Wunsch erteilt die Musterhaus Medien AG jedem Teilnehmer unentgeltlich Auskunft &uuml;ber alle personenbezogenen Daten, die von ihm gespeichert wurden und wird diese auf Anfrage umgehend unentgeltlich vernichten. Hierzu gen&uuml;gt eine formlose Nachricht per E-Mail an die Adresse info@gewinnspiel.example.<br><br>";
		
        	summary+="</body></html>";
         }
          

          web.loadDataWithBaseURL("file://" + Images_PATH, summary, "text/html", "utf-8", null);
          web.setVerticalScrollBarEnabled(false);
          web.setBackgroundColor(Color.TRANSPARENT);
          
        	  
        	}
		
	    // Success-path dismissal. The error path dismisses the dialog before its early return.
	    Dialog.dismiss();	
		
		}	


	}
	
	

	/**
	 * Opens the app database, creating it if needed, in private mode and stores the handle in
	 * userDB. Each call opens a new handle.
	 */
	void erstelleDatenbank(){

		try {
			

				// If opening fails, the message is logged and userDB keeps its previous value.
				userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE, null);
			
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity. The game menu is then started explicitly, so
		// Back leads to MemoryMenu.
		super.onBackPressed();
		
		Intent intent = new Intent(this, MemoryMenu.class);
		startActivity(intent);
		finish();
	    return;
	    
	}

	

	
	@Override
	public void onClick(View v) {
		// Dispatches on view id. The menu buttons toggle the side bar; the side-bar entries act
		// only while it is open; the footer tabs always navigate and finish this activity.
		switch(v.getId()){
		
		// Both menu buttons, menu and menu1, have the same toggle behaviour.
		case R.id.menu: 
		if (!MenuOpen) 
    	 {
    		 SlideInBar(); 
    	 }
    	 else
    	 {
    		 SlideUpBar();
    	 }
    		 break;
		// Unlike the other entries, login opens the bar when it is closed. When the bar is open,
		// it closes the bar and then navigates.
		case R.id.login:
    		if (!MenuOpen) 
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
		case R.id.kontakt:
    		// Contact, imprint and help close the bar before navigating. When the bar is closed,
    		// clicks on them are ignored.
    		if (MenuOpen) 
       	 	{
	    		 SlideUpBar();
	    		 intent = new Intent(this,Kontakt.class);
	 			 startActivity(intent);
	 			 finish();
       	 	}
			break;
		case R.id.impressum:
    		if (MenuOpen) 
       	 	{
	    		 SlideUpBar();
	    		 intent = new Intent(this,Impressum.class);
	 			 startActivity(intent);
	 			 finish();
       	 	}
		break;
		
		case R.id.hilfe:
    		if (MenuOpen) 
       	 	{
	    		 SlideUpBar();
	    		 intent = new Intent(this,Hilfe.class);
	 			 startActivity(intent);
	 			 finish();
       	 	}
		break;
		
		case R.id.fortbildung:
    		if (MenuOpen) 
       	 	{
	    		 // Training, favourites and settings navigate without calling SlideUpBar. MenuOpen
	    		 // remains true, but this activity is finished right away.
	    		 intent = new Intent(this,Fortbildunguebersicht.class);
	 			 startActivity(intent);
	 			 finish();
       	 	}	
		break;
		
		case R.id.favoriten:
    		if (MenuOpen) 
       	 	{
	    		 intent = new Intent(this,Favoriten.class);
	 			 startActivity(intent);
	 			 finish();
       	 	}	
		break;
		
		case R.id.einstellungen:
    		if (MenuOpen) 
       	 	{
	    		 intent = new Intent(this,Einstellungen.class);
	 			 startActivity(intent);
	 			 finish();
       	 	}	
		break;
		
		case R.id.menu1: 
		if (!MenuOpen) 
    	 {
    		 SlideInBar(); 
    	 }
    	 else
    	 {
    		 SlideUpBar();
    	 }
		break;
	 	// Footer tabs start their section's activity and finish this one, so none of them returns
	 	// here through Back.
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
	  * Makes the bar visible and slides it down from one full screen height above its place to its
	  * layout position over 1000 ms. For example, on a screen 1920 pixels tall it starts 1920
	  * pixels higher. fillAfter keeps the end position.
	  */
	 public void SlideInBar()
	    {
	        RelativeLayout bar = (RelativeLayout)findViewById(R.id.bar);
	        bar.setVisibility(View.VISIBLE);
	        DisplayMetrics metrics = getResources().getDisplayMetrics();
	        float dpHeight = metrics.heightPixels;
	        
	        // heightPixels is in raw pixels, so the offset covers the whole screen whatever the
	        // density.
	        TranslateAnimation slide1=new TranslateAnimation(0,0,-dpHeight,0);
	        slide1.setDuration(1000);
	        slide1.setFillAfter(true);
	        bar.startAnimation(slide1);
	        MenuOpen = true;
	    }
		/**
		 * Slides the bar from its position up by one screen height over 1000 ms and clears
		 * MenuOpen.
		 */
		public void SlideUpBar()
	    {
	        RelativeLayout bar = (RelativeLayout)findViewById(R.id.bar);
	        // Visibility is set to GONE before the animation starts, so the bar stops taking
	        // touches at once.
	        bar.setVisibility(View.GONE);
	        DisplayMetrics metrics = getResources().getDisplayMetrics();
	        float dpHeight = metrics.heightPixels;
	        
	        TranslateAnimation slide1=new TranslateAnimation(0,0,0,-dpHeight);
	        slide1.setDuration(1000);
	        slide1.setFillAfter(true);
	        bar.startAnimation(slide1);
	        MenuOpen = false;
	    }
	/**
	 * The ad is loaded only when created is false. onCreate sets it to true, and onStop sets it
	 * back to false.
	 */
	@Override
	protected void onResume() {
	//Adtech
		super.onResume(); if (!created) { adTechView.load(); created=false; }
		
	}
	/**
	 * The ad view is stopped only when created is false. created is then cleared in every case, so
	 * the next onResume loads the ad.
	 */
	@Override
	protected void onStop() {
		//Adtech
		if (!created) { adTechView.stop(); } created=false;
		super.onStop();
		
		// Closes the Flurry session opened in onCreate.
		FlurryAgent.onEndSession(this);
	}
	
}
