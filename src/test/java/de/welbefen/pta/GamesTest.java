/*
 * Plays the games section end to end through Device. Each test taps from the Action menu into
 * Sudoku, Shaker or Memory and plays by tapping cells and digits, letter buttons or card rows. It
 * then checks three things: the screen text, the highscore table in Daten.db, and the score bodies
 * posted to the content server. Private helpers cover the recurring steps: logging in, reading a
 * game's best time and game count, filtering the server's request log for posted scores, and
 * building the expected score XML. Error cases switch Constants.serverurlhttp or hide server
 * files, and some of these changes stay in place for the rest of that test. The last test runs
 * escaped XML straight through two SAX handlers.
 */
package de.welbefen.pta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;

import de.welbefen.pta.memory.Memory;
import de.welbefen.pta.server.ContentServer;
import de.welbefen.pta.untermenu.MemoryMenu;
import de.welbefen.pta.untermenu.Shaker;
import de.welbefen.pta.untermenu.ShakerMenu;
import de.welbefen.pta.untermenu.Sudoku;
import de.welbefen.pta.untermenu.SudokuMenu;

/** The Action hub, Sudoku, Shaker, Memory, their statistics and the server's highscores. */
public class GamesTest extends AppTest {

	/**
	 * Logs in through the sidebar's login screen, so callers can go on from the start screen's
	 * buttons.
	 */
	private void logIn(String email, String password) {
		phone.tap("menu");
		phone.tap("login");
		phone.type("editText1", email);
		phone.type("editText2", password);
		phone.tap("button1");
		// The first OK closes the login result dialog; the version check's dialog then shows again
		// and needs the second OK.
		phone.dialogButton("OK");
		phone.dialogButton("OK"); // the version check's dialog
	}

	/** The game's best seconds and game count in table highscore. */
	private int[] highscore(String game) {
		// Opens the database file by its path, not through the current activity, so it still works
		// when no activity is left, as at the end of the first test.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("Daten.db").getPath(), null, 0);
		// Each game has a best-seconds column named after it and a game-count column named with
		// the prefix Spiele; only the first row is read.
		try (Cursor c = db.rawQuery("SELECT " + game + ", Spiele" + game + " FROM highscore", null)) {
			c.moveToFirst();
			return new int[] { c.getInt(0), c.getInt(1) };
		} finally {
			db.close();
		}
	}

	/** The bodies of the scores sent to the server. */
	private List<String> scoresSent() {
		// Requests are logged as one line starting with method and path; everything up to <games>
		// is cut, so only the XML body is left to compare with score().
		return server.requests().stream().filter(r -> r.startsWith("POST /spiele/create/"))
				.map(r -> r.replaceFirst(".*<games>", "<games>")).collect(Collectors.toList());
	}

	/**
	 * Builds the body the app posts for one score: score(2, 1, 4) gives game_id 2, user_id 1 and
	 * points 4. Tests compare whole strings, so element order and spacing must match the app's.
	 */
	private static String score(int game, int user, int points) {
		return "<games><game><game_id>" + game + "</game_id><user_id>" + user + "</user_id><points>" + points
				+ "</points></game></games>";
	}

	/** Enters the solution into every empty cell but the ones left; returns those with their digits. */
	private List<Map.Entry<String, String>> fillSudoku(int leave) {
		// sudokuSolution maps each empty cell's id to its digit; the order of this map decides
		// which cells are left, always the last ones.
		List<Map.Entry<String, String>> cells = new ArrayList<>(phone.sudokuSolution().entrySet());
		List<String> taps = new ArrayList<>();
		// With leave 1 on 40 empty cells, cells 0 to 38 are filled and the returned sublist holds
		// cell 39 alone.
		for (Map.Entry<String, String> cell : cells.subList(0, cells.size() - leave)) {
			taps.add(cell.getKey());
			// Cell and digit taps alternate, so each digit lands in the cell selected just before
			// it.
			taps.add("zahl" + cell.getValue());
		}
		phone.tapAll(taps);
		return cells.subList(cells.size() - leave, cells.size());
	}

