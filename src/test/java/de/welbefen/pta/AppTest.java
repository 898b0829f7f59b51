package de.welbefen.pta;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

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
}
