/*
 * Shows the memory game's statistics screen: the local highscore and games-played count, and an
 * online highscore table. onCreate reads both values from the local SQLite table highscore, shows
 * them in two text fields, and wires the tab bar, sliding sidebar and buttons, which all go
 * through onClick or one of two listener fields. A reset button zeroes the stored values after
 * confirmation, and a share button sends the highscore by e-mail. Choosing the non-INFO button
 * runs GrabURL, which downloads XML off the UI thread, parses it with ShakerStatistikHandler and
 * renders the rows as HTML in the WebView.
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
import de.welbefen.pta.untermenu.MemoryMenu;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MemoryStatistik extends Activity implements View.OnClickListener {
	/**
	 * Tracks whether the sidebar is shown; SlideInBar sets it and SlideUpBar clears it, and
	 * onClick uses it to decide whether a sidebar item navigates or only opens the bar.
	 */
	boolean MenuOpen = false;
	/**
	 * Set in onCreate so the first onResume skips loading the interstitial; onStop clears it, so
	 * later resumes call load.
	 */
	boolean created = false;
	/**
	 * Text values read from the highscore table in onCreate; count also decides whether the share
	 * button sends a mail or shows a dialog.
	 */
	static String Highscore,count;
	String einheit;
	Button button1,button2,button3,reset,clicked;
	EditText e1,e2;
	RelativeLayout nr1;
	Intent intent;
	FrameLayout hometab,newstab,praxistab,fortbildungtab,actiontab;
	SQLiteDatabase userDB;
	ImageView login,kontakt,impressum,hilfe,fortbildungen,favoriten,einstellungen;
	Button menu,menu1;
	private AdtechInterstitialView adTechView;
	protected AlertDialog alertdialog; 
	public static String Images_PATH ="";
	 InputStream xmlStream;
	WebView web;
	/**
	 * Holds the parsed online table, copied from ShakerStatistikHandler.data after each successful
	 * parse.
	 */
	static ShakerStatistikGettersSetters data;
	String summary,zeile,link;
	String[] id,headline,links,datum,kicker;
	ListView liste;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.statistik);
	
	// App-private files directory plus /images/; later used as the WebView's base URL so relative
	// references in the HTML resolve there.
	Images_PATH = this.getFilesDir().getPath() + "/images/";
	Log.d("Images_path",Images_PATH);
	FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");	
	FlurryAgent.setReportLocation(false);
	FlurryAgent.onStartSession(this);
	FlurryAgent.logEvent("Action_Gedaechtnistrainer_Statistik");
	FlurryAgent.onPageView();
	Constants.viewid=29;
	
	//Adtech EBene
	RelativeLayout container = (RelativeLayout) findViewById(R.id.widget38);
	// The inflated bar layout is added to the container before the ad view, so the ad view is
	// added after it and sits above it in drawing order.
	View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.leiste, null);
	container.addView(view);
	
	// Marks that onCreate ran, so the immediately following onResume does not call
	// adTechView.load.
	this.created = true;
	adTechView = new AdtechInterstitialView(this);
	AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration( "DiePTA");
	// Fill-parent parameters are wrapped in RelativeLayout parameters because the ad view is added
	// to a RelativeLayout.
	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	adTechView.setLayoutParams(new RelativeLayout.LayoutParams(params));
	adtechAdConfiguration.setAlias(Constants.interstitialAlias);
	adtechAdConfiguration.enableImageBannerResize(false);
	adtechAdConfiguration.setDomain("a.adtech.de"); 
	adtechAdConfiguration.setNetworkId(948);
	adtechAdConfiguration.setSubnetworkId(1);	
	adTechView.setAdConfiguration(adtechAdConfiguration);
	container.addView(adTechView);
	
	
	web = (WebView)findViewById(R.id.webView1);

	//EditText
	button1 = (Button)findViewById(R.id.button1);
	button2 = (Button)findViewById(R.id.button2);
	button3 = (Button)findViewById(R.id.button3);
	e1 = (EditText)findViewById(R.id.editText1);
	e2 = (EditText)findViewById(R.id.EditText01);
	
	// Both toggle buttons share one listener that switches between the info pane and the online
	// table; button3 shares the highscore.
	button1.setOnClickListener(clickedlistener);
	button2.setOnClickListener(clickedlistener);
	button3.setOnClickListener(highscorelistener);
	reset = (Button)findViewById(R.id.Button01);
	// The reset button goes through this activity's onClick, where case R.id.Button01 shows the
	// confirmation dialog.
	reset.setOnClickListener(this);
	nr1 = (RelativeLayout)findViewById(R.id.info);
	// The info pane shows and the WebView is hidden.
	nr1.setVisibility(View.VISIBLE);
	web.setVisibility(View.GONE);
	// Opens the database into userDB; the query below needs it open and it is closed again right
	// after reading.
	erstelleDatenbank();
    Cursor c;
    // Reads by column position, not by name: index 2 is taken as the highscore and index 5 as the
    // game count, so changing the table's column order changes what is shown.
    c = userDB.rawQuery("SELECT * FROM highscore", null);
	c.moveToFirst();
	if(c.getCount() == 0)
	{
	}
	 Highscore=c.getString(2);
    count=c.getString(5);
	Log.d("Highscore",Highscore);
	c.close();
	userDB.close();
	
	// Highscore must be integer text, or Integer.valueOf throws NumberFormatException; the number
	// is formatted by Constants.sectomin before display.
	e1.setText(Constants.sectomin(Integer.valueOf(Highscore)));
	e2.setText(count);
		
	//Tabbar
	hometab = (FrameLayout)findViewById(R.id.hometab);
	newstab = (FrameLayout)findViewById(R.id.newstab);
	praxistab = (FrameLayout)findViewById(R.id.praxistab);
	fortbildungtab = (FrameLayout)findViewById(R.id.fortbildungtab);
	actiontab = (FrameLayout)findViewById(R.id.actiontab);
	
	hometab.setOnClickListener(this);
	newstab.setOnClickListener(this);
	praxistab.setOnClickListener(this);
	fortbildungtab.setOnClickListener(this);
	actiontab.setOnClickListener(this);
	
	// Marks the action tab as the active one, since this screen is reached from the action
	// section.
	actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
	
	//Sidebar
	login = (ImageView)findViewById(R.id.login);
	kontakt = (ImageView)findViewById(R.id.kontakt);
	impressum = (ImageView)findViewById(R.id.impressum);
	hilfe = (ImageView)findViewById(R.id.hilfe);
	fortbildungen = (ImageView)findViewById(R.id.fortbildung);
	favoriten = (ImageView)findViewById(R.id.favoriten);
	einstellungen = (ImageView)findViewById(R.id.einstellungen);
	
	menu = (Button)findViewById(R.id.menu);
	menu1 = (Button)findViewById(R.id.menu1);
	
	login.setOnClickListener(this);
	kontakt.setOnClickListener(this);
	impressum.setOnClickListener(this);
	hilfe.setOnClickListener(this);
	fortbildungen.setOnClickListener(this);
	favoriten.setOnClickListener(this);
	einstellungen.setOnClickListener(this);
	
	menu.setOnClickListener(this);
	menu1.setOnClickListener(this);

    
	TextView tv = (TextView)findViewById(R.id.titel);
 	tv.setText("GEDÄCHTNISTRAINER - STATISTIK");
 	

 	// Fixed address of the online highscore XML, fetched by GrabURL whenever the non-INFO button
 	// is chosen.
 	link=Constants.serverurlhttp+"spiele/gedaechtnistrainer/highscore/";
}
public void grabURL(String url) {
	new GrabURL().execute(url);
}
/**
 * Opens or creates the app database in private mode; on failure it only logs, and userDB keeps
 * whatever it held before, so callers must not expect a fresh handle. Each caller closes it after
 * use, so every use reopens it here.
 */
