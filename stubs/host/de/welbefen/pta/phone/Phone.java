// Phone stand-in: the start command. Starts the content server stand-in, then the app's launcher
// activity under Robolectric, and plays the steps of a file (-Dsteps=FILE), one a line:
//   tap ID-or-TEXT | type ID TEXT | row N [LIST-ID] | dialog BUTTON-TEXT | back | shake
//   offline | online | wait SECONDS | shot NAME (target/shots/NAME.png) | # comment
// After each step it prints what the screen shows.
package de.welbefen.pta.phone;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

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
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				System.out.println("> " + line);
				play(phone, line);
				System.out.print(phone.screen());
			}
		} finally {
			server.stop();
		}
	}

	private static void play(Device phone, String line) throws Exception {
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
		default:
			throw new IllegalArgumentException("unknown step: " + line);
		}
	}
}
