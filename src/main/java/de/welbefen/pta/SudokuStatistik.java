/*
 * Shows the player's stored Sudoku best time and game count, and lets them share that score, reset
 * it, or view online highscore tables for three difficulty levels. onCreate reads the first row of
 * the local highscore table into Highscore and count, and fills the two text fields from them. The
 * online tab starts the GrabURL task. It downloads XML from link, parses it through
 * ShakerStatistikHandler, and renders one HTML table per difficulty into web, web1 and web2. The
 * difficulty buttons then only switch which of those WebViews is visible. A shared slide-down menu
 * bar, the tab bar and an interstitial ad view are wired up here as well.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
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
import de.welbefen.pta.untermenu.SudokuMenu;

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

/**
 * Handles the tab bar and side-menu clicks itself through onClick. The info/online, difficulty and
 * share buttons use the three anonymous listeners below.
 */
public class SudokuStatistik extends Activity implements View.OnClickListener {
EditText e1,e2;
FrameLayout praxistab,fortbildungtab,hometab,actiontab,newstab;
ImageView fortbildungen,favoriten,hilfe,login,kontakt,impressum,einstellungen,view1;
/**
 * Tracks whether the slide-down menu bar is shown. SlideInBar sets it to true and SlideUpBar sets
 * it to false, and onClick uses it to decide whether a menu icon opens the bar or navigates.
 */
boolean MenuOpen =false;
Button menu,menu1;
Intent intent;
SQLiteDatabase userDB;
/**
 * Both values are read as strings from the highscore row in onCreate. Later they are parsed with
 * Integer.valueOf, so they must hold decimal integers.
 */
String Highscore,count;
Button reset,button1,button2,button3,button4,button5,button6,clicked,clicked1;
WebView web,web1,web2;
ListView liste;
private AdtechInterstitialView adTechView;

RelativeLayout nr1,score;
String link,zeile,summary,msummary,ssummary,einheit,einheit1;
String[] id,kicker,headline,datum,links;

InputStream xmlStream;
public static String Images_PATH="";
/**
 * Filled from ShakerStatistikHandler.data after each parse. Its id, shortname, city and time lists
 * are read at the same index, so they are treated as parallel lists.
 */
static ShakerStatistikGettersSetters data;
/**
 * Set to true in onCreate, so the first onResume after creation skips loading the ad. onStop
 * clears it, so the next resume does load.
 */
boolean created =false;
private final static String FLURRY_KEY_SUDOKUSTATISTIK = "YOUR_FLURRY_API_KEY";
/**
 * Builds the screen, adds the navigation bar and a full-size interstitial view to the background
 * layout, then loads the local score before wiring all buttons.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.sudokustatistik);
Constants.viewid=26;
// Computed before anything is rendered, so that GrabURL can later use it as the base URL for the
// WebView pages.
Images_PATH = getFilesDir().getPath() + "/images/";
Log.d("Images_path", Images_PATH);
FlurryAgent.init(this,FLURRY_KEY_SUDOKUSTATISTIK);
FlurryAgent.setReportLocation(false);
FlurryAgent.onStartSession(this);
FlurryAgent.logEvent("Action_Sudoku_Statistik");
FlurryAgent.onPageView();
RelativeLayout Background = (RelativeLayout) findViewById(R.id.widget38);
// Inflated with the application context and added on top of the sudokustatistik layout. This
// provides the tab and menu views that are looked up further down.
View navileiste = LayoutInflater.from(getApplicationContext()).inflate(R.layout.leiste, null);
Background.addView(navileiste);

created=true;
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
Background.addView(adTechView);

score = (RelativeLayout) findViewById(R.id.score);
web = (WebView) findViewById(R.id.webView1);
web1 = (WebView) findViewById(R.id.WebView01);
web2 = (WebView) findViewById(R.id.WebView02);
web.setVisibility(View.VISIBLE);
web1.setVisibility(View.GONE);
web2.setVisibility(View.GONE);

reset = (Button) findViewById(R.id.Button01);
reset.setOnClickListener(this);

TextView titel = (TextView) findViewById(R.id.titel);
titel.setText("SUDOKU - STATISTIK");

e1 = (EditText) findViewById(R.id.editText1);
e2 = (EditText) findViewById(R.id.EditText01);
erstelleDatenbank();
// Only the first row of the highscore table is used. Column 1 supplies the best time and column 4
// supplies the number of games.
Cursor c = userDB.rawQuery("SELECT * FROM highscore", null);
c.moveToFirst();
if(c.getCount() == 0)
{
	
}
		Highscore = c.getString(1);
		count= c.getString(4);
		Log.d("Highscore",Highscore);
		
		
	c.close();
	// Cursor and database are both closed here. Any later database access must call
	// erstelleDatenbank again, as the reset dialog does.
	userDB.close();

	// The stored value is parsed as an integer and passed through Constants.sectomin before
	// display. The game count in e2 is shown unchanged.
	e1.setText(Constants.sectomin(Integer.valueOf(Highscore)));
	e2.setText(count);
	button1 = (Button) findViewById(R.id.button1);
	button2 = (Button) findViewById(R.id.button2);
	// button6 is bound to the view with id button3 and acts as the share-highscore button. The
	// field names and the view ids do not line up.
	button6 = (Button) findViewById(R.id.button3);

	button3 = (Button) findViewById(R.id.button4);
	button4 = (Button) findViewById(R.id.Button02);
	button5 = (Button) findViewById(R.id.Button03);
	
	button1.setOnClickListener(clickedlistener);
	button2.setOnClickListener(clickedlistener);
	
	button3.setOnClickListener(clicked1listener);
	button4.setOnClickListener(clicked1listener);
	button5.setOnClickListener(clicked1listener);
	button6.setOnClickListener(highscorelistener);
	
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
	// The action tab is drawn as active because this screen is reached from that section.
	actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
	
	login = (ImageView) findViewById(R.id.login);
	kontakt = (ImageView) findViewById(R.id.kontakt);
	impressum = (ImageView) findViewById(R.id.impressum);
	hilfe = (ImageView) findViewById(R.id.hilfe);
	fortbildungen = (ImageView) findViewById(R.id.fortbildung);
	favoriten= (ImageView) findViewById(R.id.favoriten);
	einstellungen = (ImageView) findViewById(R.id.einstellungen);
	menu = (Button) findViewById(R.id.menu);
	menu1 = (Button) findViewById(R.id.menu1);
	
	
	login.setOnClickListener(this);
	kontakt.setOnClickListener(this);
	impressum.setOnClickListener(this);
	hilfe.setOnClickListener(this);
	fortbildungen.setOnClickListener(this);
	favoriten.setOnClickListener(this);
	einstellungen.setOnClickListener(this);
	menu.setOnClickListener(this);
	menu1.setOnClickListener(this);
	nr1 = (RelativeLayout) findViewById(R.id.info);
	nr1.setVisibility(View.VISIBLE);
	score.setVisibility(View.GONE);
	// The highscore XML is fetched from the server base URL plus this path whenever the online tab
	// is chosen.
	link =Constants.serverurlhttp +"spiele/sudoku/highscore/";
}
/**
 * Drives the two top buttons. The button labelled INFO shows the local statistics panel, and any
 * other label switches to the online score panel.
 */
private Button.OnClickListener clickedlistener = new Button.OnClickListener()
{
	public void onClick(View v)
	{
		
		
		button1.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
		button2.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
		
	    // Both buttons are first reset to the unselected background, then only the clicked one
	    // gets the selected background. This gives a two-way toggle.
	    clicked = (Button) findViewById(v.getId());
	    clicked.setBackgroundResource(R.drawable.back_tabbar);
		einheit=clicked.getText().toString();
		if(einheit.equals("INFO"))
		{
			nr1.setVisibility(View.VISIBLE);
			score.setVisibility(View.GONE);

		}
		else
		{
			
			// The download only starts when a connection is available. In that case the score
			// panel is shown straight away, and its WebViews are filled when GrabURL finishes.
			if(Constants.Internet(getApplicationContext())){
				grabURL(link);
				nr1.setVisibility(View.GONE);
				score.setVisibility(View.VISIBLE);
				FlurryAgent.init(SudokuStatistik.this, FLURRY_KEY_SUDOKUSTATISTIK);
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(SudokuStatistik.this);
				FlurryAgent.logEvent("Action_Sudoku_Statistik_HighscoreTabellen");
				FlurryAgent.onPageView();
			}
			else
			{
				final AlertDialog alertDialog = new AlertDialog.Builder(SudokuStatistik.this).create();
				alertDialog.setTitle("Keine Internetverbindung...");
			    alertDialog.setCancelable(false);
				alertDialog.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die leider nicht hergestellt werden konnte.");
			
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ja", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which)
					{
			
					alertDialog.dismiss();
					}
				});
				alertDialog.show();
				// Without a connection the screen falls back to the info panel, and button1 is
				// highlighted again as the selected button.
				nr1.setVisibility(View.VISIBLE);
				score.setVisibility(View.GONE);
				button1.setBackgroundResource(R.drawable.back_tabbar);
				button2.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
			}
			
		}
}};

