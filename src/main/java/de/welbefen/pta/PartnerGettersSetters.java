package de.welbefen.pta;

import java.util.ArrayList;

/**
 * Holds the partners parsed by PartnerHandler, one list per field. Entry i of each list belongs to
 * the same partner only if every partner carries every field.
 */
public class PartnerGettersSetters {

	private ArrayList<String> bild = new ArrayList<String>();
	private ArrayList<String> link = new ArrayList<String>();
	private ArrayList<String> title = new ArrayList<String>();

	/**
	 * Getters return the live lists; setters append.
	 */
	public ArrayList<String> getBild() {
		return bild;
	}

	public void setBild(String bild) {
		this.bild.add(bild);
	}

	public ArrayList<String> getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link.add(link);
	}

	public ArrayList<String> getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title.add(title);
	}
}
