/*
 * Holds static state that the app's activities share: session data from the user database, ids of
 * items to display, the screen to return to, result HTML and ad aliases. It also has helpers for
 * dates, connectivity, time display, image file endings and tab bar visibility. The fields are
 * mutable statics without locking, so the last writer decides what the next activity reads, and
 * the values last only as long as the process.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Constants {

	
	protected static String fav_id;
	
	public static int Fallback =0;
	static boolean online = false;
	
	
	//Loginstatus
	public static int loginstatus = 0;
	public static int HighscoreSenden = 0;
	
	//Session Daten
	public static String vorname, nachname, mail, repetitorium_id;
	public static Integer user;
	public static int Bundesland =0;
	
	
	//Newsanzeige
	public static String news_id = "";
	//Tvanzeige
	public static String tv_id = "";
	//Terminanzeige
	public static String termin_id ="";
	//Fortbildung
	public static String fortbildungs_id ="";
	//Action
	public static String artikel_id ="";
	public static int category = 0;
	/**
	 * Einstellungen.onBackPressed reads this to choose the screen to return to: values 1 to 30 map
	 * to specific activities and any other value leads to MainActivity.
	 */
	public static int viewid=0 ;
	public static String categorytitel;
	
	//Ergebnis
	public static String ergebnistext = "";
	public static String Titel="";
	public static String Level="";
	
	//Adtech Alias
	public static String interstitialAlias = "startscreen-pta-5";
	public static String praxisterminebanneralias = "termine-pta-5";
	public static String praxistvbanneralias = "tv-pta-5";
	
	//Shaker Id
	public static String Shaker_Id ="1";
		
	static String dayOfTheWeek;
	static Integer tag, jahr, monat;
	public static int updatedbnew = 0;
	public static int updatedbold = 0;
	public static Boolean updatedb = false;
	
	//Modus
	public static Integer modus, sudokugame;
	
	//Server-URL
	public static String serverurlhttp = "http://www.pta-aktuell.de/";
	public static String serverurlhttps = "https://www.pta-aktuell.de/";
	public static String Memory_Id;
	
	//Datum zerlegen und Tag zuweisen
	public static String getWochentag(String Datum) {
		// Expects dd.mm.yyyy, where characters 0-1 are the day, 3-4 the month and 6-9 the year. A
		// shorter string or non-digits throw, and the parts stay in the static fields tag, monat
		// and jahr.
		tag = Integer.valueOf(Datum.substring(0, 2));
		monat = Integer.valueOf(Datum.substring(3, 5));
		jahr = Integer.valueOf(Datum.substring(6, 10));

		// GregorianCalendar counts months from zero, so a text month of 03 becomes 2.
		GregorianCalendar gr = new GregorianCalendar(jahr, monat - 1, tag);
		int i = gr.get(Calendar.DAY_OF_WEEK);

		if (i == Calendar.MONDAY) {
			dayOfTheWeek = "Mo.";
		} else if (i == Calendar.TUESDAY) {
			dayOfTheWeek = "Di.";
		} else if (i == Calendar.WEDNESDAY) {
			dayOfTheWeek = "Mi.";
		} else if (i == Calendar.THURSDAY) {
			dayOfTheWeek = "Do.";
		} else if (i == Calendar.FRIDAY) {
			dayOfTheWeek = "Fr.";
		} else if (i == Calendar.SATURDAY) {
			dayOfTheWeek = "Sa.";
		} else if (i == Calendar.SUNDAY) {
			dayOfTheWeek = "So.";
		}

		// All seven weekdays are covered, so a valid date always yields a two-letter German
		// abbreviation with a dot.
		return dayOfTheWeek;
	}

	// Datum aufbereiten
	public static String Datum(String datum) {
		String aktuellesDatum;
		if (datum != null) {
			// Reorders a yyyy-mm-dd prefix into dd.mm.yyyy. Anything from index 10 on, such as a
			// time, is dropped, and input shorter than 10 characters throws.
			aktuellesDatum = (datum.substring(8, 10) + "." + datum.substring(5, 7) + "." + datum.substring(0, 4));
		}

		else {
			aktuellesDatum = "Es wurde kein Datum übergeben!";
		}
		return aktuellesDatum;
	}

	public static boolean Internet(Context ctx) {
		boolean connected = false;
		ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// ohne aktives Netzwerk ist networkInfo null
		try {
			// The empty catch turns any exception here, including the null case, into a false
			// result.
			if (networkInfo.isConnected()) {
				connected = true;
			}
		} catch (Exception e) {
		}
		
		return connected;
	}

	public static String sectomin(int sec) {
		String time;
		// Example: 125 gives 2 minutes and 5 seconds, so ':05' and then '02:05'. Minutes are not
		// capped, so 3725 gives '62:05'.
		int seconds = sec % 60;
		int minutes = sec / 60;

		if (seconds < 10) {
			time = ":" + "0" + seconds;
		} else {
			time = ":" + seconds;
		}

		if (minutes < 10) {
			time = "0" + minutes + time;

		} else {
			time = minutes + time;

		}

		return time;
	}

	public static String ersetzeendung(String bildname) {

		// Only the first matching ending is shortened, checked in the order png, jpg, gif, JPG,
		// but replace changes every occurrence of it. For example, 'logo.png' becomes 'logo.p',
		// and other endings pass through unchanged.
		if(bildname.contains(".png")){
			bildname = bildname.replace(".png", ".p");
		}
		else if((bildname.contains(".jpg"))){
			bildname = bildname.replace(".jpg", ".j");
		}
		else if((bildname.contains(".gif"))){
			bildname = bildname.replace(".gif", ".g");
		}
		else if((bildname.contains(".JPG"))){
			bildname = bildname.replace(".JPG", ".j");
		}
		return bildname;
	}
	
	public static String ersetzeendung(String bildname, Boolean reverse) {

		
		// Maps short endings back by the first match of .p, .j or .g, so 'foto.j' becomes
		// 'foto.jpg'.
		if((bildname.contains(".p"))){
			bildname = bildname.replace(".p", ".png");
		}
		else if((bildname.contains(".j"))){
			bildname = bildname.replace(".j", ".jpg");
		}
		else if((bildname.contains(".g"))){
			bildname = bildname.replace(".g", ".gif");
		}
		return bildname;
	}
	
	public static ArrayList<String> aktuellid= new ArrayList<String>();
	

	public static void tabbarout(Context context) {
		// The context must be an Activity whose layout contains R.id.tabbar, or the cast or the
		// lookup fails. INVISIBLE hides the bar but keeps its space in the layout.
		RelativeLayout tab = (RelativeLayout) ((Activity) context).findViewById(R.id.tabbar);
		tab.setVisibility(View.INVISIBLE);

		}

		public static void tabbarin(Context context) {
		RelativeLayout tab = (RelativeLayout) ((Activity) context).findViewById(R.id.tabbar);
		tab.setVisibility(View.VISIBLE);
		}


}
