/*
 * Shows the logged-in user's completed trainings. onCreate sets up an interstitial ad view and
 * analytics. Only when Constants.Internet reports a connection and Constants.loginstatus is
 * non-zero does it start GrabURL, which downloads an XML list off the UI thread. The list is
 * parsed through FortbildunguebersichtHandler's static data, the points are totalled into two
 * fields and a sentence, and each entry is rendered as an HTML table into the WebView. Two tab
 * buttons switch between the info panel and that list, and Back opens the screen chosen by
 * Constants.viewid.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Fortbildunguebersicht extends Activity {
	
	RelativeLayout off, nr1;
	AlertDialog alertdialog;
	InputStream xmlStream;
	ImageView view1;
	
	Button button1,button2,clicked;
	String einheit;
	ListView liste;
	EditText e1,e2;
	TextView text;
	
	static String count;
	
	String summary;
	WebView web;
	
	String zeile;
	/**
	 * Set from the handler's static result after each successful parse, so it is shared by all
	 * instances of this screen.
	 */
	static FortbildunguebersichtGettersSetters data;
	static String Highscore;
	
	SQLiteDatabase userDB;
	
	String[] id, kicker, datum, headline, links;
	int Erfolgreich;
	
	String link;
	Intent intent;
	
	private AdtechInterstitialView adTechView;
	// true only during the first start, so the interstitial is loaded on later resumes
	boolean created=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fortbildunguebersicht);
		
		
		RelativeLayout container = (RelativeLayout)findViewById(R.id.widget38);
		// Marks the first resume and first stop after creation, so onResume and onStop skip the ad
		// view's load and stop calls once.
		created=true;
		
		// The interstitial is sized to fill its container and added to it; it is loaded later in
		// onResume, not here.
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration config_email = new AdtechAdConfiguration("DiePTA");
		ViewGroup.LayoutParams relativeParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(relativeParams));
		config_email.setAlias(Constants.interstitialAlias);
		config_email.enableImageBannerResize(false);
		config_email.setDomain("a.adtech.de");
		config_email.setNetworkId(948);
		config_email.setSubnetworkId(1);
		adTechView.setAdConfiguration(config_email);
		container.addView(adTechView);
		
		FlurryAgent.init(Fortbildunguebersicht.this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(Fortbildunguebersicht.this);
		FlurryAgent.logEvent("FortbildungUebersicht");
		FlurryAgent.onPageView();
		
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		text = (TextView) findViewById(R.id.textView3);

		button1.setOnClickListener(clickedlistener);
		button2.setOnClickListener(clickedlistener);
        
        web = (WebView) findViewById(R.id.webView1);
        nr1 = (RelativeLayout) findViewById(R.id.info);
		off = (RelativeLayout) findViewById(R.id.ausgelogt);
		
		e1 = (EditText) findViewById(R.id.editText1);
		e2 = (EditText) findViewById(R.id.EditText01);
		
		Context ctx = getApplicationContext();
		
		// Three outcomes: online and logged in shows the info panel and starts the download;
		// online but logged out shows the logged-out panel with the tabs disabled; offline does
		// the same and also shows an alert.
		if (Constants.Internet(ctx) == true) {
			
			if (Constants.loginstatus != 0) {
				off.setVisibility(View.GONE);
				web.setVisibility(View.GONE);
				nr1.setVisibility(View.VISIBLE);
				
				button1.setClickable(true);
    			button2.setClickable(true);
    			
    			
				// The request path ends with Constants.user, so the server returns that user's
				// trainings.
				grabURL(Constants.serverurlhttp + "fortbildung/absolvierte-fortbildungen/xml/" + Constants.user);
				
			} else {
				off.setVisibility(View.VISIBLE);
				web.setVisibility(View.GONE);
				nr1.setVisibility(View.GONE);
				
				button1.setClickable(false);
    			button2.setClickable(false);
				
			}
		} else {
			off.setVisibility(View.VISIBLE);
			web.setVisibility(View.GONE);
			nr1.setVisibility(View.GONE);
			
			button1.setClickable(false);
			button2.setClickable(false);
			
			// The dialog is referenced from its own button listener, so it must be assigned to the
			// field before the listener runs.
			alertdialog = new AlertDialog.Builder(Fortbildunguebersicht.this).create();
			alertdialog.setTitle("Keine Internetverbindung...");
			alertdialog.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die Leider nicht hergestellt werden konnte.");
			alertdialog.setButton(DialogInterface.BUTTON1, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertdialog.dismiss();
				}
			});
			alertdialog.show();
			
		}
		
		
	}
	
	
	public void grabURL(String url) {
		// Each call starts a new task; nothing stops two downloads from running at once.
		new GrabURL().execute(url);
	}
	
	/**
	 * Runs the HTTP GET in doInBackground and then, on the UI thread, either shows the error or
	 * parses and renders the reply.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
		
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(Fortbildunguebersicht.this);
		private String Content1;
		
		protected void onPreExecute() {}
		
		protected Void doInBackground(String... urls) {
			try {
				HttpGet httpget = new HttpGet(urls[0]);
				
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				
				// BasicResponseHandler returns the body only for status codes below 300. A higher
				// status throws HttpResponseException, a ClientProtocolException, so it lands in
				// the first catch.
				Content = Client.execute(httpget, responseHandler);
				
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			}
			
			return null;
			
		}
		
		// a failed request cancels the task; its error is shown as after a finished one
		@Override
		protected void onCancelled(Void unused) {
			onPostExecute(unused);
		}

		/**
		 * Runs on the UI thread after success or cancellation, so Error decides which path
		 * applies. If a message was null, Content is also null, and getBytes then throws inside
		 * the parse try, which reports it as a toast.
		 */
		protected void onPostExecute(Void unused) {
			
			Dialog.dismiss();
			if (Error != null) {
				Toast.makeText(Fortbildunguebersicht.this, Error, Toast.LENGTH_LONG).show();
				
			} else {
				
				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					// external entities are not resolved
					xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					FortbildunguebersichtHandler myXMLHandler = new FortbildunguebersichtHandler();
					xmlR.setContentHandler(myXMLHandler);
					
					// The reply string is turned back into bytes, and the parser decodes those
					// bytes itself.
					xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
					
					// A well-formed reply without "educations" leaves no data, not the last one.
					FortbildunguebersichtHandler.setXMLData(null);
					xmlR.parse(new InputSource(xmlStream));
					if (FortbildunguebersichtHandler.getXMLData() == null) {
						throw new SAXException("Keine Fortbildungsdaten");
					}
					
				} catch (Exception e) {
					// A reply that does not parse, or holds no "educations", is shown as a failed
					// download; the handler's static data, partly filled or as before, is not used.
					System.out.println(e);
					Toast.makeText(Fortbildunguebersicht.this, e.toString(), Toast.LENGTH_LONG).show();
					return;
				}
				
				try {
					xmlStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				// Only reached when parsing produced data, so data is not null here.
				data = FortbildunguebersichtHandler.getXMLData();
				
				// The title count is taken as the number of entries; the points list is indexed
				// with the same range, so the lists must be in step.
				int Anzahl = data.getTitle().size();
				int Erfolgreich = 0;
				
				int bis = Anzahl - 1;
				for (int x = 0; x <= bis; x++) {
					// Each points string is parsed as a decimal integer and summed, e.g. entries
					// "5" and "3" give Erfolgreich 8 and Anzahl 2.
					Erfolgreich = Erfolgreich + Integer.valueOf(data.getPoints().get(x));
				}
				
				e1.setText(String.valueOf(Erfolgreich));
				e2.setText(String.valueOf(Anzahl));
				text.setText("Du hast bisher " + Erfolgreich + " Fortbildungspunkt(e) erreicht.");
				
				// The page is built by string concatenation; every server value is HTML-escaped
				// before it is inserted.
				summary = "<html><head><style>body{text-align:left;}" + ";</style></head>" + "<body>";
				
				summary = summary + "<font face='Arial' size='2'>";
				zeile = "<hr size='1' color='silver' />";
								
				int a = Anzahl - 1;
				String datum, zeit;
				for (int x = 0; x <= a; x++) {
					// participated_at is split by position: a 19-character value gives datum from
					// characters 0 to 9 and zeit from 10 to 15, dropping the last three. A value
					// shorter than 13 characters makes substring throw.
					datum = data.getTime().get(x).substring(0, 10);
					zeit = data.getTime().get(x).substring(10, (data.getTime().get(x).length()-3));
					
					summary = summary + "<table>";
					summary = summary + "<tr>";
					summary = summary + "<td>";
					summary = summary + "Thema:";
					summary = summary + "</td>";
					summary = summary + "<td>";
					summary = summary + TextUtils.htmlEncode(data.getTitle().get(x));
					summary = summary + "</td>";
					summary = summary + "</tr>";
					summary = summary + "<tr>";
					summary = summary + "<td>";
					summary = summary + "Datum/Zeit:";
					summary = summary + "</td>";
					summary = summary + "<td>";
					// The date part goes through Constants.Datum before encoding.
					summary = summary + TextUtils.htmlEncode(String.valueOf(Constants.Datum(datum))) + ", " + TextUtils.htmlEncode(zeit);
					summary = summary + "</td>";
					summary = summary + "</tr>";
					summary = summary + "<td>";
					summary = summary + "Quote:";					
					summary = summary + "</td>";
					summary = summary + "<td>";
					summary = summary + TextUtils.htmlEncode(data.getResult().get(x)) + " %";
					summary = summary + "</td>";
					summary = summary + "</tr>";
					summary = summary + "<td>";
					summary = summary + "Punkte:";					
					summary = summary + "</td>";
					summary = summary + "<td>";
					summary = summary + TextUtils.htmlEncode(data.getPoints().get(x));
					summary = summary + "</td>";
					summary = summary + "</tr>";
					summary = summary + zeile;
				}
				summary = summary + "</table></body></html>";
				// The asset base URL lets the page resolve relative resources from the app's
				// assets folder.
				web.loadDataWithBaseURL("file:///android_asset/", summary, "text/html", "utf-8", null);
				web.setVerticalScrollBarEnabled(false);
				web.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	
	/**
	 * Shared by both tabs: it resets both backgrounds, highlights the pressed one, and picks the
	 * panel from the button's label.
	 */
	private View.OnClickListener clickedlistener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			button1.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
			button2.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
			
			// The lookup by the view's own id returns the pressed button itself.
			clicked = (Button) findViewById(v.getId());
			clicked.setBackgroundResource(R.drawable.back_tabbar);
			einheit = clicked.getText().toString();
			
	        // Only the exact label "INFO" shows the info panel; any other label shows the list and
	        // logs a separate analytics event.
	        if (einheit.equals("INFO")) {
	        	nr1.setVisibility(View.VISIBLE);
	        	web.setVisibility(View.GONE);
	        } else {
	        	FlurryAgent.init(Fortbildunguebersicht.this, "YOUR_FLURRY_API_KEY");
	            FlurryAgent.setReportLocation(false);
	            FlurryAgent.onStartSession(Fortbildunguebersicht.this);
	            FlurryAgent.logEvent("FortbildungUebersicht_Fortbildungen");
	            FlurryAgent.onPageView();
	            
	        	nr1.setVisibility(View.GONE);
	        	web.setVisibility(View.VISIBLE);
	        }
		}
	};
	
	/**
	 * Besides the default finish, opens the screen recorded in Constants.viewid, e.g. 13 goes to
	 * Fortbildung.
	 */
	public void onBackPressed() {
		
		super.onBackPressed();
		
		switch(Constants.viewid ) {
			case 1: 	{ startActivity(new Intent(this, MainActivity.class)); finish(); break;}
			case 2:		{ startActivity(new Intent(this,  News.class)); finish(); break;}
			case 3: 	{ startActivity(new Intent(this, NewsAnzeigen.class)); finish(); break;}
			case 4: 	{ startActivity(new Intent(this, Praxis.class)); finish(); break;}
			case 5: 	{ startActivity(new Intent(this, Rezeptur.class)); finish(); break;}
			case 6: 	{ startActivity(new Intent(this, RezepturHilfe.class)); finish(); break;}
			case 7: 	{ startActivity(new Intent(this, Tv.class)); finish(); break;}
			case 8: 	{ startActivity(new Intent(this, TvAnzeigen.class)); finish(); break;}
			case 9: 	{ startActivity(new Intent(this, Termine.class)); finish(); break;}
			case 10: 	{ startActivity(new Intent(this, TerminAnzeigen.class)); finish(); break;}
			case 11: 	{ startActivity(new Intent(this, Adressen.class)); finish(); break;}
			case 12: 	{ startActivity(new Intent(this, AdressenAnzeigen.class)); finish(); break;}
			case 13: 	{ startActivity(new Intent(this, Fortbildung.class)); finish(); break;}
			case 14: 	{ startActivity(new Intent(this, PtaZertifizierung.class)); finish(); break;}
			case 15: 	{ startActivity(new Intent(this, PkaZertifizierung.class)); finish(); break;}
			case 16: 	{ startActivity(new Intent(this, PtaAnzeigen.class)); finish(); break;}
			case 17: 	{ startActivity(new Intent(this, Partner.class)); finish(); break;}
			case 18: 	{ startActivity(new Intent(this, Repetitorium.class)); finish(); break;}
			case 19:	{ startActivity(new Intent(this, RepetitoriumAnzeigen.class)); finish(); break;}
			
			case 20: 	{ startActivity(new Intent(this, Action.class)); finish(); break;}
		
			case 21: 	{ startActivity(new Intent(this, ShakerMenu.class)); finish(); break;}
			case 22: 	{ startActivity(new Intent(this, ShakerStatistik.class)); finish(); break;}
			case 23: 	{ startActivity(new Intent(this, ShakerHilfe.class)); finish(); break;}
		
			case 24: 	{ startActivity(new Intent(this, SudokuMenu.class)); finish(); break;}
			case 25: 	{ startActivity(new Intent(this, SudokuLevel.class)); finish(); break;}
			case 26: 	{ startActivity(new Intent(this, SudokuStatistik.class)); finish(); break;}
			case 27: 	{ startActivity(new Intent(this, SudokuHilfe.class)); finish(); break;}
		
			case 28: 	{ startActivity(new Intent(this, MemoryMenu.class)); finish(); break;}
			case 29: 	{ startActivity(new Intent(this, MemoryStatistik.class)); finish(); break;}
			case 30: 	{ startActivity(new Intent(this, MemoryHilfe.class)); finish(); break;}
			
			// Any value outside 1 to 30 returns to MainActivity.
			default:	{ startActivity(new Intent(this, MainActivity.class)); finish(); break;}
		}
		finish();
		
	}
	
	protected void onResume() {
		super.onResume();
		if (created==false) {
		adTechView.load();
		created=false;
		}
		
	}
	
	@Override
	protected void onStop() {
		// The first stop after onCreate skips stopping the ad view, since it was never loaded;
		// after that, every stop stops it and every resume loads it.
		if (created==false) {
			adTechView.stop();
		}
		created=false;
		super.onStop();
		// Ends the session that onCreate started.
		FlurryAgent.onEndSession(Fortbildunguebersicht.this);
	}
	
}
