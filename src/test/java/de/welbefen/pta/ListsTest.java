/*
 * Checks the server-fed partner, TV tip and date screens. Each list test opens its screen online
 * and checks the rows or the page built from them. It then goes offline and reopens the screen,
 * expecting the same content from the local table with no new request, counted by count(). Other
 * tests hide the server's folder to get the no-data dialog, stop the server, or send every request
 * to a web page; each screen must then close its spinner and report the error. One test runs the
 * three SAX handlers on escaped text.
 */
package de.welbefen.pta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

import de.welbefen.pta.phone.Device;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.termine.TerminAnzeigen;
import de.welbefen.pta.termine.TerminHandler;
import de.welbefen.pta.tv.Tv;
import de.welbefen.pta.tv.TvAnzeigen;
import de.welbefen.pta.tv.TvHandler;

/** The server's lists: partners, TV tips, dates (stubs/data/partner, tv, termine). */
public class ListsTest extends AppTest {

	/** "Wd. dd.mm.yyyy" of a day from today, as the lists show it. */
	private static String day(int fromToday) {
		// German short day name, then day.month.year; the expected texts are built relative to
		// today, as the server's dates are.
		LocalDate d = LocalDate.now().plusDays(fromToday);
		return d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.GERMAN) + " "
				+ d.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
	}

	@Test
	public void partnersShowLogosNamesAndLinksFromTheServerOrTheTableAndALinkOpensTheBrowser() {
		phone.tap("fortbildungbereich");
		phone.tap("untermenu4");
		assertEquals(Partner.class, phone.activity().getClass());
		assertTrue(phone.showingDialogs().isEmpty());
		String partners = "Apothekerverband Musterland e.V. http://www.apothekerverband-musterland.example/"
				+ " PTA-Schule am Stadtpark http://www.pta-schule-stadtpark.example/"
				+ " Pharma-Großhandel Nord GmbH http://www.grosshandel-nord.example/ [img partner-1.p] [img partner-2.p] [img partner-3.p]";
		// Titles and links come first in the page text, the logo images after them.
		assertPage(partners);
		// The third logo was saved under images in the app's files dir.
		assertTrue(new File(phone.activity().getFilesDir(), "images/partner-3.p").isFile());
		// Tapping a link hands it to the browser as a VIEW intent, the last one recorded.
		phone.link("http://www.pta-schule-stadtpark.example/");
		assertTrue(phone.intents().toString(), phone.intents().get(phone.intents().size() - 1)
				.startsWith("action=android.intent.action.VIEW data=http://www.pta-schule-stadtpark.example/"));
		// Partner is the screen a sidebar screen returns to
		phone.tap("menu");
		phone.tap("impressum");
		assertEquals(Impressum.class, phone.activity().getClass());
		phone.back();
		assertEquals(Partner.class, phone.activity().getClass());
		phone.online(false);
		// The count is taken after going offline; reopening from the table must not raise it.
		long loaded = count("GET /partner/");
		phone.back();
		phone.tap("untermenu4");
		assertPage(partners);
		assertEquals(loaded, count("GET /partner/"));
	}

	@Test
	public void tvTipsListAndDetailFromTheServerOrTheTableAndTheNoDataDialog() {
		phone.tap("praxis");
		phone.tap("untermenu2");
		String[] rows = {
				"] | Gesundheitskanal | " + day(1) + " | 20:15 Uhr | Gesundheit im Alltag: Bluthochdruck verstehen"
						+ " | Wie entsteht Bluthochdruck",
				"] | Kanal Nord | " + day(3) + " | 18:30 Uhr | Markt der Gesundheit: Nahrungsergänzung im Test",
				"] | Stadtfernsehen | " + day(6) + " | 21:00 Uhr | Stadtgespräch: Notdienst in der Apotheke" };
		// the third logo is missing on the server: the row shows the app's grey stand-in picture Leer.png
		assertShows("list list: 3 rows", "row 0: | [image #", rows[0], rows[1], "row 2: | [image #C8C8C8" + rows[2]);
		assertTrue(new File(phone.activity().getFilesDir(), "images/tv-kanal-nord.p").isFile());
		// Tapping a row opens its detail screen with a web page.
		phone.row(0, null);
		assertEquals(TvAnzeigen.class, phone.activity().getClass());
		assertPage("Gesundheitskanal | " + day(1) + " | 20:15 Uhr Gesundheit im Alltag: Bluthochdruck verstehen Wie entsteht",
				"[img " + server.url() + "bilder/tv-gesundheitskanal.png]");
		phone.back();
		phone.online(false);
		long loaded = count("GET /pta-service/medientipps/xml/tvshows/");
		phone.back();
		phone.tap("untermenu2");
		// Offline, the third row has no image instead of the grey picture.
		assertShows("list list: 3 rows", "row 0: | [image ", rows[0], rows[1], "row 2: | [no image" + rows[2]);
		phone.row(1, null);
		assertPage("Kanal Nord | " + day(3) + " | 18:30 Uhr Markt der Gesundheit", "[img tv-kanal-nord.p]");
		assertEquals(loaded, count("GET /pta-service/medientipps/xml/tvshows/"));
		phone.online(true);
		phone.back();
		phone.back();
		// With the server's tv folder hidden the list is empty, and the no-data dialog is titled
		// TV.
		server.hide("tv");
		phone.tap("untermenu2");
		assertEquals(Tv.class, phone.activity().getClass());
		assertShows("list list: 0 rows", "DialogTitle alertTitle: TV", "Zur Zeit liegen keine Daten vor.");
	}

	@Test
	public void datesListOneAndMultiDayEventsFromTheServerOrTheTableAndTheNoDataDialog() {
		phone.tap("praxis");
		phone.tap("untermenu3");
		String[] rows = {
				"row 0: | " + day(12) + " |  Köln, Haus der Apotheker | Fortbildungsabend: Wechselwirkungen in der Selbstmedikation"
						+ " | Vortrag mit Fallbeispielen",
				"row 1: | " + day(30) + " - " + day(32) + " |  München, Messegelände | PTA-Kongress Süd | Drei Tage Vorträge",
				"row 2: | " + day(45) + " - " + day(46) + " |  Düsseldorf, Landesapothekerkammer | Workshop Rezeptur" };
		assertShows("list list: 3 rows", rows[0], rows[1], rows[2]);
		phone.row(0, null);
		assertEquals(TerminAnzeigen.class, phone.activity().getClass());
		assertPage(day(12) + " | Köln, Haus der Apotheker Fortbildungsabend: Wechselwirkungen in der Selbstmedikation Vortrag mit");
		// A one-day event has no end, so its detail must not show a range after the day.
		assertFalse(Device.webText((WebView) phone.find("webView1")).contains(day(12) + " -"));
		phone.back();
		phone.row(1, null);
		assertPage(day(30) + " - " + day(32) + " | München, Messegelände PTA-Kongress Süd Drei Tage Vorträge");
		phone.back();
		phone.online(false);
		long loaded = count("GET /pta-service/termine/xml/");
		phone.back();
		phone.tap("untermenu3");
		assertShows("list list: 3 rows", rows[0], rows[1], rows[2]);
		phone.row(2, null);
		assertPage(day(45) + " - " + day(46) + " | Düsseldorf, Landesapothekerkammer Workshop Rezeptur: Kapseln und Zäpfchen");
		assertEquals(loaded, count("GET /pta-service/termine/xml/"));
		phone.online(true);
		phone.back();
		phone.back();
		server.hide("termine");
		phone.tap("untermenu3");
		assertShows("list list: 0 rows", "DialogTitle alertTitle: Termine", "Zur Zeit liegen keine Daten vor.");
	}

	@Test
	public void partnerTvAndDateTextsAreKeptWholeAroundAnEscapedCharacter() throws Exception {
		parse(new PartnerHandler(), "<partners><partner><title>Haut &amp; Haare</title>"
				+ "<url>http://www.example/?a=1&amp;b=2</url><picture></picture></partner></partners>");
		assertEquals(Arrays.asList("Haut & Haare"), PartnerHandler.data.getTitle());
		assertEquals(Arrays.asList("http://www.example/?a=1&b=2"), PartnerHandler.data.getLink());
		parse(new TvHandler(), "<media><tvshow><datetime>2015-03-07 20:15:00</datetime>"
				+ "<title>Sehen &amp; Staunen</title><description></description>"
				+ "<channel><title>Kanal &amp; Co</title><logo></logo></channel></tvshow></media>");
		assertEquals(Arrays.asList("Sehen & Staunen"), TvHandler.data.getTitle());
		assertEquals(Arrays.asList("Kanal & Co"), TvHandler.data.getTitle1());
		parse(new TerminHandler(), "<events><event><title>Haut &amp; Haare</title>"
				+ "<location>Köln &amp; Bonn</location><start>2015-04-01</start><end></end><body></body></event></events>");
		assertEquals(Arrays.asList("Haut & Haare"), TerminHandler.data.getTitle());
		assertEquals(Arrays.asList("Köln & Bonn"), TerminHandler.data.getLocation());
	}

	@Test
	public void withoutTheServerPartnersTvTipsAndDatesCloseTheirSpinnerShowTheErrorAndKeepTheirRows() {
		phone.tap("praxis");
		// Each list is opened online once first, so its table holds 3 rows that must survive the
		// failed loads.
		phone.tap("untermenu2");
		phone.back();
		phone.tap("untermenu3");
		phone.back();
		phone.back();
		phone.tap("fortbildungbereich");
		phone.tap("untermenu4");
		// The server stops while the partner screen is open; back and reopening make the load that
		// fails.
		server.stop();
		phone.back();
		phone.tap("untermenu4");
		assertClosedWithTheErrorAndKept("partner");
		phone.back();
		phone.back();
		phone.tap("praxis");
		phone.tap("untermenu2");
		assertClosedWithTheErrorAndKept("tv");
		phone.back();
		phone.tap("untermenu3");
		assertClosedWithTheErrorAndKept("termine");
	}

	@Test
	public void aWebPageInsteadOfTheListsShowsItsErrorOnPartnersTvTipsAndDates() {
		phone.tap("fortbildungbereich");
		phone.tap("untermenu4");
		phone.back();
		phone.back();
		phone.tap("praxis");
		phone.tap("untermenu2");
		phone.back();
		phone.tap("untermenu3");
		phone.back();
		Constants.serverurlhttp = server.url() + "signup?"; // every request gets the sign-up page, as from a hotspot's login
		// TV tips and dates hang under the current menu; partners need the other menu, hence the
		// backs below.
		for (String list : new String[] { "untermenu2", "untermenu3" }) {
			phone.tap(list);
			assertTheWebPagesErrorWithout("list list: 3 rows");
			phone.back();
		}
		phone.back();
		phone.tap("fortbildungbereich");
		phone.tap("untermenu4");
		// No partner logo from the earlier load may show.
		assertTheWebPagesErrorWithout("partner-1.p");
	}
}
