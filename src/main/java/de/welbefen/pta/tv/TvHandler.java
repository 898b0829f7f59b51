package de.welbefen.pta.tv;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TvHandler extends DefaultHandler{
	
	// Entry currently being filled
	public static TvGettersSetters data = null; 
	
	//THIS WILL BE USED TO READ EACH XMLELEMENTS VALUE. 
	String elementValue = null;
	int count;//0 = first title of an entry, 1 = second title
	Boolean elementOn = false;
	StringBuilder sb ;//THIS WILL BE USED TO APPEND THE CHARACTERS OF THE CURRENT ELEMENT. 
	StringBuffer test;
	int position = 0;
	Boolean istext = false;
	
	public static TvGettersSetters getXMLData() {
	return TvHandler.data;
	}
	
	public static void setXMLData(TvGettersSetters data) {
	TvHandler.data = data;
	}
	
	// Called when tag starts 
	@Override
	public void startElement(String uri, String localName, String qName,
	Attributes attributes) throws SAXException {
		if (localName.equals("description")){
			istext =true;
		}
		elementOn = true;
		test = new StringBuffer();
		sb = new StringBuilder();
		if (localName.equals("media")) {
		// New item element found
		   data = new TvGettersSetters();
		}
	}
	
	// Called when tag closing 
	@Override 
	public void endElement(String uri, String localName, String qName)
		throws SAXException {
		elementOn = false;
		if (localName.equals("description")){
			istext =false;
		} 
		 if (localName.equalsIgnoreCase("datetime")) {
			data.setDatetime(sb.toString().trim());
		    } else 
		    if (localName.equalsIgnoreCase("title")&& count==0) {
				// Store title and increase count 
				data.setTitle(sb.toString().trim());
				count++;
				position++;
		    } else if(localName.equalsIgnoreCase("description")) { 
			data.setDescription(sb.toString().trim()); 
		    } else if (localName.equalsIgnoreCase("title")&& count==1) {
		    	data.setTitle1(sb.toString().trim());
		    	count=0;
		    } else if (localName.equalsIgnoreCase("logo")) { 
				data.setLogo(sb.toString().trim());
		    }
	}
	// Called to get tag characters 
	@Override 
	  public void characters(char[] ch, int start, int length) 
	throws SAXException { 
		if (elementOn||istext) { 
			// Currently in element, save characters in variable
			
			
			 for (int i = start; i < (start +length); i++) 
			 {
			 sb.append(ch[i]);
			 test.append(ch[i]);
			 }
			elementValue = new String(ch, start, length);
		}
	}
}