/**
 * Switches the visible highscore table by difficulty label. Leicht shows web, Mittel shows web1
 * and Schwer shows web2. Any other label only changes the button highlight.
 */
private Button.OnClickListener clicked1listener = new Button.OnClickListener()
{
	public void onClick(View v)
	{
		
		button3.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
		button4.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
		button5.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);

	    clicked = (Button) findViewById(v.getId());
	    clicked.setBackgroundResource(R.drawable.back_tabbar);
		einheit=clicked.getText().toString();
		if (einheit.equals("Leicht")) {
			web.setVisibility(View.VISIBLE);
			web1.setVisibility(View.GONE);
			web2.setVisibility(View.GONE);


		} else {

			if (einheit.equals("Mittel")) {
				web.setVisibility(View.GONE);
				web1.setVisibility(View.VISIBLE);
				web2.setVisibility(View.GONE);

			} else {
				if (einheit.equals("Schwer")) {
					web.setVisibility(View.GONE);
					web1.setVisibility(View.GONE);
					web2.setVisibility(View.VISIBLE);

				}
			}

		}
	}
};

/**
 * Shares the local best time as plain text through the system chooser, but only when at least one
 * game has been counted.
 */
private Button.OnClickListener highscorelistener = new Button.OnClickListener()
{
public void onClick(View v) {


	// count comes from the database as a string. A value of "0" leads to the no-highscore dialog
	// instead of the share intent.
	if(Integer.valueOf(count)  != 0)
	{
		final Calendar heute = Calendar.getInstance();
		// Only the time of day (hours, minutes, seconds) of the moment of sharing goes into the
		// message, not the date.
		SimpleDateFormat zeitformat = new SimpleDateFormat("HH:mm:ss");
		final CharSequence[] items = {"per Facebook","per E-Mail"};

		FlurryAgent.init(SudokuStatistik.this, FLURRY_KEY_SUDOKUSTATISTIK);
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(SudokuStatistik.this);
		FlurryAgent.logEvent("Action_Sudoku_Statistik_HighscoreEMail");
		FlurryAgent.onPageView();

		intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		// The best time is formatted the same way as in e1, via Constants.sectomin applied to the
		// parsed Highscore.
		intent.putExtra(android.content.Intent.EXTRA_TEXT,"Hallo,\n\nmein Highscore heute um "+zeitformat.format(heute.getTime())+ " im SUDOKU-Spiel der PTA-App ist "+Constants.sectomin(Integer.valueOf(Highscore))+".\n\nKannst du meinen Rekord knacken?\n\nMehr unter http://www.app-info.example/die-app/.");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mein SUDOKU Highscore in der PTA-App");
		// If no app can handle ACTION_SEND, the chooser start throws ActivityNotFoundException,
		// and a short toast is shown instead.
		try
		{
		               startActivity(Intent.createChooser(intent, "E-Mail an einen Freund senden"));
		} 
		catch (ActivityNotFoundException e)
		{
		               Toast.makeText(getApplicationContext(),"Kein Email Programm vorgegeben",Toast.LENGTH_SHORT).show();
		}

	}
	else
	{
		alertdialog = new AlertDialog.Builder(SudokuStatistik.this).create();
		alertdialog.setTitle("Highscore versenden ...");
	    alertdialog.setMessage("Sie haben noch keinen Highscore erspielt, der versendet werden könnte.");
	    alertdialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
			alertdialog.dismiss();
			}
		});  
		alertdialog.show();
	}
	
	
}
};	
protected AlertDialog alertdialog;
/**
 * Each call creates a new GrabURL instance, because an AsyncTask can be executed only once.
 */
