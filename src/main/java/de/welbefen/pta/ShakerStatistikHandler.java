package de.welbefen.pta;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the static data instance from a highscore document. A new instance is created at each
 * highscore element.
 */
public class ShakerStatistikHandler extends DefaultHandler{
	public static int count = 0;
	public static ShakerStatistikGettersSetters data = null;

	StringBuilder sb;
	StringBuffer test;
	String elementValue = null;
	Boolean elementOn = false;
	Boolean istext = false;
	Boolean isheadline = false;
	String[] array_test;
	String testt;
	String valueis;
	String helpstring="";

	public static ShakerStatistikGettersSetters getXMLData() {	
		return data;
	}

	
	public static void setXMLData(ShakerStatistikGettersSetters data) {
		ShakerStatistikHandler.data = data;
	}

	@Override
	public void startElement(String uri, String localName, String qName, 
			Attributes attributes) throws SAXException {

		elementOn = true;

		test = new StringBuffer();
		sb = new StringBuilder();

		if (localName.equals("highscore")) {

			/** Root element: start a new data set */
			data = new ShakerStatistikGettersSetters();
		}
	}


	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		elementOn = false;
		
		// The last game_id seen is kept in helpstring and attached to every following shortname
		// until the next game_id. A shortname before any game_id gets helpstring's initial value.
		if (localName.equalsIgnoreCase("game_id")) {
			if(!helpstring.equalsIgnoreCase(sb.toString().trim()))
				helpstring = sb.toString().trim();
		}

		/** Set value */
		if (localName.equalsIgnoreCase("shortname")) {
			
			data.setShortname(sb.toString().trim());
			data.setId(helpstring);
		}

		else if (localName.equalsIgnoreCase("city"))
			data.setCity(sb.toString().trim());
		
		else if (localName.equalsIgnoreCase("time"))
			data.setTime(sb.toString().trim());

	}


	/** Called to get tag characters ( ex:- <name>Text</name> 
	 * -- to get the Text characters ) */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// Every characters() chunk up to the end tag is kept, as SAX may split one text into
		// several calls.
		if (elementOn) {
			int i = start;

			for(;i < start + length; i++) {
				sb.append(ch[i]);		
				test.append(ch[i]);	
			}

			elementValue = new String(ch, start, length);
		}
	}
}
