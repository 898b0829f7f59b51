/*
 * Tests the news list, article pages, favourites and the Repetitorium end to end. Each test taps
 * through the app on `phone`, then checks the screen, the request log of the stub `server` and the
 * SQLite tables. Expected rows are built from days counted back from today, so the stub articles
 * dated relative to the run produce the same text on any day. Several tests go offline partway
 * through to show that lists and articles then come from the rows stored during the online pass,
 * with no new request. Two tests feed XML straight into the parsing handler to check that escaped
 * characters survive.
 */
package de.welbefen.pta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.Test;

/** Version check, news and favourites, Repetitorium (stubs/data/artikel). */
public class NewsTest extends AppTest {

	/**
	 * The exact log entry a version check leaves; counting it shows that the check is still
	 * requested while the version file is hidden.
	 */
	private static final String VERSION_CHECK = "GET http://www.app-versionen.example/Apps/App_Versions_Check/PTA_Android/H.txt";

	/** The list rows of articles 101-103 as News shows them: date of valid_from, kicker, headline. */
	private static final String[] NEWS = { day(-1) + " Selbstmedikation | Erkältungszeit: Beratung am HV-Tisch",
			day(-4) + " Kühlkette | Insulin richtig lagern – auch im Sommer",
			day(-7) + " Partnerangebot | Neue Pflegeserie für sehr trockene Haut" };

	/**
	 * Negative offsets go back in time, so day(-7) is the date a week ago in the dd.MM.yyyy form
	 * the list rows use; the stored table uses LocalDate's own yyyy-MM-dd form instead.
	 */
	private static String day(int fromToday) {
		return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
	}

	@Test
	public void versionDialogShowsAtHomeOnlyWhileTheVersionFileIsServed() {
		// Leaving home and coming back makes the home screen run the version check again.
		phone.tap("news");
		phone.tap("hometab");
		assertShows("Neue App-Version gefunden!");
		phone.dialogButton("OK");
		// From here on the check finds no file, so returning home must show no dialog.
		server.hide("web/www.app-versionen.example");
		phone.tap("news");
		phone.tap("hometab");
		assertEquals(MainActivity.class, phone.activity().getClass());
		assertTrue(phone.showingDialogs().isEmpty());
		// Counts every check, including those made while the file was hidden.
		assertEquals(3, count(VERSION_CHECK));
	}

	@Test
	public void newsListComesFromTheServerNewestFirstIsStoredAndShownOffline() {
		phone.tap("news");
		// Exactly one fetch of category 1, limited to 10 articles.
		assertEquals(1, count("GET /artikel/?limit=10&category_id=1"));
		assertShows("list list: 3 rows", "row 0: | [image news-101.p] | " + NEWS[0], "row 1: | [image news-102.p] | " + NEWS[1],
				"row 2: | [image news-103.p] | " + NEWS[2]);
		// Only article 103 carries the advertisement flag, and the list shows the three rows in
		// the stored order 101, 102, 103.
		assertEquals(Arrays.asList("101|" + LocalDate.now().minusDays(1) + "|Selbstmedikation|news-101.p|news-101.p|false",
				"102|" + LocalDate.now().minusDays(4) + "|Kühlkette|news-102.p|news-102.p|false",
				"103|" + LocalDate.now().minusDays(7) + "|Partnerangebot|news-103.p|news-103.p|true"),
				table("SELECT _id, valid, kicker, big, small, advertisement FROM news"));
		// Offline, reopening News must rebuild the same rows from the table; the unchanged request
		// count below proves nothing was fetched.
		phone.online(false);
		phone.tap("hometab");
		phone.tap("news");
		assertShows("list list: 3 rows", "row 0: | [image news-101.p] | " + NEWS[0], "row 2: | [image news-103.p] | " + NEWS[2]);
		assertEquals(1, count("GET /artikel/?limit=10&category_id=1"));
	}

	@Test
	public void articleShowsItsPartsWithCaptionAdvertisementsTheirLabelAndOfflineTheStoredCopy() {
		phone.tap("news");
		phone.row(0, null);
		assertEquals(NewsAnzeigen.class, phone.activity().getClass());
		assertPage("SelbstmedikationErkältungszeit: Beratung am HV-Tisch Foto: Beratung am Handverkaufstisch Schnupfen, Halsweh",
				"achten sollten. Mit den kühleren Tagen", "gehört der Hinweis auf den Arztbesuch dazu.",
				"[img " + server.url() + "bilder/news-101.png]");
		// Only an advertisement gets the "Anzeige" label, as the next article shows.
		assertFalse(page().contains("Anzeige"));
		phone.back();
		phone.row(2, null);
		assertPage("Anzeige PartnerangebotNeue Pflegeserie für sehr trockene Haut Foto: Pflegeserie (Herstellerbild)");
		phone.back();
		phone.online(false);
		phone.row(1, null);
		// The offline copy shows the stored picture but not its caption, as the next line checks.
		assertPage("KühlketteInsulin richtig lagern – auch im Sommer Angebrochene Pens", "[img news-102.p]");
		assertFalse(page().contains("Foto: Insulinpens"));
	}

