package de.welbefen.pta;

import java.util.ArrayList;

/**
 * Holds the completed trainings parsed by FortbildunguebersichtHandler, one list per field. Entry i
 * of each list belongs to the same training only if every training carries every field.
 */
public class FortbildunguebersichtGettersSetters {

	private ArrayList<String> title = new ArrayList<String>();
	private ArrayList<String> time = new ArrayList<String>();
	private ArrayList<String> result = new ArrayList<String>();
	private ArrayList<String> points = new ArrayList<String>();

	/**
	 * Getters return the live lists; setters append.
	 */
	public ArrayList<String> getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title.add(title);
	}

	public ArrayList<String> getTime() {
		return time;
	}

	/**
	 * Filled from participated_at.
	 */
	public void setTime(String time) {
		this.time.add(time);
	}

	public ArrayList<String> getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result.add(result);
	}

	public ArrayList<String> getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points.add(points);
	}
}
