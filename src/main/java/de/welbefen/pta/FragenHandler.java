/*
 * A SAX handler that fills one shared FragenGettersSetters object from question XML, which callers
 * read through getXMLData after parsing. Opening an education element creates that object. Each
 * start tag clears the text buffer, characters fills it, and end tags for id, number, title and
 * right_answer store its trimmed text. Inside answers, the character attribute of each answer and
 * the texts of answers and teasers collect in two strings, which are stored when answers closes.
 */
package de.welbefen.pta;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FragenHandler extends DefaultHandler {
	
	String elementValue = null;
	Boolean elementOn = false;
	public static int count = 0;
	
	/**
	 * Static, so the object from the latest parse can be read from anywhere; each education start
	 * tag replaces it.
	 */
	public static FragenGettersSetters data = null;
	
	Boolean istext = false;
	Boolean isheadline = false;
	
	public static FragenGettersSetters getXMLData() {
        return data;
    }


    public static void setXMLData(FragenGettersSetters data) {
        FragenHandler.data = data;
    }
    String[] array_test;
      StringBuffer test;
      StringBuilder sb;	
      String valueis;
      String testt;



	public FragenHandler() {

	}

	@Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {      	
		// Text is recorded only from a start tag to the next end tag, so text after a nested
		// child's end tag is not kept.
		elementOn = true;
		if (localName.equalsIgnoreCase("answers")) {
			 // Both strings restart at each answers block, so answers from one question never
			 // carry into the next.
			 valueis = "";
			 testt = "";
		}
		if (localName.equalsIgnoreCase("answer")) {
			 // For answers with characters "A" and "B", valueis becomes "A|B|".
			 valueis += attributes.getValue("character");
			 valueis += "|";
		}
		
		

		if (localName.equals("answer"))
			istext = true;
		
		if (localName.equals("teaser"))
			isheadline = true;
		
		// Fresh buffers at every start tag mean that an end tag reads only the text of the element
		// opened last.
		test = new StringBuffer();
		sb = new StringBuilder();

		if (localName.equals("education")) {
			data = new FragenGettersSetters();
		}
    }
	
	  @Override
	    public void endElement(String uri, String localName, String qName)
	            throws SAXException {
		  elementOn = false;
		  
		  	if (localName.equals("answer"))
		  		istext = false;
		  	
		  	if (localName.equals("teaser"))
				isheadline = false;

		  	// Answer and teaser texts are added to testt with a trailing "|" once all their chunks
		  	// are in; texts "Yes" and "No" give "Yes|No|".
		  	if (localName.equals("answer") || localName.equals("teaser")) {
		  		testt += sb.toString().trim();
		  		testt += "|";
		  	}

	        if (localName.equalsIgnoreCase("id")) {
	        	data.setid(sb.toString().trim());
	        }
	        else if (localName.equalsIgnoreCase("number")) {
	        	data.setNumber(sb.toString().trim());
	        } 
            else if (localName.equalsIgnoreCase("title")) {
                data.setTitle(sb.toString().trim());
            } else if (localName.equalsIgnoreCase("answer")) {
            	// answer texts are collected above and stored with "answers"
            	} 
	        else if (localName.equalsIgnoreCase("answers")) {
	        	data.setAnswerchar(valueis);
			    data.setAnswers(testt);
			    Log.d("Answerchar", valueis);
			    Log.d("Answers", testt);
            }
            else if (localName.equalsIgnoreCase("right_answer")) {
                data.setRight(sb.toString().trim());
            }
	 }
	  
	  @Override
	    public void characters(char[] ch, int start, int length)
	            throws SAXException {
	        // Every chunk of an open element is recorded, as the parser may split its text (e.g. at
	        // an entity).
	        if (elementOn) {
	        	for (int i = start; i < start + length; i++) {
	                sb.append(ch[i]);
	                test.append(ch[i]);
	            }

	            elementValue = new String(ch, start, length);
	        }
	 }
}