public void grabURL(String url) {
	new GrabURL().execute(url);
}
/**
 * Downloads the highscore XML on a background thread and builds the three difficulty tables on the
 * UI thread. A progress dialog is shown from start to finish.
 */
private class GrabURL extends AsyncTask<String, Void, Void> {
private final HttpClient Client = new DefaultHttpClient();
private String Content,Content1;
/**
 * Stays null on success. A protocol or IO failure stores the exception message here, and
 * onPostExecute then shows it as a toast instead of parsing.
 */
private String Error = null;
private ProgressDialog Dialog = new ProgressDialog(SudokuStatistik.this);

protected void onPreExecute() {
Dialog.setMessage("Tabellen werden geladen...");
Dialog.show();
}


/**
 * Only urls[0] is used. BasicResponseHandler returns the body as a string and throws an
 * HttpResponseException, which is a ClientProtocolException, for status codes of 300 and above.
 */
protected Void doInBackground(String... urls) {	
try {
final HttpGet httpget = new HttpGet(urls[0]);
final ResponseHandler<String> responseHandler = new BasicResponseHandler();
this.Content = this.Client.execute(httpget,responseHandler);
} catch (final ClientProtocolException e) {
this.Error = e.getMessage();
cancel(true);
} catch (final IOException e) {
this.Error = e.getMessage();
cancel(true);
}
return null;
}

// After cancel(true) Android calls this instead of onPostExecute.
@Override
protected void onCancelled(Void unused) {
// Delegating here means a failed download still dismisses the progress dialog and toasts the
// stored Error message.
onPostExecute(unused);
}

protected void onPostExecute(Void unused) {
// NOTE: You can call UI Element here.

  Dialog.dismiss();

  if (Error != null) {

   Toast.makeText(SudokuStatistik.this,Error, Toast.LENGTH_LONG)
    .show();

  } else {
	  // Parsing and rendering happen here on the UI thread after the download. The handler's
	  // results are read afterwards from its static data field rather than from the handler
	  // instance.
	  SAXParserFactory saxPF = SAXParserFactory.newInstance();
	  try	
	  {
	   SAXParser saxP = saxPF.newSAXParser();
	   XMLReader xmlR = saxP.getXMLReader();

	   ShakerStatistikHandler myXMLHandler = new ShakerStatistikHandler();
	   xmlR.setContentHandler(myXMLHandler);
	   // The response text is turned back into bytes as ISO-8859-1 and wrapped in an InputSource
	   // so the SAX reader can consume it.
	   xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1")); 
	   xmlR.parse(new InputSource(xmlStream)); 
	  }catch (Exception e)
	  {
	    // A parse exception is only printed. The tables below are then built from whatever
	    // ShakerStatistikHandler.data holds at that point.
	    System.out.println(e);  
	  }
	  
		 try {
		xmlStream.close();
	} catch (IOException e) {
		e.printStackTrace();
	} 
		 data = ShakerStatistikHandler.data;
		 
	  // Every page starts with a grey header table (Kurzname, Stadt, Zeit). Each entry is its own
	  // table with the same 120/140/64 column widths, so the rows line up under the header.
	  summary = "<html><head><style>body{text-align:left;};</style></head><body>";     
	  summary +="<font face='Arial' size='2'>";
	  zeile = "<hr size='1' color='silver' />";
	  summary += "<table style='background:#e6e6e6;'>";
	  summary += "<colgroup>";
		summary += "<col width='120'>";
		summary += "<col width='140'>";
		summary += "<col width='64'>";
		summary += "</colgroup>";
	  summary += "<tr>";
	  summary += "<td>";
	  summary +="<font face='Arial' size='2'>";
	  summary +="<strong>Kurzname</strong>";
	  summary += "</font></td>";
	  summary += "<td>";
	  summary +="<font face='Arial' size='2'>";
	  summary +="<strong>Stadt</strong>";
	  summary += "</font></td>";
	  summary += "<td>";
	  summary +="<font face='Arial' size='2'><div align='right'>";
	  summary +="<strong>Zeit</strong>";
	  summary +="</div></font></td>";
	  summary += "</tr>";	
	  summary +="</table>";
	  // Only entries whose id is "2" go into the first table. For example, ids ["2","5","2"] put
	  // rows 0 and 2 here, row 1 into web1, and leave web2 with only its header.
	  for(int x=0;x<=data.getShortname().size()-1;x++) {
		  if(data.getId().get(x).contentEquals("2")) {
				  summary +="<table>";
				  summary += "<colgroup>";
					summary += "<col width='120'>";
					summary += "<col width='140'>";
					summary += "<col width='64'>";
					summary += "</colgroup>";
				  summary += "<tr>";
				  summary += "<td>";
				  summary +="<font face='Arial' size='2'>";
				  // Server values are HTML-escaped before insertion, so characters such as < or &
				  // appear as text and do not change the page markup.
				  summary +=TextUtils.htmlEncode(String.valueOf(data.getShortname().get(x)));
				  summary += "</font></td>";
				  summary += "<td>";
				  summary +="<font face='Arial' size='2'>";
				  summary +=TextUtils.htmlEncode(String.valueOf(data.getCity().get(x)));
				  summary += "</font></td>";
				  summary += "<td>";
				  summary +="<font face='Arial' size='2'><div align='right'>";
				  summary +=TextUtils.htmlEncode(String.valueOf(data.getTime().get(x)));
				  summary +="</div></font></td>";
				  summary += "</tr>";	
				  summary +="</table>";
				  // A thin silver rule follows each entry to separate it from the next one.
				  summary +=zeile;
		  }
	  }
	  
	  summary += "</body></html>";
	  web.loadDataWithBaseURL("file://" + Images_PATH, summary, "text/html", "utf-8",null);
	  web.setVerticalScrollBarEnabled(false);
		web.setBackgroundColor(Color.TRANSPARENT);
		
		
		// This is the same page structure as above, filled only with entries whose id is "5", and
		// it is loaded into web1.
		msummary = "<html><head><style>body{text-align:left;};</style></head><body>";     
		  msummary +="<font face='Arial' size='2'>";
		  zeile = "<hr size='1' color='silver' />";
		  msummary += "<table style='background:#e6e6e6;'>";
		  msummary += "<colgroup>";
			msummary += "<col width='120'>";
			msummary += "<col width='140'>";
			msummary += "<col width='64'>";
			msummary += "</colgroup>";
		  msummary += "<tr>";
		  msummary += "<td>";
		  msummary +="<font face='Arial' size='2'>";
		  msummary +="<strong>Kurzname</strong>";
		  msummary += "</font></td>";
		  msummary += "<td>";
		  msummary +="<font face='Arial' size='2'>";
		  msummary +="<strong>Stadt</strong>";
		  msummary += "</font></td>";
		  msummary += "<td>";
		  msummary +="<font face='Arial' size='2'><div align='right'>";
		  msummary +="<strong>Zeit</strong>";
		  msummary +="</div></font></td>";
		  msummary += "</tr>";	
		  msummary +="</table>";
		  for(int z=0;z<=data.getId().size()-1;z++) {
				  if(data.getId().get(z).contentEquals("5")) {
						  msummary +="<table>";
						  msummary += "<colgroup>";
							msummary += "<col width='120'>";
							msummary += "<col width='140'>";
							msummary += "<col width='64'>";
							msummary += "</colgroup>";
						  msummary += "<tr>";
						  msummary += "<td>";
						  msummary +="<font face='Arial' size='2'>";
						  msummary +=TextUtils.htmlEncode(String.valueOf(data.getShortname().get(z)));
						  msummary += "</font></td>";
						  msummary += "<td>";
						  msummary +="<font face='Arial' size='2'>";
						  msummary +=TextUtils.htmlEncode(String.valueOf(data.getCity().get(z)));
						  msummary += "</font></td>";
						  msummary += "<td>";
						  msummary +="<font face='Arial' size='2'><div align='right'>";
						  msummary +=TextUtils.htmlEncode(String.valueOf(data.getTime().get(z)));
						  msummary +="</div></font></td>";
						  msummary += "</tr>";	
						  msummary +="</table>";
						  msummary +=zeile;
				  }
			  }
		  msummary += "</body></html>";
		  web1.loadDataWithBaseURL("file://" + Images_PATH, msummary, "text/html", "utf-8",null);
		  web1.setVerticalScrollBarEnabled(false);
		  web1.setBackgroundColor(Color.TRANSPARENT);
		  
		  
		  // This is the same page structure again, filled only with entries whose id is "6", and
		  // it is loaded into web2.
		  ssummary = "<html><head><style>body{text-align:left;};</style></head><body>";     
		  ssummary +="<font face='Arial' size='2'>";
		  zeile = "<hr size='1' color='silver' />";
		  ssummary += "<table style='background:#e6e6e6;'>";
		  ssummary += "<colgroup>";
			ssummary += "<col width='120'>";
			ssummary += "<col width='140'>";
			ssummary += "<col width='64'>";
			ssummary += "</colgroup>";
		  ssummary += "<tr>";
		  ssummary += "<td>";
		  ssummary +="<font face='Arial' size='2'>";
		  ssummary +="<strong>Kurzname</strong>";
		  ssummary += "</font></td>";
		  ssummary += "<td>";
		  ssummary +="<font face='Arial' size='2'>";
		  ssummary +="<strong>Stadt</strong>";
		  ssummary += "</font></td>";
		  ssummary += "<td>";
		  ssummary +="<font face='Arial' size='2'><div align='right'>";
		  ssummary +="<strong>Zeit</strong>";
		  ssummary +="</div></font></td>";
		  ssummary += "</tr>";	
		  ssummary +="</table>";
		  for(int y=0;y<=data.getId().size()-1;y++) {
				  if(data.getId().get(y).contentEquals("6")) {
						  ssummary +="<table>";
						  ssummary += "<colgroup>";
							ssummary += "<col width='120'>";
							ssummary += "<col width='140'>";
							ssummary += "<col width='64'>";
							ssummary += "</colgroup>";
						  ssummary += "<tr>";
						  ssummary += "<td>";
						  ssummary +="<font face='Arial' size='2'>";
						  ssummary +=TextUtils.htmlEncode(String.valueOf(data.getShortname().get(y)));
						  ssummary += "</font></td>";
						  ssummary += "<td>";
						  ssummary +="<font face='Arial' size='2'>";
						  ssummary +=TextUtils.htmlEncode(String.valueOf(data.getCity().get(y)));
						  ssummary += "</font></td>";
						  ssummary += "<td>";
						  ssummary +="<font face='Arial' size='2'><div align='right'>";
						  ssummary +=TextUtils.htmlEncode(String.valueOf(data.getTime().get(y)));
						  ssummary +="</div></font></td>";
						  ssummary += "</tr>";	
						  ssummary +="</table>";
						  ssummary +=zeile;
				  }
			  }
		  ssummary += "</body></html>";
		  web2.loadDataWithBaseURL("file://" + Images_PATH, ssummary, "text/html", "utf-8",null);
		  web2.setVerticalScrollBarEnabled(false);
		  web2.setBackgroundColor(Color.TRANSPARENT);

 }
}

}
/**
 * Opens the database named MainActivity.DATA_TABLE_NAME in private mode, creating it if needed. On
 * failure the exception message is only logged, and userDB keeps its previous value.
 */
