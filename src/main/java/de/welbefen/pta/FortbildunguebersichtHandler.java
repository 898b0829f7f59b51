/*
 * SAX handler collecting the text of title, participated_at, result and points elements into a
 * static FortbildunguebersichtGettersSetters, created when an "educations" element starts. Callers
 * set the data to null, parse, then read getXMLData.
 */
package de.welbefen.pta;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FortbildunguebersichtHandler extends DefaultHandler {

	public static int count = 0;
	
	/**
	 * Static, so the result outlives the handler and is overwritten by the next parse.
	 */
	public static FortbildunguebersichtGettersSetters data = null;
	String valueis, testt;
	
	String elementValue = null;
	Boolean elementOn = false, istext = false, isheadline = false;
	StringBuffer test;
	StringBuilder sb;

	public static FortbildunguebersichtGettersSetters getXMLData() {
		return data;
	}

	public static void setXMLData(FortbildunguebersichtGettersSetters data) {
		FortbildunguebersichtHandler.data = data;
	}


	String[] array_test;
	String helpstring = "";
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		elementOn = true;
		
		// Fresh buffers at every element start, so each value holds only its own element's text.
		test = new StringBuffer();
		sb = new StringBuilder();

		// This name is matched case-sensitively; a second "educations" element replaces the object
		// and drops earlier entries.
		if (localName.equals("educations")) {
			data = new FortbildunguebersichtGettersSetters();
		}
	}
	
	public void endElement(String uri, String localName, String qName) throws SAXException {
		elementOn = false;

		// These names match ignoring case. They need data to exist, so one before any "educations"
		// start throws and aborts the parse.
		if (localName.equalsIgnoreCase("title")) {
			data.setTitle(sb.toString().trim()); 
		}
		else if (localName.equalsIgnoreCase("participated_at")) {
			data.setTime(sb.toString().trim());
		}
		else if (localName.equalsIgnoreCase("result")) {
			data.setResult(sb.toString().trim());
		}
		else if (localName.equalsIgnoreCase("points")) {
			data.setPoints(sb.toString().trim());
		}

	}
	
	// every character chunk of the element, as the parser may split its text (e.g. at an entity)
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text after an element's end, such as whitespace between tags, is ignored because
		// elementOn is false then.
		if (elementOn) {
			for (int i = start; i < start + length; i++) {
				sb.append(ch[i]);
				test.append(ch[i]);
	        }
			elementValue = new String(ch, start, length);
		}

	}
	

}
