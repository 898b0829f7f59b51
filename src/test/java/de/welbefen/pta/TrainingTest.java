/*
 * Tests the certified training flow for PTA and PKA: logging in, syncing both lists with their
 * articles, pictures and questions into SQLite, opening articles and answering graded or practice
 * runs. Graded runs are posted to the server as XML and checked through `saved()`, which reads the
 * server's request log; practice runs are scored on the phone and post nothing. Runs finished
 * offline are kept in a table and, at the next start, sent, removed and announced in dialogs that
 * lead to their result pages. Other tests cover offline lists, a lost server, the personal
 * overview and entity handling in the parsing handlers.
 */
package de.welbefen.pta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import de.welbefen.pta.fortbildung.PkaZertifizierung;

/** PTA/PKA certification, training articles, question runs, runs sent later, my trainings. */
public class TrainingTest extends AppTest {

	/**
	 * Prefix of each logged save request; `saved()` strips it and keeps the XML body.
	 */
	private static final String SAVE = "POST /fortbildung/aktuelle-fortbildungen/save/ ";

	/** Lena Weiß (user 3) logs in through the sidebar's Login screen; the server lists 303, 402 and 301 as done. */
	private void logIn() {
		phone.tap("menu");
		phone.tap("login");
		phone.type("editText1", "lena.weiss@pta-schule.example");
		phone.type("editText2", "Salbei2024");
		phone.tap("button1");
		phone.dialogButton("OK");
		// The version dialog may or may not show, so the second OK is tapped only when a dialog
		// remains.
		if (!phone.showingDialogs().isEmpty()) {
			phone.dialogButton("OK"); // the version check's dialog on the home screen
		}
	}

	/** Through the tab bar to PTA (untermenu1) or PKA (untermenu2) certification. */
	private void openList(String untermenu) {
		phone.tap("fortbildungtab");
		phone.tap(untermenu);
		// PTA and PKA certification share one list screen class.
		assertEquals(PkaZertifizierung.class, phone.activity().getClass());
	}