	private void spell(String word) {
		List<String> taps = new ArrayList<>();
		for (int i = 0; i < word.length(); i++) {
			// One tap per character, each button's id being the letter itself.
			taps.add(word.substring(i, i + 1));
		}
		phone.tapAll(taps);
	}

	private String web(String id) {
		// Joins the screen title with the dump's text after "web <id>: " up to the line end. (?s)
		// lets .* span the dump's other lines. If the id is missing, the whole dump stays, which
		// the callers' patterns then fail on.
		return ((TextView) phone.find("titel")).getText() + " " + phone.screen().replaceAll("(?s).*web " + id + ": ([^\n]*).*", "$1");
	}

	@Test
	public void actionOpensTheGamesAndALoggedOutSudokuIsTimedWithPenaltyStoredAndNotSent() {
		phone.tap("action");
		phone.tap("untermenu1");
		assertEquals(ShakerMenu.class, phone.activity().getClass());
		phone.back();
		phone.tap("untermenu3");
		assertEquals(MemoryMenu.class, phone.activity().getClass());
		phone.back();
		phone.tap("untermenu2");
		assertEquals(SudokuMenu.class, phone.activity().getClass());
		phone.tap("untermenu1");
		// Logged out, the game menu warns first, but the level choice and the game still follow.
		assertShows("Sie sind nicht angemeldet.");
		phone.dialogButton("OK");
		phone.tap("Leicht");
		assertEquals(Sudoku.class, phone.activity().getClass());
		assertShows("Stufe: Leicht");
		phone.tap("zahl5");
		assertShows("Bitte wählen Sie zuerst ein Feld aus");
		phone.dialogButton("OK");
		phone.tap("hometab");
		assertShows("Bitte beenden Sie das Spiel");
		phone.dialogButton("OK");
		Map.Entry<String, String> last = fillSudoku(1).get(0);
		String cell = last.getKey(), digit = last.getValue();
		// A digit one above the right one, with 9 wrapping to 1, so it is wrong but still on the
		// pad: a right 4 gives 5.
		String wrong = digit.equals("9") ? "1" : String.valueOf(Integer.parseInt(digit) + 1);
		// Ten seconds here, plus the two one-second waits below, make the clock read 00:12; with
		// the 5 s penalty the total is 17.
		phone.waitSeconds(10);
		// a wrong digit turns red and costs 5 s; the full board is wrong
		phone.tap(cell);
		phone.tap("zahl" + wrong);
		assertShows(cell + ": " + wrong + "  (red)");
		phone.waitSeconds(1);
		assertShows("Falsche Loesung");
		phone.dialogButton("OK");
		// Back clears the selected cell and stays in the game
		phone.tap(cell);
		phone.back();
		assertEquals("", ((TextView) phone.find(cell)).getText().toString());
		assertEquals(Sudoku.class, phone.activity().getClass());
		phone.tap(cell);
		phone.tap("zahl" + digit);
		phone.waitSeconds(1);
		assertShows("Gratulation!", "Ihre Zeit: 00:12", "Strafsekunden: 00:05", "Ihre Gesamtzeit: 00:17");
		// The total of 17 s and one game are stored locally even though the user is logged out,
		// and nothing is posted.
		assertArrayEquals(new int[] { 17, 1 }, highscore("Sudoku"));
		assertEquals(Arrays.asList(), scoresSent());
		phone.dialogButton("Ok");
		assertEquals(SudokuMenu.class, phone.activity().getClass());
		// the won game is over: it doesn't come back and score again when the screens above close
		phone.tap("hometab");
		phone.dialogButton("OK");
		phone.back();
		assertNull(phone.activity());
		// Still 17 s and one game: closing the screens must not record the won game a second time.
		assertArrayEquals(new int[] { 17, 1 }, highscore("Sudoku"));
	}

