// Phone stand-in: the start command. Starts the content server stand-in, then the app's launcher
// activity under Robolectric, and plays the steps of a file (-Dsteps=FILE), one a line:
//   tap ID-or-TEXT | type ID TEXT | row N [LIST-ID] | dialog BUTTON-TEXT | back | shake
//   offline | online | wait SECONDS | shot NAME (target/shots/NAME.png) | # comment
//   solve [N|wrong]: plays the game on screen as a player who knows the answer (from the app's
//     tables): Sudoku - every empty cell gets its digit, or all but the last N, the first of
//     which becomes $cell with its digit $digit and a wrong digit $wrong for the next steps;
//     Shaker - taps the letters of the word (backwards with "wrong"); Memory - turns every pair
//     (with "wrong" two cards that differ)
//   hide PATH | show PATH: the server treats a file or folder of stubs/data as absent, or back
//   link TEXT-or-URL: taps a link of the page in a WebView on screen
// After each step it prints what the screen shows.
package de.welbefen.pta.phone;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import de.welbefen.pta.server.ContentServer;

@RunWith(PhoneRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		List<String> steps = Files.readAllLines(Paths.get(System.getProperty("steps")), StandardCharsets.UTF_8);
		ContentServer server = ContentServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			Device phone = new Device(server.url(), System.out);
			System.out.println("> start");
			phone.start();
			System.out.print(phone.screen());
			for (String line : steps) {
				line = line.trim();
				for (Map.Entry<String, String> v : vars.entrySet()) {
					line = line.replace("$" + v.getKey(), v.getValue());
				}
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				System.out.println("> " + line);
				play(phone, server, line);
				System.out.print(phone.screen());
			}
		} finally {
			server.stop();
		}
	}

	private static final Map<String, String> vars = new HashMap<>();

	private static void play(Device phone, ContentServer server, String line) throws Exception {
		String[] words = line.split("\\s+", 2);
		String rest = words.length > 1 ? words[1] : "";
		switch (words[0]) {
		case "tap":
			phone.tap(rest);
			break;
		case "type":
			String[] field = rest.split("\\s+", 2);
			phone.type(field[0], field.length > 1 ? field[1] : "");
			break;
		case "row":
			String[] row = rest.split("\\s+");
			phone.row(Integer.parseInt(row[0]), row.length > 1 ? row[1] : null);
			break;
		case "dialog":
			phone.dialogButton(rest);
			break;
		case "back":
			phone.back();
			break;
		case "shake":
			phone.shake();
			break;
		case "offline":
			phone.online(false);
			break;
		case "online":
			phone.online(true);
			break;
		case "wait":
			phone.waitSeconds(Integer.parseInt(rest));
			break;
		case "shot":
			phone.shot(new File("target/shots/" + rest + ".png"));
			break;
		case "link":
			phone.link(rest);
			break;
		case "hide":
			server.hide(rest);
			break;
		case "show":
			server.show(rest);
			break;
		case "solve":
			solve(phone, rest);
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + line);
		}
	}

	private static void solve(Device phone, String how) {
		String game = phone.activity().getClass().getSimpleName();
		List<String> taps = new ArrayList<>();
		if (game.equals("Sudoku")) {
			List<Map.Entry<String, String>> cells = new ArrayList<>(phone.sudokuSolution().entrySet());
			int leave = how.isEmpty() ? 0 : Integer.parseInt(how);
			for (Map.Entry<String, String> cell : cells.subList(0, cells.size() - leave)) {
				taps.add(cell.getKey());
				taps.add("zahl" + cell.getValue());
			}
			if (leave > 0) {
				Map.Entry<String, String> first = cells.get(cells.size() - leave);
				vars.put("cell", first.getKey());
				vars.put("digit", first.getValue());
				vars.put("wrong", String.valueOf(first.getValue().equals("9") ? 1 : Integer.parseInt(first.getValue()) + 1));
				System.out.println("left: " + cells.subList(cells.size() - leave, cells.size()) + "; $cell=" + vars.get("cell")
						+ " $digit=" + vars.get("digit") + " $wrong=" + vars.get("wrong"));
			}
			phone.tapAll(taps);
		} else if (game.equals("Shaker")) {
			String word = phone.shakerWord();
			if (how.equals("wrong")) {
				word = new StringBuilder(word).reverse().toString();
			}
			for (int i = 0; i < word.length(); i++) {
				taps.add(word.substring(i, i + 1));
			}
			System.out.println("word: " + word);
			phone.tapAll(taps);
		} else if (game.equals("Memory")) {
			List<int[]> pairs = phone.memoryPairs();
			if (how.equals("wrong")) {
				phone.rows("gridMemory", pairs.get(0)[0], pairs.get(1)[0]);
			} else {
				for (int[] pair : pairs) {
					phone.rows("gridMemory", pair);
				}
			}
		} else {
			throw new IllegalStateException("no game on screen");
		}
	}
}