	/** Each row of a training list: its title, and whether its small picture shows. */
	private List<String> rows(String listId) {
		AdapterView<?> list = (AdapterView<?>) phone.find(listId);
		List<String> rows = new ArrayList<>();
		// A null adapter gives an empty list; each row is built fresh through getView with no view
		// to reuse, and a missing drawable adds " (no picture)".
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.taetigkeit)).getText()
					+ (((ImageView) row.findViewById(R.id.ico)).getDrawable() == null ? " (no picture)" : ""));
		}
		return rows;
	}

	/** Taps one answer box per question, then Weiter. */
	private void answer(int... boxes) {
		// Boxes are numbered from 1 per question; button1 moves on after each answer.
		for (int box : boxes) {
			phone.tap("box" + box);
			phone.tap("button1");
		}
	}

	private List<String> saved() {
		return server.requests().stream().filter(r -> r.startsWith(SAVE)).map(r -> r.substring(SAVE.length()))
				.collect(Collectors.toList());
	}

	/** The body PTAFragen posts for a graded run of training id (question ids id * 100 + N). */
	private static String run(String id, String... answers) {
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><education><id>" + id
				+ "</id><user_id>3</user_id><answers>");
		for (int i = 0; i < answers.length; i++) {
			s.append("<answer_").append(id).append("0").append(i + 1).append('>').append(answers[i])
					.append("</answer_").append(id).append("0").append(i + 1).append('>');
		}
		return s.append("</answers></education>").toString();
	}

	/** The showing dialog whose message names the text, or null. */
	private AlertDialog dialogWith(String text) {
		// Only AlertDialogs are searched, and a dialog matches by the text of its standard message
		// view.
		for (Dialog d : phone.showingDialogs()) {
			if (d instanceof AlertDialog) {
				TextView message = d.findViewById(android.R.id.message);
				if (message != null && message.getText().toString().contains(text)) {
					return (AlertDialog) d;
				}
			}
		}
		return null;
	}

	/** No spinner left open, and a new toast tells of the failed request. */
	private void assertErrorShown() {
		String screen = phone.screen();
		// Both conditions are needed: the request must not leave a spinner dialog behind, and a
		// toast must report the failure.
		assertTrue(screen, phone.showingDialogs().isEmpty() && screen.contains("toast: "));
	}

	@Test
	public void certificationIsRefusedLoggedOutThenBothCategoriesAreSyncedAndListedOfflineFromTheTables() {
		phone.tap("fortbildungbereich");
		phone.tap("untermenu1");
		assertEquals(Fortbildung.class, phone.activity().getClass());
		// Logged out, the request is refused and the user stays on the Fortbildung screen.
		assertShows("Sie sind nicht angemeldet.");
		phone.dialogButton("OK");
		logIn();

		// With 302 hidden the first sync lists only 301, so reopening after showing it again must
		// add 302 to what is already stored.
		server.hide("fortbildung/302.properties"); // published after the first sync
		openList("untermenu1");
		assertEquals(Arrays.asList("Schmerzmittel in der Selbstmedikation"), rows("listView1"));
		phone.back();
		server.show("fortbildung/302.properties");
		phone.tap("untermenu1");
		assertShows("PTA-ZERTIFIZIERUNG");
		assertEquals(Arrays.asList("Hautpflege bei Neurodermitis", "Schmerzmittel in der Selbstmedikation"), rows("listView1"));
		// ListView01 holds the past trainings, 304 and 303, beside the current ones in listView1.
		assertEquals(Arrays.asList("Diabetes-Hilfsmittel richtig erklären", "Impfungen für Reisende"), rows("ListView01"));
		assertTrue(phone.screen(), phone.showingDialogs().isEmpty()); // every spinner closed
		phone.back();
		phone.tap("untermenu2");
		assertShows("PKA-ZERTIFIZIERUNG");
		assertEquals(Arrays.asList("Rezepturen richtig abrechnen", "Warenwirtschaft und Lagerhaltung"), rows("listView1"));
		assertEquals(Arrays.asList("Kassenabrechnung und Zuzahlung", "Betäubungsmittel-Dokumentation"), rows("ListView01"));
		assertTrue(phone.screen(), phone.showingDialogs().isEmpty());
		// each training stored with its article, its pictures and its own questions, 302 too
		assertEquals(Arrays.asList("5301", "5302", "5303", "5304", "5401", "5402", "5403", "5404"),
				table("SELECT ID FROM Fortbildungen_Artikel ORDER BY ID"));
		// ABS forces a numeric sort of the IDs in SQLite, so the order stays numeric even if they
		// are stored as text.
		assertEquals(Arrays.asList("301:30101", "301:30102", "301:30103", "302:30201", "302:30202", "302:30203",
				"303:30301", "303:30302", "303:30303", "304:30401", "304:30402", "304:30403", "401:40101", "401:40102",
				"401:40103", "402:40201", "402:40202", "402:40203", "403:40301", "403:40302", "403:40303", "404:40401",
				"404:40402", "404:40403"),
				table("SELECT ID_Fortbildung || ':' || ID FROM Fortbildungen_Fragen ORDER BY ABS(ID)"));
		// Pictures are saved under images/ in the app's files directory.
		assertTrue(new File(phone.activity().getFilesDir(), "images/fb-303-abb1.p").isFile());

		phone.online(false);
		// Offline, reopening the list must rebuild both lists from the tables without any new
		// request.
		int asked = server.requests().size();
		phone.back();
		phone.tap("untermenu1");
		assertEquals(Arrays.asList("Hautpflege bei Neurodermitis", "Schmerzmittel in der Selbstmedikation"), rows("listView1"));
		assertEquals(Arrays.asList("Diabetes-Hilfsmittel richtig erklären", "Impfungen für Reisende"), rows("ListView01"));
		assertEquals(asked, server.requests().size());
	}

	@Test
	public void aTrainingPublishedAfterAStoredOneIsStoredWithItsOwnQuestions() {
		logIn();
		server.hide("fortbildung/301.properties"); // published after 302 was stored, listed after it
		openList("untermenu1");
		assertEquals(Arrays.asList("Hautpflege bei Neurodermitis"), rows("listView1"));
		phone.back();
		server.show("fortbildung/301.properties");
		phone.tap("untermenu1");
		assertEquals(Arrays.asList("Hautpflege bei Neurodermitis", "Schmerzmittel in der Selbstmedikation"), rows("listView1"));
		assertEquals(Arrays.asList("301:30101", "301:30102", "301:30103", "302:30201", "302:30202", "302:30203"),
				table("SELECT ID_Fortbildung || ':' || ID FROM Fortbildungen_Fragen WHERE ID_Fortbildung IN ('301', '302') ORDER BY ABS(ID)"));
	}

	@Test
	public void aTrainingArticleOffersTeilnehmenRefusedWhenAlreadyDoneAndUebenForAPastOne() {
		logIn();
		openList("untermenu1");
		phone.row(1, "listView1");
		assertEquals(PtaAnzeigen.class, phone.activity().getClass());
		String article = page();
		for (String part : new String[] { "Zertifizierte Fortbildung für PTA", "Schmerzmittel in der Selbstmedikation",
				"Abbildung: Wirkstoffe im Vergleich", "Ibuprofen, Paracetamol, ASS", "vier Tage am Stück",
				"[img fb-301.p]", "[img fb-301-abb1.p]" }) {
			assertTrue(article, article.contains(part));
		}
		// The screen dump lists the button by id and label.
		assertShows("Button teilnehmen: Teilnehmen");
		phone.tap("teilnehmen"); // the server lists 301 as done for this user
		assertTrue(server.requests().contains("GET /fortbildung/absolvierte-fortbildungen/xml/3"));
		assertEquals(PtaAnzeigen.class, phone.activity().getClass());
		assertShows("Teilnahme nicht möglich");
		phone.dialogButton("OK");
		phone.back();
		phone.row(0, "listView1");
		phone.tap("Teilnehmen");
		assertEquals(PTAFragen.class, phone.activity().getClass());
		assertShows("Hautpflege bei Neurodermitis", "1. Was ist die Grundlage jeder Neurodermitis-Therapie?");
		phone.back();
		phone.row(1, "ListView01"); // 303, past and done: practice stays open
		assertTrue(page().contains("Impfungen für Reisende"));
		phone.tap("Üben");
		assertEquals(PTAFragen.class, phone.activity().getClass());
		assertShows("1. Welche Impfung darf nur eine zugelassene Stelle geben?");

		phone.back(); // 304 without stored questions: back to the list
		SQLiteDatabase db = phone.activity().openOrCreateDatabase("Daten.db", Context.MODE_PRIVATE, null);
		// Deleting 304's questions makes Üben find none, so the app stays on the list and shows a
		// toast.
		db.delete("Fortbildungen_Fragen", "ID_Fortbildung = ?", new String[] { "304" });
		db.close();
		phone.row(0, "ListView01");
		phone.tap("Üben");
		assertEquals(PkaZertifizierung.class, phone.activity().getClass());
		assertShows("toast: Zur Zeit liegen keine Daten vor.");
	}

	@Test
	public void aGradedRunIsMarkedByTheServerAndAPracticeRunIsScoredLocally() {
		logIn();
		openList("untermenu1");
		phone.row(0, "listView1");
		phone.tap("teilnehmen");
		// Weiter without a chosen box is refused and the same question stays up.
		phone.tap("button1");
		assertShows("Die Antwort fehlt...");
		phone.dialogButton("OK");
		assertShows("1. Was ist die Grundlage jeder Neurodermitis-Therapie?");
		answer(1, 1, 2); // right, wrong, right
		assertEquals(Ergebnis.class, phone.activity().getClass());
		// The graded run is posted once, with the answers as chosen: A, A, B.
		assertEquals(Arrays.asList(run("302", "A", "A", "B")), saved());
		String verdict = page();
		// 2 of 3 right gives 67 %, and this result counts as passed and earns one point.
		assertTrue(verdict, verdict.contains("Hautpflege bei Neurodermitis Mit freundlicher Unterstützung des Dermatologie-Arbeitskreises Nord"
				+ " Sie haben 2 von 3 Fragen richtig beantwortet (67 %). Herzlichen Glückwunsch"));
		assertTrue(verdict, verdict.contains("1 Fortbildungspunkt gutgeschrieben"));
		phone.tap("back");
		phone.row(0, "listView1");
		phone.tap("teilnehmen"); // now done
		assertShows("Teilnahme nicht möglich");
		phone.dialogButton("OK");
		phone.back();

		phone.row(0, "ListView01"); // 304, past
		phone.tap("Üben");
		// Boxes are shown per question, so box4 is visible for four answers and hidden for three.
		View box4 = phone.activity().findViewById(R.id.box4);
		assertEquals(View.VISIBLE, box4.getVisibility()); // question 1 has four answers
		answer(1);
		assertEquals(View.GONE, box4.getVisibility()); // question 2 has three
		answer(3, 1); // right, wrong, right
		assertEquals(Ergebnis.class, phone.activity().getClass());
		// Practice results use a different sentence and post nothing, so the log still holds only
		// the earlier graded run.
		assertTrue(page(), page().contains("Sie haben 2 von insgesamt 3 Fragen richtig beantwortet."));
		assertEquals(1, saved().size());
	}

	@Test
	public void withTheServerGoneEachTrainingScreenClosesItsSpinnerAndShowsTheError() {
		logIn();
		openList("untermenu1");
		phone.row(0, "listView1");
		phone.tap("teilnehmen");
		answer(1, 1);
		// The third answer is chosen before the server stops, so Weiter fails while sending the
		// run.
		phone.tap("box2");
		server.stop(); // the connection is lost before the run is sent
		phone.tap("button1");
		assertEquals(PTAFragen.class, phone.activity().getClass());
		// The questions screen must stay open after the failed send.
		assertErrorShown();
		phone.back();
		assertEquals(PkaZertifizierung.class, phone.activity().getClass());
		assertErrorShown();
		assertEquals(Arrays.asList("Hautpflege bei Neurodermitis", "Schmerzmittel in der Selbstmedikation"), rows("listView1"));
		phone.row(0, "listView1");
		phone.tap("teilnehmen");
		assertEquals(PtaAnzeigen.class, phone.activity().getClass());
		assertErrorShown();
		phone.tap("menu");
		phone.tap("fortbildung");
		assertEquals(Fortbildunguebersicht.class, phone.activity().getClass());
		assertErrorShown();
	}

	@Test
	public void runsFinishedOfflineAreCheckedSentRemovedAndShownAtTheNextStart() {
		server.hide("web"); // no version dialog beside the result dialogs
		logIn();
		openList("untermenu2");
		// Both categories are synced while online, so their trainings can be run after going
		// offline.
		phone.back();
		phone.tap("untermenu1");
		phone.online(false);
		phone.row(1, "listView1"); // 301, which the server lists as done
		phone.tap("teilnehmen");
		// 301 is listed as done on the server, yet offline the run is still finished and only its
		// transmission fails.
		answer(2, 3, 1);
		assertShows("Ergebnis kann nicht übertragen werden");
		phone.dialogButton("OK");
		phone.back();
		phone.tap("untermenu2");
		phone.row(1, "listView1");
		phone.tap("teilnehmen");
		answer(2, 1, 2); // 401: all right
		phone.dialogButton("OK");
		phone.row(0, "listView1");
		phone.tap("teilnehmen");
		answer(1, 1, 3); // 404: one right
		phone.dialogButton("OK");
		// All three offline runs are waiting, and nothing has been posted yet.
		assertEquals(Arrays.asList("301", "401", "404"), table("SELECT FB_ID FROM offene_Fortbildungen ORDER BY FB_ID"));
		assertTrue(saved().isEmpty());

		phone.online(true);
		phone.start(); // the next start from the launcher
		assertEquals(MainActivity.class, phone.activity().getClass());
		// At the restart only 401 and 404 are posted; 301 is not sent, but its row is removed like
		// the others and a dialog reports it.
		assertEquals(Arrays.asList(run("401", "B", "A", "B"), run("404", "A", "A", "C")), saved());
		assertTrue(table("SELECT FB_ID FROM offene_Fortbildungen").isEmpty());
		assertShows("Fortbildungs-Meldung zum Server nicht möglich");
		assertTrue(dialogWith("'Schmerzmittel in der Selbstmedikation' offline auf diesem Handy absolviert. Da Sie") != null);
		AlertDialog first = dialogWith("'Warenwirtschaft und Lagerhaltung' offline auf diesem Handy absolviert.\nDies ist das Ergebnis:");
		assertTrue(phone.screen(), first != null && dialogWith("'Rezepturen richtig abrechnen' offline") != null);
		// The positive button of a result dialog opens that run's result page.
		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		phone.settle();
		assertEquals(Ergebnis.class, phone.activity().getClass());
		assertTrue(page(), page().contains("Warenwirtschaft und Lagerhaltung Mit freundlicher Unterstützung des PKA-Forums Westfalen"
				+ " Sie haben 3 von 3 Fragen richtig beantwortet (100 %)."));
		// Steps back at most six times until the home screen showing the other dialog is reached;
		// if it never appears, the next line fails with a null.
		for (int i = 0; i < 6 && dialogWith("'Rezepturen richtig abrechnen' offline") == null; i++) {
			phone.back(); // back through the screens to the home screen that still shows the other result
		}
		dialogWith("'Rezepturen richtig abrechnen' offline").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		phone.settle();
		assertEquals(Ergebnis.class, phone.activity().getClass());
		// 1 of 3 right gives 33 % and the "Leider" verdict.
		assertTrue(page(), page().contains("Rezepturen richtig abrechnen Mit freundlicher Unterstützung des Abrechnungszentrums Mitte"
				+ " Sie haben 1 von 3 Fragen richtig beantwortet (33 %). Leider"));
	}

	@Test
	public void myTrainingsShowPointsCountAndTableOrSayLoggedOutOrOffline() {
		phone.tap("menu");
		phone.tap("fortbildung");
		assertEquals(Fortbildunguebersicht.class, phone.activity().getClass());
		assertShows("Sie sind nicht angemeldet oder nicht mit dem Internet verbunden.");
		// Logged out, the overview must not even ask the server for completed trainings.
		assertFalse(server.requests().stream().anyMatch(r -> r.contains("absolvierte")));
		phone.back();
		logIn();
		phone.tap("menu");
		phone.tap("fortbildung");
		// The two fields show the points and the number of trainings, 5 and 3.
		assertShows("EditText editText1: 5", "EditText EditText01: 3", "Du hast bisher 5 Fortbildungspunkt(e) erreicht.");
		// button2 opens the table of completed trainings with their percentages.
		phone.tap("button2");
		String table = page();
		for (String part : new String[] { "Schmerzmittel in der Selbstmedikation", "Impfungen für Reisende",
				"Betäubungsmittel-Dokumentation", "67 %", "100 %" }) {
			assertTrue(table, table.contains(part));
		}
		phone.back();
		phone.online(false);
		phone.tap("menu");
		phone.tap("fortbildung");
		// Offline, the connection message comes first, then the same not-logged-in notice.
		assertShows("Keine Internetverbindung...", "Sie sind nicht angemeldet oder nicht mit dem Internet verbunden.");
	}

	@Test
	public void trainingTextsAreKeptWholeAroundAnEscapedCharacterAndInlineMarkup() throws Exception {
		// The <b> element splits the text, and its content must be joined back in: "Vor fett und
		// nach".
		parse(new FortbildungHandler(), "<articles><article><id>9</id><headline>Haut &amp; Haare</headline>"
				+ "<author>Dr. A &amp; B</author><text>Vor <b>fett</b> und nach</text></article></articles>");
		assertEquals(Arrays.asList("Haut & Haare"), FortbildungHandler.data.getHeadline());
		assertEquals(Arrays.asList("Dr. A & B"), FortbildungHandler.data.getAuthor());
		assertEquals(Arrays.asList("Vor fett und nach"), FortbildungHandler.data.getText());
		parse(new FortbildunguebersichtHandler(), "<educations><education><title>Haut &amp; Haare</title>"
				+ "<participated_at>2015-03-07</participated_at><result>bestanden</result><points>2</points></education></educations>");
		assertEquals(Arrays.asList("Haut & Haare"), FortbildunguebersichtHandler.data.getTitle());
		parse(new FragenHandler(), "<education><question><id>1</id><number>1</number><title>Salbe &amp; Creme?</title>"
				+ "<answers><answer character=\"A\">W/O &amp; O/W</answer><answer character=\"B\">keine</answer></answers>"
				+ "<right_answer>A</right_answer></question></education>");
		assertEquals(Arrays.asList("Salbe & Creme?"), FragenHandler.data.getTitle());
		// The answers are joined with "|" after each one, which leaves a trailing separator.
		assertEquals(Arrays.asList("W/O & O/W|keine|"), FragenHandler.data.getAnswers());
	}
}
