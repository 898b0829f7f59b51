package de.welbefen.pta;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills the static data object. Every instance writes into that same object, so
 * only one parse may run at a time.
 */
public class XMLHandler extends DefaultHandler{

	//Unser Objekt, in dem wir alle Daten aus dem Xml speichern werden.
	public static XMLGettersSetters data = null;
			
	// ==========================================================
	// Feldvariablen
	// ==========================================================
	
	//speichern die Daten des aktuellen XML Elements
	String elementValue = null;
	
	//Eine Hilfsvariable die angibt ob sich der Parser in einem Element befindet.
	Boolean elementOn = false;
	
	//String Buffer
	StringBuilder sb;
	StringBuffer test;
	
	Boolean istext = false;
	Boolean isdate = false;
	Boolean isheadline = false;
	
	/**
	 * Returns the object from the most recent "articles" start, or null if none has started and
	 * none was set.
	 */
	public static XMLGettersSetters getXMLData() {
		return data;
	}

	public static void setXMLData(XMLGettersSetters data) {
		XMLHandler.data = data;
	}
	@Override
	/**
     * Methode wird beim einlesen eines Start-Elements aufgerufen.
	 */
	public void startElement(String uri, String localName, String qName, 
			Attributes attributes) throws SAXException {
		// Wir haben ein Element gefunden.
		elementOn = true;
		if(localName.equals("text")){
			
			istext = true;
		}
		if(localName.equals("valid_from")){
			
			isdate = true;
		}
		if(localName.equals("teaser")){
			
			// teaser and small share one flag. Closing either one clears it, even inside the
			// other.
			isheadline = true;
		}
		if(localName.equals("small")){
			
			isheadline = true;
		}
		
		
		// Both buffers restart at every start tag, so a child element discards the text gathered
		// for its parent so far.
		test = new StringBuffer();
		sb = new StringBuilder();
		// Der Parser befindet sich im "articles" Element.
		if (localName.equals("articles"))
		{
			// Each "articles" start replaces data. Fields must close inside an "articles" element,
			// otherwise data may be null and the setter call throws.
			data = new XMLGettersSetters();
			
		}
			
	
	}
	
	/**
	 * Methode wird beim einlesen eines Ende-Elements aufgerufen.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		
		elementOn = false;
		if(localName.equals("text")){
			
			istext = false;
		}
		if(localName.equals("teaser")){
			
			isheadline = false;
		}
		if(localName.equals("valid_from")){
			
			isdate = false;
		}
		if(localName.equals("small")){
			
			isheadline = false;
		}



		if (localName.equalsIgnoreCase("id")) 
		{
			data.setid(sb.toString().trim());
		}
		else if (localName.equalsIgnoreCase("valid_from"))
			
		{	
			
			// Keeps the first 10 characters, and a shorter value throws
			// StringIndexOutOfBoundsException. For example, a 19-character value keeps characters
			// 0 to 9.
			data.setValid_from(sb.substring(0, 10).toString().trim());
		}
		
		else if (localName.equalsIgnoreCase("expire_at"))
		{
			
			data.setExpire_at(sb.toString().trim());
		}
		else if(localName.equalsIgnoreCase("kicker"))
		{
			data.setKicker(sb.toString().trim());
		}
		else if(localName.equalsIgnoreCase("headline"))
		{
			data.setHeadline(sb.toString().trim());
		}
		else if(localName.equalsIgnoreCase("teaser"))
		{
			data.setTeaser(sb.toString().trim());
		}
		
		else if(localName.equalsIgnoreCase("text"))
		{
			data.setText(test.toString().trim());
			
		}
		else if(localName.equalsIgnoreCase("pictures"))
		{
			data.setPicturesbody(sb.toString().trim());
		}
		else if(localName.equalsIgnoreCase("author"))
		{
			data.setAuthor(sb.toString().trim());
		}
		else if(localName.equalsIgnoreCase("description"))
		{
			data.setDescription(sb.toString().trim());
		}
		else if(localName.equalsIgnoreCase("original"))
		{
			data.setOriginal(sb.toString().trim());
		}
		else if(localName.equalsIgnoreCase("big"))
		{
			data.setBig(sb.toString().trim());
		}
		else if(localName.equalsIgnoreCase("small"))
		{
			data.setSmall(sb.toString().trim());
		}
		else if(localName.equalsIgnoreCase("external_link"))
		{
			data.setExternal_link(sb.toString().trim());
		}
		else if(localName.equalsIgnoreCase("advertisement"))
		{
			data.setAdvertisement(sb.toString().trim());
		}
		else if(localName.equalsIgnoreCase("disable_ads"))
		{
			data.setDisable_ads(sb.toString().trim());
		}
		
		
	}

	/**
	 * Ein String eines XML Tags wird eingelesen
	 */

	@Override
	public void characters(char ch[], int start, int length) throws SAXException {

		// elementOn stays set until the element's end tag, so every chunk of its text is kept.
		if (elementOn || istext || isheadline || isdate)
		{
						
			for (int i = start; i < start + length; i++) {
				sb.append(ch[i]);
				test.append(ch[i]);
			
				
				

				}
			
			
			elementValue = new String(ch, start, length);
		}
	}
	
}
