/*
 * Runs the quiz of one training course on a single screen. onCreate reads the course's questions
 * (Constants.fortbildungs_id) from the local SQLite database into six parallel lists, then shows
 * the question at index count with one tappable box per pipe-separated answer. Tapping a box
 * stores that answer's letter in checked, and the next button appends it to Userantwort, advances
 * count and redraws through clean and fill. After the last question, mode 0 posts the answers as
 * XML through GrabURL1, or saves them to offene_Fortbildungen when offline; any other mode scores
 * them locally. Both paths put an HTML page into Constants.ergebnistext and open Ergebnis.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import de.welbefen.pta.fortbildung.PkaZertifizierung;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Acts as the shared click listener for all ten answer boxes; the tab bar, menu and next button
 * use the separate listeners defined further down.
 */
public class PTAFragen extends Activity implements View.OnClickListener{

	/**
	 * antwortN, boxN and checkN belong together by their number: box N holds the text antwortN and
	 * the selection image checkN.
	 */
	TextView thema,frage,weiter,antwort1,antwort2,antwort3,antwort4,antwort5,antwort6,antwort7,antwort8,antwort9,antwort10;
	FragenGettersSetters data;
	PTAGettersSetters data1;
	ErgebnisGettersSetters data2;
	ImageView view1;
	Intent intent;
	WebView webview;
	AlertDialog alertDialog;
	
	/**
	 * Each box's view tag must hold its 1-based position as text, because onClick uses the tag to
	 * find the answer letter and the check image.
	 */
	RelativeLayout box1, box2, box3,box4,box5,box6,box7,box8,box9,box10;

	/**
	 * array1 holds the current answer texts, array2 and array_test the current answer letters,
	 * array3 the user's letters at the end and array4 the stored right letters.
	 */
	String[] array1, array2, array3, array4, array_test;
	/**
	 * checked holds the letter of the currently chosen answer; an empty string means nothing is
	 * chosen yet, which blocks the next button.
	 */
	String checked = "", xml ="";
	
	ImageView check1,check2,check3,check4,check5,check6,check7,check8,check9,check10;
	
	/**
	 * Index of the shown question in the parallel lists below; it runs from 0 up to id1.size().
	 */
	public int count;
	
	Button teilnehmenbutton;
	/**
	 * User answers in question order, so entry i belongs to id1 entry i.
	 */
	ArrayList<String> Userantwort;
	
	/**
	 * The six lists stay parallel: index i in each holds a column of the i-th query row, ordered
	 * by number.
	 */
	ArrayList<String> id1;
	ArrayList<String> nummer1;
	ArrayList<String> frage1;
	ArrayList<String> answer1;
	ArrayList<String> antwortchar1;
	ArrayList<String> right1;

	public String sql;
	
	
	public String disable_ads, original, vorne,zeile, big, headline, kicker, text, teaser, summary, description;
	public String link, advertisment;
	
	private AdtechInterstitialView adTechView;

	FrameLayout fortbildungtab, actiontab, newstab, hometab, praxistab;
	
	/**
	 * Opened by erstelleDatenbank; each caller closes it after use.
	 */
	SQLiteDatabase userDB;
	
	/**
	 * Set and closed by GrabURL while it parses its download.
	 */
	InputStream xmlStream;
	
