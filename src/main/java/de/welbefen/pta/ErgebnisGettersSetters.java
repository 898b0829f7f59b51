/*
 * Collects result entries as four parallel string lists. Each set call appends instead of
 * replacing, so entries filled in step share an index. Each getter returns the stored list itself,
 * so changes made by callers alter this holder.
 */
package de.welbefen.pta;

import java.util.ArrayList;

public class ErgebnisGettersSetters {

	private ArrayList<String> title = new ArrayList<String>();
	private ArrayList<String> powered_info = new ArrayList<String>();
	private ArrayList<String> body = new ArrayList<String>();
	private ArrayList<String> text_credit = new ArrayList<String>();
	
	public ErgebnisGettersSetters(){	
	}

	public ArrayList<String> getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title.add(title);
	}

	public ArrayList<String> getPowered_info() {
		return powered_info;
	}

	public void setPowered_info(String powered_info) {
		this.powered_info.add(powered_info);
	}

	public ArrayList<String> getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body.add(body);
	}

	public ArrayList<String> getText_credit() {
		return text_credit;
	}

	public void setText_credit(String text_credit) {
		this.text_credit.add(text_credit);
	}	
}