	/**
	 * From a game's menu: the statistics' request for the server's tables fails; the spinner closes
	 * and the error shows.
	 */
	private void tablesFailToLoad() {
		// Points the app at a path the server lacks, so the table request gets a 404; the base URL
		// stays changed for the rest of the calling test.
		Constants.serverurlhttp = server.url() + "fehlt/";
		phone.tap("untermenu2");
		phone.tap("HIGHSCORES");
		assertShows("toast: status code: 404, reason phrase: Not Found");
		// No dialog may remain, so the loading spinner must have been dismissed on the error.
		assertTrue(phone.showingDialogs().isEmpty());
	}

	@Test
	public void sudokuClockRunsOnWhenItsDialogsAreClosedWithBack() {
		phone.tap("action");
		phone.tap("untermenu2");
		phone.tap("untermenu1");
		phone.dialogButton("OK");
		phone.tap("Leicht");
		// the hint for a digit with no cell selected, then the one for the blocked tabs
		phone.tap("zahl5");
		// Back closes the hint dialog; the clock must keep counting, reading 00:02 two seconds
		// later.
		phone.back();
		phone.waitSeconds(2);
		assertShows("time: Zeit: 00:02");
		phone.tap("hometab");
		phone.back();
		phone.waitSeconds(2);
		assertShows("time: Zeit: 00:04");
		// a full wrong board; the next tick after the right digit finds it solved
		Map.Entry<String, String> last = fillSudoku(1).get(0);
		String cell = last.getKey(), digit = last.getValue();
		phone.tap(cell);
		// Any digit but the right one: 1 if the right one is 9, otherwise 9.
		phone.tap("zahl" + (digit.equals("9") ? "1" : "9"));
		phone.waitSeconds(1);
		assertShows("Falsche Loesung");
		phone.back();
		phone.tap(cell);
		phone.back();
		phone.tap(cell);
		phone.tap("zahl" + digit);
		phone.waitSeconds(1);
		// 2 + 2 s of waiting, the 1 s before the wrong board is found and the final 1 s make
		// 00:06; this line shows the time without penalty.
		assertShows("Gratulation!", "Ihre Zeit: 00:06");
	}

	@Test
	public void sudokuScoresOfTwoUsersReachTheServersTablesBestFirstAndStatisticsShareAndReset() {
		logIn("anna.schmidt@apotheke.example", "geheim123");
		phone.tap("action");
		phone.tap("untermenu2");
		phone.tap("untermenu1");
		phone.tap("Leicht");
		// Three seconds plus the one-second wait after the last digit give 00:04, which is posted
		// as 4 points.
		phone.waitSeconds(3);
		fillSudoku(0);
		phone.waitSeconds(1);
		assertShows("Ihre Gesamtzeit: 00:04", "toast: Highscore hochgeladen");
		// Exactly one score body for game 2 from user 1.
		assertEquals(Arrays.asList(score(2, 1, 4)), scoresSent());
		phone.dialogButton("Ok");
		// offline: the dialog says so, the game starts, nothing is sent
		phone.online(false);
		phone.tap("untermenu1");
		assertShows("Spiel offline starten");
		phone.dialogButton("OK");
		phone.tap("Mittel");
		// Offline, the medium game is only stored locally; at 00:01 it becomes the device's best
		// time.
		fillSudoku(0);
		phone.waitSeconds(1);
		assertShows("Gratulation!", "Ihre Gesamtzeit: 00:01");
		phone.dialogButton("Ok");
		phone.online(true);
		logIn("joerg.mueller@apotheke.example", "Bärlauch7");
		phone.tap("action");
		phone.tap("untermenu2");
		phone.tap("untermenu1");
		phone.tap("Leicht");
		// Nine seconds plus the final one give the second user's posted 10 points.
		phone.waitSeconds(9);
		fillSudoku(0);
		phone.waitSeconds(1);
		assertEquals(Arrays.asList(score(2, 1, 4), score(2, 2, 10)), scoresSent());
		phone.dialogButton("Ok");
		phone.tap("untermenu2");
		// The statistics are per device, not per user: the offline 00:01 is the best, and three
		// games were played in all.
		assertShows("editText1: 00:01", "EditText01: 3");
		phone.tap("HIGHSCORES");
		// The server's easy table lists its times best first; the optional spaces accept the web
		// text with or without gaps between cells.
		assertTrue(web("webView1"), web("webView1").matches(".*AnnaS ?Köln ?00:04 JörgM ?München ?00:10 Lena W\\. ?Düsseldorf ?08:32"));
		phone.tap("Mittel");
		// The medium table holds only the server's own entry, since the offline score was never
		// sent.
		assertTrue(web("WebView01"), web("WebView01").matches(".*Zeit Lena W\\. ?Düsseldorf ?12:14"));
		phone.tap("INFO");
		phone.tap("Highscore versenden");
		// Sharing fires an intent; the last one recorded is the mail, carrying the local best
		// time.
		String mail = phone.intents().get(phone.intents().size() - 1);
		assertTrue(mail, mail.contains("type=text/plain android.intent.extra.SUBJECT=Mein SUDOKU Highscore in der PTA-App"));
		assertTrue(mail, mail.contains("im SUDOKU-Spiel der PTA-App ist 00:01."));
		phone.tap("Button01");
		// Button01 resets the statistics after the Ja confirmation, zeroing best time and count.
		phone.dialogButton("Ja");
		assertShows("editText1: 00:00", "EditText01: 0");
		// After the reset, sharing shows a dialog that must be confirmed instead of the mail
		// intent.
		phone.tap("Highscore versenden");
		assertShows("Highscore versenden ...");
		phone.dialogButton("OK");
		phone.back();
		// Leaves the 404 base URL in place; the info page below still loads.
		tablesFailToLoad();
		phone.back();
		phone.tap("untermenu3");
		assertTrue(web("webView1"), web("webView1").startsWith("SUDOKU - SPIELINFO") && web("webView1").contains("Befüllen Sie jedes 9x9-Gitter"));
	}

