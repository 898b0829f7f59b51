/*
 * A SAX handler that turns highscore XML into a shared ShakerStatistikGettersSetters object. A
 * highscore start tag creates the object, and every start tag clears the text buffer. End tags for
 * shortname, city and time pass the trimmed text to the object. The latest game_id text is kept in
 * helpstring and is set as the id whenever a shortname closes.
 */
package de.welbefen.pta;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MemoryStatistikHandler extends DefaultHandler {
	
	String elementValue = null;
	Boolean elementOn = false;
	public static int count = 0;
	
	
	/**
	 * Static and replaced at each highscore start tag, so getXMLData returns the object from the
	 * latest parse.
	 */
	public static ShakerStatistikGettersSetters data = null;
	
	Boolean istext = false;
	Boolean isheadline = false;

	 
      String[] array_test;
      StringBuffer test;
      StringBuilder sb;	
      
      String valueis;
      String testt;
      /**
       * Carries the latest game_id across the elements that follow it; it starts empty, so a
       * shortname before any game_id gets an empty id.
       */
      String helpstring = "";



	public MemoryStatistikHandler() {

	}
	
	public static ShakerStatistikGettersSetters getXMLData() {
        return data;
    }


    public static void setXMLData(ShakerStatistikGettersSetters data) {
        MemoryStatistikHandler.data = data;
    }

	@Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {      	
		elementOn = true;
		test = new StringBuffer();
		sb = new StringBuilder();

		if (localName.equals("highscore")) {
			data = new ShakerStatistikGettersSetters();
			
		}
    }
	
	  @Override
	    public void endElement(String uri, String localName, String qName)
	            throws SAXException {
		  elementOn = false;

            if (localName.equalsIgnoreCase("game_id")) {
            	// If the new game_id matches the kept one ignoring case, helpstring keeps its old
            	// spelling; otherwise it takes the new trimmed text.
            	if(!helpstring.equalsIgnoreCase(sb.toString().trim()))
            		helpstring = sb.toString().trim();
            	
            }

            if (localName.equalsIgnoreCase("shortname")) {
                data.setShortname(sb.toString().trim());
                // The id comes from the game_id closed last before this shortname; for example,
                // game_id 7 followed by shortname AB gives id 7.
                data.setId(helpstring);
            } else if (localName.equalsIgnoreCase("city")) {
            	data.setCity(sb.toString().trim());
            	} 
	        else if (localName.equalsIgnoreCase("time")) {
	        	data.setTime(sb.toString().trim());
            }
 
	 }
	  
	  @Override
	    public void characters(char[] ch, int start, int length)
	            throws SAXException {
	        // Every text chunk up to the end tag is recorded; the parser may split one text.
	        if (elementOn) {
	        	for (int i = start; i < start + length; i++) {
	                sb.append(ch[i]);
	                test.append(ch[i]);
	            }


	            elementValue = new String(ch, start, length);
	        }
	 }
}
