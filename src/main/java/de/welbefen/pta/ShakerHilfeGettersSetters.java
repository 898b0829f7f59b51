/*
 * Collects the fields of parsed items as one growing list per field. ShakerHilfeXMLHandler calls a
 * setter each time it closes the matching element, and callers read the lists back through the
 * getters. Each setter appends instead of replacing, so after a parse each list holds one entry
 * per occurrence of its element, in document order. The lists only line up by index when every
 * item supplies every element: an item without, say, a cover shifts all later covers one place
 * forward. The handler creates a fresh instance on each root element, so lists never carry over
 * between parses.
 */
package de.welbefen.pta;

import java.util.ArrayList;

public class ShakerHilfeGettersSetters {
		
		/**
		 * Filled from id elements after trimming; duplicates are kept, as nothing checks for them.
		 */
		private ArrayList<String> id = new ArrayList<String>(); 
		/**
		 * Holds at most 10 characters per entry, since the handler cuts the text before adding it.
		 */
		private ArrayList<String> valid_from = new ArrayList<String>();
		private ArrayList<String> expire_at = new ArrayList<String>(); 
		private ArrayList<String> title = new ArrayList<String>(); 
		private ArrayList<String> body = new ArrayList<String>(); 
		/**
		 * Filled from eligibility_requirements elements.
		 */
		private ArrayList<String> bedinung = new ArrayList<String>(); 
		private ArrayList<String> cover = new ArrayList<String>(); 
		private ArrayList<String> theme1 = new ArrayList<String>(); 
		private ArrayList<String> theme2 = new ArrayList<String>(); 
		private ArrayList<String> theme3 = new ArrayList<String>(); 
		private ArrayList<String> theme4 = new ArrayList<String>(); 
		private ArrayList<String> theme5 = new ArrayList<String>(); 
		private ArrayList<String> theme6 = new ArrayList<String>(); 
		private ArrayList<String> theme7 = new ArrayList<String>(); 
		private ArrayList<String> theme8 = new ArrayList<String>(); 
		
		
		// ******** Getter ******//
		public ArrayList<String> getid() {
			// Returns the live list itself, so a caller's changes show up here, and later setter
			// calls show up in a list the caller already holds.
			return id;
		}
		
		//******** Setter ******//
		public void setid(String Id) {
			// Appends, so a second call adds a second entry rather than overwriting the first.
			id.add(Id);
		}

		// ******** Getter ******//
		public ArrayList<String> getValid_from() {
			return valid_from;
		}

		//******** Setter ******//
		public void setValid_from(String valid_from) {
			this.valid_from.add(valid_from);
		}
		
		// ******** Getter ******//
		public ArrayList<String> getExpire_at() {
			return expire_at;
		}

		//******** Setter ******//
		public void setExpire_at(String expire_at) {
			this.expire_at.add(expire_at);
		}
		
		// ******** Getter ******//
		public ArrayList<String> getTitle() {
			return title;
		}
		
		//******** Setter ******//
		public void setTitle(String Title) {
			title.add(Title);
		}
		
		// ******** Getter ******//
		public ArrayList<String> getBody() {
			return body;
		}

		//******** Setter ******//
		public  void setBody(String body) {
			this.body.add(body);
		}
		
		// ******** Getter ******//
		public ArrayList<String> getBedinung() {
			return bedinung;
		}

		//******** Setter ******//
		public void setBedinung(String bedinung) {
			this.bedinung.add(bedinung);
		}
		
		// ******** Getter ******//
		public ArrayList<String> getCover() {
			return cover;
		}
		
		//******** Setter ******//
		public  void setCover(String cover) {
			this.cover.add(cover);
		}

		// ******** Getter ******//
		public ArrayList<String> getTheme1() {
			return theme1;
		}

		//******** Setter ******//
		public  void setTheme1(String theme1) {
			this.theme1.add(theme1);
		}	
		
		// ******** Getter ******//
		public ArrayList<String> getTheme2() {
			return theme2;
		}


		//******** Setter ******//
		public  void setTheme2(String theme2) {
			this.theme2.add(theme2);
		}
		
		// ******** Getter ******//
		public ArrayList<String> getTheme3() {
			return theme3;
		}

		//******** Setter ******//
		public void setTheme3(String theme3) {
			this.theme3.add(theme3);
		}
		
		// ******** Getter ******//
		public ArrayList<String> getTheme4() {
			return theme4;
		}

		//******** Setter ******//
		public void setTheme4(String theme4) {
			this.theme4.add(theme4);
		}

		// ******** Getter ******//
		public ArrayList<String> getTheme5() {
			return theme5;
		}

		//******** Setter ******//
		public void setTheme5(String theme5) {
			this.theme5.add(theme5);
		}

		// ******** Getter ******//
		public  ArrayList<String> getTheme6() {
			return theme6;
		}

		//******** Setter ******//
		public  void setTheme6(String theme6) {
			this.theme6.add(theme6);
		}

		// ******** Getter ******//
		public  ArrayList<String> getTheme7() {
			return theme7;
		}

		//******** Setter ******//
		public void setTheme7(String theme7) {
			this.theme7.add(theme7);
		}

		// ******** Getter ******//
		public ArrayList<String> getTheme8() {
			return theme8;
		}

		//******** Setter ******//
		public void setTheme8(String theme8) {
			this.theme8.add(theme8);
		}

}
