package de.welbefen.pta;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Dieser Handler wird für die XML-Response der Fortbildung benötigt.
 */

public class FortbildungHandler extends DefaultHandler {
	
	/**
	 * The one static instance is shared by all parsing. getXMLData returns whatever the last
	 * article or articles element created.
	 */
	public static XMLGettersSetters data = null;
	public static XMLGettersSetters getXMLData() {
		return data;
		}

	public static void setXMLData(XMLGettersSetters data) {
		FortbildungHandler.data = data;}
	
	String elementValue=null;
	Boolean elementOn = false;
	Boolean istext=false;
	Boolean isheadline=false;
	StringBuffer test;
	StringBuilder sb;
	// sammelt die Bilder eines Artikels, getrennt durch "|"
	String picturesammler ="";
	
	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException {
		elementOn = true;
		if (localName.equals("text")) {
			istext=true;}
		if (localName.equals("teaser")) {
			isheadline=true;}
		// Both buffers are reset at every start tag but one inside text or teaser, so their text
		// before an inline child element is kept.
		if (localName.equals("text") || localName.equals("teaser") || !(istext || isheadline)) {
			test = new StringBuffer();
			sb = new StringBuilder();
		}
		// Each article or articles element replaces data. Fields ending before the first such
		// element would hit a null data.
		if (localName.equals("articles")||(localName.equals("article"))) {data = new XMLGettersSetters();}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		elementOn = false;

		if (localName.equals("text")) {
			istext=false;}
		if (localName.equals("teaser")) {
			isheadline=false;}
		if (localName.equalsIgnoreCase("id")) {
			data.setid(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("valid_from")) {
			// Only the first 10 characters are kept, e.g. "YYYY-MM-DD hh:mm" becomes "YYYY-MM-DD".
			// A value shorter than 10 characters makes substring throw.
			data.setValid_from(sb.substring(0, 10).toString().trim());}
		else if (localName.equalsIgnoreCase("expire_at")) {
			data.setExpire_at(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("kicker")) {
			data.setKicker(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("headline")) {
			data.setHeadline(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("teaser")) {
			data.setTeaser(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("text")) {
			data.setText(test.toString().trim());}
		else if (localName.equalsIgnoreCase("picture")) {
			// Pictures are joined with a trailing "|", e.g. two pictures give "a.jpg|b.jpg|".
			picturesammler = picturesammler+sb.toString().trim();
			picturesammler = picturesammler+"|";
		 } 
		else if (localName.equalsIgnoreCase("author")) {
			data.setAuthor(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("description")) {
			data.setDescription(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("original")) {
			data.setOriginal(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("big")) {
			data.setBig(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("small")) {
			data.setSmall(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("external_link")) {
			data.setExternal_link(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("advertisement")) {
			data.setAdvertisement(sb.toString().trim());}
		else if (localName.equalsIgnoreCase("disable_ads")) {
			// The picture list is written and reset only here. Pictures after disable_ads carry
			// over to the next article.
			data.setDisable_ads(sb.toString().trim());
			data.setPicturesbody(picturesammler);
			picturesammler = "";}

		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)throws SAXException
	  {
		// Every chunk of an open element is kept, and inside text or teaser the chunks after its
		// child elements too, since the parser may split text across several calls.
		if(elementOn||istext||isheadline){
			for (int i = start; i < (start + length); i++) {
		            sb.append(ch[i]);
		            test.append(ch[i]);
		        }
		    elementValue = new String(ch, start, length);
		   }
	  }
}
