package de.welbefen.pta;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the reply to a login: fills the static data object with id, firstname and
 * lastname. Every instance writes into that same object, so only one parse may run at a time.
 */
public class LoginHandler extends DefaultHandler {

	public static LoginGettersSetters data = null;

	StringBuilder sb;

	// true inside one of the three elements read
	Boolean istext = false;

	/**
	 * A new object for every document, so an earlier login never shows through.
	 */
	@Override
	public void startDocument() throws SAXException {
		data = new LoginGettersSetters();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb = new StringBuilder();
		istext = localName.equalsIgnoreCase("id")
				|| localName.equalsIgnoreCase("firstname")
				|| localName.equalsIgnoreCase("lastname");
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		istext = false;

		if (localName.equalsIgnoreCase("id")) {
			data.setid(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("firstname")) {
			data.setFirstname(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("lastname")) {
			data.setLastname(sb.toString().trim());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (istext) {
			sb.append(ch, start, length);
		}
	}
}
