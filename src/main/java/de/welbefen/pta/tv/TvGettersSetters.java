package de.welbefen.pta.tv;

import java.util.ArrayList;

/**
 * Holds the TV shows parsed by TvHandler, one list per field. Entry i of each list belongs to the
 * same show only if every show carries every field.
 */
public class TvGettersSetters {

	private ArrayList<String> datetime = new ArrayList<String>();
	private ArrayList<String> title = new ArrayList<String>();
	private ArrayList<String> description = new ArrayList<String>();
	private ArrayList<String> title1 = new ArrayList<String>();
	private ArrayList<String> logo = new ArrayList<String>();

	/**
	 * Getters return the live lists (Tv edits entries in place); setters append.
	 */
	public ArrayList<String> getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime.add(datetime);
	}

	public ArrayList<String> getTitle() {
		return title;
	}

	/**
	 * The show's title.
	 */
	public void setTitle(String title) {
		this.title.add(title);
	}

	public ArrayList<String> getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description.add(description);
	}

	public ArrayList<String> getTitle1() {
		return title1;
	}

	/**
	 * The channel's name.
	 */
	public void setTitle1(String title1) {
		this.title1.add(title1);
	}

	public ArrayList<String> getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo.add(logo);
	}
}