	@Test
	public void shakerSignalsAWrongWordShowsTheSolutionOnlyAfter5sAndScoresASolvedWord() {
		// Clears tones recorded before, since the played-tone record is kept statically across
		// tests.
		ShadowToneGenerator.reset();
		phone.tap("action");
		phone.tap("untermenu1");
		// Back from a sidebar screen opened here returns here
		phone.tap("menu");
		phone.tap("impressum");
		phone.back();
		assertEquals(ShakerMenu.class, phone.activity().getClass());
		phone.tap("untermenu3");
		assertTrue(web("webView1"), web("webView1").contains("schütteln Sie einfach Ihr Handy"));
		phone.back();
		phone.tap("untermenu1");
		assertShows("Sie sind nicht angemeldet.");
		phone.dialogButton("OK");
		assertEquals(Shaker.class, phone.activity().getClass());
		String word = phone.shakerWord();
		// The reversed word is a wrong answer: one tone plays and the word field keeps one
		// underscore per letter.
		spell(new StringBuilder(word).reverse().toString());
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		assertShows("wort: " + word.replaceAll(".", "_"));
		// A shake at 4 s reveals nothing; the solution shows only once 5 s have passed.
		phone.waitSeconds(4);
		phone.shake();
		assertFalse(phone.screen().contains("Die richtige Antwort"));
		phone.waitSeconds(1);
		phone.shake();
		assertShows("wort: " + word, "Die richtige Antwort lautet: " + word);
		// A revealed word doesn't score: best time and count stay 0.
		assertArrayEquals(new int[] { 0, 0 }, highscore("Shaker"));
		phone.dialogButton("OK");
		phone.tap("untermenu1");
		phone.dialogButton("OK");
		phone.waitSeconds(4);
		spell(phone.shakerWord());
		assertShows("Gratulation!", "Ihre Zeit: 00:04");
		// Solved after 4 s: best time 4 and the first counted game.
		assertArrayEquals(new int[] { 4, 1 }, highscore("Shaker"));
		phone.dialogButton("OK");
		// logged in and online: the current game's title, the score goes to that game
		logIn("anna.schmidt@apotheke.example", "geheim123");
		phone.tap("action");
		phone.tap("untermenu1");
		phone.tap("untermenu1");
		assertShows("titel: Shaker: Begriffe aus der Pharmazie");
		// Six seconds, posted as 6 points to game 11, the id of the shaker file the server serves;
		// locally this is the second game.
		phone.waitSeconds(6);
		spell(phone.shakerWord());
		assertShows("toast: Highscore hochgeladen");
		assertEquals(Arrays.asList(score(11, 1, 6)), scoresSent());
		assertArrayEquals(new int[] { 4, 2 }, highscore("Shaker"));
		phone.dialogButton("OK");
		// no current game on the server: the dialog says so, nothing is sent
		server.hide("spiele/shaker/11.properties");
		phone.tap("untermenu1");
		assertShows("Zur Zeit gibt es kein Spiel online.");
		phone.dialogButton("OK");
		spell(phone.shakerWord());
		assertEquals(1, scoresSent().size());
		phone.dialogButton("OK");
		server.show("spiele/shaker/11.properties");
		phone.tap("untermenu2");
		// The quickest game, solved at once with the file hidden, gives 00:01 best over three
		// games.
		assertShows("editText1: 00:01", "EditText01: 3");
		phone.tap("HIGHSCORES");
		assertTrue(web("webView1"), web("webView1").matches(".*AnnaS ?Köln ?00:06 Lena W\\. ?Düsseldorf ?00:48"));
		phone.back();
		tablesFailToLoad();
		// the game's request gets an error page, then no reply at all: no game starts, the error shows
		phone.back();
		// The base URL is still the one tablesFailToLoad set, so this request gets the server's
		// error page, which fails the XML parse.
		phone.tap("untermenu1");
		assertShows("toast: Content is not allowed in prolog.");
		assertEquals(ShakerMenu.class, phone.activity().getClass());
		assertTrue(phone.showingDialogs().isEmpty());
		// With the server stopped the connection is refused; the menu stays and no dialog remains.
		server.stop();
		phone.tap("untermenu1");
		assertShows("Connection refused");
		assertEquals(ShakerMenu.class, phone.activity().getClass());
		assertTrue(phone.showingDialogs().isEmpty());
	}

