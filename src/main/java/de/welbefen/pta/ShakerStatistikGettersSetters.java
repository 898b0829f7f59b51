package de.welbefen.pta;

import java.util.ArrayList;

/**
 * Holds highscore entries parsed by ShakerStatistikHandler and MemoryStatistikHandler, one list per
 * field. Entry i of each list belongs to the same entry only if every entry carries every field.
 */
public class ShakerStatistikGettersSetters {

	private ArrayList<String> shortname = new ArrayList<String>();
	private ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> city = new ArrayList<String>();
	private ArrayList<String> time = new ArrayList<String>();

	/**
	 * Getters return the live lists; setters append.
	 */
	public ArrayList<String> getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname.add(shortname);
	}

	public ArrayList<String> getId() {
		return id;
	}

	public void setId(String id) {
		this.id.add(id);
	}

	public ArrayList<String> getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city.add(city);
	}

	public ArrayList<String> getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time.add(time);
	}
}
