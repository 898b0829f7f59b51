/*
 * Shows the appointment list (Termine): it is downloaded as XML when a connection exists and read
 * from the local SQLite table "termine" otherwise, with a navigation tab bar, a slide-in side menu
 * and two ad views around it. With a connection, GrabURL fetches the XML off the UI thread, parses
 * it through TerminHandler into the static data holder, replaces every row of the table with the
 * new entries and then fills the list. Offline, onCreate reads the cached rows straight into the
 * same five parallel arrays. Both paths end in a Terminadapter over those arrays, and a tapped
 * row's position is handed to TerminAnzeigen through Constants.termin_id.
 */
package de.welbefen.pta.termine;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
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
import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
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

/**
 * Acts as the click listener for every tab, menu icon and menu button, and sorts them by view id
 * in onClick.
 */
public class Termine extends ListActivity implements View.OnClickListener {

	FrameLayout hometab;
	FrameLayout newstab;
	FrameLayout praxistab;
	FrameLayout fortbildungtab;
	FrameLayout actiontab;

	ImageView login;
	ImageView kontakt;
	ImageView impressum;
	ImageView hilfe;
	ImageView fortbildungen;
	ImageView favoriten;
	ImageView einstellungen;
	TextView titel;
	Button menu;
	Button menu1;
	/**
	 * Tracks whether the slide-in menu bar is shown; SlideInBar sets it and SlideUpBar clears it,
	 * and most menu icons act only while it is true.
	 */
	boolean MenuOpen = false;
	String link;
	Intent intent;
	String sql;
	SQLiteDatabase userDB;
	ListView liste;
	InputStream xmlStream;
	/**
	 * The five arrays are parallel: index i of title, location, start, end and body together
	 * describe one appointment and one list row.
	 */
	String[] title;
	String[] location;
	String[] start;
	String[] end;
	String[] body;
	Context ctx;
	ImageView view1;
	/**
	 * Static, so the last parsed result stays reachable after this activity is finished.
	 */
	static TerminGettersSetters data;

	/**
	 * Set in onCreate so that the first onResume skips loading the interstitial; onStop clears it,
	 * so every later onResume loads the interstitial.
	 */
	boolean created = false;

