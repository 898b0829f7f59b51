package de.welbefen.pta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import de.welbefen.pta.phone.Device;
import de.welbefen.pta.phone.PhoneRunner;
import de.welbefen.pta.server.ContentServer;

/** The app started from its launcher on the phone stand-in, against the content server stand-in. */
@RunWith(PhoneRunner.class)
public abstract class AppTest {

	protected ContentServer server;
	protected Device phone;

	@Before
	public void startApp() throws Exception {
		server = ContentServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		phone = new Device(server.url(), System.out).start();
		if (!phone.showingDialogs().isEmpty()) {
			phone.dialogButton("OK"); // the version check's dialog
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected void assertShows(String... texts) {
		String screen = phone.screen();
		for (String text : texts) {
			assertTrue(screen, screen.contains(text));
		}
	}

	/** The text of the page in webView1. */
	protected String page() {
		return Device.webText((WebView) phone.find("webView1"));
	}

	protected void assertPage(String... texts) {
		String page = page();
		for (String text : texts) {
			assertTrue(page, page.contains(text));
		}
	}

	/** How often this request reached the server. */
	protected long count(String request) {
		return server.requests().stream().filter(request::equals).count();
	}

	/** A list screen whose request failed: its spinner is closed, the error shows, and the table keeps its 3 rows. */
	protected void assertClosedWithTheErrorAndKept(String table) {
		String screen = phone.screen();
		assertFalse(screen, screen.contains("progress dialog"));
		assertTrue(screen, screen.contains("toast: Connection refused"));
		assertEquals(3, table("SELECT * FROM " + table).size());
	}

	/** A screen whose request got a web page instead of its XML: its spinner is closed, the parse error shows, and no stale text. */
	protected void assertTheWebPagesErrorWithout(String stale) {
		String screen = phone.screen();
		assertFalse(screen, screen.contains("progress dialog") || screen.contains(stale));
		assertTrue(screen, screen.contains("toast: The element type \"meta\""));
	}

	/** Parses a document with one of the app's SAX handlers, through the parser the app gets. */
	protected static void parse(ContentHandler handler, String xml) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
	}

	/** The rows of a query on the app's database, their columns joined by "|". */
	protected List<String> table(String sql) {
		List<String> rows = new ArrayList<>();
		SQLiteDatabase db = phone.activity().openOrCreateDatabase("Daten.db", Context.MODE_PRIVATE, null);
		try (Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) {
				String[] row = new String[c.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = c.getString(i);
				}
				rows.add(String.join("|", row));
			}
		} finally {
			db.close();
		}
		return rows;
	}
}
