/*
 * Shows one continuing-education article in a WebView, built from the row of the local table
 * Fortbildungen_Artikel chosen by Constants.artikel_id, and lets the user start its questions.
 * onCreate reads that row, rewrites picture paths in the body to plain file names, and
 * concatenates an HTML page whose relative image names resolve against Images_PATH. onClick routes
 * the tab bar, the slide-down menu and the participate button. MenuOpen is set only by SlideInBar
 * and SlideUpBar, and it decides whether the menu icons navigate. GrabURL1 fetches the user's
 * completed courses off the UI thread and then opens either a refusal dialog or PTAFragen. GrabURL
 * downloads and parses an article with FortbildungHandler and builds the same page from it.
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
import android.widget.Toast;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.fortbildung.PkaZertifizierung;
import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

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

/**************************************************
 Zeigt den Artikel der ausgewählten Fortbildung an
 **************************************************/
public class PtaAnzeigen extends Activity implements View.OnClickListener {

    /**
     * Shared by every navigation branch and by GrabURL1; each branch overwrites it right before
     * startActivity.
     */
    Intent intent;
    /**
     * Set by GrabURL around the SAX parse of the downloaded reply and closed right after that
     * parse.
     */
    InputStream xmlStream;
    FrameLayout hometab, newstab, praxistab, fortbildungtab, actiontab;
    ImageView fortbildungen, login, kontakt, impressum, hilfe, favoriten,
            einstellungen;
    Button menu, menu1, teilnehmenbutton;
    /**
     * True while the slide-down menu is shown; onClick reads it to decide whether a menu icon
     * opens the menu or navigates.
     */
    boolean MenuOpen = false;
    WebView webview;
    /**
     * Filled only in GrabURL.onPostExecute from the static FortbildungHandler.data, whose lists
     * are read at index 0.
     */
    XMLGettersSetters data;
    /**
     * Set in onCreate and cleared in onStop, so the first onResume after creation skips loading
     * the interstitial and a resume after a stop loads it.
     */
    boolean created = false;
    /**
     * Article parts shared between onCreate, GrabURL's background step and its onPostExecute;
     * summary collects the finished HTML page.
     */
    String original, sql, advertisment, description, kicker, headline, big,
            teaser, text, pictures, vorne, zeile, summary;
    /**
     * Opened by erstelleDatenbank and closed by onCreate once the article row has been read.
     */
    SQLiteDatabase userDB;
    String link, disable_ads;
    private AdtechInterstitialView adTechView;
    /**
     * Static so that other code can find where article pictures are stored; reset on each onCreate
     * to the app's private files directory plus "/images/".
     */
    public static String Images_PATH = "";