	private AdtechInterstitialView adTechView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv);
		Constants.viewid = 9;
		FlurryAgent.init(this, "FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Termine");
		FlurryAgent.onPageView();

		// The inflated leiste layout and the interstitial are both added to this root layout, with
		// the interstitial added last.
		RelativeLayout Views = (RelativeLayout) findViewById(R.id.widget38);

		LayoutInflater factory = LayoutInflater.from(getApplicationContext());
		View views = factory.inflate(R.layout.leiste, null);

		Views.addView(views);

		// AdtechInterstitial
		created = true;
		// The interstitial fills its parent and loads only from onResume, and only after the first
		// resume has passed.
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adConfigInterstitial = new AdtechAdConfiguration(
				"DiePTA");

		adConfigInterstitial.enableImageBannerResize(false);
		adConfigInterstitial.setDomain("a.adtech.de");
		adConfigInterstitial.setNetworkId(948);
		adConfigInterstitial.setSubnetworkId(1);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(param));

		adConfigInterstitial.setAlias(Constants.interstitialAlias);

		adTechView.setAdConfiguration(adConfigInterstitial);
		Views.addView(adTechView);

		// Ende AdTechIntersitial

		// AdTech
		adTechView1 = (AdtechBannerView) findViewById(R.id.ad_container);
		AdtechAdConfiguration adConfig = new AdtechAdConfiguration("DiePTA");

		adConfig.setAlias(Constants.praxisterminebanneralias);

		adConfig.enableImageBannerResize(false);
		adConfig.setDomain("a.adtech.de");
		adConfig.setNetworkId(948);
		adConfig.setSubnetworkId(1);

		adTechView1.setAdConfiguration(adConfig);

		adTechView1.setViewCallback(adTechViewCallback1);
		// The banner stays hidden until its callback reports a loaded ad.
		adTechView1.setVisibility(View.GONE);

		// AdTech Ende

		link = Constants.serverurlhttp + "pta-service/termine/xml/";

		ArrayList<String> titel1 = new ArrayList<String>();
		ArrayList<String> location1 = new ArrayList<String>();
		ArrayList<String> start1 = new ArrayList<String>();
		ArrayList<String> end1 = new ArrayList<String>();
		ArrayList<String> body1 = new ArrayList<String>();

		ctx = getApplicationContext();

		// Without a connection the list is built from the rows cached by the last successful
		// download; with one, the cache is rebuilt from the server once its answer has arrived.
		if (Constants.Internet(ctx) == false) {
			sql = "SELECT * FROM termine";
			erstelleDatenbank();
			Cursor c = userDB.rawQuery(sql, null);
			int test = c.getCount();
			// With zero cached rows no adapter is set, so the list stays empty.
			if (test >= 1) {
				// The cursor starts before the first row, so each moveToNext lands on row x;
				// columns 1 to 5 are read as title, location, start, end and body, and column 0 is
				// skipped.
				for (int x = 0; x <= test - 1; x++) {
					c.moveToNext();

					titel1.add(c.getString(1));
					location1.add(c.getString(2));
					start1.add(c.getString(3));
					end1.add(c.getString(4));
					body1.add(c.getString(5));

				}

				// toArray fills the pre-sized array in place, so each field holds exactly one
				// entry per cached row.
				title = new String[titel1.size()];
				title = titel1.toArray(title);
				location = new String[location1.size()];
				location = location1.toArray(location);
				start = new String[start1.size()];
				start = start1.toArray(start);
				end = new String[end1.size()];
				end = end1.toArray(end);

				body = new String[body1.size()];
				body = body1.toArray(body);
				c.close();
				// The database is closed only inside this branch, once rows have been read.
				userDB.close();
				setListAdapter(new Terminadapter(ctx, R.layout.termine_item,
						title, location, start, end, body));
			}
		} else {
			// Runs asynchronously; the list stays empty until GrabURL's onPostExecute sets the
			// adapter.
			grabURL(link);
		}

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

		// Marks the praxis tab as the active one while this list is shown.
		praxistab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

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

		titel = (TextView) findViewById(R.id.titel);
		titel.setText("TERMINE");

		liste = getListView();

		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (MenuOpen == true) {
					SlideUpBar();
				}
				// The row position is stored as a string, for example "2" for the third row, which
				// matches the _id given to that row when the cache is rebuilt.
				Constants.termin_id = String.valueOf(arg2);
				startActivity(new Intent(Termine.this, TerminAnzeigen.class));
				finish();
			}

		});

		// A login status of 1 swaps in the logged-in login icon.
		if (Constants.loginstatus == 1) {
			login.setImageResource(R.drawable.icon_login_eingelogt);
		}

	}

	public void grabURL(String url) {
		new GrabURL().execute(url);
	}

	/**
	 * Downloads the XML in doInBackground and does all parsing, database writes and list updates
	 * in onPostExecute on the UI thread.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
		/**
		 * A new HTTP client and a new progress dialog are created for each task instance, so every
		 * grabURL call has its own.
		 */
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(Termine.this);

		@Override
		protected void onPreExecute() {
			Dialog.setMessage("Termine werden geladen...");
			Dialog.show();
		}

		@SuppressWarnings("deprecation")
		protected Void doInBackground(String... urls) {

			try {

				// Http Request Anlegen
				HttpGet httpget = new HttpGet(urls[0]);

				// Antwort Handler

				ResponseHandler<String> responseHandler = new BasicResponseHandler();

				// Dem Client das Requestobjekt mit dem Responsehandler
				// uebergeben
				// Zurueckgebenen String uebernehmen
				Content = Client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				// Any request failure records its message and cancels the task; onCancelled then
				// routes to onPostExecute, which shows the message as a toast.
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			}
			// The downloaded body is kept in Content instead of being returned, so onPostExecute
			// reads the field.
			return null;
		}

		/**
		 * The progress dialog is dismissed first, on both the success path and the error path.
		 */
		protected void onPostExecute(Void unused) {

			// Schließt den ProgressDialog
			Dialog.dismiss();
			// Fehlerbehandlung
			if (Error != null) {
				// Gibt den Fehler aus
				Toast.makeText(Termine.this, Error, Toast.LENGTH_LONG).show();
			} else {
				try {
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					// Keine externen Entities aus der Serverantwort laden
					xmlR.setFeature(
							"http://xml.org/sax/features/external-general-entities",
							false);
					// If the parser rejects either feature, the exception is caught below, shown
					// as a toast, and the list is left untouched.
					xmlR.setFeature(
							"http://xml.org/sax/features/external-parameter-entities",
							false);

					// Das auslesen wird mit unserem CustomHandler
					// durchgeführt unsere Handler Klasse
					TerminHandler myXMLHandler = new TerminHandler();
					xmlR.setContentHandler(myXMLHandler);

					// Zeilenumbrüche in <br /> umwandeln
					Content = nl2br(Content, true);

					// String zu InputStream transformieren für den SaxParser
					xmlStream = new ByteArrayInputStream(
							Content.getBytes("ISO-8859-1"));
					// The bytes are produced with ISO-8859-1, so any character that charset cannot
					// encode reaches the parser as '?'.
					xmlR.parse(new InputSource(xmlStream));

				} catch (Exception e) {
					// A parse failure returns before the table is cleared, so the cached rows from
					// the last good download stay in place.
					System.out.println(e);
					Toast.makeText(Termine.this, e.getMessage(), Toast.LENGTH_LONG).show();
					return;
				}

				// Schließt unseren Stream
				try {
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Holt die gefuellten Arrays Listen aus der Datahandler Klasse
				data = TerminHandler.data;

				// The table is emptied before the inserts below, which reuse _id values from 0.
				sql = "Delete FROM termine";
				erstelleDatenbank();
				// The table is cleared only after parsing has succeeded; an empty result therefore
				// leaves the cache empty.
				userDB.execSQL(sql);
				userDB.close();

				// The location list sets the row count; with three entries countx is 2 and rows
				// get _id "0", "1" and "2". The other lists must be at least as long, or get(x)
				// throws.
				int countx = data.getLocation().size() - 1;

				for (int x = 0; x <= countx; x++) {

					String sql = "Insert into termine (_id,title,location,start,end,body) VALUES (?,?,?,?,?,?)";
					Log.d("SQL", sql);
					// The database is opened and closed again around each single insert.
					erstelleDatenbank();
					// Values are bound to the ? placeholders in column order, so the XML text is
					// never spliced into the SQL string.
					userDB.execSQL(sql, new Object[] { String.valueOf(x),
							data.getTitle().get(x),
							data.getLocation().get(x),
							data.getStart().get(x),
							data.getEnd().get(x),
							data.getBody().get(x) });
					userDB.close();
				}

				location = new String[data.getLocation().size()];
				location = data.getLocation().toArray(location);

				title = new String[data.getTitle().size()];
				title = data.getTitle().toArray(title);

				// An empty result shows an info dialog, but the adapter is still set below with
				// empty arrays, so the list is cleared.
				if (data.getTitle().size() == 0) {

					final AlertDialog alertDialog = new AlertDialog.Builder(
							Termine.this).create();

					alertDialog.setTitle("Termine");
					alertDialog.setMessage("Zur Zeit liegen keine Daten vor.");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.dismiss();
								}
							});
					alertDialog.show();
				}

				start = new String[data.getStart().size()];
				start = data.getStart().toArray(start);

				end = new String[data.getEnd().size()];
				end = data.getEnd().toArray(end);

				body = new String[data.getBody().size()];
				body = data.getBody().toArray(body);
				Context ctx = getApplicationContext();
				setListAdapter(new Terminadapter(ctx, R.layout.termine_item,
						title, location, start, end, body));

			}

		}

		@Override
		protected void onCancelled(Void unused) {
			// Sends cancelled tasks through the same path as finished ones; since a cancel always
			// sets Error first, only the dismiss and the toast run.
			onPostExecute(unused);
		}

	}

	/**
	 * Replaces each match of the pattern with group 1, then "<br />" when is_xhtml is true or
	 * "<br>" otherwise, then group 2; a null str or is_xhtml throws a NullPointerException.
	 */
	public String nl2br(String str, Boolean is_xhtml) {
		return str.replaceAll("/([^>\r\n]?)(\r\n|\n\r|\r|\n)/g", "$1"
				+ (is_xhtml ? "<br />" : "<br>") + "$2");
	}

	/**
	 * Opens or creates the app's private database and stores it in userDB; if that fails the
	 * exception is only logged, and userDB keeps whatever it held before.
	 */
	void erstelleDatenbank() {
		try {

			// Erstellung oder Oeffnen der Datenbank
			userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME,
					MODE_PRIVATE, null);

		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	@Override
	public void onClick(View v) {
		// menu and menu1 only toggle the bar, login opens the bar first and opens Login only on a
		// second tap, and the other menu icons do nothing while the bar is closed.
		switch (v.getId()) {

		case R.id.menu:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}

			break;
		case R.id.login:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
				intent = new Intent(this, Login.class);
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
		case R.id.impressum:
			if (MenuOpen == true) {
				SlideUpBar();
				intent = new Intent(this, Impressum.class);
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
		// Unlike kontakt, impressum and hilfe, these three icons start their screen without
		// calling SlideUpBar.
		case R.id.fortbildung:
			if (MenuOpen == true) {
				intent = new Intent(this, Fortbildunguebersicht.class);
				startActivity(intent);
				finish();
			}

			break;
		case R.id.favoriten:
			if (MenuOpen == true) {
				intent = new Intent(this, Favoriten.class);
				startActivity(intent);
				finish();
			}

			break;
		case R.id.einstellungen:
			if (MenuOpen == true) {
				intent = new Intent(this, Einstellungen.class);
				startActivity(intent);
				finish();
			}

			break;
		case R.id.menu1:
			if (MenuOpen == false) {
				SlideInBar();
			} else {
				SlideUpBar();
			}

			break;
		// Each tab always starts its screen and finishes this one, whatever state the menu is in.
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
	 * Makes the bar visible and slides it down from one screen height above to its place over 1000
	 * ms; fill-after keeps the end position.
	 */
	public void SlideInBar() {
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(View.VISIBLE);

		float height = getResources().getDisplayMetrics().heightPixels;

		TranslateAnimation slide1 = new TranslateAnimation(0.0f, 0.0f, -height,
				0.0f);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = true;
	}

	/**
	 * Hides the bar at once and then starts the upward slide over one screen height, clearing
	 * MenuOpen.
	 */
	public void SlideUpBar() {
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(View.GONE);

		float height = getResources().getDisplayMetrics().heightPixels;

		TranslateAnimation slide1 = new TranslateAnimation(0.0f, 0.0f, 0.0f,
				-height);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = false;
	}

	// BackButton führt zurück zur Praxis-Übersicht
	@Override
	public void onBackPressed() {
		// Back always leads to the Praxis overview and finishes this screen after the default back
		// handling.
		super.onBackPressed();
		System.gc();
		startActivity(new Intent(this, Praxis.class));
		finish();

	}

	private AdtechBannerView adTechView1;
	/**
	 * Only the success and failure callbacks change anything: they show or hide the banner, and
	 * the other callbacks only log.
	 */
	private AdtechBannerViewCallback adTechViewCallback1 = new AdtechBannerViewCallback() {

		/**
		 * Called if ad loading was suspended, happens when ad is not in view
		 * anymore
		 * 
		 */
		public void onAdSuspend() {
			Log.d("Banner", "onAdSuspend");
		}

		/**
		 * Called if ad is loaded and finally displayed
		 * 
		 */
		public void onAdSuccess() {
			Log.d("Banner", "onAdSuccess");
			// Makes the banner visible, since onCreate hid it.
			adTechView1.setVisibility(View.VISIBLE);
		}

		/**
		 * Called if ad loading was resumed
		 * 
		 */
		public void onAdResume() {
			Log.d("Banner", "onAdResume");
		}

		/**
		 * Called if user clicks on ad
		 * 
		 */
		public void onAdLeave() {
			Log.d("Banner", "onAdLeave");
		}

		/**
		 * Called if ad was loaded but no suitable ad was found, usually empty
		 * view is displayed
		 * 
		 */
		public void onAdFailure() {
			Log.d("Banner", "onAdFailure");
			// Hides the banner again when no suitable ad was found.
			adTechView1.setVisibility(View.GONE);
		}

		/**
		 * Called when the a default ad is requested by AdServer, see
		 * setDefaultText or setDefaultImageURL in AdtechAdConfiguration
		 */
		public void onAdDefault() {
			Log.d("Banner", "onAdDefault");
		}

		/**
		 * Called when the ad asks AdtechBannerView to resize
		 * 
		 * @param resizeParams
		 *            LayoutParamse filled with new size
		 */
		public void onAdResize(ViewGroup.LayoutParams resizeParams) {
			Log.d("Banner", "onAdResize");
		}
	};

	@Override
	protected void onResume() {

		super.onResume();

		// Skipped on the first resume after onCreate; created is reset to false inside this branch
		// as well.
		if (!created) {
			adTechView.load();
			created = false;
		}
		// The banner loads on every resume.
		adTechView1.load();

	}

	/**
	 * Stops any ad flight
	 */
	@Override
	protected void onStop() {
		// The interstitial is stopped only when it could have been loaded, that is, when this is
		// not the stop that follows the first resume.
		if (!created) {
			adTechView.stop();
		}

		created = false;
		super.onStop();

		// Ends the analytics session that onCreate started.
		FlurryAgent.onEndSession(this);
	}

}