	@Test
	public void favouritesAreSavedOnceListedReadAndDeleted() {
		phone.tap("news");
		phone.row(0, null);
		phone.tap("favorit");
		assertShows("News als Favorit gespeichert");
		phone.dialogButton("OK");
		// A second save of the same article is refused with a message and adds no row.
		phone.tap("favorit");
		assertShows("News ist bereits gespeichert");
		phone.dialogButton("OK");
		phone.back();
		phone.row(2, null);
		phone.tap("favorit");
		phone.dialogButton("OK");
		// The Kicker column holds the list date and the kicker together; ORDER BY ID keeps the
		// assertion independent of insert order.
		assertEquals(Arrays.asList("101|false|" + day(-1) + " Selbstmedikation|Foto: Beratung am Handverkaufstisch",
				"103|true|" + day(-7) + " Partnerangebot|Foto: Pflegeserie (Herstellerbild)"),
				table("SELECT ID, Advertisement, Kicker, BildDescription FROM News_Fav ORDER BY ID"));
		phone.tap("menu");
		phone.tap("favoriten");
		// The list puts 103 before 101, the reverse of the table's ID order.
		assertShows("list list: 2 rows", "row 0: | [image news-103.p] | " + NEWS[2], "row 1: | [image news-101.p] | " + NEWS[0]);
		phone.row(1, null);
		assertEquals(FavoritenAnzeigen.class, phone.activity().getClass());
		// Removing " | " joins kicker and headline the way the detail page prints them.
		assertPage(NEWS[0].replace(" | ", "") + " Foto: Beratung am Handverkaufstisch Schnupfen", "[img news-101.p]");
		phone.tap("favdelete");
		assertShows("News aus Favoriten Löschen", "Diese News wurde nun aus Ihren Favoriten gelöscht.");
		phone.dialogButton("OK");
		// Deleting returns to the favourites list, which must then show only the remaining entry.
		assertEquals(Favoriten.class, phone.activity().getClass());
		assertShows("list list: 1 rows", "row 0: | [image news-103.p] | " + NEWS[2]);
		assertEquals(Arrays.asList("103"), table("SELECT ID FROM News_Fav"));
	}

	@Test
	public void repetitoriumListsCategoryTenAndShowsTheTextOfAnArticleWithoutPictureOnlineAndOffline() {
		phone.tap("fortbildungbereich");
		phone.tap("untermenu5");
		// The Repetitorium uses the same article request as News, with category 10.
		assertEquals(1, count("GET /artikel/?limit=10&category_id=10"));
		assertShows("list list: 3 rows", "row 0: | [image rep-201.p] | " + day(-10) + " Repetitorium Pharmakologie | Betablocker im Überblick",
				"row 1: | [no image] | " + day(-20) + " Repetitorium Galenik | Salbe, Creme, Gel – was ist was?",
				"row 2: | [image rep-203.p] | " + day(-35) + " Repetitorium Botanik | Heilpflanzen gegen Husten");
		phone.row(1, null);
		assertEquals(RepetitoriumAnzeigen.class, phone.activity().getClass());
		String withoutPicture = "Repetitorium GalenikSalbe, Creme, Gel – was ist was? Die halbfesten Zubereitungen unterscheiden sich"
				+ " im Wasser- und Fettgehalt. Salben sind einphasig";
		assertPage(withoutPicture, "desto wasserreicher die Grundlage.");
		// The article without a picture must not render any image element.
		assertFalse(page().contains("[img"));
		phone.back();
		phone.row(0, null);
		assertPage("Betablocker im Überblick Grafik: Angriffspunkte am Herzen Wirkprinzip",
				"[img " + server.url() + "bilder/rep-201.png]");
		phone.back();
		// The two back steps leave the Repetitorium, so reopening it offline has to rebuild the
		// list from the table.
		phone.online(false);
		phone.back();
		phone.tap("untermenu5");
		phone.row(1, null);
		assertPage(withoutPicture);
		phone.back();
		phone.row(2, null);
		assertPage("Heilpflanzen gegen Husten Foto: Thymian im Apothekengarten Efeu", "[img rep-203.p]");
	}

	@Test
	public void articleTextsAreKeptWholeAroundAnEscapedCharacter() throws Exception {
		// Each entity splits the text into several character callbacks, so a handler that kept
		// only the last piece would fail here.
		parse(new XMLHandler(), "<articles><article><id>7</id><kicker>Haut &amp; Haare</kicker>"
				+ "<headline>Zink &lt; 25 mg</headline></article></articles>");
		// The handler's `data` is static, so the result of the parse is read from the class rather
		// than from the instance.
		assertEquals(Arrays.asList("Haut & Haare"), XMLHandler.data.getKicker());
		assertEquals(Arrays.asList("Zink < 25 mg"), XMLHandler.data.getHeadline());
	}

	@Test
	public void withoutTheServerNewsAndRepetitoriumCloseTheirSpinnerShowTheErrorKeepTheirRowsAndAnArticleItsText() {
		phone.tap("news");
		phone.tap("hometab");
		phone.tap("fortbildungbereich");
		phone.tap("untermenu5");
		// The lists were loaded before the server stops, so the article opened next can only come
		// from the stored rows.
		server.stop();
		phone.row(0, null);
		assertPage("Betablocker im Überblick Wirkprinzip");
		phone.back();
		assertClosedWithTheErrorAndKept("repetitorium");
		phone.tap("hometab");
		phone.tap("news");
		assertClosedWithTheErrorAndKept("news");
	}

	@Test
	public void aWebPageInsteadOfTheFeedShowsItsErrorAndKeepsTheStoredNews() {
		phone.tap("news");
		phone.tap("hometab");
		phone.tap("fortbildungbereich");
		phone.tap("untermenu5");
		// `Constants.serverurlhttp` is a static field shared by the whole app, so changing it
		// redirects every later request.
		Constants.serverurlhttp = server.url() + "signup?"; // every request gets the sign-up page, as from a hotspot's login
		phone.tap("hometab");
		phone.tap("news");
		assertTheWebPagesErrorWithout("Betablocker");
		// The HTML answer must not wipe the stored news rows.
		assertEquals(Arrays.asList("101", "102", "103"), table("SELECT _id FROM news ORDER BY _id"));
	}
}
