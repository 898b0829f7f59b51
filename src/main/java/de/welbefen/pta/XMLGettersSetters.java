/*
 * Collects article fields as lists of strings, one list per field, each starting empty. A setter
 * appends its value instead of replacing one, and a getter hands back the live list, so later
 * appends show up in lists a caller already holds. Entry i of one list matches entry i of another
 * only when each field was appended once per item, in the same order.
 */
package de.welbefen.pta;

import java.util.ArrayList;

public class XMLGettersSetters {

	/**
	 * Assigned only in the constructor and never replaced, so no list is ever null.
	 */
	private ArrayList<String> id;
	private ArrayList<String> valid_from;
	private ArrayList<String> expire_at;
	
	private ArrayList<String> kicker;
	private ArrayList<String> headline;
	private ArrayList<String> teaser;
	private ArrayList<String> text;
	private ArrayList<String> picturesbody;
	private	ArrayList<String> author;
	private ArrayList<String> description;
	private ArrayList<String> original;
	private ArrayList<String> small;
	private ArrayList<String> big;
	private ArrayList<String> external_link;
	private ArrayList<String> advertisement;
	private ArrayList<String> disable_ads;
	
	/**
	 * A new instance holds no entries: getid().size() is 0 until setid is first called.
	 */
	public XMLGettersSetters(){
		id = new ArrayList<String>();
		valid_from = new ArrayList<String>();
		expire_at = new ArrayList<String>();
		
		kicker = new ArrayList<String>();
		headline = new ArrayList<String>();
		teaser = new ArrayList<String>();
		text = new ArrayList<String>();
		picturesbody = new ArrayList<String>();
		author = new ArrayList<String>();
		description = new ArrayList<String>();
		original = new ArrayList<String>();
		small = new ArrayList<String>();
		big = new ArrayList<String>();
		external_link = new ArrayList<String>();
		advertisement = new ArrayList<String>();
		disable_ads = new ArrayList<String>();
		
		}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this object.
	 */
	public ArrayList<String> getid() {
		return id;
	}

	/**
	 * Adds to the end: setid("a") then setid("b") leaves the list as [a, b]. ArrayList accepts
	 * null, so a null argument becomes an entry too.
	 */
	public void setid(String Id) {
		this.id.add(Id);
	}
	public ArrayList<String> getValid_from() {
		return valid_from;
	}

	/**
	 * Stores the string exactly as passed; no date parsing or checking happens here.
	 */
	public void setValid_from(String valid_from) {
		this.valid_from.add(valid_from);
	}

	public ArrayList<String> getExpire_at() {
		return expire_at;
	}

	public void setExpire_at(String expire_at) {
		this.expire_at.add(expire_at);
	}

	public ArrayList<String> getKicker() {
		return kicker;
	}

	public void setKicker(String kicker) {
		this.kicker.add(kicker);
	}

	public ArrayList<String> getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline.add(headline);
	}

	public ArrayList<String> getTeaser() {
		return teaser;
	}

	public void setTeaser(String teaser) {
		this.teaser.add(teaser);
	}

	public ArrayList<String> getText() {
		return text;
	}

	public void setText(String text) {
		this.text.add(text);
	}

	public ArrayList<String> getPicturesbody() {
		return picturesbody;
	}

	public void setPicturesbody(String picturesbody) {
		this.picturesbody.add(picturesbody);
	}

	public ArrayList<String> getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author.add(author);
	}

	public ArrayList<String> getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description.add(description);
	}

	public ArrayList<String> getOriginal() {
		return original;
	}

	public void setOriginal(String original) {
		this.original.add(original);
	}

	public ArrayList<String> getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small.add(small);
	}

	public ArrayList<String> getBig() {
		return big;
	}

	public void setBig(String big) {
		this.big.add(big);
	}

	public ArrayList<String> getExternal_link() {
		return external_link;
	}

	public void setExternal_link(String external_link) {
		this.external_link.add(external_link);
	}

	public ArrayList<String> getAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(String advertisement) {
		this.advertisement.add(advertisement);
	}

	public ArrayList<String> getDisable_ads() {
		return disable_ads;
	}

	/**
	 * Like the other setters it adds an entry rather than overwriting one, and the string is not
	 * turned into a boolean.
	 */
	public void setDisable_ads(String disable_ads) {
		this.disable_ads.add(disable_ads);
	}

	

}