void erstelleDatenbank()
{
	try
	{
		userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE, null);
	}
	catch(Exception e)
	{
		Log.d("Datenbank",e.getMessage().toString());
	}
}
@Override
public void onClick(View v) {
	// Tab bar items always navigate and finish this activity; sidebar items only navigate while
	// MenuOpen is true, and only login also opens the bar when it is closed.
	switch(v.getId()){
	case R.id.menu:
			if(MenuOpen==false) SlideInBar();
			else SlideUpBar();
			break;
	case R.id.login:
			if(MenuOpen==false) SlideInBar();
			else {
				SlideUpBar();
				// Login, contact, imprint and help close the bar before leaving; the three entries
				// below start their screens without calling SlideUpBar.
				intent = new Intent(this, Login.class);
				startActivity(intent);
				finish();
			}
			break;
	case R.id.kontakt:
			if(MenuOpen==true) {
				SlideUpBar();
				intent = new Intent(this, Kontakt.class);
				startActivity(intent);
				finish();
			}
			break;
	case R.id.impressum:
			if(MenuOpen==true) {
				SlideUpBar();
				intent = new Intent(this, Impressum.class);
				startActivity(intent);
				finish();
			}
			break;
	case R.id.hilfe:
			if(MenuOpen==true) {
				SlideUpBar();
				intent = new Intent(this, Hilfe.class);
				startActivity(intent);
				finish();
			}
			break;
	case R.id.fortbildung:
			if(MenuOpen==true) {
				intent = new Intent(this, Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}
			break;
	case R.id.favoriten:
			if(MenuOpen==true) {
				intent = new Intent(this, Favoriten.class);
				startActivity(intent);
				finish();
			}
			break;
	case R.id.einstellungen:
			if(MenuOpen==true) {
				intent = new Intent(this, Einstellungen.class);
				startActivity(intent);
				finish();
			}
			break;
	case R.id.menu1:
			if(MenuOpen==false) SlideInBar();
			else {
				SlideUpBar();
			}
			break;
	case R.id.Button01:
		final AlertDialog alertDialog;
		// Built without the builder's buttons so both buttons can be set on the dialog itself,
		// with listeners that dismiss it by the final local reference.
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Highscore zurücksetzen");
		alertDialog.setCancelable(false);
		alertDialog.setMessage("Wollen sie wirklich den Highscore und die Anzahl der Spiele löschen?.");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Ja",new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog,int which) {
						{
							FlurryAgent.init(MemoryStatistik.this, "YOUR_FLURRY_API_KEY");	
							FlurryAgent.setReportLocation(false);
							FlurryAgent.onStartSession(MemoryStatistik.this);
							FlurryAgent.logEvent("Action_Gedaechtnistrainer_Statistik_HighscoreReset");
							FlurryAgent.onPageView();
		
							alertDialog.dismiss();
							// Zeroes the Memory and SpieleMemory columns in every row of
							// highscore, since the update has no WHERE clause.
							String sql = "Update highscore set Memory=0,SpieleMemory=0";
							// The database was closed at the end of onCreate, so it is reopened
							// here before the update and closed after it.
							erstelleDatenbank();
							userDB.execSQL(sql);
							userDB.close();
							// Starts this screen again so onCreate rereads the table and shows the
							// zeroed values.
							startActivity(new Intent(MemoryStatistik.this,MemoryStatistik.class));
						}
					}
				});
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Nein",new DialogInterface.OnClickListener() {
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
/**
 * Shows the bar, then animates it from one full screen height above into place over one second;
 * setFillAfter keeps the final position after the animation ends.
 */