	@Test
	public void memoryNeedsLoginAndConnectionPlaysTheContestOrElseTheBuiltInSet() {
		phone.tap("action");
		phone.tap("untermenu3");
		// contest info: offline with nothing stored, online from the server, then offline stored
		phone.online(false);
		phone.tap("untermenu3");
		assertTrue(web("webView1"), web("webView1").contains("Teilnahmebedingungen"));
		phone.back();
		phone.online(true);
		phone.tap("untermenu3");
		assertTrue(web("webView1"), web("webView1").contains("Gewinnspiel: Heilpflanzen-Memory Finden Sie die acht"));
		phone.back();
		phone.online(false);
		phone.tap("untermenu3");
		assertTrue(web("webView1"), web("webView1").contains("Gewinnspiel: Heilpflanzen-Memory Finden Sie die acht"));
		phone.back();
		phone.online(true);
		// Online but logged out, Memory refuses to start.
		phone.tap("untermenu1");
		assertShows("Da Sie nicht eingeloggt sind, können Sie das Spiel leider nicht starten.");
		phone.dialogButton("OK");
		logIn("joerg.mueller@apotheke.example", "Bärlauch7");
		phone.tap("action");
		phone.tap("untermenu3");
		phone.online(false);
		// Logged in but offline, it refuses as well and stays in the menu.
		phone.tap("untermenu1");
		assertShows("Sie können das Spiel ohne eine Internetverbindung leider nicht starten.");
		phone.dialogButton("OK");
		assertEquals(MemoryMenu.class, phone.activity().getClass());
		phone.online(true);
		// a current contest: its pictures and cover are downloaded and dealt face down
		phone.tap("untermenu1");
		assertEquals(Memory.class, phone.activity().getClass());
		// The pictures go to a fixed folder in the app's data; only .png names are taken and
		// sorted, since File.list gives no order.
		String[] pictures = new File("/data/data/de.welbefen.pta/memory/a/").list((dir, name) -> name.endsWith(".png"));
		Arrays.sort(pictures);
		assertEquals("[heilpflanze-1.png, heilpflanze-2.png, heilpflanze-3.png, heilpflanze-4.png, heilpflanze-5.png, "
				+ "heilpflanze-6.png, heilpflanze-7.png, heilpflanze-8.png]", Arrays.toString(pictures));
		// 16 cards, eight pairs, all face down under the contest's cover at the start.
		assertShows("list gridMemory: 16 rows", "row 15: | [image heilpflanzen-cover.png]", "Paare: 0", "Zeit: 00:00");
		List<int[]> pairs = phone.memoryPairs();
		assertEquals(8, pairs.size());
		// two cards that differ show, then turn back after 1 s
		phone.rows("gridMemory", pairs.get(0)[0], pairs.get(1)[0]);
		assertFalse(phone.screen().contains("row " + pairs.get(0)[0] + ": | [image heilpflanzen-cover.png]"));
		phone.waitSeconds(1);
		assertShows("row " + pairs.get(0)[0] + ": | [image heilpflanzen-cover.png]");
		// The wait lets the start countdown run out before the pairs are played.
		phone.waitSeconds(4);
		for (int[] pair : pairs) {
			phone.rows("gridMemory", pair);
		}
		// the clock ran on from the end of the countdown (the animations' frames move it a little)
		String screen = phone.screen();
		assertTrue(screen, screen.matches("(?s).*Paare: 8.*Gratulation!.*Ihre Zeit: 00:0[56].*"));
		// The seconds are read back from the dialog, as they come out as 05 or 06, and used for
		// the stored and posted score.
		int seconds = Integer.parseInt(screen.replaceAll("(?s).*Ihre Zeit: 00:(\\d\\d).*", "$1"));
		assertArrayEquals(new int[] { seconds, 1 }, highscore("Memory"));
		// Nothing is posted before the dialog's OK; after it the score goes to game 21 for user 2.
		assertEquals(Arrays.asList(), scoresSent());
		phone.dialogButton("OK");
		assertShows("toast: Highscore hochgeladen");
		assertEquals(Arrays.asList(score(21, 2, seconds)), scoresSent());
		phone.back();
		phone.tap("untermenu2");
		// The "00:0" prefix holds because the pattern above limits the time to 05 or 06.
		assertShows("editText1: 00:0" + seconds, "EditText01: 1");
		phone.tap("HIGHSCORES");
		assertTrue(web("webView1"), web("webView1").matches(".*JörgM ?München ?00:0" + seconds + " Lena W\\. ?Düsseldorf ?01:36"));
		phone.back();
		// no current contest: the built-in set, nothing sent
		server.hide("spiele/gedaechtnistrainer/21.properties");
		phone.tap("untermenu1");
		assertShows("Aktuell läuft kein Gewinnspiel");
		phone.dialogButton("OK");
		assertShows("row 0: | [image Memory_Logo.png]");
		phone.rows("gridMemory", phone.memoryPairs().get(0));
		assertTrue(phone.screen().matches("(?s).*row \\d+: \\| \\[image karte\\d\\.png\\].*"));
		for (int[] pair : phone.memoryPairs()) {
			phone.rows("gridMemory", pair);
		}
		phone.dialogButton("OK");
		// Built-in games are counted locally, two games now, but never posted.
		assertEquals(1, scoresSent().size());
		assertEquals(2, highscore("Memory")[1]);
		phone.back();
		phone.tap("untermenu3");
		assertTrue(web("webView1"), web("webView1").contains("Aktuell läuft kein Gewinnspiel"));
	}

