/*
 * Holds login records as three parallel lists of id, first name and last name. Each setter appends
 * instead of replacing, so the nth entries belong together when the lists are filled in step.
 */
package de.welbefen.pta;

import java.util.ArrayList;

public class LoginGettersSetters {

	private ArrayList<String> id = new ArrayList<String>();
	private ArrayList<String> firstname = new ArrayList<String>();
	private ArrayList<String> lastname = new ArrayList<String>();
	 
	public ArrayList<String> getid() {
		return id;
	}

	public void setid(String Id) {
		this.id.add(Id);
	}

	public ArrayList<String> getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname.add(firstname);
	}

	public ArrayList<String> getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname.add(lastname);
	}

}
