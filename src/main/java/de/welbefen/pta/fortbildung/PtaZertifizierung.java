package de.welbefen.pta.fortbildung;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.welbefen.pta.Constants;
import de.welbefen.pta.Einstellungen;
import de.welbefen.pta.Fortbildung;
import de.welbefen.pta.Fortbildunguebersicht;
import de.welbefen.pta.MainActivity;
import de.welbefen.pta.News;
import de.welbefen.pta.PTAGettersSetters;
import de.welbefen.pta.PTAHandler;
import de.welbefen.pta.PTAadapter;
import de.welbefen.pta.Praxis;
import de.welbefen.pta.PtaAnzeigen;
import de.welbefen.pta.R;
import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;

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
import org.xml.sax.XMLReader;

/**
 * Screen with two lists of category 1 trainings: the current ones in liste and the last five past
 * ones in liste2. Each list loads through its own task, and the second starts only after the first
 * has been shown.
 */
public class PtaZertifizierung extends Activity implements View.OnClickListener {

	ListView liste, liste2; // Wir brauchen zwei ListViews, mittels der unsere
							// Fortbildungen angezeigt werden
	ImageView kontakt, impressum, hilfe, login, fortbildungen,
			favoriten, einstellungen;
	String link, link2; // URLs aus welchen die Daten des XML geholt werden.
	InputStream xmlStream; // Wir brauchen ein InputStream
	String[] links, id; // Wir brauchen ein Array mit Strings, in dem die Links
						// zu den Bildern gespeichert werden können.
	String[] datum, datumbis; // hier kommmt das Datum rein
	String[] text; // hier landen die Titel
	Intent intent;
	boolean MenuOpen = false;
	Button menu, menu1;
	/**
	 * These are static and replaced on each load. The click handlers read them, so a click indexes
	 * whatever load finished last.
	 */
	public static PTAGettersSetters data, data1; // Unsere Objekte, in denen wir
													// alle Daten aus dem Xml
													// speichern werden.
	FrameLayout hometab, newstab, praxistab, fortbildungtab, actiontab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.ptazertifizierung);
		Constants.viewid = 14;

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.widget38);
		LayoutInflater rlli2 = LayoutInflater.from(getApplicationContext());
		View rlview2 = rlli2.inflate(R.layout.leiste, null);
		rl.addView(rlview2);

		// set tab on pressed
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
		fortbildungtab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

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

		this.liste = (ListView) findViewById(R.id.listView1); // wir instanzieren
																// das ListView
																// Objekt mit
																// der Id
																// "listView1"
																// aus unserem
																// Layoutfile
		this.liste2 = (ListView) findViewById(R.id.ListView01); // wir instanzieren
																// das ListView
																// Objekt
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every row view needs a tag, since toString() on a null tag throws. position
				// indexes the id and title lists, so those must match the adapter's rows in length
				// and order.
				Constants.artikel_id = view.getTag().toString();
				Constants.fortbildungs_id = data.getid().get(position)
						.toString();
				Constants.Titel = data.getTitle().get(position);
				// modus 0 marks the current list and 1 the past list. category 1 matches
				// category_id=1 in both URLs.
				Constants.modus = 0;
				Constants.category = 1;
				Intent intent = new Intent(PtaZertifizierung.this,
						PtaAnzeigen.class);
				startActivity(intent);

			}
		});
		liste2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Constants.artikel_id = view.getTag().toString();
				Constants.fortbildungs_id = data1.getid().get(position)
						.toString();
				Constants.Titel = data1.getTitle().get(position);
				Constants.modus = 1;
				Constants.category = 1;
				Intent intent = new Intent(PtaZertifizierung.this,
						PtaAnzeigen.class);
				startActivity(intent);

			}
		});
		this.getApplicationContext();
		// URLs
		link = Constants.serverurlhttp + "fortbildung/aktuelle-fortbildungen/xml/?category_id=1";
		// link2 is set after this call but only read in GrabURL.onPostExecute, which runs on the
		// main thread after onCreate returns.
		grabURL(link);
		link2 = Constants.serverurlhttp + "fortbildung/vergangene-fortbildungen/xml/?limit=5&category_id=1";