	@Test
	public void memoryPlaysTheBuiltInSetOnAContestsLastDayOrWhenAPictureIsMissing() throws Exception {
		// contest 21 on a server that ends it tonight: the app takes it as ended
		Path data = Paths.get("target", "daten");
		// Copies contest 21's file as 22 with its end date moved from today+50 to today, and
		// serves it from a second server rooted at target/daten.
		Path contest = data.resolve("spiele/gedaechtnistrainer/22.properties");
		Files.createDirectories(contest.getParent());
		Files.write(contest, Files.readAllLines(Paths.get("stubs/data/spiele/gedaechtnistrainer/21.properties"))
				.stream().map(line -> line.replace("today+50", "today")).collect(Collectors.toList()));
		ContentServer lastDay = ContentServer.start(0, data);
		logIn("joerg.mueller@apotheke.example", "Bärlauch7");
		phone.tap("action");
		phone.tap("untermenu3");
		// Only the start request goes to that server; the base URL is restored at once so the rest
		// of the test uses the main one.
		Constants.serverurlhttp = lastDay.url();
		phone.tap("untermenu1");
		lastDay.stop();
		Constants.serverurlhttp = server.url();
		assertShows("Aktuell läuft kein Gewinnspiel");
		phone.dialogButton("OK");
		assertEquals(Memory.class, phone.activity().getClass());
		assertShows("row 0: | [image Memory_Logo.png]");
		phone.back();
		// the current contest, but one of its pictures can't be had
		server.hide("bilder/heilpflanze-3.png");
		phone.tap("untermenu1");
		assertShows("Aktuell läuft kein Gewinnspiel");
		phone.dialogButton("OK");
		assertEquals(Memory.class, phone.activity().getClass());
		assertShows("row 0: | [image Memory_Logo.png]");
	}