	/**
	 * True from onCreate until the first onStop; onResume and onStop only touch the interstitial
	 * once it has turned false.
	 */
	boolean created = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.fragenanzeigen);

		/* FlurryAgent */
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		// Starts the analytics session that onStop ends, and logs this screen as an event and a
		// page view.
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Fortbildung_FragenAnzeigen");
		FlurryAgent.onPageView();
		
		/* Adtech */
		// Interstitial Ad einbinden

		RelativeLayout container = (RelativeLayout) this.findViewById(R.id.widget38);
		// The inflated bar and the interstitial view are both added to container widget38; the
		// interstitial is added last so it lies on top.
		View view = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.leiste, null);
		container.addView(view);
		
		created = true;
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration("DiePTA");
		
		// Fill-parent parameters let the interstitial cover the whole container.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(params));
		
		// The alias comes from Constants; the other settings are fixed values for the ad network.
		adtechAdConfiguration.setAlias(Constants.interstitialAlias);
		adtechAdConfiguration.enableImageBannerResize(false);
		adtechAdConfiguration.setDomain("a.adtech.de");
		adtechAdConfiguration.setNetworkId(948);
		adtechAdConfiguration.setSubnetworkId(1);

		adTechView.setAdConfiguration(adtechAdConfiguration);

		container.addView(adTechView);
		
		/* Allgemein */
		box1 = (RelativeLayout) findViewById(R.id.box1);
		box2 = (RelativeLayout) findViewById(R.id.box2);
		box3 = (RelativeLayout) findViewById(R.id.box3);
		box4 = (RelativeLayout) findViewById(R.id.box4);
		box5 = (RelativeLayout) findViewById(R.id.box5);
		box6 = (RelativeLayout) findViewById(R.id.box6);
		box7 = (RelativeLayout) findViewById(R.id.box7);
		box8 = (RelativeLayout) findViewById(R.id.box8);
		box9 = (RelativeLayout) findViewById(R.id.box9);
		box10 = (RelativeLayout) findViewById(R.id.box10);
		
		// All boxes start hidden; fill later shows only as many as the current question has
		// answers.
		box1.setVisibility(View.GONE);
		box2.setVisibility(View.GONE);
		box3.setVisibility(View.GONE);
		box4.setVisibility(View.GONE);
		box5.setVisibility(View.GONE);
		box6.setVisibility(View.GONE);
		box7.setVisibility(View.GONE);
		box8.setVisibility(View.GONE);
		box9.setVisibility(View.GONE);
		box10.setVisibility(View.GONE);
		
		// All ten boxes go to this activity's onClick, which tells them apart by their tag.
		box1.setOnClickListener(this);
		box2.setOnClickListener(this);
		box3.setOnClickListener(this);
		box4.setOnClickListener(this);
		box5.setOnClickListener(this);
		box6.setOnClickListener(this);
		box7.setOnClickListener(this);
		box8.setOnClickListener(this);
		box9.setOnClickListener(this);
		box10.setOnClickListener(this);
		
		// The menu button and every tab share menulistener, which only shows a hint, so during the
		// quiz back is the only way out.
		Button menu = (Button) findViewById(R.id.menu);
		menu.setOnClickListener(menulistener);
		
		/* TabBar*/
		hometab = (FrameLayout) findViewById(R.id.hometab);
		newstab = (FrameLayout) findViewById(R.id.newstab);
		praxistab = (FrameLayout) findViewById(R.id.praxistab);
		fortbildungtab = (FrameLayout) findViewById(R.id.fortbildungtab);
		actiontab = (FrameLayout) findViewById(R.id.actiontab);
		
		hometab.setOnClickListener(menulistener);
		newstab.setOnClickListener(menulistener);
		praxistab.setOnClickListener(menulistener);
		fortbildungtab.setOnClickListener(menulistener);
		actiontab.setOnClickListener(menulistener);
		
		// Marks the training tab as the active one.
		fortbildungtab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		
		antwort1 = (TextView) findViewById(R.id.antwort1);
		antwort2 = (TextView) findViewById(R.id.antwort2);
		antwort3 = (TextView) findViewById(R.id.antwort3);
		antwort4 = (TextView) findViewById(R.id.antwort4);
		antwort5 = (TextView) findViewById(R.id.antwort5);
		antwort6 = (TextView) findViewById(R.id.antwort6);
		antwort7 = (TextView) findViewById(R.id.antwort7);
		antwort8 = (TextView) findViewById(R.id.antwort8);
		antwort9 = (TextView) findViewById(R.id.antwort9);
		antwort10 = (TextView) findViewById(R.id.antwort10);
		
		thema = (TextView) findViewById(R.id.thema);
		frage = (TextView) findViewById(R.id.frage);
		
		check1 = (ImageView) findViewById(R.id.check1);
		check2 = (ImageView) findViewById(R.id.check2);
		check3 = (ImageView) findViewById(R.id.check3);
		check4 = (ImageView) findViewById(R.id.check4);
		check5 = (ImageView) findViewById(R.id.check5);
		check6 = (ImageView) findViewById(R.id.check6);
		check7 = (ImageView) findViewById(R.id.check7);
		check8 = (ImageView) findViewById(R.id.check8);
		check9 = (ImageView) findViewById(R.id.check9);
		check10 = (ImageView) findViewById(R.id.check10);
		
		// weiter advances to the next question or, after the last one, finishes the quiz.
		weiter = (Button) findViewById(R.id.button1);
	
		weiter.setOnClickListener(weiterlistener);
		
		// Fresh lists on each creation, so a restarted activity begins the quiz from scratch.
		Userantwort  = new ArrayList<String>();
		id1 = new ArrayList<String>();
		nummer1 = new ArrayList<String>();
		frage1 = new ArrayList<String>();
		answer1 = new ArrayList<String>();
		antwortchar1 = new ArrayList<String>();
		right1 = new ArrayList<String>();
		
		// ABS makes SQLite order Nummer as a number, so question 2 sorts before question 10 even
		// if the column holds text.
		sql = "Select ID, Nummer, Frage, Vorschlag, BuchstabeVorschlag, RichtigeAntwort FROM Fortbildungen_Fragen WHERE ID_Fortbildung ="+Constants.fortbildungs_id+" ORDER BY ABS(Nummer) ASC";
		// Must run before rawQuery so userDB is open.
		erstelleDatenbank(); 
		Cursor c = userDB.rawQuery(sql, null);
		int test= c.getCount();
		if (test>=1) {
				// Reads exactly getCount rows; the first moveToNext moves from before the first
				// row onto row 0, and the getString indexes follow the SELECT column order.
				for(int x = 0; x <= test-1; x++) {
					c.moveToNext();
					id1.add(c.getString(0));
					nummer1.add(c.getString(1));
					frage1.add(c.getString(2));
					answer1.add(c.getString(3));
					antwortchar1.add(c.getString(4));
					right1.add(c.getString(5));
				}
			c.close();
			userDB.close();
		}
		
		link = Constants.serverurlhttp+"fortbildung/aktuelle-fortbildungen/"+Constants.fortbildungs_id+"/xml/";
		
		// The quiz starts at the first question.
		count = 0;
		
		// a training without stored questions cannot be run: back to the list
		if (frage1.isEmpty()) {
			Toast.makeText(PTAFragen.this, "Zur Zeit liegen keine Daten vor.", Toast.LENGTH_LONG).show();
			// onBackPressed also opens PkaZertifizierung and finishes, and return skips the rest
			// of the setup.
			onBackPressed();
			return;
		}
		
		// The title may contain HTML markup, so it is rendered through Html.fromHtml.
		thema.setText(Html.fromHtml(Constants.Titel));
		frage.setText(nummer1.get(count)+". "+frage1.get(count));
			
		
		// The number of pipe-separated letters decides how many boxes appear; "A|B|C" gives 3.
		// fill reads Vorschlag up to that count, so that column needs at least as many parts.
		array_test = antwortchar1.get(count).split("\\|");
		// With count at 0 this logs the first letter of the first question.
		Log.d("Test" ,array_test[count]);
		
		fill(array_test.length);
		
	}
	
	/**
	 * Resets every selection image to the unselected picture; it runs before a new mark is set and
	 * before the next question is shown.
	 */
	public void clean() {
		check1.setImageResource(R.drawable.auswahl_fragekatalog);
		check2.setImageResource(R.drawable.auswahl_fragekatalog);
		check3.setImageResource(R.drawable.auswahl_fragekatalog);
		check4.setImageResource(R.drawable.auswahl_fragekatalog);
		check5.setImageResource(R.drawable.auswahl_fragekatalog);
		check6.setImageResource(R.drawable.auswahl_fragekatalog);
		check7.setImageResource(R.drawable.auswahl_fragekatalog);
		check8.setImageResource(R.drawable.auswahl_fragekatalog);
		check9.setImageResource(R.drawable.auswahl_fragekatalog);
		check10.setImageResource(R.drawable.auswahl_fragekatalog);
	}
	
	/**
	 * Shows the first menge boxes and fills them from the current question's pipe-separated answer
	 * texts. For example, "Salbe|Tablette" with menge 2 fills box1 and box2 and leaves boxes 3 to
	 * 10 hidden. A menge outside 1 to 10 leaves all boxes hidden.
	 */
	public void fill(int menge) {
		// Hiding every box first keeps boxes from a previous question with more answers from
		// staying visible.
		for (RelativeLayout box : new RelativeLayout[] {box1, box2, box3, box4, box5, box6, box7, box8, box9, box10})
			box.setVisibility(View.GONE);
		// Uses count, so the caller must advance count before calling.
		array1 = answer1.get(count).split("\\|");
		if(menge == 1) {
			box1.setVisibility(View.VISIBLE);
			antwort1.setText(array1[0]);
		}
		else if(menge == 2) {
			box1.setVisibility(View.VISIBLE);
			box2.setVisibility(View.VISIBLE);
			antwort1.setText(array1[0]);
			antwort2.setText(array1[1]);
		}
		else if(menge == 3) {
			box1.setVisibility(View.VISIBLE);
			box2.setVisibility(View.VISIBLE);
			box3.setVisibility(View.VISIBLE);
			antwort1.setText(array1[0]);
			antwort2.setText(array1[1]);
			antwort3.setText(array1[2]);
		}
		else if(menge == 4) {
			box1.setVisibility(View.VISIBLE);
			box2.setVisibility(View.VISIBLE);
			box3.setVisibility(View.VISIBLE);
			box4.setVisibility(View.VISIBLE);
			antwort1.setText(array1[0]);
			antwort2.setText(array1[1]);
			antwort3.setText(array1[2]);
			antwort4.setText(array1[3]);
		}
		else if(menge == 5) {
			box1.setVisibility(View.VISIBLE);
			box2.setVisibility(View.VISIBLE);
			box3.setVisibility(View.VISIBLE);
			box4.setVisibility(View.VISIBLE);
			box5.setVisibility(View.VISIBLE);
			antwort1.setText(array1[0]);
			antwort2.setText(array1[1]);
			antwort3.setText(array1[2]);
			antwort4.setText(array1[3]);
			antwort5.setText(array1[4]);
		}
		else if(menge == 6) {
			box1.setVisibility(View.VISIBLE);
			box2.setVisibility(View.VISIBLE);
			box3.setVisibility(View.VISIBLE);
			box4.setVisibility(View.VISIBLE);
			box5.setVisibility(View.VISIBLE);
			box6.setVisibility(View.VISIBLE);		
			antwort1.setText(array1[0]);
			antwort2.setText(array1[1]);
			antwort3.setText(array1[2]);
			antwort4.setText(array1[3]);
			antwort5.setText(array1[4]);
			antwort6.setText(array1[5]);
		}
		else if(menge == 7) {
			box1.setVisibility(View.VISIBLE);
			box2.setVisibility(View.VISIBLE);
			box3.setVisibility(View.VISIBLE);
			box4.setVisibility(View.VISIBLE);
			box5.setVisibility(View.VISIBLE);
			box6.setVisibility(View.VISIBLE);
			box7.setVisibility(View.VISIBLE);
			antwort1.setText(array1[0]);
			antwort2.setText(array1[1]);
			antwort3.setText(array1[2]);
			antwort4.setText(array1[3]);
			antwort5.setText(array1[4]);
			antwort6.setText(array1[5]);
			antwort7.setText(array1[6]);
		}
		else if(menge == 8) {
			box1.setVisibility(View.VISIBLE);
			box2.setVisibility(View.VISIBLE);
			box3.setVisibility(View.VISIBLE);
			box4.setVisibility(View.VISIBLE);
			box5.setVisibility(View.VISIBLE);
			box6.setVisibility(View.VISIBLE);
			box7.setVisibility(View.VISIBLE);
			box8.setVisibility(View.VISIBLE);
			antwort1.setText(array1[0]);
			antwort2.setText(array1[1]);
			antwort3.setText(array1[2]);
			antwort4.setText(array1[3]);
			antwort5.setText(array1[4]);
			antwort6.setText(array1[5]);
			antwort7.setText(array1[6]);
			antwort8.setText(array1[7]);
		}
		else if(menge == 9) {
			box1.setVisibility(View.VISIBLE);
			box2.setVisibility(View.VISIBLE);
			box3.setVisibility(View.VISIBLE);
			box4.setVisibility(View.VISIBLE);
			box5.setVisibility(View.VISIBLE);
			box6.setVisibility(View.VISIBLE);
			box7.setVisibility(View.VISIBLE);
			box8.setVisibility(View.VISIBLE);
			box9.setVisibility(View.VISIBLE);
			antwort1.setText(array1[0]);
			antwort2.setText(array1[1]);
			antwort3.setText(array1[2]);
			antwort4.setText(array1[3]);
			antwort5.setText(array1[4]);
			antwort6.setText(array1[5]);
			antwort7.setText(array1[6]);
			antwort8.setText(array1[7]);
			antwort9.setText(array1[8]);
		}
		else if(menge == 10) {
			box1.setVisibility(View.VISIBLE);
			box2.setVisibility(View.VISIBLE);
			box3.setVisibility(View.VISIBLE);
			box4.setVisibility(View.VISIBLE);
			box5.setVisibility(View.VISIBLE);
			box6.setVisibility(View.VISIBLE);
			box7.setVisibility(View.VISIBLE);
			box8.setVisibility(View.VISIBLE);
			box9.setVisibility(View.VISIBLE);
			box10.setVisibility(View.VISIBLE);
			antwort1.setText(array1[0]);
			antwort2.setText(array1[1]);
			antwort3.setText(array1[2]);
			antwort4.setText(array1[3]);
			antwort5.setText(array1[4]);
			antwort6.setText(array1[5]);
			antwort7.setText(array1[6]);
			antwort8.setText(array1[7]);
			antwort9.setText(array1[8]);
			antwort10.setText(array1[9]);
		}
	}
	
	/**
	 * Downloads the text at urls[0] in the background, parses it with FragenHandler and copies
	 * FragenHandler.data into data. The task is started only through grabURL.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {

		private final HttpClient Client = new DefaultHttpClient();
		private String Content, Content1;
		private String Error = null;
		/**
		 * The dialog is created when the task object is constructed, so the task must be created
		 * on the UI thread.
		 */
		private ProgressDialog Dialog = new ProgressDialog(PTAFragen.this);

		protected void onPreExecute() {
			// Start Progress Dialog (Message)

			Dialog.setMessage("Fragen werden geladen...");
			Dialog.show();
		}

		// Call after onPreExecute method
		protected Void doInBackground(String... urls) {

			try {
				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws for a status of 300
				// or higher; that exception is a ClientProtocolException and is caught below.
				Content = Client.execute(httpget, responseHandler);

			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				// Cancelling makes onCancelled run instead of onPostExecute; its override forwards
				// to onPostExecute so the dialog is dismissed and Error is shown.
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

		protected void onPostExecute(Void unused) {
			// Close progress dialog
			Dialog.dismiss();

			if (Error != null) {

				Toast toast = Toast.makeText(PTAFragen.this, Error,
						Toast.LENGTH_LONG);
				toast.show();
			} else {

				/****************** Start Parse Response XML Data *************/

				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();

					FragenHandler myXMLHandler = new FragenHandler();
					xmlR.setContentHandler(myXMLHandler);
					

					// The downloaded string is turned back into ISO-8859-1 bytes for the
					// byte-stream InputSource the parser reads.
					xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
		
					xmlR.parse(new InputSource(xmlStream));
					
				}

				catch (Exception e) {
					// A parse failure is only printed, and data still takes whatever
					// FragenHandler.data holds.
					System.out.println(e);
				}

				try {
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Reads a static field of the handler, so it holds the result of the latest parse
				// by any FragenHandler.
				data = FragenHandler.data;
				

			}
		}
	}


	/**
	 * Opens the private database named MainActivity.DATA_TABLE_NAME, creating it if needed, and
	 * stores it in userDB. A failure is only logged and leaves userDB unchanged.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE, null);
		} catch (Exception exc) {
			Log.d("Datenbank", exc.getMessage().toString());
		}
	} 

	public void grabURL(String url) {
		new GrabURL().execute(url);
	}
	
	/**
	 * Posts the answer XML given in urls[0] to the save address on the server and parses the reply
	 * with ErgebnisHandler. From the first entry of its title, powered info, body and text credit
	 * lists it builds a result page, then opens Ergebnis and closes the quiz.
	 */
	private class GrabURL1 extends AsyncTask<String, Void, Void> {

		private String Content1;
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(PTAFragen.this);
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost;
		AlertDialog alertDialog;

		protected void onPreExecute() {
			// Start Progress Dialog (Message)

			Dialog.setMessage("Ergebnis wird abgerufen...");
			Dialog.show();
		}

		// Call after onPreExecute method
		protected Void doInBackground(String... urls) {
			 httppost = new HttpPost(Constants.serverurlhttp+"fortbildung/aktuelle-fortbildungen/save/");
			 StringEntity se;
			 ResponseHandler<String> responseHandler1;
			try {
				se = new StringEntity(urls[0]);
				httppost.setEntity(se);
				// The headers mark both the sent body and the expected reply as XML.
				httppost.addHeader("Accept", "application/xml");
				httppost.addHeader("Content-Type", "application/xml");
				responseHandler1 = new BasicResponseHandler();
				Content1 = httpclient.execute(httppost, responseHandler1);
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
			// Routes a failed request through onPostExecute so the dialog closes and the error
			// shows as a toast.
			onPostExecute(unused);
		}

		protected void onPostExecute(Void unused) {
			// Close progress dialog
			Dialog.dismiss();

			if (Error != null) {

				Toast toast = Toast.makeText(PTAFragen.this, Error,
						Toast.LENGTH_LONG);
				toast.show();
			} else {

				/****************** Start Parse Response XML Data *************/

				try {
					// Failures in these inner steps are only printed; the null they leave makes a
					// later call throw, which the outer catch shows as a toast.
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = null;

					try {
						saxP = saxPF.newSAXParser();
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					} catch (SAXException e) {
						e.printStackTrace();
					}

					XMLReader xmlR = null;
					try {
						xmlR = saxP.getXMLReader();
					} catch (SAXException e) {
						e.printStackTrace();
					}

					ErgebnisHandler myXMLHandler = new ErgebnisHandler();
					xmlR.setContentHandler(myXMLHandler);
					
					ByteArrayInputStream xmlStream = null;
					try {
						xmlStream = new ByteArrayInputStream(Content1.getBytes("ISO-8859-1"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
		
					try {
						xmlR.parse(new InputSource(xmlStream));
					} catch (IOException e) {
						e.printStackTrace();
					} catch (SAXException e) {
						e.printStackTrace();
					}

					// Static field of the handler, filled by the parse just above.
					data2 = ErgebnisHandler.data;
					
					// Each part uses get(0), so a reply lacking any of the four elements throws
					// and ends in the outer catch instead of opening the result.
					String summary = "<html><head><style>body{text-align:left;};</style><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
					summary+= "<font face='Arial' size='2'>";
					summary+= "<br>";
					summary+= "<font face='Arial' size='3'>";
					summary+= data2.getTitle().get(0);
					summary+= "<br>";
					summary+= "<font face='Arial' size='3'>";
					summary+= data2.getPowered_info().get(0);
					summary+= "<font face='Arial' size='3'>";
					summary+= data2.getBody().get(0);
					summary+= "<font face='Arial' size='3'>";
					summary+= data2.getText_credit().get(0);
					summary+= "</body></html>";
					// The intent below carries no extras; the page is passed on through
					// Constants.ergebnistext.
					Constants.ergebnistext = summary;
					
					
					startActivity(new Intent(PTAFragen.this, Ergebnis.class));
					// Finishing removes the quiz from the back stack, so back from the result does
					// not return to the last question.
					finish();
					
				} catch (Exception e) {
					// a reply without a readable result is shown as a failed send
					e.printStackTrace();
					Toast.makeText(PTAFragen.this, e.toString(), Toast.LENGTH_LONG).show();
				}

			}
		}
	}

	public void grabURL1(String url) {
		new GrabURL1().execute(url);
	}

	/**
	 * Clears all marks, takes the tapped box's letter from the current question's letter list and
	 * marks only that box. With letters "A|B|C" and tag "2", checked becomes "B" and check2 is
	 * highlighted. Tapping again just replaces the choice; a tag that is not a number throws
	 * NumberFormatException.
	 */
	@Override
	public void onClick(View v) {
			clean();
			array2 = antwortchar1.get(count).split("\\|");
			
			// the view tag holds the 1-based position of the answer box
			checked = array2[Integer.valueOf(v.getTag().toString())-1];
			switch (Integer.valueOf(v.getTag().toString())) { 	
			case 1:
				check1.setImageResource(R.drawable.auswahl_fragekatelog_aktiv);
				break;
			case 2:
				check2.setImageResource(R.drawable.auswahl_fragekatelog_aktiv);
				break;
			case 3:
				check3.setImageResource(R.drawable.auswahl_fragekatelog_aktiv);
				break;
			case 4:
				check4.setImageResource(R.drawable.auswahl_fragekatelog_aktiv);
				break;
			case 5:
				check5.setImageResource(R.drawable.auswahl_fragekatelog_aktiv);
				break;
			case 6:
				check6.setImageResource(R.drawable.auswahl_fragekatelog_aktiv);
				break;
			case 7:
				check7.setImageResource(R.drawable.auswahl_fragekatelog_aktiv);
				break;
			case 8:
				check8.setImageResource(R.drawable.auswahl_fragekatelog_aktiv);
				break;
			case 9:
				check9.setImageResource(R.drawable.auswahl_fragekatelog_aktiv);
				break;
			case 10:
				check10.setImageResource(R.drawable.auswahl_fragekatelog_aktiv);
				break;
			}
	}
	
	/**
	 * Moves on only when an answer is chosen. count is advanced before the check; with 3
	 * questions, confirming the answer at index 2 makes count 3, which is at least 3, so the quiz
	 * ends.
	 */
	private View.OnClickListener weiterlistener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if(checked.length()>0) {
				
				count++;
		
				// id1.size() is the number of questions; the last answer is added here because the
				// else branch is not reached for it.
				if(count>=id1.size()) {
					Userantwort.add(checked);
					array3 = new String[Userantwort.size()];
					array3= Userantwort.toArray(array3);
					
					// Mode 0 sends the answers to the server; any other mode scores them on the
					// device.
					if(Constants.modus == 0) {
						Context ctx = getApplicationContext();
						xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
						xml+="<education>";
						xml+="<id>"+Constants.fortbildungs_id+"</id>";
						xml+="<user_id>"+Constants.user+"</user_id>";
						xml+="<answers>";
						// Each element name is built from the question's row ID: ID 17 with answer
						// "B" gives <answer_17>B</answer_17>. array3 lines up with id1 because
						// both are in question order.
						for(int x = 0; x <= id1.size()-1; x++) {
							xml+="<answer_"+id1.get(x) + ">"+array3[x]+"</answer_"+id1.get(x)+">";
						}
						xml+="</answers>";
						xml+="</education>";
						
						// Sends right away when Constants.Internet reports a connection.
						if(Constants.Internet(ctx)) {
							grabURL1(xml);	
						}
						else {
							// offline: keep the result so it can be sent later
							Calendar heute = Calendar.getInstance();
						    // The stored date has the form day.month.year - hour:minute:second.
						    SimpleDateFormat heuteFormat = new SimpleDateFormat("dd.MM.yyyy - HH:mm:ss");
						    
							// Values are bound as parameters, so the XML and the title go into the
							// row unchanged.
							String sql="INSERT INTO offene_Fortbildungen (FB_ID, User_ID, PostString, FB_Titel, Datum) VALUES (?,?,?,?,?)";
							Log.d("SQL",sql);
							erstelleDatenbank();
							userDB.execSQL(sql, new Object[]{String.valueOf(Constants.fortbildungs_id), String.valueOf(Constants.user), xml, String.valueOf(Constants.Titel), heuteFormat.format(heute.getTime())});
							userDB.close();
							
							alertDialog = new AlertDialog.Builder(PTAFragen.this).create();
							alertDialog.setTitle("Ergebnis kann nicht übertragen werden");
							// The dialog cannot be cancelled, so OK is the only way out; it opens
							// PkaZertifizierung and finishes the quiz.
							alertDialog.setCancelable(false);
							alertDialog.setMessage("Da Sie zur Zeit keine Internetverbindung haben, kann das Ergebnis nicht übertragen werden.\n\nBei der nächsten Online-Verbindung wird dieses automatisch zum Server übertragen.");                              
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {                           
									public void onClick(DialogInterface dialog, int which) {                           
									alertDialog.dismiss();
									startActivity(new Intent(PTAFragen.this, PkaZertifizierung.class));
									finish();
							}});                         
							alertDialog.show();   
						}
						
					}
					else {
						array4 = new String[right1.size()];
						array4= right1.toArray(array4);
						
						// This local count hides the field and holds the last question index.
						int richtigeAntworten=0,count=0;
						count = id1.size()-1;
						
						// Exact, case-sensitive string comparison with RichtigeAntwort: answers A,
						// C, B against right answers A, B, B count 2 of 3.
						for(int x = 0; x <= count; x++) {
							if(array3[x].equals(array4[x])) {
								richtigeAntworten++;
							}
						}
						
						String summary = "<html><head><style>body{text-align:left;};</style><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
						summary+= "<font face='Arial' size='2'>";
						summary+= "<br>";
						summary+= "<font face='Arial' size='3'>";
						summary+= Constants.Titel;
						summary+= "<br>";
						summary+= "<font face='Arial' size='3'>";
						// The summary reports the number right against id1.size(), the total
						// number of questions.
						summary+= "<p>Vielen Dank für Ihre Teilnahme an der Fortbildung zum Thema <strong>"+Constants.Titel+"</strong>.</p><p>Sie haben "+richtigeAntworten+" von insgesamt "+id1.size()+" Fragen richtig beantwortet.</p>";
						summary+= "<font face='Arial' size='3'>";
						summary+= "<p>Vielen Dank für Ihr Interesse!</p>";
						summary+= "</body></html>";
						Constants.ergebnistext = summary;
						
						startActivity(new Intent(PTAFragen.this, Ergebnis.class));
						finish();
					}
				}
				else {
					// count has already been advanced, so these are the letters of the new
					// question.
					array_test = antwortchar1.get(count).split("\\|");
					
					// The answer is stored before checked is cleared, and fill needs the new
					// count, so this order must stay.
					Userantwort.add(checked);
					clean();
					checked = "";
					fill(array_test.length);
					frage.setText(nummer1.get(count)+". "+frage1.get(count));
				}
			}
			else {
				// Without a choice a hint dialog is shown and count is not changed.
				alertDialog = new AlertDialog.Builder(PTAFragen.this).create();
				alertDialog.setTitle("Die Antwort fehlt...");
				alertDialog.setMessage("Bitte wählen Sie eine Antwort aus, bevor Sie zur nächsten Frage gehen.");                              
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {                           
						public void onClick(DialogInterface dialog, int which) {                           
						alertDialog.dismiss();
				}});                         
				alertDialog.show(); 
				
			}

		}
		
	};
	/**
	 * Shared by every tab and the menu button; it only explains that the quiz must be left with
	 * the back key.
	 */
	private View.OnClickListener menulistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			alertDialog = new AlertDialog.Builder(PTAFragen.this).create();
			alertDialog.setTitle("Hinweis");
			alertDialog.setMessage("Bitte beenden Sie die Fortbildung, bevor Sie weiter in der App fortfahren.\n\nBenutzen Sie dazu die Zurück-Taste Ihres Handys.");                              
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {                           
					public void onClick(DialogInterface dialog, int which) {                           
					alertDialog.dismiss();
			}});                         
			alertDialog.show(); 
		}
	};
	
	/**
	 * super finishes this activity, and PkaZertifizierung is opened explicitly; onCreate also uses
	 * this path when no questions exist.
	 */
	@Override
    public void onBackPressed()
    {
        super.onBackPressed();
        startActivity(new Intent(PTAFragen.this, PkaZertifizierung.class));
        finish();
    }

	/**
	 * The first resume after onCreate finds created true and loads no ad; once onStop has cleared
	 * the flag, each later resume loads the interstitial.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	/* Adtech */
		if(!created) {
			adTechView.load();
			created = false;
		}	
	}
	
	/**
	 * Stops the interstitial only after the first stop, then clears created so later resumes load
	 * it; also ends the analytics session begun in onCreate.
	 */
	@Override
	protected void onStop() {
		if(!created)
			adTechView.stop();
		created = false;
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
}