    /**
     * Builds the article view from the local database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptaanzeigen);

        // The trailing slash matters: loadDataWithBaseURL uses this as the base, so a relative src
        // such as "foo.jpg" resolves inside this folder.
        Images_PATH = getFilesDir().getPath() + "/images/";

        Log.d("Images_path", Images_PATH);

        Constants.viewid = 16;

        // The tab bar layout and the interstitial view are both added to this root layout, so both
        // sit on top of the article content.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.widget38);

        // No parent is given to inflate, so the bar's root layout parameters are dropped and
        // addView applies the parent's default parameters.
        View v = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.leiste, null);

        layout.addView(v);
        created = true;

        // The interstitial fills the whole layout; onCreate only configures it, and loading
        // happens in onResume.
        adTechView = new AdtechInterstitialView(this);
        AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration("DiePTA");
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adTechView.setLayoutParams(new RelativeLayout.LayoutParams(
                layoutParams));

        // The alias comes from Constants, so every screen that uses that alias shares the same ad
        // placement.
        adtechAdConfiguration.setAlias(Constants.interstitialAlias);
        adtechAdConfiguration.enableImageBannerResize(false);
        adtechAdConfiguration.setDomain("a.adtech.de");
        adtechAdConfiguration.setNetworkId(948);
        adtechAdConfiguration.setSubnetworkId(1);
        adTechView.setAdConfiguration(adtechAdConfiguration);
        layout.addView(adTechView);
        // .......................................................................................
        // Tab Bar
        // ................................................................................

        // Calls ID's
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

        // Marks the Fortbildung tab as active, since this screen belongs to that section.
        fortbildungtab
                .setBackgroundResource(R.drawable.back_tabbar_aktiv);

        // ........................................................................................
        // Slide Menu
        // .............................................................................

        // Calls ID's
        login = (ImageView) findViewById(R.id.login);
        kontakt = (ImageView) findViewById(R.id.kontakt);
        impressum = (ImageView) findViewById(R.id.impressum);
        hilfe = (ImageView) findViewById(R.id.hilfe);
        fortbildungen = (ImageView) findViewById(R.id.fortbildung);
        favoriten = (ImageView) findViewById(R.id.favoriten);
        einstellungen = (ImageView) findViewById(R.id.einstellungen);
        menu = (Button) findViewById(R.id.menu);
        menu1 = (Button) findViewById(R.id.menu1);
        teilnehmenbutton = (Button) findViewById(R.id.teilnehmen);

        // set Listener
        login.setOnClickListener(this);
        kontakt.setOnClickListener(this);
        impressum.setOnClickListener(this);
        hilfe.setOnClickListener(this);
        fortbildungen.setOnClickListener(this);
        favoriten.setOnClickListener(this);
        einstellungen.setOnClickListener(this);
        menu.setOnClickListener(this);
        menu1.setOnClickListener(this);
        teilnehmenbutton.setOnClickListener(this);

        // .........................................................................................
        // Action
        // ................................................................................
        // CALL ID's
        webview = (WebView) findViewById(R.id.webView1);

        // In practice mode (modus 1) the participate button is relabelled "Üben". The analytics
        // code in onClick likewise treats any modus other than 0 as practice.
        if (Constants.modus == 1) {
            teilnehmenbutton.setText("\u00dcben");
        }

        // The article ID is concatenated straight into the SQL text, so Constants.artikel_id must
        // hold a bare numeric ID.
        sql = "Select Kicker, Headline, Teaser, BodyText, Pictures, Author, BildDescription, BildBig, Advertisement "
                + "FROM Fortbildungen_Artikel WHERE ID =" + Constants.artikel_id;

        // Must run before rawQuery, because it assigns userDB.
        erstelleDatenbank();

        Cursor c = userDB.rawQuery(sql, null);
        // With zero rows nothing is rendered and the WebView stays empty; the cursor and database
        // are closed only inside the branch.
        int test = c.getCount();
        // Wenn query Ergebnisse hat
        if (test >= 1) {

            // Solange nächster Datensatz!
            for (int x = 0; x <= test - 1; x++) {
                // Each pass overwrites the fields, so if several rows matched, the last row's
                // values would be shown.
                c.moveToNext();
                // Only the file name after the last slash is kept. For example, "a/b/big.jpg"
                // becomes "big.jpg", which then goes through Constants.ersetzeendung and resolves
                // against the local Images_PATH base.
                String[] bilddb = c.getString(7).split("\\/");
                String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
                advertisment = c.getString(8);
                description = c.getString(6);
                kicker = c.getString(0);
                headline = c.getString(1);
                big = bildd;
                teaser = c.getString(2);
                text = c.getString(3);
                pictures = c.getString(4);
            }
            // Pictures holds one or more picture paths separated by "|". An empty value skips the
            // rewrite, so the body text is shown unchanged.
            if (!pictures.equals("")) {
                String[] array1 = pictures.split("\\|");
                int county = array1.length - 1;
                for (int y = 0; y <= county; y++) {

                    String[] bilddb = array1[y].split("\\/");
                    String bildd = Constants.ersetzeendung(bilddb[bilddb.length - 1]);
                    // Every occurrence of the full path in the body is replaced by its processed
                    // file name. For example, "a/x.png|b/y.png" turns "a/x.png" into
                    // ersetzeendung("x.png") and "b/y.png" into ersetzeendung("y.png").
                    text = text.replace(array1[y], bildd);
                }
            }
            // Closed only after all columns have been copied into fields, since the cursor's data
            // is not usable once it is closed.
            c.close();
            userDB.close();

            // ....................................................................................
            // HTML
            // Struktur.........................................................................

            zeile = "<hr size='1' color='silver' />";

            // HTML structure

            summary = "<html>";

            // head
            summary = summary + "<head>";

            // CSS Format
            summary = summary + "<style>";

            // The p.box and em.themen rules style markup that may appear inside the article body
            // text; the body rule removes the default margins.
            summary = summary + "p.box {";

            summary = summary + "background-color: #EEEBDD;";

            summary = summary + "border: 1px solid #949073;";

            summary = summary + "padding: 0.5em;";

            summary = summary + "}";

            summary = summary + "em.themen {";

            summary = summary + "color: #6D2A8F;";

            summary = summary + "font-style: normal;";

            summary = summary + "}";

            summary = summary + "body {";

            summary = summary + "margin: 0px;";
            summary = summary + "padding: 0px;";
            summary = summary + "}";

            summary = summary + "</style>";

            summary = summary + "</head>";

            // Values
            summary = summary + "<body>";

            // Advertisment

            summary = summary + "<font face='Arial' size='2'>";

            // Only these three spellings switch on the "Anzeige" label; any other value, such as
            // "yes", shows no label.
            if (advertisment.equals("true") || advertisment.equals("TRUE")
                    || advertisment.equals("True")) {
                summary = summary + "<font face='Arial' size='2'>";

                summary = summary + "Anzeige<br>";
            }
            // Kicker

            summary = summary + "<font face='Arial' size='2'>";

            summary = summary + kicker;

            summary = summary + zeile;

            // Zeile

            summary = summary + "<table>";

            summary = summary + "<colgroup>";
            // The headline cell has a fixed width of 304 pixels, while the picture and its caption
            // below stretch to 100% of the view.
            summary = summary + "<col width='304'>";
            summary = summary + "</colgroup>";

            // Headline

            summary = summary + "<tr><td>";
            summary = summary + "<font face='Arial' size='4'><b>";

            summary = summary + headline;

            summary = summary + "</b><br /></font>";

            summary = summary + "</td></tr><tr></tr>";

            summary = summary + "</table>";

            // Bild

            // big Bild
            if (big.equals("")) {

                summary = summary + "<br>";
            } else {

                // big is the local file name derived above, so the picture is loaded from
                // Images_PATH through the base URL.
                summary = summary + "<img src='";

                summary = summary + big;

                summary = summary + "' width='100%'  />";

                // Beschreibung

                summary = summary + "<table bgcolor='silver' width='100%'>";
                summary = summary + "<colgroup>";
                summary = summary + "<col width='100%'>";
                summary = summary + "</colgroup>";

                summary = summary + "<tr><td>";
                summary = summary
                        + "<font face='Arial' size='1'><div align='right'>";

                summary = summary + description;

                summary = summary + "</div></font>";
                summary = summary + "</td></tr>";

                summary = summary + "</table><br>";
            }

            // Teaser und Text

            summary = summary + "<font face='Arial' size='2'><b>";

            summary = summary + teaser;

            summary = summary + "</b>";

            summary = summary + text;

            summary = summary + "</body></html>";

            // The file base URL is what lets the relative image names in summary point at the
            // downloaded pictures.
            webview.loadDataWithBaseURL("file://" + Images_PATH, summary,
                    "text/html", "utf-8", null);

            // A transparent background lets the layout behind the WebView show through.
            webview.setBackgroundColor(Color.TRANSPARENT);


        }


        // A logged-in user sees the alternate login icon in the slide-down menu.
        if (Constants.loginstatus == 1) {
            login.setImageResource(R.drawable.icon_login_eingelogt);
        }
    }

    /**
     * erstelle datenbank
     */
    void erstelleDatenbank() {
        try {
            // MODE_PRIVATE opens the shared app database file named by
            // MainActivity.DATA_TABLE_NAME and creates it if it does not exist.
            userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME,
                    MODE_PRIVATE, null);

        } catch (Exception e) {

            // On failure only a log entry is written, and userDB keeps its previous value.
            Log.d("Datenbank", e.getMessage().toString());
        }
    }

    /**
     * On back pressed.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; the explicit start of PkaZertifizierung then
        // makes back always lead to that screen.
        super.onBackPressed();

        intent = new Intent(this, PkaZertifizierung.class);

        startActivity(intent);

        finish();

    }

    /**
     * On click.
     *
     * @param v the v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.menu:
                // Menu and menu1 both toggle the menu: it opens if it is closed and closes if it
                // is open.
                if (MenuOpen == false) {
                    SlideInBar();
                } else {
                    SlideUpBar();
                }

                break;

            case R.id.login:
                // A tap on the login icon while the menu is closed only opens the menu. A second
                // tap while it is open closes it and goes to Login.
                if (MenuOpen == false) {
                    SlideInBar();
                } else {
                    SlideUpBar();

                    // Each navigation finishes this activity, so the article is not kept on the
                    // back stack.
                    intent = new Intent(this, Login.class);

                    startActivity(intent);

                    finish();
                }
                break;

            case R.id.kontakt:
                // Kontakt, impressum and hilfe do nothing while the menu is closed, because those
                // icons are part of the sliding bar.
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

            case R.id.fortbildung:
                // Unlike the entries above, these three menu targets navigate without calling
                // SlideUpBar first, so MenuOpen stays true until the activity is finished.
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

            // Tab bar buttons navigate whatever the menu state is, and each one finishes the
            // current screen.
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

            case R.id.teilnehmen:

                Context ctx = getApplicationContext();
                // Online, the completed-course check decides whether PTAFragen opens. Offline,
                // PTAFragen opens at once with no check.
                if (Constants.Internet(ctx)) {
                    // modus 0 logs "Teilnehmen" events and any other modus logs "Ueben" events. A
                    // category title other than PTA or PKA logs nothing, but the check still runs.
                    if (Constants.modus == 0) {

                        if ((Constants.categorytitel).equals("PTA")) {

                            // Each branch initialises Flurry and starts a session just before
                            // logging its event; onStop ends the session.
                            FlurryAgent.init(this,
                                    "YOUR_FLURRY_API_KEY");
                            FlurryAgent.setReportLocation(false);
                            FlurryAgent.onStartSession(this);

                            FlurryAgent
                                    .logEvent("Fortbildung_PTAZertifizierung_Teilnehmen");
                            FlurryAgent.onPageView();

                        }

                        if ((Constants.categorytitel).equals("PKA")) {

                            FlurryAgent.init(this,
                                    "YOUR_FLURRY_API_KEY");
                            FlurryAgent.setReportLocation(false);
                            FlurryAgent.onStartSession(this);

                            FlurryAgent
                                    .logEvent("Fortbildung_PKAZertifizierung_Teilnehmen");
                            FlurryAgent.onPageView();

                        }

                    } else {

                        if ((Constants.categorytitel).equals("PTA")) {

                            FlurryAgent.init(this,
                                    "YOUR_FLURRY_API_KEY");
                            FlurryAgent.setReportLocation(false);
                            FlurryAgent.onStartSession(this);

                            FlurryAgent
                                    .logEvent("Fortbildung_PTAZertifizierung_Ueben");
                            FlurryAgent.onPageView();

                        }

                        if ((Constants.categorytitel).equals("PKA")) {

                            FlurryAgent.init(this,
                                    "YOUR_FLURRY_API_KEY");
                            FlurryAgent.setReportLocation(false);
                            FlurryAgent.onStartSession(this);

                            FlurryAgent
                                    .logEvent("Fortbildung_PKAZertifizierung_Ueben");
                            FlurryAgent.onPageView();

                        }

                    }

                    // Absolvierte Fortbildungen des Benutzers laden (XML)
                    String url = Constants.serverurlhttp + "fortbildung/absolvierte-fortbildungen/xml/" + Constants.user;
                    // The request runs on a background thread. The choice between refusing and
                    // opening PTAFragen is made later in GrabURL1.onPostExecute.
                    grabURL1(url);

                } else {

                    // Here this activity is not finished, so back from PTAFragen returns to the
                    // article; the online path in GrabURL1 does finish it.
                    intent = new Intent(this, PTAFragen.class);

                    startActivity(intent);

                    if (Constants.modus == 0) {

                        if ((Constants.categorytitel).equals("PTA")) {

                            FlurryAgent.init(this,
                                    "YOUR_FLURRY_API_KEY");
                            FlurryAgent.setReportLocation(false);
                            FlurryAgent.onStartSession(this);

                            FlurryAgent
                                    .logEvent("Fortbildung_PTAZertifizierung_Teilnehmen");
                            FlurryAgent.onPageView();

                        }

                        if ((Constants.categorytitel).equals("PKA")) {

                            FlurryAgent.init(this,
                                    "YOUR_FLURRY_API_KEY");
                            FlurryAgent.setReportLocation(false);
                            FlurryAgent.onStartSession(this);

                            FlurryAgent
                                    .logEvent("Fortbildung_PKAZertifizierung_Teilnehmen");
                            FlurryAgent.onPageView();

                        }

                    } else {

                        if ((Constants.categorytitel).equals("PTA")) {

                            FlurryAgent.init(this,
                                    "YOUR_FLURRY_API_KEY");
                            FlurryAgent.setReportLocation(false);
                            FlurryAgent.onStartSession(this);

                            FlurryAgent
                                    .logEvent("Fortbildung_PTAZertifizierung_Ueben");
                            FlurryAgent.onPageView();

                        }

                        if ((Constants.categorytitel).equals("PKA")) {

                            FlurryAgent.init(this,
                                    "YOUR_FLURRY_API_KEY");
                            FlurryAgent.setReportLocation(false);
                            FlurryAgent.onStartSession(this);

                            FlurryAgent
                                    .logEvent("Fortbildung_PKAZertifizierung_Ueben");
                            FlurryAgent.onPageView();

                        }

                    }
                }
                break;
        }

    }

    /**
     * Slide in bar.
     */
    public void SlideInBar() {

        // The bar is looked up on every call instead of being cached in a field.
        RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);

        bar.setVisibility(View.VISIBLE);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Slides over the full screen height, so the bar starts completely above the visible area
        // whatever the device size.
        float Hight = metrics.heightPixels;

        // Moves the bar from one screen height above its place down to its place over 1000 ms. For
        // example, on a 1920 px tall screen it starts at y offset -1920.
        TranslateAnimation slide1 = new TranslateAnimation(0, 0, -Hight, 0);
        slide1.setDuration(1000);
        // fillAfter keeps the bar at the animation's end position once the animation is over.
        slide1.setFillAfter(true);

        bar.startAnimation(slide1);

        // The flag is set as soon as the animation starts, so a quick second tap closes the menu
        // even while it is still sliding in.
        MenuOpen = true;

    }

    /**
     * Slide up bar.
     */
    public void SlideUpBar() {

        RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);

        // The bar is set to GONE before the upward animation starts.
        bar.setVisibility(View.GONE);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        float Hight = metrics.heightPixels;

        TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0, -Hight);
        slide1.setDuration(1000);
        slide1.setFillAfter(true);

        bar.startAnimation(slide1);

        // Resetting the flag makes the next menu tap open the bar again.
        MenuOpen = false;

    }

    /**
     * Grab url.
     *
     * @param url the url
     */
    public void grabURL(String url) {
        // A new task instance is created on every call, because an AsyncTask can be executed only
        // once.
        new GrabURL()
                .execute(url);
    }


    /**
     * Grab url1.
     *
     * @param url the url
     */
    public void grabURL1(String url) {
        // Each call fetches the completed-course list anew, so a course finished since the last
        // tap is taken into account.
        new GrabURL1()
                .execute(url);
    }

    /**
     * On resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume after onCreate; after onStop has cleared created, the next
        // resume loads the interstitial.
        if (!created) {
            adTechView.load();
            created = false;
        }

    }

    /**
     * On stop.
     */
    @Override
    protected void onStop() {
        // Stops the ad view only when created was already false, meaning an ad load was started in
        // onResume.
        if (!created) {
            adTechView.stop();
        }
        created = false;
        super.onStop();

        // Ends the Flurry session opened by the participate button in onClick.
        FlurryAgent.onEndSession(this);
    }

    //AsnycTast
    private class GrabURL1 extends AsyncTask<String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Content1;
        private String Error = null;
        /**
         * The progress dialog is created together with the task but is never shown in this class.
         */
        private ProgressDialog Dialog = new ProgressDialog(PtaAnzeigen.this);

        protected void onPreExecute() {

        }

        // call to AsynchTast
        protected Void doInBackground(String... urls) {
            try {
                // Send HTTP Get and returns as a String
                HttpGet httpget = new HttpGet(urls[0]);

                // Create a response handler
                ResponseHandler<String> responseHandler = new BasicResponseHandler();

                // BasicResponseHandler returns the body as a String and throws an
                // HttpResponseException, a ClientProtocolException, for status codes of 300 and
                // above, so such replies land in the first catch.
                Content = Client.execute(httpget, responseHandler);


            } catch (ClientProtocolException e) {
                Error = e.getMessage();
                // cancel(true) makes the framework call onCancelled instead of onPostExecute after
                // this method returns.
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

            // NOTE: You can call UI Element here.

            if (Error != null) {
                // The toast shows the exception message from the failed request.
                Toast.makeText(PtaAnzeigen.this, Error, Toast.LENGTH_LONG)
                        .show();
            } else {

                String daten = "<education_id>"
                        + Constants.fortbildungs_id + "</education_id>";

                // A plain substring test on the exact tag text. For example, fortbildungs_id 42
                // searches for "<education_id>42</education_id>". In practice mode (modus not 0)
                // the list is ignored and PTAFragen always opens.
                if (Content.contains(daten) && Constants.modus == 0) {

                    // Refusal dialog: the course is already completed, so the user stays on the
                    // article.
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            PtaAnzeigen.this)
                            .create();

                    alertDialog
                            .setTitle("Teilnahme nicht m\u00f6glich");
                    alertDialog
                            .setMessage("Sie haben diese Fortbildung bereits absolviert, daher ist eine Teilnahme nicht noch mal m\u00f6glich.");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int which) {
                                    alertDialog.dismiss();

                                }
                            });
                    alertDialog.show();
                } else {
                    // PTAFragen opens and this activity finishes, so back does not return to the
                    // article.
                    intent = new Intent(PtaAnzeigen.this,
                            PTAFragen.class);

                    startActivity(intent);

                    finish();

                }

            }
        }
    }

    //AsnycTast
    private class GrabURL extends AsyncTask<String, Void, Void> {
        private final HttpClient Client = new DefaultHttpClient();
        private String Content;
        private String Content1;
        private String Error = null;
        private int bigStatus = -1;
        private ProgressDialog Dialog = new ProgressDialog(PtaAnzeigen.this);

        protected void onPreExecute() {

            // NOTE: You can call UI Element here.

            // Start Progress Dialog (Message)

            Dialog.setMessage("Artikel wird geladen...");
            // Shown on the UI thread before the download starts and dismissed at the start of
            // onPostExecute, which onCancelled also reaches.
            Dialog.show();

        }

        // call to AsynchTast
        protected Void doInBackground(String... urls) {
            try {
                // Send HTTP Get and returns as a String
                HttpGet httpget = new HttpGet(urls[0]);
                // Create a response handler
                ResponseHandler<String> responseHandler = new BasicResponseHandler();

                // The whole reply is held in memory as one String before parsing.
                Content = Client.execute(httpget, responseHandler);

            } catch (ClientProtocolException e) {
                Error = e.getMessage();
                cancel(true);
            } catch (IOException e) {
                Error = e.getMessage();
                cancel(true);
                // After an I/O error the method returns here, so the parse and picture steps are
                // skipped.
                return null;
            }

            // the article is parsed here, off the UI thread, as its big picture is checked below
            try {

                // Get a factory
                SAXParserFactory saxPF = SAXParserFactory.newInstance();
                // Get a SAXParser from the factory
                SAXParser saxP = saxPF.newSAXParser();
                // Get the XMLReader of the SAXParser we created
                XMLReader xmlR = saxP.getXMLReader();
                // Create a new ContentHandler and apply it to the XML-Reader
                FortbildungHandler myXMLHandler = new FortbildungHandler();
                // The handler stores its results in the static FortbildungHandler.data, which this
                // task reads both here and in onPostExecute.
                xmlR.setContentHandler(myXMLHandler);
                // Create xml string for parsing
                xmlStream = new ByteArrayInputStream(
                        Content.getBytes("ISO-8859-1"));
                // Parse the xml-data from our URL
                xmlR.parse(new InputSource(xmlStream));
                // Parsing has finished.

            } catch (Exception e) {
                // Display any Errors while attempting to parse the XML; a reply that does not
                // parse is shown as a failed download, and none of the handler's older data is used
                System.out.println(e);
                // A parse failure is reported through Error like a download error, but the task is
                // not cancelled, so onPostExecute runs normally.
                Error = e.toString();
                return null;
            }

            try {
                // Closing the byte array stream only releases the reference; a failure here is
                // printed and does not stop the task.
                xmlStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Bild nur einbinden, wenn es online erreichbar ist; its status is asked for here,
            // off the UI thread
            big = FortbildungHandler.data.getBig().get(0);
            // With an empty picture URL no request is made and bigStatus stays -1, so
            // onPostExecute adds a line break instead of a picture.
            if (!big.equals("")) {
                HttpURLConnection conn = null;
                try {
                    // Unlike the local-database path in onCreate, big here is an absolute URL and
                    // becomes the image src as it is.
                    URL myFileUrl = new URL(big);
                    conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    // connect sends a GET request. Only the status code is read, and the finally
                    // block disconnects whether or not an exception was thrown.
                    conn.connect();
                    // Only this value reaches onPostExecute. A malformed URL or a network failure
                    // leaves it at -1.
                    bigStatus = conn.getResponseCode();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            return null;
        }

        // a failed request cancels the task; its error is shown as after a finished one
        @Override
        protected void onCancelled(Void unused) {
            onPostExecute(unused);
        }

        protected void onPostExecute(Void unused) {

            // NOTE: You can call UI Element here.

            // Close progress dialog
            Dialog.dismiss();

            // Runs on the UI thread whether the task finished or was cancelled through
            // onCancelled.
            if (Error != null) {
                Toast.makeText(PtaAnzeigen.this, Error, Toast.LENGTH_LONG)
                        .show();
            } else {

                // Entry Daten
                data = FortbildungHandler.data;

                // Every part is taken from index 0 of the handler's lists, so only the first
                // parsed article is shown.
                advertisment = data.getAdvertisement().get(0);

                description = data.getDescription().get(0);

                kicker = data.getKicker().get(0);

                headline = data.getHeadline().get(0);

                big = data.getBig().get(0);

                teaser = data.getTeaser().get(0);

                text = data.getText().get(0);

                // ....................................................................................
                // HTML
                // Struktur.........................................................................

                zeile = "<hr size='1' color='silver' />";

                // HTML structure

                summary = "<html>";

                // head
                summary = summary + "<head>";

                // CSS Format
                summary = summary + "<style>";

                summary = summary + "p.box {";

                summary = summary + "background-color: #EEEBDD;";

                summary = summary + "border: 1px solid #949073;";

                summary = summary + "padding: 0.5em;";

                summary = summary + "}";

                summary = summary + "em.themen {";

                summary = summary + "color: #6D2A8F;";

                summary = summary + "font-style: normal;";

                summary = summary + "}";

                summary = summary + "body {";

                summary = summary + "margin: 0px;";
                summary = summary + "padding: 0px;";
                summary = summary + "}";

                summary = summary + "</style>";

                summary = summary + "</head>";

                // Values
                summary = summary + "<body>";

                // Advertisment

                summary = summary + "<font face='Arial' size='2'>";

                // The same three spellings as in onCreate switch on the "Anzeige" label.
                if (advertisment.equals("true") || advertisment.equals("TRUE")
                        || advertisment.equals("True")) {
                    summary = summary + "<font face='Arial' size='2'>";

                    summary = summary + "Anzeige<br>";
                }
                // Kicker

                summary = summary + "<font face='Arial' size='2'>";

                summary = summary + kicker;

                summary = summary + zeile;

                // Zeile

                summary = summary + "<table>";

                summary = summary + "<colgroup>";
                summary = summary + "<col width='304'>";
                summary = summary + "</colgroup>";

                // Headline

                summary = summary + "<tr><td>";
                summary = summary + "<font face='Arial' size='4'><b>";

                summary = summary + headline;

                summary = summary + "</b><br /></font>";

                summary = summary + "</td></tr><tr></tr>";

                summary = summary + "</table>";

                // Bild

                // big Bild
                if (big.equals("")) {

                    summary = summary + "<br>";
                } else {

                    // Bild nur einbinden, wenn es online erreichbar ist
                        if (bigStatus == HttpURLConnection.HTTP_OK) {

                            // Only reached when the picture check returned HTTP 200. For example,
                            // a 404 or the -1 left by a failed check adds "<br>" instead of the
                            // image and its caption.
                            summary = summary + "<img src='";

                            summary = summary + big;

                            summary = summary + "' width='100%'  />";

                            // Beschreibung

                            summary = summary + "<table bgcolor='silver' width='100%'>";
                            summary = summary + "<colgroup>";
                            summary = summary + "<col width='100%'>";
                            summary = summary + "</colgroup>";

                            summary = summary + "<tr><td>";
                            summary = summary + "<font face='Arial' size='1'><div align='right'>";

                            summary = summary + description;

                            summary = summary + "</div></font>";
                            summary = summary + "</td></tr>";

                            summary = summary + "</table><br>";
                        } else {
                            summary = summary + "<br>";
                        }
                }

                // Teaser und Text

                summary = summary + "<font face='Arial' size='2'><b>";

                summary = summary + teaser;

                summary = summary + "</b>";


                summary = summary + text;

                summary = summary + "</body></html>";

                // The same file base as in onCreate; remote picture URLs are absolute and do not
                // use it.
                webview.loadDataWithBaseURL("file://" + Images_PATH, summary, "text/html", "utf-8", null);

                webview.setBackgroundColor(Color.TRANSPARENT);


            }
        }
    }

}