void erstelleDatenbank()
{
try {
userDB = this.openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE, null);
}
catch(Exception ex)
{			
Log.d("Datenbank",ex.getMessage().toString());	
}
}

/**
 * Tab icons start the matching activity and finish this one. Menu icons open the slide-down bar,
 * and except for login they do nothing unless the bar is already open.
 */
@Override
public void onClick(View v) {
switch(v.getId())
{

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
case R.id.menu:
if(!MenuOpen)
{
SlideInBar(); 
}
else
{
SlideUpBar();
}	
break;
// Login behaves like a menu toggle. When the bar is closed the first tap only opens it, and a tap
// while it is open closes it and goes to the login screen.
case R.id.login:
if(!MenuOpen)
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
	if(MenuOpen)
	{
		SlideUpBar();
		intent = new Intent(this,Kontakt.class);
		startActivity(intent);
		finish();
	}
break;
case R.id.impressum:
	if(MenuOpen)
	{
		SlideUpBar();
		intent = new Intent(this,Impressum.class);
		startActivity(intent);
		finish();
	}
break;
case R.id.hilfe:
	if(MenuOpen)
	{
		SlideUpBar();
		intent = new Intent(this,Hilfe.class);
		startActivity(intent);
		finish();
	}
break;
// Unlike kontakt, impressum and hilfe, these three items leave without calling SlideUpBar first.
// MenuOpen therefore stays true until the activity finishes.
case R.id.fortbildung:
	if(MenuOpen)
	{
		intent = new Intent(this,Fortbildunguebersicht.class);
		startActivity(intent);
		finish();
	}
break;
case R.id.favoriten:
	if(MenuOpen)
	{
		intent = new Intent(this,Favoriten.class);
		startActivity(intent);
		finish();
	}
break;
case R.id.einstellungen:
	if(MenuOpen)
	{
		intent = new Intent(this,Einstellungen.class);
		startActivity(intent);
		finish();
	}
break;
case R.id.menu1:
if(!MenuOpen)
{
SlideInBar(); 
}
else
{
SlideUpBar();
}	
break;
// Asks for confirmation before resetting. Only the Ja button writes to the database, and Nein just
// closes the dialog.
case R.id.Button01:
	final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	// Setting Dialog Title
	alertDialog.setTitle("Highscore zurücksetzen");
	// Setting Dialog Message
	alertDialog.setCancelable(false);
	alertDialog.setMessage("Wollen sie wirklich den Highscore und die Anzahl der Spiele löschen?.");


	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Ja", new DialogInterface.OnClickListener() {
	    public void onClick(final DialogInterface dialog, final int which) 
	    {
			FlurryAgent.init(SudokuStatistik.this, FLURRY_KEY_SUDOKUSTATISTIK);
			FlurryAgent.setReportLocation(false);
			FlurryAgent.onStartSession(SudokuStatistik.this);
			FlurryAgent.logEvent("Action_Sudoku_Statistik_HighscoreReset");
			FlurryAgent.onPageView();
		    alertDialog.dismiss();
			// This update has no WHERE clause, so both columns are set to 0 in every row of the
			// highscore table.
			final String sql = "Update highscore set Sudoku=0,SpieleSudoku=0";
			erstelleDatenbank();
			userDB.execSQL(sql);
		    userDB.close();
			// A new instance of this screen is started so its onCreate re-reads the reset values.
			// This instance is not finished here.
			final Intent intent = new Intent(SudokuStatistik.this, SudokuStatistik.class);
		  	startActivity(intent);
		    }
	});
	alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Nein", new DialogInterface.OnClickListener() {
	    public void onClick(final DialogInterface dialog, final int which) {
	    	alertDialog.dismiss();
	    }
	}); 
	// Showing Alert Message
	alertDialog.show();
