/*
 * Collects the text of picture, url and title elements from the partner XML into a
 * PartnerGettersSetters object, which a partners start tag creates. The result lives in the static
 * data field that Partner reads through getXMLData after parsing, so it is shared across handler
 * instances and kept until the next partners element.
 */
package de.welbefen.pta;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PartnerHandler extends DefaultHandler {

	/**
	 * Stays null until a partners element starts. picture, url and title must come after that tag,
	 * since endElement calls methods on this object.
	 */
	public static PartnerGettersSetters data = null;
	String elementValue = null;
	
	String valueis;
	String testt;
	String[] array_test;
	Boolean elementOn = false;

	Boolean istext = false;
	   Boolean isheadline = false;

	   public static PartnerGettersSetters getXMLData(){
	        return data;
	    }
	   public static void setXMLData(PartnerGettersSetters data) {
	        PartnerHandler.data = data;
	}
	public PartnerHandler() {
	}
	public static int count = 0;
	StringBuffer test;
	StringBuilder sb;

	    @Override
	    // When XML Element starts
	    public void startElement(String uri, String localName,
	            String qName, Attributes attributes) throws SAXException {

	        // Each start tag resets the buffers, so only text after the innermost open tag is
	        // kept.
	        elementOn = true;
	        test = new StringBuffer();
	        sb = new StringBuilder();
	        if (localName.equals("partners")) {

	            data = new PartnerGettersSetters();
	          
	        } 
	        



	    }

	    @Override
	    // When Element ends



	    public void endElement(String uri, String localName, String qName)
	            throws SAXException {
	        // Text after a closing tag is ignored until the next start tag. Element names are
	        // matched ignoring case here, unlike partners.
	        elementOn = false;

	        if (localName.equalsIgnoreCase("picture")) {
	            data.setBild(sb.toString().trim());
	        } else if (localName.equalsIgnoreCase("url")) {
	            data.setLink(sb.toString().trim());
	        } else if (localName.equalsIgnoreCase("title")) {
	            data.setTitle(sb.toString().trim());
	        }

	    }

	    @Override
	    // Collects the element's text
	    public void characters(char[] ch, int start, int length)
	            throws SAXException {

	        // SAX may deliver one element's text in several calls, so the chunks are appended
	        // rather than replaced.
	        if (elementOn) {
	            for(int i=start;i<start+length;i++){ 
	                sb.append(ch[i]);
	                test.append(ch[i]);      
	            } 

	            elementValue = new String(ch, start, length);
	        }
	    }

	}
