/*
 * Collects the text of an XML feed into a shared PTAGettersSetters through SAX callbacks.
 * startElement resets the text buffers, characters fills them, and endElement appends the trimmed
 * text to the list named by the closing tag. The result lives in the static data field, which is
 * shared by every handler instance and replaced with a fresh object whenever an educations element
 * opens, so callers read it through getXMLData after parsing.
 */
package de.welbefen.pta;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PTAHandler extends DefaultHandler {
	/**
	 * Stays null until an educations element opens, so a recorded field that closes before then
	 * dereferences null.
	 */
	public static PTAGettersSetters data = null;
	/**
	 * count and position are parity flags for title and id: each flips between 0 and 1 on matching
	 * closing tags.
	 */
	int count, position ;
	String elementValue = null;
	Boolean elementOn = false;
	StringBuilder sb;
	StringBuffer test;
 
	public static PTAGettersSetters getXMLData() {
        return PTAHandler.data;
	}
 
	public static void setXMLData(PTAGettersSetters data) {
        PTAHandler.data = data;
	}
 
	/** Called when tag starts ( ex:- <name>Example</name>
	 * -- <name> )*/
	@Override
	public void startElement(String uri, String localName,String qName, 
			Attributes attributes) throws SAXException {
 
		// New buffers on every start tag mean the text read at a closing tag belongs to the most
		// recently opened element.
		elementOn = true;
		test = new StringBuffer();
		sb = new StringBuilder();
		// Matching uses localName, which SAX fills only when the parser is namespace-aware.
		if (localName.equals("educations")) {
            data=new PTAGettersSetters();
		}
	}
 
	/** Called when tag closing ( ex:- <name>Example</name>
	 * -- </name> )*/
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
 
		// Clearing the flag drops any text after a closing tag until the next start tag, such as
		// whitespace between siblings.
		elementOn = false;
 
		// Ids alternate: given ids A, B, C in order, A is stored (position 0 to 1), B only resets
		// position, and C is stored again.
		if (localName.equalsIgnoreCase("id") && position==0) {
            data.setid(sb.toString().trim());
            position++;
		} else if (localName.equalsIgnoreCase("valid_from")) {
            data.setValid_from(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("id") && position==1) {
            position = 0;
		} else if (localName.equalsIgnoreCase("expire_at")) {
            data.setExpire_at(sb.toString().trim());
        } else if (localName.equalsIgnoreCase("title") && count==0) {
            count++;
        } else if (localName.equalsIgnoreCase("description")) {
            data.setDescription(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("title") && count==1) {
            data.setTitle(sb.toString().trim());
            count = 0;
        } else if (localName.equalsIgnoreCase("number")) {
            data.setNumber(sb.toString().trim());
        } else if (localName.equalsIgnoreCase("article_id")) {
            // test gathers the same characters as sb.
            data.setArticle_id(test.toString().trim());
        } else if (localName.equalsIgnoreCase("description")) {
            data.setDescription(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("original")) {
            data.setOriginal(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("big")) {
            data.setBig(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("small")) {
            data.setSmall(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("text_lead")) {
            data.setText_lead(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("text_credit")) {
            data.setText_credit(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("text_wrong")) {
            data.setText_wrong(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("powered_info")) {
            data.setPowered_info(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("important_notice")) {
            data.setImportant_notice(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("question_break")) {
            data.setQuestion_break(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("minimum_right")) {
            data.setMinimum_right(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("points")) {
            data.setPoints(sb.toString().trim());
		} else if (localName.equalsIgnoreCase("points_medic")) {
            data.setPoints_medic(sb.toString().trim());
        }
	}
 
	/** Called to get tag characters ( ex:- <name>Example</name>
	 * -- to get Example Character ) */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
 
		// The parser may deliver one text node in several chunks
		if (elementOn) {
			for (int i = start; i < start + length; i++) {
				sb.append(ch[i]);
				test.append(ch[i]);
			}
			elementValue = new String(ch, start, length);

		}
 
	}
 
}
