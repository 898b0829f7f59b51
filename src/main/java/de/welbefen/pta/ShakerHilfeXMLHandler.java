package de.welbefen.pta;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills the static data instance while a help document is parsed. localName is only filled in by a
 * namespace-aware parser. Start tags are compared case-sensitively, end tags ignoring case.
 */
public class ShakerHilfeXMLHandler extends DefaultHandler{

	/**
	 * This is shared by all handler instances and replaced at each root element, so the last
	 * parsed document wins.
	 */
	public static ShakerHilfeGettersSetters data = null;

	StringBuilder sb;
	StringBuffer test;
	String elementValue = null;
	Boolean elementOn = false;
	Boolean istext = false;
	Boolean isdate = false;
	Boolean isheadline = false;

	public static ShakerHilfeGettersSetters getXMLData() {	
		return data;
	}

	public static void setXMLData(ShakerHilfeGettersSetters data) {
		ShakerHilfeXMLHandler.data = data;
	}

	@Override
	public void startElement(String uri, String localName, String qName, 
			Attributes attributes) throws SAXException {

		elementOn = true;

		if (localName.equals("title")) {
			istext = true;
		}

		if (localName.equals("body")) {
			isdate = true;
		}

		if (localName.equals("eligibility_requirements")) {
			isheadline = true;
		}

		// Both buffers are cleared on every start tag and always receive the same characters, so
		// sb and test give the same text.
		test = new StringBuffer();
		sb = new StringBuilder();

		/** Root element: start a new data set */
		if (localName.equals("gedaechtnistrainer") || localName.equals("shaker")) {
			// Until one of these roots has been seen, data is still null when a value element
			// ends.
			data = new ShakerHilfeGettersSetters();
		}
	}


	/**
	 * valid_from keeps only its first 10 characters, so a 19-character value becomes 10. A shorter
	 * value is kept whole.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		elementOn = false;

		if (localName.equals("body")) {
			isdate = false;
		}

		if (localName.equals("eligibility_requirements")) {
			isheadline = false;
		}

		/** Set value */
		if (localName.equalsIgnoreCase("id"))
			data.setid(sb.toString().trim());
		else if (localName.equalsIgnoreCase("valid_from"))
			data.setValid_from(sb.substring(0, Math.min(10, sb.length())).toString().trim());
		else if (localName.equalsIgnoreCase("expire_at"))
			data.setExpire_at(sb.toString().trim());
		else if (localName.equalsIgnoreCase("title"))
			data.setTitle(sb.toString().trim());

		else if (localName.equalsIgnoreCase("body"))
			data.setBody(test.toString().trim());

		else if (localName.equalsIgnoreCase("eligibility_requirements"))
			data.setBedinung(sb.toString().trim());

		else if (localName.equalsIgnoreCase("cover"))
			data.setCover(test.toString().trim());


		else if (localName.equalsIgnoreCase("theme1"))
			data.setTheme1(sb.toString().trim());

		else if (localName.equalsIgnoreCase("theme2"))
			data.setTheme2(sb.toString().trim());

		else if (localName.equalsIgnoreCase("theme3"))
			data.setTheme3(sb.toString().trim());

		else if (localName.equalsIgnoreCase("theme4"))
			data.setTheme4(sb.toString().trim());

		else if (localName.equalsIgnoreCase("theme5"))
			data.setTheme5(sb.toString().trim());

		else if (localName.equalsIgnoreCase("theme6"))
			data.setTheme6(sb.toString().trim());

		else if (localName.equalsIgnoreCase("theme7"))
			data.setTheme7(sb.toString().trim());

		else if (localName.equalsIgnoreCase("theme8"))
			data.setTheme8(sb.toString().trim());

	}


	/** Called to get tag characters ( ex:- <name>Text</name> 
	 * -- to get the Text characters ) */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// Every chunk of the open element is appended, as SAX may split one text into several
		// calls; inside body or eligibility_requirements also the text after a child's end tag.
		if (elementOn || isheadline || isdate) {
			int i = start;

			for(;i < start + length; i++) {
				sb.append(ch[i]);		
				test.append(ch[i]);		
			}

			elementValue = new String(ch, start, length);
		}

	}


}