public void SlideInBar() {
	RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
	//Leiste sichtbar machen
	bar.setVisibility(View.VISIBLE);
		
	//Screenhöhe holen
	float height = getResources().getDisplayMetrics().heightPixels; 
		
	TranslateAnimation slide = new TranslateAnimation( 0, 0, -height, 0); 
	// TranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
	slide.setDuration(1000);
	slide.setFillAfter(true);
	bar.startAnimation(slide);
	MenuOpen = true;
}
/**
 * Hides the bar before starting the upward animation, and clears MenuOpen so the next menu press
 * opens it again.
 */
public void SlideUpBar() {
	RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
	//Leiste ausblenden
	bar.setVisibility(View.GONE);
		
	//Screenhöhe holen
	float height = getResources().getDisplayMetrics().heightPixels; 
		
	TranslateAnimation slide = new TranslateAnimation( 0, 0, 0, -height); 
	// TranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
	slide.setDuration(1000);
	slide.setFillAfter(true);
	bar.startAnimation(slide);
	MenuOpen = false;	
}
/**
 * Resets both buttons to the plain background, then gives the pressed one the active background
 * and decides by its label text: exactly INFO shows the local info pane, any other label loads the
 * online table.
 */
private View.OnClickListener clickedlistener = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		button1.setBackgroundResource(R.drawable.doppelbuttonleiste_oben); 
		button2.setBackgroundResource(R.drawable.doppelbuttonleiste_oben); 
		clicked = (Button)findViewById(v.getId());
		clicked.setBackgroundResource(R.drawable.back_tabbar); 
		einheit=clicked.getText().toString();
		if(einheit.equals("INFO")){
			nr1.setVisibility(View.VISIBLE);
			web.setVisibility(View.GONE);
		}	
		else{
			// Without a connection no request is sent; a dialog explains this and the screen falls
			// back to the info pane.
			if (Constants.Internet(getApplicationContext())==true){
				grabURL(link);
				nr1.setVisibility(View.GONE);
				web.setVisibility(View.VISIBLE);
				FlurryAgent.init(MemoryStatistik.this, "YOUR_FLURRY_API_KEY");	
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(MemoryStatistik.this);
				FlurryAgent.logEvent("Action_Gedaechtnistrainer_Statistik_HighscoreTabellen");
				FlurryAgent.onPageView();
			}	
			else {
				
				final AlertDialog alertDialog;
				alertDialog= new AlertDialog.Builder(MemoryStatistik.this).create(); 
				alertDialog.setTitle("Keine Internetverbindung...");
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die leider nicht hergestellt werden konnte.");
	            
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ja", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
				alertDialog.show();
				
				nr1.setVisibility(View.VISIBLE);
				web.setVisibility(View.GONE);
				// button1 is marked active and button2 reset, so the highlight returns to button1
				// together with the info pane.
				button1.setBackgroundResource(R.drawable.back_tabbar); 
				button2.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
			}
		}
		
	}
	};
	/**
	 * Sends the highscore only when at least one game was played; count must be integer text, or
	 * Integer.valueOf throws.
	 */
	private View.OnClickListener highscorelistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if(Integer.valueOf(count)!=0) {
				Calendar heute = Calendar.getInstance();
				// Only the time of day is formatted, for example 14:05:09, and inserted into the
				// mail text.
				SimpleDateFormat heuteFormat = new SimpleDateFormat("HH:mm:ss");
				FlurryAgent.init(MemoryStatistik.this, "YOUR_FLURRY_API_KEY");	
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(MemoryStatistik.this);
				FlurryAgent.logEvent("Action_Gedaechtnistrainer_Statistik_HighscoreEMail");
				FlurryAgent.onPageView();
				
				intent = new Intent(android.content.Intent.ACTION_SEND);
 				intent.setType("text/plain");
 				// The recipient list holds one empty address, leaving the user to fill in the
 				// recipient in the chosen mail app.
 				intent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { "" });
 				intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hallo,\n\n"+
 						            "mein Highscore heute um "+heuteFormat.format(heute.getTime())+" im GEDÄCHTNISTRAINER-Spiel der PTA-App ist "+Constants.sectomin(Integer.valueOf(Highscore))+".\n\n"+
 						            "Kannst du meinen Rekord knacken?\n\n"+
 						            "Mehr unter http://www.fachmagazin.example/app/.");
 				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mein GEDÄCHTNISTRAINER Highscore in der PTA-App");
 				// The chooser lets the user pick a sending app; if none can handle the intent, a
 				// short toast is shown instead.
 				try {
 					startActivity(Intent.createChooser(intent, "E-Mail an einen Freund senden"));
 				} catch (ActivityNotFoundException ex) {
 					Toast.makeText(getApplicationContext(), "Kein Email Programm vorgegeben",Toast.LENGTH_SHORT).show();
 				}
			}
			else {
				alertdialog = new AlertDialog.Builder(MemoryStatistik.this).create(); 
				alertdialog.setTitle("Highscore versenden ...");
				alertdialog.setMessage("Sie haben noch keinen Highscore erspielt, der versendet werden könnte.");
				alertdialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertdialog.dismiss();
					}
				});
				alertdialog.show();
			}
		}
	};
	
	@Override
		public void onBackPressed() {
			super.onBackPressed();
			startActivity(new Intent(this, MemoryMenu.class));

			finish();
		}
	     
		@Override
		protected void onResume() {
			super.onResume();
			// Loads the interstitial only on resumes after onStop has cleared created, never on
			// the first resume after onCreate.
			if(created==false)
			{
				adTechView.load();
				created=false;
			}
			
		}
		@Override
		protected void onStop() {
			// Stops the ad view only when created is already false, so the first stop after
			// onCreate skips it; created is then cleared for the next resume.
			if(created==false){
				adTechView.stop();
			}
			created = false;
			super.onStop();
			FlurryAgent.onEndSession(this);
		}
		
		/**
		 * One-shot download task: onPreExecute and onPostExecute run on the UI thread,
		 * doInBackground on a worker thread, and results pass between them through the Content and
		 * Error fields.
		 */
		private class GrabURL extends AsyncTask<String, Void, Void> {
			private final HttpClient Client = new DefaultHttpClient();
			private String Content;
			private String Error = null, Content1;
			/**
			 * Created with the activity as context, so the task must be constructed on the UI
			 * thread while the activity is alive.
			 */
			private ProgressDialog Dialog = new ProgressDialog(MemoryStatistik.this);
				
			protected void onPreExecute() { // Things to be done before execution of
											// long running operation. For
											// example showing ProgessDialog
				Dialog.setMessage("Tabellen werden geladen...");
				Dialog.show();
			}
	
			/**
			 * Only urls[0] is used. BasicResponseHandler returns the body as a string and throws
			 * HttpResponseException, a ClientProtocolException, for status codes of 300 or above,
			 * so HTTP errors also end up in Error.
			 */
			protected Void doInBackground(String... urls) {
				try {
					HttpGet httpget = new HttpGet(urls[0]);
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					Content = Client.execute(httpget, responseHandler);
					
				} catch (ClientProtocolException e) {
					Error = e.getMessage();
				} catch (IOException e) {
					Error = e.getMessage();
				}
	
				return null;
			}
	
			protected void onPostExecute(Void unused) { /* Things te be done after completion of
														 * execution. for example disconnecting
														 * progressDialog
														 */
				// NOTE: You can call UI Element here.
	
				// Close progress dialog
				Dialog.dismiss();
	
				// Any request failure only shows its message as a toast; the WebView keeps its
				// previous content.
				if (Error != null) {
					Toast.makeText(MemoryStatistik.this, Error,Toast.LENGTH_LONG).show();
				} else {
					try {
						SAXParserFactory saxPF = SAXParserFactory.newInstance();
						SAXParser saxP = saxPF.newSAXParser();
						XMLReader xmlR = saxP.getXMLReader();
						// Externe Entitäten nicht nachladen
						xmlR.setEntityResolver(new EntityResolver() {
							public InputSource resolveEntity(String publicId, String systemId) {
								return new InputSource(new StringReader(""));
							}
						});
						
						/**
						 * Create a new ContentHandler and apply it to the
						 * XML-Reader
						 **/
						ShakerStatistikHandler myXMLHandler = new ShakerStatistikHandler();
						xmlR.setContentHandler(myXMLHandler);
	
						/** Parse the xml-data from our URL. */
						xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
						xmlR.parse(new InputSource(xmlStream));
	
						/**
						 * Parsing has finished.
						 */
					} catch (Exception e) {
						System.out.println(e);
						Toast.makeText(MemoryStatistik.this, e.getMessage(), Toast.LENGTH_LONG).show();
						// A parse failure shows a toast and returns before data is replaced or the
						// WebView touched.
						return;
					}
					
					try {
						xmlStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// The result is read from the handler's static field, not from this parser
					// instance; a failed parse has returned above.
					data = ShakerStatistikHandler.data;
					
					// Builds the page as one string: a grey header table, then one table per entry
					// with the same three column widths so the columns line up, each followed by a
					// thin rule.
					summary="<html><head><style>body{text-align:left;};</style></head><body>";
					summary+="<font face='Arial' size='2'>";
					zeile="<hr size='1' color='silver' />";
					summary+="<table style='background:#e6e6e6;'>";
					summary+="<colgroup>";summary+="<col width='120'>";summary+="<col width='140'>";summary+="<col width='64'>";summary+="</colgroup>";
					summary+="<tr><td>";summary+="<font face='Arial' size='2'>";summary+="<strong>Kurzname</strong>";summary+="</font></td>";
					summary+="<td>";summary+="<font face='Arial' size='2'>";summary+="<strong>Stadt</strong>";summary+="</font></td>";
					summary+="<td>";summary+="<font face='Arial' size='2'><div align='right'>";summary+="<strong>Zeit</strong>";summary+="</div></font></td>";
					summary+="</tr>";
					summary+="</table>";
					
					// Runs once per short name, from 0 to size-1; the city and time lists are read
					// with the same index, so each must hold at least as many entries as the
					// short-name list or get throws IndexOutOfBoundsException. An empty list
					// yields only the header.
					for(int x=0;x<=data.getShortname().size()-1;x++)
					{
						    summary+="<table>";
							summary+="<colgroup>";summary+="<col width='120'>";summary+="<col width='140'>";summary+="<col width='64'>";summary+="</colgroup>";
							// Every server value is HTML-escaped, so characters such as < or & in
							// a name show as text instead of being read as markup.
							summary+="<tr><td>";summary+="<font face='Arial' size='2'>";summary+=TextUtils.htmlEncode(String.valueOf(data.getShortname().get(x)));summary+="</font></td>";
							summary+="<td>";summary+="<font face='Arial' size='2'>";summary+=TextUtils.htmlEncode(String.valueOf(data.getCity().get(x)));summary+="</font></td>";
							summary+="<td>";summary+="<font face='Arial' size='2'><div align='right'>";summary+=TextUtils.htmlEncode(String.valueOf(data.getTime().get(x)));summary+="</div></font></td>";
							summary+="</tr>";
							summary+="</table>";
							summary+=zeile;
						}
					
					summary+="</body></html>";
	
					// The page is loaded with the app's images directory as base URL, so relative
					// resource paths in it resolve against local files.
					web.loadDataWithBaseURL("file://"+Images_PATH, summary, "text/html", "utf-8", null);
					web.setVerticalScrollBarEnabled(false);
					// The WebView background is transparent.
					web.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}
}
