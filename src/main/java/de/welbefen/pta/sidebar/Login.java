/*
 * Provides the login screen. It collects an email address and password, sends them as a small XML
 * document by HTTPS POST on a background task, and on success writes the returned user id and
 * names into the local globale_variablen table before copying that row into Constants. The same
 * task handles the password-reset request, chosen by the static mode string. A third button opens
 * the signup page in a browser, and the back key goes to a screen picked from Constants.viewid. An
 * interstitial ad view is loaded or stopped across resume and stop according to the created flag.
 */
package de.welbefen.pta.sidebar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.Adressen;
import de.welbefen.pta.AdressenAnzeigen;
import de.welbefen.pta.Constants;
import de.welbefen.pta.DatabaseHelper;
import de.welbefen.pta.Fortbildung;
import de.welbefen.pta.LoginGettersSetters;
import de.welbefen.pta.LoginHandler;
import de.welbefen.pta.MainActivity;
import de.welbefen.pta.MemoryHilfe;
import de.welbefen.pta.MemoryStatistik;
import de.welbefen.pta.News;
import de.welbefen.pta.NewsAnzeigen;
import de.welbefen.pta.Partner;
import de.welbefen.pta.Praxis;
import de.welbefen.pta.PtaAnzeigen;
import de.welbefen.pta.R;
import de.welbefen.pta.Repetitorium;
import de.welbefen.pta.RepetitoriumAnzeigen;
import de.welbefen.pta.Rezeptur;
import de.welbefen.pta.RezepturHilfe;
import de.welbefen.pta.ShakerHilfe;
import de.welbefen.pta.ShakerStatistik;
import de.welbefen.pta.SudokuHilfe;
import de.welbefen.pta.SudokuStatistik;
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
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Acts as the click listener for all three buttons; static fields carry the request from onClick
 * to the background task and its reply handling.
 */
public class Login extends Activity implements View.OnClickListener {

	Intent intent;
	Button login;
	Button forgotpw;
	Button register;
	/**
	 * Email, pw, mode and xml are static so the inner task and the success path can read what the
	 * last click stored; each new click overwrites them.
	 */
	static String Email;
	static String pw;
	static String mode;
	/**
	 * Filled from LoginHandler.data after a successful parse; the database update reads index 0 of
	 * its id and name lists.
	 */
	static LoginGettersSetters data;
	private AdtechInterstitialView adTechView;
	/**
	 * True only between onCreate and the next onStop; onResume and onStop use it to decide whether
	 * the ad view is loaded or stopped.
	 */
	boolean created = false;
	static String xml;
	static String sql;
	SQLiteDatabase userDB;
	DatabaseHelper dataBaseHelper;
	public static String DATA_TABLE_NAME = "Daten.db";
    /**
     * Set in onCreate to the app's private files directory plus /images/, so it stays empty until
     * a Login screen has been created.
     */
    public static String Images_PATH="";
	public static final String DB_PATH = "/data/data/de.welbefen.pta/databases/";
	EditText email;
	EditText password;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		Images_PATH=this.getFilesDir().getPath() + "/images/";
		Log.d("Images_path",Images_PATH);
		created = true;

		final RelativeLayout container = (RelativeLayout) findViewById(R.id.widget38);
		this.adTechView = new AdtechInterstitialView(this);
		final AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration(
				"DiePTA");
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.adTechView.setLayoutParams(new RelativeLayout.LayoutParams(params));
		adtechAdConfiguration.setAlias(Constants.interstitialAlias);
		adtechAdConfiguration.enableImageBannerResize(false);
		adtechAdConfiguration.setDomain("a.adtech.de");
		adtechAdConfiguration.setNetworkId(948);
		adtechAdConfiguration.setSubnetworkId(1);
		this.adTechView.setAdConfiguration(adtechAdConfiguration);
		container.addView(this.adTechView);


		// Each screen action repeats init, session start and an event log, so every tap is
		// reported under its own event name, such as Login, Login_Login or Login_Registrieren.
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Login");
		FlurryAgent.onPageView();

		this.email = (EditText) findViewById(R.id.editText1);
		this.password = (EditText) findViewById(R.id.editText2);

