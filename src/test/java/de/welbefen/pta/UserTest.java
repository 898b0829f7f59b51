/*
 * Tests the account screens and the plain sidebar pages. Login, the forgotten password request and
 * logout are checked through the posted XML, the single row of globale_variablen and the login
 * icon on the next screens; failures cover a wrong password, an empty email, no connection and a
 * stopped server. Contact, register and website checks compare the intents the app fires, and the
 * help test makes sure each icon referenced by its page exists as an asset.
 */
package de.welbefen.pta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import de.welbefen.pta.phone.Device;
import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Login;

/** Log in, forgotten password, register, settings and log out, contact, imprint, help. */
public class UserTest extends AppTest {

	/**
	 * The XML declaration that starts each posted body.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	private void openLogin() {
		phone.tap("menu");
		phone.tap("login");
		assertEquals(Login.class, phone.activity().getClass());
	}

	private void logIn(String email, String password) {
		openLogin();
		phone.type("editText1", email);
		phone.type("editText2", password);
		phone.tap("button1");
	}

	/**
	 * Gives null when the field shows no error, so assertEquals can compare it directly.
	 */
	private String error(String field) {
		CharSequence error = ((EditText) phone.find(field)).getError();
		return error == null ? null : error.toString();
	}

	/** The one row of globale_variablen: Userid|Vorname|Nachname|EMail|Passwort|eingelogt. */
	private String storedUser() {
		// The table must hold exactly one row in every state.
		List<String> rows = table("SELECT * FROM globale_variablen");
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	@Test
	public void loginStoresTheUserAndTheNextScreensShowTheLoggedInIcon() {
		// The surrounding spaces and capitals must be removed: the posted email is trimmed and
		// lowercased, while the password goes out as typed.
		logIn(" Joerg.Mueller@apotheke.example ", "Bärlauch7");
		assertShows("Ihre Anmeldung war erfolgreich...");
		assertTrue(server.requests().contains("POST /users/authenticate/ " + XML
				+ "<user><email>joerg.mueller@apotheke.example</email><password>Bärlauch7</password></user>"));
		// User id and names come from the server's answer; the password is not stored, and the
		// last column is set to 1.
		assertEquals("2|Jörg|Müller|joerg.mueller@apotheke.example||1", storedUser());
		phone.dialogButton("OK");
		assertEquals(MainActivity.class, phone.activity().getClass());
		phone.dialogButton("OK"); // the version check's dialog
		assertShows("image login: icon_login_eingelogt");
		phone.tap("praxis");
		assertShows("PRAXIS", "image login: icon_login_eingelogt");
	}

	@Test
	public void loginRefusesAWrongPasswordAnEmptyEmailAndNoConnection() {
		logIn("anna.schmidt@apotheke.example", "falsch");
		assertShows("Login fehlgeschlagen...");
		phone.dialogButton("OK");
		// A failed login leaves the default logged-out row.
		assertEquals("0|||||0", storedUser());
		int sent = server.requests().size();
		// Spaces alone count as an empty email: the field shows an error.
		phone.type("editText1", "  ");
		phone.tap("button1");
		assertEquals("Um sich einzuloggen, müssen Sie Ihre E-Mail Adresse eingeben.", error("editText1"));
		phone.type("editText1", "anna.schmidt@apotheke.example");
		phone.type("editText2", "geheim123");
		phone.online(false);
		phone.tap("button1");
		assertShows("Keine Internetverbindung...");
		phone.dialogButton("Ja");
		// Offline, no request leaves the phone and the stored user stays logged out.
		assertEquals(sent, server.requests().size());
		assertEquals("0|||||0", storedUser());
		assertEquals(0, Constants.loginstatus);
	}

	@Test
	public void loginShowsTheErrorWhenTheServerCannotBeReached() {
		openLogin();
		phone.type("editText1", "anna.schmidt@apotheke.example");
		phone.type("editText2", "geheim123");
		server.stop();
		phone.tap("button1");
		// The connection failure's own message is shown, and the screen stays on Login.
		assertShows("Connection refused");
		assertEquals(Login.class, phone.activity().getClass());
		assertEquals("0|||||0", storedUser());
	}

	@Test
	public void forgottenPasswordAnswersForAKnownAndAnUnknownEmailAndRegisterOpensTheSignUpPage() {
		openLogin();
		phone.tap("button2");
		assertEquals("Um ein neues Passwort anzufordern, müssen Sie Ihre E-Mail Adresse eingeben.", error("editText1"));
		// The email is lowercased in the request, as at login.
		phone.type("editText1", "Lena.Weiss@pta-schule.example");
		phone.tap("button2");
		assertShows("Passwort vergessen ...", "Ihre Anfrage auf ein neues Passwort wurde erfolgreich gesendet.");
		assertTrue(server.requests().contains(
				"POST /users/access/ " + XML + "<user><email>lena.weiss@pta-schule.example</email></user>"));
		phone.dialogButton("OK");
		phone.type("editText1", "niemand@apotheke.example");
		phone.tap("button2");
		assertShows("Passwort vergessen ...", "Leider konnte Ihre Anfrage nicht verarbeitet werden.");
		phone.dialogButton("OK");
		phone.tap("button3");
		// Register opens the server's sign-up page in a browser intent.
		assertEquals(Arrays.asList("action=android.intent.action.VIEW data=" + server.url() + "signup/"), phone.intents());
	}

	@Test
	public void settingsShowTheUserAndAfterLogOutTheScreensShowTheLoggedOutState() {
		logIn("anna.schmidt@apotheke.example", "geheim123");
		phone.dialogButton("OK");
		phone.dialogButton("OK"); // the version check's dialog
		phone.tap("menu");
		phone.tap("einstellungen");
		assertShows("editText1: Anna\n", "EditText01: Schmidt\n", "EditText02: anna.schmidt@apotheke.example\n");
		phone.tap("button2");
		assertShows("Sie wurden erfolgreich abgemeldet.");
		// Logging out keeps the user's data and only sets the last column back to 0.
		assertEquals("1|Anna|Schmidt|anna.schmidt@apotheke.example||0", storedUser());
		phone.dialogButton("OK");
		assertEquals(MainActivity.class, phone.activity().getClass());
		phone.dialogButton("OK");
		// The trailing newline stops icon_login from also matching icon_login_eingelogt.
		assertShows("image login: icon_login\n");
		phone.tap("menu");
		phone.tap("einstellungen");
		assertShows("Sie sind nicht angemeldet.");
		// Logged out, settings offer no logout.
		assertFalse(phone.screen().contains("Ausloggen"));
	}

	@Test
	public void contactShowsTheAddressAndSendsMailThroughAChooserAndOpensTheWebsite() {
		phone.tap("menu");
		phone.tap("kontakt");
		assertShows("E-Mail: kontakt@fachmagazin.example");
		phone.tap("button1");
		phone.tap("Button01");
		// The mail goes out as a SEND intent wrapped in a chooser, with subject, greeting and
		// recipient as extras.
		assertEquals(Arrays.asList("action=android.intent.action.CHOOSER android.intent.extra.INTENT=[action=android.intent.action.SEND"
				+ " type=text/plain android.intent.extra.SUBJECT=PTA-App android.intent.extra.TEXT=Hallo PTA-Team,"
				+ " android.intent.extra.EMAIL=kontakt@fachmagazin.example] android.intent.extra.TITLE=E-Mail an das PTA-Team senden",
				"action=android.intent.action.VIEW data=http://www.fachmagazin.example/"), phone.intents());
	}

	@Test
	public void imprintAndHelpShowTheirPagesAndEveryIconOfTheHelpIsAnAsset() throws IOException {
		phone.tap("menu");
		phone.tap("impressum");
		assertShows("DIE PTA IN DER APOTHEKE", "App Version 1.6");
		phone.back();
		// Dismisses the dialog showing on the home screen after Back.
		phone.dialogButton("OK");
		phone.tap("menu");
		phone.tap("hilfe");
		assertEquals(Hilfe.class, phone.activity().getClass());
		WebView web = (WebView) phone.find("webView1");
		// With the asset folder as base URL, relative image sources resolve to assets, which the
		// loop below opens one by one.
		assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
		String page = Device.webText(web);
		assertTrue(page, page.contains("Einstellungen Hier können Sie sich aus der Anwendung ausloggen."));
		Matcher img = Pattern.compile("\\[img ([^\\]]+)\\]").matcher(page);
		int icons = 0;
		while (img.find()) {
			phone.activity().getAssets().open(img.group(1)).close();
			icons++;
		}
		// The help page references 15 icons.
		assertEquals(15, icons);
	}
}
