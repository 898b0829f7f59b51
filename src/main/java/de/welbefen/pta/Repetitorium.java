/*
 * Shows the list of Repetitorium articles, taken from the local repetitorium table when there is
 * no connection, or downloaded as XML, stored and then shown when there is one. With a connection,
 * onCreate starts GrabURL. Its onPostExecute parses the response with XMLHandler, replaces the
 * table's rows, starts a DownloadFileAsync for each missing image and sets the list adapter. Both
 * paths fill the same five parallel arrays and hand them to Repetitoriumadapter. onClick handles a
 * slide-down menu bar, tracked by MenuOpen, and a tab bar that each replace this activity with
 * another screen. The created flag stops the interstitial ad from loading on the first onResume
 * and stopping on the first onStop after creation.
 */
package de.welbefen.pta;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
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

public class Repetitorium extends ListActivity implements View.OnClickListener {
	Button menu, menu1;
	String sql;
	InputStream xmlStream;
	Intent intent;
	private AdtechInterstitialView adTechView;
	ImageView login, kontakt, impressum, hilfe, fortbildungen, favoriten, einstellungen;
	ImageView view1;
	FrameLayout hometab,newstab,praxistab,fortbildungtab,actiontab;
	static XMLGettersSetters data;
	/**
	 * Parallel arrays with one entry per article at the same index; both the database path and the
	 * XML path fill them before building the adapter.
	 */
	String[] id;
	String[] links;
	String[] kicker;
	String[] headline;
	String[] datum;
	ListView liste;
	Context ctx;
	String link;
	/**
	 * Changed only by SlideInBar and SlideUpBar; onClick uses it to decide whether menu items act
	 * or first open the bar.
	 */
	boolean MenuOpen = false;
	/**
	 * Set in onCreate so that the onResume and onStop that directly follow creation skip the ad
	 * view; onStop resets it, so later resumes load the ad and later stops stop it.
	 */
	boolean created=false;
	/**
	 * Static so that DownloadFileAsync and the existence checks in GrabURL resolve image files in
	 * the same folder under the app's files directory.
	 */
	public static String Images_PATH = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repetitorium);
		Images_PATH=getFilesDir().getPath()+"/images/";
		Log.d("Images_path",Images_PATH);
		// Start the Flurry Session
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		// Controls the location sending
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Fortbildung_Repetitorium");
		FlurryAgent.onPageView();
		Constants.viewid = 18;
		
		RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.widget38);
		View view;
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// The inflated bar is added to the root layout before the ad view, so the ad view is drawn
		// on top of it.
		view = inflater.inflate(R.layout.leiste, null);
		layout1.addView(view);
		created=true;
		adTechView = new AdtechInterstitialView(this);
		final AdtechAdConfiguration adConfig = new AdtechAdConfiguration("DiePTA");
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(params));
		adConfig.setAlias(Constants.interstitialAlias);
		adConfig.enableImageBannerResize(false);
		adConfig.setDomain("a.adtech.de");
		adConfig.setNetworkId(948);
		adConfig.setSubnetworkId(1);
		adTechView.setAdConfiguration(adConfig);
		layout1.addView(adTechView);

		// Temporary lists for the offline path, copied into the parallel arrays once the cursor
		// has been read.
		ArrayList<String> id1 = new ArrayList<String>();
		ArrayList<String> small1 = new ArrayList<String>();
		ArrayList<String> kicker1 = new ArrayList<String>();
		ArrayList<String> headline1 = new ArrayList<String>();
		ArrayList<String> valid1 = new ArrayList<String>();
		link = Constants.serverurlhttp+"artikel/?limit=10&category_id=10";
		ctx = getApplicationContext();
		
		// Offline, the list is built from whatever the last successful download stored. Online,
		// nothing is shown until GrabURL finishes.
		if (!Constants.Internet(ctx)) {
			//
			// Daten aus der Datenbank holen
			//
			sql = "SELECT * FROM repetitorium";
			erstelleDatenbank();
			// The column indexes follow the insert order in GrabURL: 0 is _id, 1 valid, 3 kicker,
			// 4 headline and 9 small, so the offline list gets the same fields as the online one.
			Cursor c = userDB.rawQuery(sql, null);
			int test = c.getCount();
			// With an empty table no adapter is set and the list stays empty.
			if (test >= 1) {
				for (int x = 0; x <= test - 1; x++) {
					c.moveToNext();
					id1.add(c.getString(0));
					small1.add(c.getString(9));
					kicker1.add(c.getString(3));
					headline1.add(c.getString(4));

					valid1.add(c.getString(1));
				}

				id = new String[id1.size()];
				id = id1.toArray(id);

				links = new String[small1.size()];
				links = small1.toArray(links);

				kicker = new String[kicker1.size()];
				kicker = kicker1.toArray(kicker);

				headline = new String[headline1.size()];
				headline = headline1.toArray(headline);

				datum = new String[valid1.size()];
				datum = valid1.toArray(datum);
				c.close();
				userDB.close();
				setListAdapter(new Repetitoriumadapter(ctx, R.layout.gf_activity_item, links, kicker, headline, datum, id));
			}
		} else {
			//
			// Daten aus em Web laden und lokal in die Datenbank
			// speichern
			//
			grabURL(link);
		}

		// Den Buttons Aktionen zuweisen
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
		
		hometab = (FrameLayout)findViewById(R.id.hometab);
		newstab = (FrameLayout)findViewById(R.id.newstab);
		praxistab = (FrameLayout)findViewById(R.id.praxistab);
		fortbildungtab = (FrameLayout)findViewById(R.id.fortbildungtab);
		actiontab= (FrameLayout)findViewById(R.id.actiontab);
		hometab.setOnClickListener(this);
		newstab.setOnClickListener(this);
		praxistab.setOnClickListener(this);
		fortbildungtab.setOnClickListener(this);
		actiontab.setOnClickListener(this);
		// Marks the training tab as the active one, because this screen is reached from that
		// section.
		fortbildungtab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
		
		TextView titel = (TextView) findViewById(R.id.titel);
		titel.setText("REPETITORIUM");

		// -------------------------
		// ListView auf Klicks prüfen
		// -------------------------
		liste = getListView();
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				// The tapped row's tag is handed on through the shared Constants.repetitorium_id
				// field, and RepetitoriumAnzeigen then replaces this activity.
				Constants.repetitorium_id = view.getTag().toString();
				Repetitorium.this.startActivity(new Intent(Repetitorium.this, RepetitoriumAnzeigen.class));
				finish();
			}
		});

		// A logged-in state switches the login icon to its logged-in image.
		if (Constants.loginstatus == 1) {
			login.setImageResource(R.drawable.icon_login_eingelogt);
		}
	}

	/**
	 * Opens the database into the userDB field. Callers close it after each use and call this
	 * again before the next one, so no handle is kept open between steps.
	 */
	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, Context.MODE_PRIVATE, null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());

		}

	}

	public void grabURL(String url) {
		new GrabURL().execute(url);
	}

	SQLiteDatabase userDB;

	/**
	 * Fetches the article XML off the main thread, then does the parsing, database writes, image
	 * downloads and adapter setup in onPostExecute on the UI thread.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {

		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;
		/**
		 * Built when the task object is created, with the activity as its context, so it exists
		 * before onPreExecute shows it.
		 */
		private ProgressDialog Dialog = new ProgressDialog(Repetitorium.this);

		// Before running code in separate thread
		@Override
		protected void onPreExecute() {
			// Start Progress Dialog (Message)
			Dialog.setMessage("Repetitorien werden geladen...");
			Dialog.show();
		}

		// The code to be executed in a background thread.
		@Override
		protected Void doInBackground(String... urls) {
			try {
				// Download Complete Content as String
				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				// Cancelling means onPostExecute is not called directly. onCancelled routes to it
				// instead, and there the stored Error message is shown as a toast.
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			}
			return null;
		}

		// after executing the code in the thread
		@Override
		protected void onPostExecute(Void unused) {
			// close the progress dialog
			Dialog.dismiss();
			// if error occurs
			if (Error != null) {
				Toast.makeText(Repetitorium.this, Error, Toast.LENGTH_LONG).show();

			} else {
				// Content contains String with XML
				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();

					XMLHandler myXMLHandler = new XMLHandler();
					xmlR.setContentHandler(myXMLHandler);

					// initialize the InputSource with Content which is a
					// string
					// that has the text that we want to parse
					Content = nl2br(Content, true);
					// The text is turned into ISO-8859-1 bytes and parsed from a stream, so the
					// parser reads it in that charset and not from a String.
					xmlStream = new ByteArrayInputStream(Content.getBytes("ISO-8859-1"));
					xmlR.parse(new InputSource(xmlStream));

				} catch (Exception e) {
					System.out.println(e);
					Toast.makeText(Repetitorium.this, e.getMessage(), Toast.LENGTH_LONG).show();
					return;
				}

				try {
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// XMLHandler leaves its results in a static field, which is copied here into the
				// static data field read by the rest of this method.
				data = XMLHandler.data;

				// All stored rows are deleted before the new ones are inserted, so the table holds
				// only the latest download.
				sql = "Delete FROM repetitorium";
				erstelleDatenbank();
				userDB.execSQL(sql);
				userDB.close();

				// The loop count comes from the description list. Every other list in data must
				// have at least that many entries, or get(x) throws.
				int countx = data.getDescription().size() - 1;

				for (int x = 0; x <= countx; x++) {
					// Only the last path segment of the image URL, passed through
					// Constants.ersetzeendung, is stored. DownloadFileAsync names the file the
					// same way, so the existence check below finds it. For example, a path ending
					// in img/a.jpg gives the segment a.jpg.
					String[] bilddb = data.getSmall().get(x).split("\\/");
					String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
					
					
					String[] bilddbig = data.getBig().get(x).split("\\/");
					String bildbig = Constants.ersetzeendung(bilddbig[bilddbig.length - 1]);

					// Double quotes in the text fields are replaced by two single quotes before
					// storing. The list arrays built below take the parsed values unchanged.
					String bodytext = data.getText().get(x).replace("\"", "''");
					String kickertext = data.getKicker().get(x);
					kickertext = kickertext.replace("\"", "''");
					String teasertext = data.getTeaser().get(x);
					teasertext = teasertext.replace("\"", "''");
					String headlinetext = data.getHeadline().get(x);
					headlinetext = headlinetext.replace("\"", "''");
					// Values are bound through the placeholders in column order. The offline query
					// in onCreate reads columns back by these positions.
					String sql = "Insert into repetitorium (_id,valid,expire,kicker,headline,teaser,text,author,big,small,external,advertisement,disable_ads,description) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					Object[] values = new Object[] { data.getid().get(x), data.getValid_from().get(x), data.getExpire_at().get(x), kickertext, headlinetext, teasertext, bodytext, data.getAuthor().get(x), bildbig, bildd, data.getExternal_link().get(x), data.getAdvertisement().get(x), data.getDisable_ads().get(x), data.getDescription().get(x) };
					Log.d("SQL",sql);
					erstelleDatenbank();
					userDB.execSQL(sql, values);
					userDB.close();

					// Prüfen ob das kleine Bild bereits vorhanden ist
					if (!data.getSmall().get(x).equals("")) {
						// An image is downloaded only if its URL is not empty and no file with the
						// derived name exists yet, so images from earlier runs are reused.
						File vorhanden = new File(Images_PATH, bildd);
						if (vorhanden.exists()) {
							Log.d("vorhanden", String.valueOf(vorhanden.exists()));

						} else {
							Log.d("vorhanden", String.valueOf(vorhanden.exists()));
							startDownload(data.getSmall().get(x));
						}
					}
					// Prüfen ob das große Bild bereits vorhanden ist
					if (!data.getBig().get(x).equals("")) {
						File vorhanden = new File(Images_PATH, bildbig);
						if (vorhanden.exists()) {
							Log.d("vorhanden", String.valueOf(vorhanden.exists()));

						} else {
							Log.d("vorhanden", String.valueOf(vorhanden.exists()));
							startDownload(data.getBig().get(x));
						}
					}
				}

				// The list shows the parsed data straight away; the image downloads finish later
				// and refresh the list.
				id = new String[data.getid().size()];
				id = data.getid().toArray(id);

				links = new String[data.getSmall().size()];
				links = data.getSmall().toArray(links);

				kicker = new String[data.getKicker().size()];
				kicker = data.getKicker().toArray(kicker);

				headline = new String[data.getHeadline().size()];
				headline = data.getHeadline().toArray(headline);

				datum = new String[data.getValid_from().size()];
				datum = data.getValid_from().toArray(datum);
				Context ctx = getApplicationContext();
				setListAdapter(new Repetitoriumadapter(ctx, R.layout.gf_activity_item, links, kicker, headline, datum, id));

			}
		}

		/**
		 * Sends the cancelled case, which doInBackground triggers on a network error, through
		 * onPostExecute so that the error toast still appears.
		 */
		@Override
		protected void onCancelled(Void unused) {
			onPostExecute(unused);
		}
	}

	/**
	 * Runs String.replaceAll with the pattern below and returns the result; is_xhtml chooses
	 * whether the break tag is written as "<br />" or "<br>".
	 */
	public String nl2br(String text, Boolean is_xhtml) { // newline-to-break replacement using a PHP-style pattern
		return text.replaceAll("/([^>\r\n]?)(\r\n|\n\r|\r|\n)/g", "$1" + (is_xhtml ? "<br />" : "<br>") + "$2");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// menu and menu1 both toggle the bar: closed slides it in, open slides it out.
		case R.id.menu:
			if (!MenuOpen) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;

		// The first tap on login only opens the bar; a tap while it is open closes it and opens
		// Login in place of this screen.
		case R.id.login:
			if (!MenuOpen) {
				SlideInBar();
			} else {
				SlideUpBar();
				intent = new Intent(this, Login.class);
				startActivity(intent);
				finish();
			}
			break;

		// Kontakt, Impressum and Hilfe react only while the bar is open, and close it before
		// leaving.
		case R.id.kontakt:
			if (MenuOpen) {
				SlideUpBar();
				intent = new Intent(this, Kontakt.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.impressum:
			if (MenuOpen) {
				SlideUpBar();
				intent = new Intent(this, Impressum.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.hilfe:
			if (MenuOpen) {
				SlideUpBar();
				intent = new Intent(this, Hilfe.class);
				startActivity(intent);
				finish();
			}
			break;

		// These three entries also need the open bar, but leave without sliding it back.
		case R.id.fortbildung:
			if (MenuOpen) {
				intent = new Intent(this, Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.favoriten:
			if (MenuOpen) {
				intent = new Intent(this, Favoriten.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.einstellungen:
			if (MenuOpen) {
				intent = new Intent(this, Einstellungen.class);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.menu1:
			if (!MenuOpen) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;

		// Tab entries work whatever the menu state is, and each replaces this activity with the
		// chosen section.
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
	 * Downloads one image URL into Images_PATH and then redraws the list; GrabURL starts one of
	 * these for each missing image.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		final String DB_PATH = "/data/data/de.welbefen.pta/databases/";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;
			File file = null;

			try {
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				String[] test = aurl[0].split("\\/");
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
				InputStream input = new BufferedInputStream(url.openStream());
				// The file name is derived as in GrabURL's existence check; if the two differ, the
				// images would be downloaded again on every load.
				file = new File(Images_PATH, Constants.ersetzeendung(test[test.length - 1]));
				OutputStream output = new FileOutputStream(file);
				byte data[] = new byte[1024];

				long total = 0;

				// Copies in 1024-byte chunks. Progress is total*100/length, so 512 of 2048 bytes
				// reports 25. A content length of zero throws inside the loop, and the catch below
				// deletes the file.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					// Schreibe Datei in den Bilderordner
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();

			} catch (Exception e) {
				// a partial file would count as present and never be loaded again
				if (file != null) file.delete();
			}
			return null;

		}

		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			if (progress[0].contains("100")) {
			}
		}

		@Override
		protected void onPostExecute(String unused) {
			Log.d("fertig", "tvadapter");
			// Forces the list rows to be bound again, so that rows drawn before this image existed
			// are redrawn.
			getListView().invalidateViews();

		}

	}

	private void startDownload(String url) {
		new DownloadFileAsync().execute(url);
	}

	/**
	 * Shows the bar and moves it from one full screen height above its place down to its place
	 * over 1000 ms. With a 1920-pixel-high screen it starts 1920 pixels up.
	 */
	public void SlideInBar() {
		RelativeLayout menu_bar = (RelativeLayout) findViewById(R.id.bar);
		menu_bar.setVisibility(View.VISIBLE);
		int height;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		height = metrics.heightPixels;
		// Fill-after keeps the bar at the animation's end position once it finishes.
		TranslateAnimation slide1 = new TranslateAnimation(0, 0, -height, 0);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		menu_bar.startAnimation(slide1);
		MenuOpen = true;
	}

	public void SlideUpBar(){
		RelativeLayout menu_blenk1 = (RelativeLayout) findViewById(R.id.bar);		
		// The bar is hidden first, then given the upward animation over the screen height, and
		// MenuOpen is cleared.
		menu_blenk1.setVisibility(View.GONE);
		int height;		
		DisplayMetrics metrics = getResources().getDisplayMetrics();		
		height = metrics.heightPixels;		
		TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0, -height);		
		slide1.setDuration(1000);		
		slide1.setFillAfter(true);		
		menu_blenk1.startAnimation(slide1);
		MenuOpen = false;		
		}
	
	/**
	 * After the default back handling, Fortbildung is started, so back leads to the training
	 * overview.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.gc();
		startActivity(new Intent(this, Fortbildung.class));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped on the resume that directly follows onCreate. After a stop, resuming loads the
		// ad again.
		if(!created){
		adTechView.load();
		created=false;
		}
	}

	@Override
	protected void onStop() {
		// The ad view is stopped only if this is not the first stop after creation. Resetting
		// created afterwards makes the next resume load the ad.
		if(!created){
		adTechView.stop();
		}
		created=false;
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