		this.login = (Button) findViewById(R.id.button1);
		this.forgotpw = (Button) findViewById(R.id.button2);
		this.register = (Button) findViewById(R.id.button3);


		this.login.setOnClickListener(this);
		this.forgotpw.setOnClickListener(this);
		this.register.setOnClickListener(this);
	}

	/**
	 * Calls super first, which finishes this activity, then starts the screen recorded in
	 * Constants.viewid; for example viewid 7 opens Tv and viewid 21 opens ShakerMenu. Ids outside
	 * 1 to 30, including 0, fall to the default and open MainActivity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		switch (Constants.viewid) {
		case 1:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		case 2:
			startActivity(new Intent(this, News.class));
			finish();
			break;
		case 3:
			startActivity(new Intent(this, NewsAnzeigen.class));
			finish();
			break;
		case 4:
			startActivity(new Intent(this, Praxis.class));
			finish();
			break;
		case 5:
			startActivity(new Intent(this, Rezeptur.class));
			finish();
			break;
		case 6:
			startActivity(new Intent(this, RezepturHilfe.class));
			finish();
			break;
		case 7:
			startActivity(new Intent(this, Tv.class));
			finish();
			break;
		case 8:
			startActivity(new Intent(this, TvAnzeigen.class));
			finish();
			break;
		case 9:
			startActivity(new Intent(this, Termine.class));
			finish();
			break;
		case 10:
			startActivity(new Intent(this, TerminAnzeigen.class));
			finish();
			break;
		case 11:
			startActivity(new Intent(this, Adressen.class));
			finish();
			break;
		case 12:
			startActivity(new Intent(this, AdressenAnzeigen.class));
			finish();
			break;
		case 13:
			startActivity(new Intent(this, Fortbildung.class));
			finish();
			break;
		case 14:
			startActivity(new Intent(this, PtaZertifizierung.class));
			finish();
			break;
		case 15:
			startActivity(new Intent(this, PkaZertifizierung.class));
			finish();
			break;
		case 16:
			startActivity(new Intent(this, PtaAnzeigen.class));
			finish();
			break;
		case 17:
			startActivity(new Intent(this, Partner.class));
			finish();
			break;
		case 18:
			startActivity(new Intent(this, Repetitorium.class));
			finish();
			break;
		case 19:
			startActivity(new Intent(this, RepetitoriumAnzeigen.class));
			finish();
			break;

		case 20:
			startActivity(new Intent(this, Action.class));
			finish();
			break;
		case 21:
			startActivity(new Intent(this, ShakerMenu.class));
			finish();
			break;
		case 22:
			startActivity(new Intent(this, ShakerStatistik.class));
			finish();
			break;
		case 23:
			startActivity(new Intent(this, ShakerHilfe.class));
			finish();
			break;
		case 24:
			startActivity(new Intent(this, SudokuMenu.class));
			finish();
			break;
		case 25:
			startActivity(new Intent(this, SudokuLevel.class));
			finish();
			break;
		case 26:
			startActivity(new Intent(this, SudokuStatistik.class));
			finish();
			break;
		case 27:
			startActivity(new Intent(this, SudokuHilfe.class));
			finish();
			break;
		case 28:
			startActivity(new Intent(this, MemoryMenu.class));
			finish();
			break;
		case 29:
			startActivity(new Intent(this, MemoryStatistik.class));
			finish();
			break;
		case 30:
			startActivity(new Intent(this, MemoryHilfe.class));
			finish();
			break;
		default:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;

		}
	}


	
	/**
	 * Dispatches on the view id: button1 logs in, button2 requests a new password, button3 opens
	 * signup, and any other id does nothing.
	 */
	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
		case R.id.button1:



			// The raw inputs are stored before the connectivity check; the email is lowercased and
			// trimmed only once a connection exists, and the password is never trimmed.
			Email = this.email.getText().toString();
			pw = this.password.getText().toString();


			// Without a connection only a non-cancelable alert is shown and no request starts; its
			// single button just dismisses it.
			if (Constants.Internet(getApplicationContext())==false) {
				AlertDialog.Builder keinInternet = new AlertDialog.Builder(this);
				keinInternet.setTitle("Keine Internetverbindung...");
				keinInternet.setCancelable(false);
				keinInternet.setMessage("Diese Funktion erfordert eine Verbindung zum Internet, die leider nicht hergestellt werden konnte.");
				final AlertDialog keinInternetDialog = keinInternet.create();
				keinInternetDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ja",
					new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								keinInternetDialog.dismiss();

							}
					});

					keinInternetDialog.show();
			}
			else {
				Email = Email.toLowerCase().trim();


				FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(this);
				FlurryAgent.logEvent("Login_Login");
				FlurryAgent.onPageView();

				// Both checks run independently, so an empty email and an empty password each get
				// their own error marker on the same tap.
				if (Email.length() < 1) {
					this.email
							.setError("Um sich einzuloggen, müssen Sie Ihre E-Mail Adresse eingeben.");
				}

				if (pw.length() < 1) {
					this.password
							.setError("Um sich einzuloggen, müssen Sie Ihr Passwort eingeben.");
				}

				if ((pw.length() > 0) && (Email.length() > 0)) {

					// htmlEncode escapes characters such as < and & so user text cannot change the
					// element structure; for example a password a<b is sent as a&lt;b inside the
					// password element.
					Login.xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><user><email>"
							+ TextUtils.htmlEncode(Email)
							+ "</email><password>"
							+ TextUtils.htmlEncode(pw)
							+ "</password></user>";
					// the background task reads the mode, so it is set before starting it
					Login.mode = "login";
					grabURL(Login.xml);

				}
			}



			break;

		case R.id.button2:
			FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.setReportLocation(false);
			FlurryAgent.onStartSession(this);
			FlurryAgent.logEvent("Login_PasswortVergessen");
			FlurryAgent.onPageView();

			// Only the email is needed here; it is normalised the same way as for login, then
			// wrapped in a user element without a password.
			Email = this.email.getText().toString().toLowerCase().trim();

			if (Email.length() < 1) {
				this.email
						.setError("Um ein neues Passwort anzufordern, müssen Sie Ihre E-Mail Adresse eingeben.");
			} else {
				Login.xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><user><email>"
						+ TextUtils.htmlEncode(Email) + "</email></user>";
				Login.mode = "vergessen";
				grabURL(Login.xml);

			}

			break;

		case R.id.button3:
			FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.setReportLocation(false);
			FlurryAgent.onStartSession(this);
			FlurryAgent.logEvent("Login_Registrieren");
			FlurryAgent.onPageView();

			// Registration happens in the browser: the signup path is appended to the plain HTTP
			// base URL and handed to whatever app handles ACTION_VIEW.
			final String url = Constants.serverurlhttp + "signup/";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);

			break;

		default:
			break;
		}
	}

	/**
	 * The parameter holds the XML request body. Each call starts a new task, because an AsyncTask
	 * instance can be executed only once.
	 */
	public void grabURL(final String url) {
		new GrabURL().execute(url);
	}

	/**
	 * Runs one POST on a worker thread and handles the reply on the UI thread. Because mode is
	 * copied from Login.mode when the task object is created, a later button press cannot change
	 * which endpoint or which reply handling this task uses.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {
		private String Content1;
		HttpPost httppost;
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(Login.this);
		private final String mode = Login.mode;

		AlertDialog alertDialog;
		/**
		 * A new client per task, so no client instance is shared between requests.
		 */
		HttpClient httpclient = new DefaultHttpClient();

		@Override
		protected void onPreExecute() {

		}

		// Call after onPreExecute method
		@Override
		protected Void doInBackground(final String... urls) {

			try {
				// The endpoint depends on mode: login goes to users/authenticate/ and the reset
				// request to users/access/, both under the HTTPS base URL.
				if (this.mode.equals("login")) {

					this.httppost = new HttpPost(Constants.serverurlhttps
							+ "users/authenticate/");
				}

				else if (this.mode.equals("vergessen")) {
					this.httppost = new HttpPost(Constants.serverurlhttps
							+ "users/access/");
				}
				// The body is encoded as UTF-8 to match the declaration inside the XML; Accept and
				// Content-Type both name XML.
				final StringEntity se = new StringEntity(urls[0], "UTF-8");

				this.httppost.setEntity(se);

				this.httppost.addHeader("Accept", "application/xml");
				this.httppost.addHeader("Content-Type", "application/xml");
				// Execute HTTP Post Request
				final ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string for 2xx replies and throws
				// HttpResponseException, a ClientProtocolException, for status codes of 300 and
				// above, which lands in the first catch.
				this.Content1 = this.httpclient.execute(this.httppost,
						responseHandler);

			} catch (final ClientProtocolException e) {
				// Any failure records the message and cancels the task, so onPostExecute is
				// skipped and onCancelled shows the message instead.
				this.Error = e.getMessage();
				cancel(true);
			} catch (final IOException e) {
				this.Error = e.getMessage();
				cancel(true);
			}
			return null;
		}

		@Override
		protected void onCancelled(final Void unused) {
			// Runs on the UI thread after cancel(true) and shows the stored exception message as a
			// long toast.
			Toast.makeText(Login.this, this.Error, Toast.LENGTH_LONG).show();
		}

		// after executing doInBackground method this method is call. You can
		// update your UI from here...

		@Override
		protected void onPostExecute(final Void unused) {
			// Any failure cancels the task, so this check keeps reply handling to the case where
			// the request completed.
			if (this.Error == null) {
				try {
					if (this.mode.equals("login")) {
						// A failed login is detected by a plain substring match on the reply; any
						// other reply is treated as success and parsed.
						if (this.Content1
								.contains("<error>invalid user</error>")) {
							final AlertDialog alertDialog = new AlertDialog.Builder(
									Login.this).create();
							alertDialog
									.setTitle("Login fehlgeschlagen...");
							alertDialog
									.setMessage("Leider konnte Ihr Login nicht durchgeführt werden."
											+ "\n\n\n"
											+ "Bitte überprüfen Sie noch mal Ihre E-Mail Adresse und Ihr Passwort.");
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
									"OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												final DialogInterface dialog,
												final int which) {
											alertDialog.dismiss();
										}
									});
							alertDialog.show();

						}

						else {

							final SAXParserFactory mySAXParserFactory = SAXParserFactory
									.newInstance();
							final SAXParser mySAXParser = mySAXParserFactory
									.newSAXParser();
							final XMLReader myXMLReader = mySAXParser
									.getXMLReader();
							// Turning off external general and parameter entities stops the parser
							// from loading content referenced from outside the reply.
							myXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
							myXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							final LoginHandler myXMLHandler = new LoginHandler();
							myXMLReader.setContentHandler(myXMLHandler);
							// The reply string is turned back into bytes with ISO-8859-1 and read
							// from memory. LoginHandler fills its static data field during parse,
							// and that field is copied right after.
							final ByteArrayInputStream bais = new ByteArrayInputStream(
									this.Content1.getBytes("ISO-8859-1"));
							myXMLReader.parse(new InputSource(bais));
							Login.data = LoginHandler.data;

							// The update has no WHERE clause, so it writes every row of
							// globale_variablen, while the SELECT below reads only the first row.
							// eingelogt is fixed to '1'.
							Login.sql = "Update globale_variablen set "
									+ "Userid =?,"
									+ "Vorname=?,"
									+ "Nachname=?,"
									+ "EMail=?,"
									+ "Passwort=?,"
									+ "eingelogt='1'";

							// The database is opened for the update and closed at once, then
							// reopened below for the read, so each use pairs erstelleDatenbank
							// with close.
							Login.this.erstelleDatenbank();
							// Bound values are the first id, first name and last name parsed from
							// the reply, the normalised email typed by the user, and an empty
							// string for the password column.
							Login.this.userDB.execSQL(Login.sql, new Object[] {
									Login.data.getid().get(0),
									Login.data.getFirstname().get(0),
									Login.data.getLastname().get(0),
									Login.Email,
									"" });
							Login.this.userDB.close();


							// The success dialog is a field so its button listener can dismiss it;
							// pressing OK opens MainActivity and finishes this screen. The code
							// below runs while the dialog is still showing.
							this.alertDialog = new AlertDialog.Builder(Login.this).create();
							this.alertDialog.setTitle("Ihre Anmeldung war erfolgreich...");
							this.alertDialog
								.setMessage("Ihr Login konnte erfolgreich durchgeführt werden.\n\n\nSie bleiben nun innerhalb dieser App solange angemeldet, bis Sie sich unter 'Einstellungen' ausloggen.");
							this.alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
								new DialogInterface.OnClickListener() {
										@Override
										public void onClick(final DialogInterface dialog, final int which) {
											GrabURL.this.alertDialog.dismiss();
											startActivity(new Intent(Login.this,
												MainActivity.class));
											finish();
										}
									});
								this.alertDialog.show();

							Login.this.erstelleDatenbank();

							final String sql = "SELECT * FROM globale_variablen";

							final Cursor c = Login.this.userDB.rawQuery(sql, null);
							c.moveToFirst();
							if (c.getCount() == 0) {
							}

							c.moveToFirst();

							// Columns are read by position from SELECT *, so this depends on the
							// column order of globale_variablen; indexes 5 and 0 are parsed as
							// integers for Constants.loginstatus and Constants.user.
							final String status = c.getString(5);
							final String user = c.getString(0);
							final String vorname = c.getString(1);
							final String nachname = c.getString(2);
							final String mail = c.getString(3);

							c.close();
							Login.this.userDB.close();

							Constants.loginstatus = Integer.valueOf(status);
							Constants.user = Integer.valueOf(user);
							Constants.vorname = vorname;
							Constants.nachname = nachname;
							Constants.mail = mail;

						}

					} else if (this.mode.equals("vergessen")) {
						// The reset request counts as successful only when the reply contains the
						// success return element; any other reply shows the second dialog.
						if (this.Content1
								.contains("<return>success</return>")) {
							final AlertDialog alertDialog = new AlertDialog.Builder(
									Login.this).create();
							alertDialog.setTitle("Passwort vergessen ...");
							alertDialog
									.setMessage("Ihre Anfrage auf ein neues Passwort wurde erfolgreich gesendet.\n\n"
											+ "Sie erhalten nun eine E-Mail mit weiteren Anweisungen, wie Sie ein neues Passwort festlegen können.");
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
									"OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												final DialogInterface dialog,
												final int which) {
											alertDialog.dismiss();
										}
									});
							alertDialog.show();

						}

						else {
							final AlertDialog alertDialog = new AlertDialog.Builder(
									Login.this).create();
							alertDialog.setTitle("Passwort vergessen ...");
							alertDialog
									.setMessage("Leider konnte Ihre Anfrage nicht verarbeitet werden. Ist Ihre E-Mail Adresse korrekt eingegeben worden?");
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
									"OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												final DialogInterface dialog,
												final int which) {
											alertDialog.dismiss();
										}
									});
							alertDialog.show();

						}

					}

				} catch (final ParserConfigurationException e) {
					e.printStackTrace();
				} catch (final SAXException e) {
					e.printStackTrace();
				} catch (final UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (final IOException e) {
					e.printStackTrace();
				}

			}
		}
	}
	/**
	 * Opens the app-private database named by MainActivity.DATA_TABLE_NAME into userDB, creating
	 * it if absent. On failure the message is only logged and userDB keeps its previous handle;
	 * callers close it themselves.
	 */
	void erstelleDatenbank() {

		try {
			this.userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME,
					MODE_PRIVATE, null);
		} catch (final Exception exception) {
			Log.d("Datenbank", exception.getMessage().toString());
		}

	}
	/**
	 * Trace of created: onCreate sets it true, so the first onResume skips load and the next
	 * onStop skips stop but clears the flag; after a restart onResume loads the ad and the
	 * following onStop stops it.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (!this.created) {
			this.adTechView.load();
			this.created = false;
		}
	}

	@Override
	protected void onStop() {
		if (!this.created) {
			this.adTechView.stop();
		}
		this.created = false;
		super.onStop();

		// Ends the analytics session opened in onCreate and again in each button handler.
		FlurryAgent.onEndSession(this);

	}
}