	@Test
	public void memoryShowsTheErrorWhenTheServerCantBeReached() throws Exception {
		// Starting and then stopping a server gives a URL on which nothing listens.
		ContentServer gone = ContentServer.start(0);
		gone.stop();
		logIn("joerg.mueller@apotheke.example", "Bärlauch7");
		phone.tap("action");
		phone.tap("untermenu3");
		phone.tap("untermenu1");
		phone.waitSeconds(4);
		for (int[] pair : phone.memoryPairs()) {
			phone.rows("gridMemory", pair);
		}
		// the score, a new game and the contest info, each with the server gone: an error, no spinner left
		Constants.serverurlhttp = gone.url();
		phone.dialogButton("OK");
		String screen = phone.screen();
		// The posting spinner must be gone while the error toast shows.
		assertTrue(screen, screen.contains("toast: Connection refused") && !screen.contains("Highscore wird gepostet..."));
		phone.back();
		phone.tap("untermenu1");
		assertEquals(MemoryMenu.class, phone.activity().getClass());
		screen = phone.screen();
		assertTrue(screen, screen.contains("toast: ") && !screen.contains("Spieldaten werden geladen..."));
		phone.tap("untermenu3");
		screen = phone.screen();
		assertTrue(screen, screen.contains("toast: ") && !screen.contains("Spieldaten werden geladen..."));
	}

	@Test
	public void shakerGameAndHighscoreTextsAreKeptWholeAroundAnEscapedCharacter() throws Exception {
		// Each handler keeps its results in a static data field, read after parsing; &amp; must
		// come out as one & inside a single list entry, not as pieces.
		parse(new ShakerHilfeXMLHandler(), "<shaker><id>12</id><valid_from>2015</valid_from>"
				+ "<title>Salbe &amp; Creme</title><expire_at>2015-12-31</expire_at></shaker>");
		assertEquals(Arrays.asList("Salbe & Creme"), ShakerHilfeXMLHandler.data.getTitle());
		assertEquals(Arrays.asList("2015"), ShakerHilfeXMLHandler.data.getValid_from());
		assertEquals(Arrays.asList("2015-12-31"), ShakerHilfeXMLHandler.data.getExpire_at());
		parse(new ShakerStatistikHandler(), "<highscore><game_id>12</game_id><score><shortname>A. &amp; B.</shortname>"
				+ "<city>Köln &amp; Bonn</city><time>00:42</time></score></highscore>");
		assertEquals(Arrays.asList("A. & B."), ShakerStatistikHandler.data.getShortname());
		assertEquals(Arrays.asList("Köln & Bonn"), ShakerStatistikHandler.data.getCity());
	}
}