break;

}
}
/**
 * Makes the bar visible and slides it from one screen height above into place over 1000 ms.
 * setFillAfter keeps it at the final position, and MenuOpen is set to true.
 */
public void SlideInBar()
{
RelativeLayout bar= (RelativeLayout) findViewById(R.id.bar);
bar.setVisibility(View.VISIBLE);
DisplayMetrics metrics = getResources().getDisplayMetrics();
float height = metrics.heightPixels;
TranslateAnimation Slide= new TranslateAnimation(0,0,-height,0);
Slide.setDuration(1000);
Slide.setFillAfter(true);
bar.startAnimation(Slide);
MenuOpen =true;
}
/**
 * Hides the bar, runs the reverse translation from its position to one screen height above, and
 * sets MenuOpen to false.
 */
public void SlideUpBar()
{
RelativeLayout bar= (RelativeLayout) findViewById(R.id.bar);
bar.setVisibility(View.GONE);
DisplayMetrics metrics = getResources().getDisplayMetrics();
float height = metrics.heightPixels;
TranslateAnimation Slide= new TranslateAnimation(0,0,0,-height);
Slide.setDuration(1000);
Slide.setFillAfter(true);
bar.startAnimation(Slide);
MenuOpen =false;
}
/**
 * After the default back handling, the Sudoku menu is started and this screen finishes.
 */
public void onBackPressed() {
	super.onBackPressed();
	startActivity(new Intent(this, SudokuMenu.class));
	finish();
}
@Override
protected void onResume() {

	super.onResume();
	// onCreate leaves the flag true, so the ad view loads only on a resume that follows an onStop,
	// never on the first resume.
	if(created==false){
		adTechView.load();
		created=false;
	}
}
@Override
protected void onStop() {
	// The ad view is stopped only when the flag was already false at stop time, meaning not on the
	// first stop after creation. The flag is then cleared and the analytics session ends.
	if(created==false){
		adTechView.stop();
	}
	created=false;
	super.onStop();
	FlurryAgent.onEndSession(this);
}
}