//------------------------------------------------------------------------
		// Login Status überprüfen

		if (Constants.loginstatus == 1) {
			// Only loginstatus 1 swaps in the logged-in icon; any other value keeps the layout's
			// icon.
			login.setImageResource(R.drawable.icon_login_eingelogt);
		}
	}

	/**
	 * Diese Klasse führt den eigentlichen Task in einem neuen thread aus. Dies
	 * ist notwendig um die Anwendung nicht zu blockieren wenn die Daten
	 * empfangen werden.
	 */
	private class GrabURL extends AsyncTask<String, Void, Void> {

		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(
				PtaZertifizierung.this);

		// Ladebalken anzeigen lassen
		protected void onPreExecute() {

			Dialog.setMessage("Aktuelle Fortbildung wird geladen...");
			Dialog.show();
		}

		// Hintergrund Thread um Daten zu holen
		protected Void doInBackground(String... urls) {
			try {
				HttpGet httpget = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler throws HttpResponseException, a ClientProtocolException,
				// for status codes of 300 and up. Those responses end in Error and a Toast instead
				// of being parsed.
				Content = Client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
			} catch (IOException e) {
				Error = e.getMessage();
			}

			return null;

		}

		// Daten parsen
		protected void onPostExecute(Void unused) {
			// Wir schliessen unseren ProgressDialog
			Dialog.dismiss();

			// On any fetch error the past list is never requested, since grabURL1 runs only from
			// the success branch.
			if (Error != null) {

				Toast.makeText(PtaZertifizierung.this, Error,
						Toast.LENGTH_LONG).show();

			} else {

				try {
					// Wir brauchen einen SAXParser
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					// Externe Entitäten nicht auflösen
					try {
						// Parsers that do not know these features throw here. The exception is
						// ignored and parsing goes on with the parser's defaults.
						xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (Exception e) {
						// Parser kennt diese Einstellung nicht
					}

					// Erstelle einen Parser für unser XML Dokument.
					PTAHandler myXMLHandler = new PTAHandler();
					xmlR.setContentHandler(myXMLHandler);
					// The string becomes Latin-1 bytes, where characters outside Latin-1 turn into
					// '?'. The parser then decodes by the XML declaration, or as UTF-8 without
					// one, so both must agree for non-ASCII text.
					xmlStream = new ByteArrayInputStream(
							Content.getBytes("ISO-8859-1"));

					xmlR.parse(new InputSource(xmlStream));
				}

				catch (Exception e) {
					// a reply that does not parse is shown as a failed download
					System.out.println(e);
					Toast.makeText(PtaZertifizierung.this, e.toString(),
							Toast.LENGTH_LONG).show();
					return;
				}

				try {
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Wir putten alle Daten der XML in unser Objekt
				data = PTAHandler.data;

				// PTAHandler.data is read only after a parse that did not throw. toArray fills the passed
				// array when its size matches: 4 ids fill the 4-slot array, which is then
				// returned.
				id = new String[data.getArticle_id().size()];
				id = data.getArticle_id().toArray(id);

				links = new String[data.getSmall().size()]; // Wir erstellen im
															// Arrays,of
															// Strings mit der
															// Länge die
															// abhängig ist von
															// der Anzahl der
															// Fortbildungen.
				links = data.getSmall().toArray(links); // Und in diesen fügen
														// wir unsere Links zu
														// den Bildern ein.
				datumbis = new String[data.getExpire_at().size()];
				datumbis = data.getExpire_at().toArray(datumbis);
				// daten in array
				text = new String[data.getTitle().size()];
				text = data.getTitle().toArray(text);
				datum = new String[data.getValid_from().size()];
				datum = data.getValid_from().toArray(datum);
				// Daten anzeigen mittels eines ListViews
				Context ctx = getApplicationContext();
				// The five arrays come from separate lists and can differ in length when an
				// article lacks a field.
				liste.setAdapter(new PTAadapter(ctx,
						R.layout.gf_activity_item, links, datum, datumbis,
						text, id));
				// Started only after the current list is set, so the two parses never overlap.
				// Both tasks write the same fields xmlStream, id, links, datum, datumbis and text.
				grabURL1(link2);
			}
		}
	}

	public void grabURL(String url) {
		new GrabURL().execute(url);
	}

	/**
	 * Same steps as GrabURL for the past trainings, storing into data1 and liste2.
	 */
	private class GrabURL1 extends AsyncTask<String, Void, Void> {

		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Content1;
		private String Error = null;
		private ProgressDialog Dialog = new ProgressDialog(
				PtaZertifizierung.this);

		// Ladebalken anzeigen lassen
		protected void onPreExecute() {

			Dialog.setMessage("Vergangene Fortbildungen werden geladen...");
			Dialog.show();
		}

		// Hintergrund Thread um Daten zu holen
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

		// Daten parsen
		protected void onPostExecute(Void unused) {
			// Wir schliessen unseren ProgressDialog
			Dialog.dismiss();

			if (Error != null) {

				Toast.makeText(PtaZertifizierung.this, Error,
						Toast.LENGTH_LONG).show();

			} else {
				try {
					// Wir brauchen einen SAXParser
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					// Externe Entitäten nicht auflösen
					try {
						xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (Exception e) {
						// Parser kennt diese Einstellung nicht
					}

					// Erstelle einen Parser für unser XML Dokument.
					PTAHandler myXMLHandler = new PTAHandler();
					xmlR.setContentHandler(myXMLHandler);
					xmlStream = new ByteArrayInputStream(
							Content.getBytes("ISO-8859-1"));

					xmlR.parse(new InputSource(xmlStream));
				}

				catch (Exception e) {
					// a reply that does not parse is shown as a failed download
					System.out.println(e);
					Toast.makeText(PtaZertifizierung.this, e.toString(),
							Toast.LENGTH_LONG).show();
					return;
				}

				try {
					xmlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Wir putten alle Daten der XML in unser Objekt
				data1 = PTAHandler.data;

				id = new String[data1.getArticle_id().size()];
				id = data1.getArticle_id().toArray(id);

				links = new String[data1.getSmall().size()]; // Wir erstellen im
																// Arrays,of
																// Strings mit
																// der Länge die
																// abhängig ist
																// von der
																// Anzahl der
																// Fortbildungen.
				links = data1.getSmall().toArray(links); // Und in diesen fügen
															// wir unsere Links
															// zu den Bildern
															// ein.
				datumbis = new String[data1.getExpire_at().size()];
				datumbis = data1.getExpire_at().toArray(datumbis);
				// daten in array
				text = new String[data1.getTitle().size()];
				text = data1.getTitle().toArray(text);
				datum = new String[data1.getValid_from().size()];
				datum = data1.getValid_from().toArray(datum);
				// Daten anzeigen mittels eines ListViews
				Context ctx = getApplicationContext();
				liste2.setAdapter(new PTAadapter(ctx,
						R.layout.gf_activity_item, links, datum, datumbis, text,
						id));
			}
		}
	}

	public void grabURL1(String url1) {
		new GrabURL1().execute(url1);
	}

	/**
	 * super finishes this screen and Fortbildung is then started explicitly, so Back always leads
	 * there whatever is on the back stack.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, Fortbildung.class);
		startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu:
			if (!MenuOpen) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;
		case R.id.login:
			// The first tap on login only opens the menu. A tap while it is open closes it and
			// opens Login.
			if (!MenuOpen) {
				SlideInBar();
			} else {
				SlideUpBar();
				intent = new Intent(this, Login.class);
				startActivity(intent);
			}
			break;
		case R.id.kontakt:
			// Sidebar entries act only while the menu is open; with it closed a tap does nothing.
			if (MenuOpen) {
				SlideUpBar();
				intent = new Intent(this, Kontakt.class);
				startActivity(intent);
			}
			break;
		case R.id.impressum:
			if (MenuOpen) {
				SlideUpBar();
				intent = new Intent(this, Impressum.class);
				startActivity(intent);
			}
			break;
		case R.id.hilfe:
			if (MenuOpen) {
				SlideUpBar();
				intent = new Intent(this, Hilfe.class);
				startActivity(intent);
			}
			break;
		case R.id.fortbildung:
			// Unlike the entries above, this opens the next screen without closing the menu.
			if (MenuOpen) {
				intent = new Intent(this, Fortbildunguebersicht.class);
				startActivity(intent);
			}
			break;
		case R.id.favoriten:
			if (MenuOpen) {
			}
			break;
		case R.id.einstellungen:
			if (MenuOpen) {
				intent = new Intent(this, Einstellungen.class);
				startActivity(intent);
			}
			break;
		case R.id.menu1:
			if (!MenuOpen) {
				SlideInBar();
			} else {
				SlideUpBar();
			}
			break;
		// Tabs navigate whether or not the menu is open and leave MenuOpen unchanged.
		case R.id.hometab:
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;

		case R.id.newstab:
			intent = new Intent(this, News.class);
			startActivity(intent);
			break;
		case R.id.praxistab:
			intent = new Intent(this, Praxis.class);
			startActivity(intent);
			break;
		case R.id.fortbildungtab:
			intent = new Intent(this, Fortbildung.class);
			startActivity(intent);
			break;
		case R.id.actiontab:
			intent = new Intent(this, Action.class);
			startActivity(intent);

			break;
		}
	}

	// Menü animieren
	public void SlideInBar() {
		// MenuOpen is the only record of the bar state and onClick branches on it, so both slide
		// methods must set it.
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(View.VISIBLE);
		float height = this.getResources().getDisplayMetrics().heightPixels;

		// Starts one screen height above, e.g. -1920 px on a 1920-pixel-tall display, and slides
		// down over 1000 ms. fillAfter keeps the end position.
		TranslateAnimation slide1 = new TranslateAnimation(0, 0, -height, 0);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = true;
	}

	// Menü animieren
	public void SlideUpBar() {
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(View.GONE);
		float height = this.getResources().getDisplayMetrics().heightPixels;

		// Moves from 0 up by one screen height over 1000 ms.
		TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0, -height);
		slide1.setDuration(1000);
		slide1.setFillAfter(true);
		bar.startAnimation(slide1);
		MenuOpen = false;
	}

}
