package de.welbefen.pta.termine;

import java.util.ArrayList;

/**
 * Holds the events parsed by TerminHandler, one list per field. Entry i of each list belongs to the
 * same event only if every event carries every field.
 */
public class TerminGettersSetters {

	private ArrayList<String> title = new ArrayList<String>();
	private ArrayList<String> location = new ArrayList<String>();
	private ArrayList<String> start = new ArrayList<String>();
	private ArrayList<String> end = new ArrayList<String>();
	private ArrayList<String> body = new ArrayList<String>();

	/**
	 * Getters return the live lists; setters append.
	 */
	public ArrayList<String> getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title.add(title);
	}

	public ArrayList<String> getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location.add(location);
	}

	public ArrayList<String> getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start.add(start);
	}

	public ArrayList<String> getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end.add(end);
	}

	public ArrayList<String> getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body.add(body);
	}
}
