package de.welbefen.pta;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the server's reply to a submitted training: fills the static data object with
 * title, powered_info, body and text_credit. Every instance writes into that same object, so only
 * one parse may run at a time.
 */
public class ErgebnisHandler extends DefaultHandler {

	public static ErgebnisGettersSetters data = null;

	StringBuilder sb;

	// true inside one of the four elements read; their HTML may arrive in several chunks
	Boolean istext = false;

	/**
	 * A new object for every document, so an earlier result never shows through.
	 */
	@Override
	public void startDocument() throws SAXException {
		data = new ErgebnisGettersSetters();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb = new StringBuilder();
		istext = localName.equalsIgnoreCase("title")
				|| localName.equalsIgnoreCase("powered_info")
				|| localName.equalsIgnoreCase("body")
				|| localName.equalsIgnoreCase("text_credit");
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		istext = false;

		if (localName.equalsIgnoreCase("title")) {
			data.setTitle(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("powered_info")) {
			data.setPowered_info(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("body")) {
			data.setBody(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("text_credit")) {
			data.setText_credit(sb.toString().trim());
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
