/*
 * SAX handler that collects appointment fields into a shared static TerminGettersSetters,
 * reachable through getXMLData and data. An events start tag creates a fresh object; text inside
 * each element is gathered in sb and passed to the matching setter when a title, location, start,
 * end or body element closes, with names matched regardless of case.
 */
package de.welbefen.pta.termine;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TerminHandler extends DefaultHandler {
	
	//Zugriff von außen auf die Termindaten
	public static TerminGettersSetters getXMLData() {
		return data;
	}

	public static void setXMLData(TerminGettersSetters data) {
		TerminHandler.data = data;
	}

	/**
	 * Stays null until an events start tag is seen, so field elements must appear after it.
	 */
	public static TerminGettersSetters data = null;

	//Definiere Variablen
	Boolean elementOn = false,istext=false;
	String elementValue=null;
	StringBuffer test;
	StringBuilder sb;

	  public void characters(char[] ch, int start, int length) throws SAXException {
		  
	  	// Text is kept while an element is open, and inside body also after a nested element has
	  	// closed, since istext stays set until body ends.
	  	if (elementOn ||istext) {
	  		for(int i=start;i<start+length;i++){
				sb.append(ch[i]);
				test.append(ch[i]);
			}

	  		elementValue = new String(ch, start, length);
	  		
	  	  }
	  }
	  public void startElement(String uri, String localName, String qName,
	  		Attributes attributes) throws SAXException {
	  	elementOn = true;
	  	if(localName.equals("body")){
	  		istext=true;
	  	}
	  	// Buffers are reset at every start tag, so only text after the last opening tag within an
	  	// element reaches its setter.
	  	test=new StringBuffer();
	  	sb = new StringBuilder();
	  	//Objekt wird angelegt
	  	if(localName.equals("events")){
	  	data = new TerminGettersSetters();
	  	}
	  }
	  public void endElement(String uri, String localName, 
	  		String qName) throws SAXException {
	  	elementOn = false;
	  	if(localName.equals("body")){
	  		istext=false;
	  	}
	  	//Jeder Eintrag wird in eigener Liste gehalten und am Ende Zurückgegeben
	  	if(localName.equalsIgnoreCase("title")){
	  		data.setTitle(sb.toString().trim());
	  	}else if(localName.equalsIgnoreCase("location")){
	  		data.setLocation(sb.toString().trim());
	  	}else if(localName.equalsIgnoreCase("start")){
	  		data.setStart(sb.toString().trim());
	  	}else if(localName.equalsIgnoreCase("end")){
	  		data.setEnd(sb.toString().trim());
	  	}else if(localName.equalsIgnoreCase("body")){
	  		data.setBody(sb.toString().trim());
	  	}
	  
	  }

}
