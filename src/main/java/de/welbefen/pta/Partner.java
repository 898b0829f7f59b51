/*
 * Shows a list of partner entries (logo, title, link) in a WebView, inside an activity that also
 * has a slide-down sidebar, a tab bar and an Adtech interstitial view. With a connection, GrabURL
 * fetches XML from the partner URL and PartnerHandler parses it into the shared data lists. The
 * partner table is then rewritten from those lists, DownloadFileAsync fetches any missing logo
 * files, and the page is rebuilt as HTML. Without a connection, the page is built from the rows
 * cached in the partner table. Both HTML variants name logos by bare file name and load with
 * Images_PATH as base, so both depend on the images lying in that folder; sidebar icons and tabs
 * start another activity and finish this one.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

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

public class Partner extends Activity implements View.OnClickListener {

	String[] headline;
	ProgressDialog Dialog;
	String[] kicker;
	String[] datum;
	String[] id;
	String[] links;
	String bis,bild,von,link,summary,zeile,text;
	FrameLayout hometab;
	public TextView mprogress;
	FrameLayout newstab;
	FrameLayout praxistab;
	FrameLayout fortbildungtab;
	FrameLayout actiontab;
	WebView web;
	InputStream xmlStream;
	ListView liste;
	ImageView view1;
	ImageView login;
	ImageView kontakt;
	ImageView impressum;
	ImageView hilfe;
	ImageView fortbildungen;
	ImageView favoriten;
	ImageView einstellungen;
	Intent intent;
	Button menu,menu1;
	// Create a boolean variable to hold the state of the sidebar
	boolean MenuOpen = false;
	String sql;
	// DB
	SQLiteDatabase userDB;
	
	private AdtechInterstitialView adTechView;
	
	/**
	 * Set in onCreate so that the first onResume skips adTechView.load(). onStop resets it to
	 * false, so later resumes load the ad and later stops stop it.
	 */
	boolean created = false;
	/**
	 * Path to the image folder.
	 */
	public static String Images_PATH = "";
	
	
	/**
	 * Number of logo downloads still pending. GrabURL.onPostExecute adds one per missing file and
	 * each DownloadFileAsync.onPostExecute subtracts one. The progress dialog closes and the page
	 * reloads only when it returns to zero.
	 */
	int anzahlBilderDownload = 0;
	/**
	 * Parsed partner lists taken from PartnerHandler. getBild, getLink and getTitle are read at
	 * the same index, so the three lists must line up entry by entry.
	 */
	static PartnerGettersSetters data;
	
	Button Home;
	Button News;
	Button Praxis;
	Button Fortbildung;
	Button Action;
	
	Button   untermenu1,untermenu2,untermenu3,untermenu4;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner);
		Constants.viewid = 17;
		// Logo files live under the app's private files directory. The same path is the base URL
		// of both HTML variants and the target folder of DownloadFileAsync.
		Images_PATH = getFilesDir().getPath() + "/images/";
		Log.d("Images_path", Images_PATH);
		Dialog = new ProgressDialog(this);
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
	    FlurryAgent.onStartSession(this);
	    FlurryAgent.logEvent("Fortbildung_Partner");
	    FlurryAgent.onPageView();
		RelativeLayout container = (RelativeLayout) findViewById(R.id.widget38);

		// load the sidebar view
		View bar = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.leiste, null);

		// add sideBar to layout
		container.addView(bar);
		
		created = true;
		adTechView = new AdtechInterstitialView(this);
		
		AdtechAdConfiguration adConfiguration = new AdtechAdConfiguration("DiePTA");
		
		ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(layout));
		
		// The interstitial uses the alias from Constants and the fixed domain and network ids set
		// below. It is only loaded later, from onResume.
		adConfiguration.setAlias(Constants.interstitialAlias);
		adConfiguration.enableImageBannerResize(false);
		adConfiguration.setDomain("a.adtech.de");
		adConfiguration.setNetworkId(948);
		adConfiguration.setSubnetworkId(1);
		
		adTechView.setAdConfiguration(adConfiguration);
		
		container.addView(adTechView);
		
		web = (WebView) findViewById(R.id.webView1);
		// Endpoint whose XML response is parsed by PartnerHandler in GrabURL.onPostExecute.
		link = Constants.serverurlhttp+"partner/";
		
		
		final Context ctx = getApplicationContext();
        ArrayList<String> bild1 = new ArrayList<String>();
        ArrayList<String> link1 = new ArrayList<String>();
        ArrayList<String> title1 = new ArrayList<String>();
		// Offline, the page is rebuilt from the partner table rows written by the last successful
		// online load; online, fresh data is fetched instead.
		if (!Constants.Internet(ctx)) {
			sql = "SELECT * FROM partner";
	        erstelleDatenbank();
	        Cursor c = userDB.rawQuery(sql, null);
	        int test = c.getCount();
	        int x;
	        // With no cached rows the WebView stays empty, but the cursor and database are still
	        // closed below.
	        if (test>=1) {
	        	for(x=0;x<=test-1;x++){
	        		c.moveToNext();
	        		// Columns 4, 3 and 2 of each row are taken as image file name, link and title.
	        		bild1.add(c.getString(4));
	        		link1.add(c.getString(3));
	        		title1.add(c.getString(2));
	        	}
	        	
	        	summary = "<html><head><style>"
	    				+ "body{"
	    				+ "text-align:left;"
	    				+ "};</style><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
	    		summary = summary + "<font face='Arial' size='2'>";
	    		
	    		zeile = "<hr size='1' color='silver' />";

             	for(x=0;x<=bild1.size()-1;x++){
				// An empty image name yields only a line break. Every other row becomes a two-cell
				// table holding the linked logo and the title and link.
				if (bild1.get(x).equals("")) {
					summary = summary + "<br>";
				} else {
					summary = summary + "<table>";
					summary = summary + "<tr><td>";
					summary = summary + "<a href='";
					// Values are HTML-escaped so that quotes or angle brackets in stored data stay
					// inside the attribute or cell.
					summary = summary + TextUtils.htmlEncode(link1.get(x));
					summary = summary + "'><img src='";
					summary = summary + TextUtils.htmlEncode(bild1.get(x));
					summary = summary
							+ "' width='84' /></a>";
					summary = summary + "</td>";
					summary = summary
							+ "<td style='padding-left:10px;'>";

					summary = summary
							+ "<font face='Arial' size='2' color='black'><b><font face='Arial' size='1' color='black'>";
					summary = summary + TextUtils.htmlEncode(title1.get(x));

					summary = summary + "</b><br>";
					
					summary = summary + "<a href='";
					summary = summary + TextUtils.htmlEncode(link1.get(x));
					summary = summary + "'>";
					summary = summary + TextUtils.htmlEncode(link1.get(x));

					summary = summary + "</a>";

					summary = summary + "</td></tr>";
					summary = summary + "</table>";
				}
                 // Every entry, empty or not, is followed by a silver rule.
                 summary = summary + zeile;
	              }
	        	summary = summary + "</body></html>";
	        	web.setVerticalScrollBarEnabled(false);
	        	web.setBackgroundColor(Color.TRANSPARENT);
				// The cached page defines no clicked() and registers no JavaScript interface, so
				// link taps are not logged here, unlike on the online page.
				web.loadDataWithBaseURL("file://" + Images_PATH,summary, "text/html", "utf-8",null);
				}
	        
	        c.close();
	        userDB.close();

		}else{
			// Execute GrabURL AsyncTask
			grabURL(link);
		}
		// In the online branch these lists stay empty, so these logs show zero there.
		Log.d("Testb", String.valueOf(bild1.size()));
		Log.d("Testl", String.valueOf(link1.size()));
		Log.d("Testt", String.valueOf(title1.size()));
		login = (ImageView) findViewById(R.id.login);
		kontakt = (ImageView) findViewById(R.id.kontakt);
		impressum = (ImageView) findViewById(R.id.impressum);
		hilfe = (ImageView) findViewById(R.id.hilfe);
		fortbildungen = (ImageView) findViewById(R.id.fortbildung);
		favoriten = (ImageView) findViewById(R.id.favoriten);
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
		
		// Highlights the Fortbildung tab; onBackPressed also leads to Fortbildung.
		fortbildungtab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
	}

	

	// Connects to a URL, and runs an AsyncTask to grab the contents
	public void grabURL(String url) {
		new GrabURL().execute(url);
	}
	
	/**
	 * Opens or creates the app database named by MainActivity.DATA_TABLE_NAME, and every caller
	 * closes userDB again after its query. If opening fails, the error is only logged and userDB
	 * keeps its previous value.
	 */
	void erstelleDatenbank() {
		try {
			userDB = this.openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE,
					null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	@Override
	public void onClick(View v) {
		// Sidebar icons act only while the sidebar is open (MenuOpen). The exception is login,
		// which opens the sidebar when it is closed. Tab buttons always navigate, and every
		// navigation starts the target and finishes this activity.
		switch (v.getId()) {

		case R.id.impressum:

			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(this, Impressum.class);
                startActivity(intent);
                finish();
			}
			break;
		case R.id.kontakt:

			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(this, Kontakt.class);
                startActivity(intent);
                finish();
			}
			break;

		case R.id.login:
			// slide the sideBar view from top to bottom
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
				intent = new Intent(this, Login.class);
                startActivity(intent);
                finish();
			}
			break;

		case R.id.hilfe:

			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(this, Hilfe.class);
                startActivity(intent);
                finish();
			}
			break;
		case R.id.einstellungen:

			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(this, Einstellungen.class);
                startActivity(intent);
                finish();
			}
			break;
		case R.id.hometab:
			intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

			break;

		case R.id.favoriten:

			if (MenuOpen == true) {
				intent = new Intent(this, Favoriten.class);
                startActivity(intent);
                finish();
			}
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

		case R.id.fortbildung:

			if (MenuOpen == true) {
				intent = new Intent(this, Fortbildunguebersicht.class);
                startActivity(intent);
                finish();
			}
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

		// menu and menu1 both toggle the sidebar the same way.
		case R.id.menu:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;
			
		case R.id.menu1:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;

		default:
			break;
		}
	}

	// Method, slide the sideBar view from top to bottom
	public void SlideInBar() {
		// The bar is made visible first, then slid down from one screen height above its place.
		// setFillAfter keeps it at the end position.
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);

		bar.setVisibility(android.view.View.VISIBLE);

		float height = getResources().getDisplayMetrics().heightPixels;

		TranslateAnimation slide1 = new TranslateAnimation(0, 0, -height, 0);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = true;
	}

	// Method, slide the sideBar view from bottom to top
	public void SlideUpBar() {
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		// The bar is hidden at once, and MenuOpen turns false immediately rather than after the
		// one-second animation.
		bar.setVisibility(android.view.View.GONE);

		float height = getResources().getDisplayMetrics().heightPixels;
		TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0, -height);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = false;
	}

	
	@Override
	public void onBackPressed() {
		// After the default back handling finishes this activity, Fortbildung is started
		// explicitly, so back leads there.
		super.onBackPressed();
		System.gc();
		startActivity(new Intent(this, Fortbildung.class));
		finish();
	}

	/**
	 * Fetches the partner XML off the UI thread, then on the UI thread parses it, refreshes the
	 * partner table, schedules missing logo downloads and renders the page.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		/**
		 * Set only when the request fails. onPostExecute then shows it as a toast instead of
		 * parsing.
		 */
		private String Error = null;

		protected void onPreExecute() {

			// The dialog stays up until the request is cancelled, parsing fails, no logo is
			// missing, or the last logo download finishes.
			Dialog.setMessage("Partner werden geladen...");
			Dialog.show();

		}

		// The http operations that happen in the background use doInBackground
		protected Void doInBackground(String... urls) {
			try {

				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws for non-success
				// status codes. Such failures land in the ClientProtocolException branch.
				Content = Client.execute(httpget, responseHandler);

			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				// Cancelling makes the framework call onCancelled instead of onPostExecute once
				// doInBackground returns.
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			}
			return null;
		}

		protected void onPostExecute(Void unused) {

			if (Error != null) {
				Toast.makeText(Partner.this, Error, Toast.LENGTH_LONG).show();

			} else {
				// Parse the XML response
				try {

					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();

					// do not resolve external entities, if the parser supports the switch
					try {
						xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
					} catch (Exception ignored) {
					}

					// create handler instance
					PartnerHandler myXMLHandler = new PartnerHandler();

					// assign our handler
					xmlR.setContentHandler(myXMLHandler);

					xmlStream = new ByteArrayInputStream(
							Content.getBytes("ISO-8859-1"));

					// parse
					xmlR.parse(new InputSource(xmlStream));

				} catch (Exception e) {
					// Any setup or parse failure closes the dialog and shows the message. The page
					// and the partner table are left as they were.
					System.out.println(e);
					Dialog.dismiss();
					Toast.makeText(Partner.this, e.getMessage(), Toast.LENGTH_LONG).show();
					return;
				}
				try {
					xmlStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// get the populated data

				data = PartnerHandler.getXMLData();
				// The table is emptied, and the loop below re-inserts one row per entry with a
				// picture. Entries with an empty picture are therefore not cached for offline use.
				sql= "Delete FROM partner";
				erstelleDatenbank();
				userDB.execSQL(sql);
				userDB.close();
				
                 
             	 // For each non-empty picture URL, the last path segment passed through
             	 // Constants.ersetzeendung is the local file name; a URL ending in
             	 // /logos/logo.png, for example, gives the segment logo.png. Only files not yet in
             	 // Images_PATH are downloaded, and each download raises anzahlBilderDownload.
             	 int countz = data.getBild().size()-1;
	             for (int z = 0; z <= countz; z++) {
	            	 
	            	 
	            	 if (!data.getBild().get(z).equals("")){
	            	 String[] testt = data.getBild().get(z).split("\\/");
						
							File vorhanden = new File(Images_PATH, Constants.ersetzeendung(testt[testt.length-1] ));

							if (vorhanden.exists()) {
								Log.d("vorhanden",
										String.valueOf(vorhanden.exists()));
							} else {
								Log.d("vorhanden",
										String.valueOf(vorhanden.exists()));
								anzahlBilderDownload++;
								startDownload(data.getBild().get(z));
							}

						}
	            	 }
					
				
	             // With nothing to download, the dialog closes now. Otherwise the last
	             // DownloadFileAsync closes it and reloads the page so the new files appear.
	             if(anzahlBilderDownload==0) Dialog.dismiss();

				// Unlike the cached page, this HTML defines clicked(), which calls linkclicked()
				// on the object registered as click below.
				summary = "<html><head><style>" + "body{"
						+ "text-align:left;"
						+ "};</style><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
								"<script>function clicked() {" +
								"click.linkclicked();}</script>" +
								"</head><body>";

				summary = summary + "<font face='Arial' size='2'>";

				zeile = "<hr size='1' color='silver' />";

				int countx = data.getBild().size() - 1;

				for (int x = 0; x <= countx; x++) {
					
					String[] bild = data.getBild().get(x).split("\\/");

					// Same row layout as the offline page, but the image src is the derived local
					// file name and both links call clicked() before following the href.
					if (data.getBild().get(x).equals("")) {
						summary = summary + "<br>";

					} else {

					summary = summary + "<table>";
					Log.d("Hallo", "X ist gleich: " + String.valueOf(x));
					summary = summary + "<tr><td>";
					summary = summary + "<a href='";
					summary = summary + TextUtils.htmlEncode(data.getLink().get(x));
					summary = summary + "' onclick='clicked();'><img src='";
					summary = summary + TextUtils.htmlEncode(Constants.ersetzeendung(bild[bild.length -1]));
					summary = summary
							+ "' width='84' /></a>";
					summary = summary + "</td>";
					summary = summary
							+ "<td style='padding-left:10px;'>";

					summary = summary
							+ "<font face='Arial' size='2' color='black'><b><font face='Arial' size='1' color='black'>";
					summary = summary + TextUtils.htmlEncode(data.getTitle().get(x));

					summary = summary + "</b><br>";
					
					summary = summary + "<a href='";
					summary = summary + TextUtils.htmlEncode(data.getLink().get(x));
					summary = summary + "' onclick='clicked();'>";
					summary = summary + TextUtils.htmlEncode(data.getLink().get(x));

					summary = summary + "</a>";

					summary = summary + "</td></tr>";
					summary = summary + "</table>";
					// The bare file name is cached together with the title and link, and von and
					// bis are written as 0. Values are bound as parameters, and the database is
					// opened and closed around each insert.
					String[] bilddb = data.getBild().get(x).split("\\/");
					String bildd = Constants.ersetzeendung(bilddb[bilddb.length -1]);

					sql = "Insert into partner (von,bis,text,link,bild) VALUES " +
			               "(0,0,?,?,?)";
	                Log.d("SQL",sql);
	                erstelleDatenbank();
	                userDB.execSQL(sql, new Object[] { data.getTitle().get(x), data.getLink().get(x), bildd });
	                userDB.close();
	                }
					summary = summary + zeile;

					
			    }
				

				summary = summary + "</body></html>";
				// JavaScript and the interface must be set up before the page loads, or clicked()
				// finds no click object.
				web.getSettings().setJavaScriptEnabled(true);
				web.addJavascriptInterface(new JavaScriptInterface(Partner.this), "click");
				web.loadDataWithBaseURL("file://" + Images_PATH,summary, "text/html", "utf-8",null);
				web.setVerticalScrollBarEnabled(false);
				web.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		@Override
		protected void onCancelled(Void unused) {
			// Reached after doInBackground cancels on a network error. The dialog closes, and
			// onPostExecute then shows the stored error as a toast.
			Dialog.dismiss();
			onPostExecute(unused);
		}
	}

	
	/**
	 * Exposed to page script under the name click. A link tap reaches linkclicked(), which logs a
	 * Flurry event.
	 */
	public class JavaScriptInterface {
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    JavaScriptInterface(Context c) {
	        mContext = c;
	    }

	    /** Click auf Link in Vorschau Listener */
	    public void linkclicked() {
	    	FlurryAgent.init(Partner.this, "YOUR_FLURRY_API_KEY");
	    	FlurryAgent.setReportLocation(false);
	        FlurryAgent.onStartSession(Partner.this);
	        FlurryAgent.logEvent("Fortbildung_Partner_LinkAngeklickt");
	        FlurryAgent.onPageView();
	    }
	}
	
	/*
	 * Öffnet einen neuen Thread zum Download des Bildes
	 */
	private void startDownload(String url) {

		new DownloadFileAsync().execute(url);

	}

	/*
	 * Thread um Bild aus URL runterzuladen
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		final String DB_PATH = "/data/data/de.welbefen.pta/databases/";

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {
			// Streams the image into Images_PATH under the same derived name that GrabURL checked
			// for, reading 1024 bytes at a time until read returns -1.
			int count;
			File file = null;

			try {

				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();

				String[] test = aurl[0].split("\\/");

				conexion.getContentLength();

				// download the file
				InputStream input = new BufferedInputStream(url.openStream());

				file = new File(Images_PATH,
						Constants.ersetzeendung(test[test.length - 1]));

				OutputStream output = new FileOutputStream(file);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

			} catch (Exception e) {
				// a partial file would count as present and never be loaded again
				if (file != null) file.delete();
			}
			// Failures are swallowed and null is returned, so onPostExecute still runs and the
			// pending count still drops.
			return null;

		}

		// On progressUpdate, you can modify your progress task
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);

			if (progress[0].contains("100")) {

			}
		}

		// PostExecute to choose what to do with the result
		protected void onPostExecute(String unused) {
			 // Runs once per download, whether it succeeded or not. The last one closes the dialog
			 // and reloads the WebView so the newly written files are shown.
			 anzahlBilderDownload--;
			 if(anzahlBilderDownload==0) {
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {

                         Dialog.dismiss();
                         web.reload();
                     }
                 });
		            }


		}
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    // The ad loads only on resumes after a stop, not on the first resume after onCreate,
	    // because created is still true then.
	    if(!created) {
		adTechView.load();
	    created = false;
	    }
	}
	
	@Override
	protected void onStop()
	{
		// Stops the ad only on stops after the first one, then clears created so the next onResume
		// loads it. The Flurry session started in onCreate ends here.
		if(!created)
		adTechView.stop();
		created = false;
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
