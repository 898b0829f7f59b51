/*
 * Runs a calculator screen that multiplies the first field by the second, divides by the third,
 * and shows the result in a dialog together with the selected unit, after turning decimal commas
 * into points. A calculation starts from the result button or from shaking the device, which is
 * detected from consecutive accelerometer samples while the screen is in the foreground. The
 * shaked flag lets only one calculation run until its dialog is closed. The screen also hosts a
 * slide-in top bar and a bottom tab bar that open other screens and finish this one, plus an
 * interstitial ad view and analytics events.
 */
package de.welbefen.pta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.sidebar.Hilfe;
import de.welbefen.pta.sidebar.Impressum;
import de.welbefen.pta.sidebar.Kontakt;
import de.welbefen.pta.sidebar.Login;
import de.welbefen.pta.untermenu.Action;

public class Rezeptur extends Activity implements SensorEventListener,View.OnClickListener {
	EditText t1,t2,t3;
	/**
	 * Parsed inputs and the quotient of the last successful parse; they are boxed, so they stay
	 * null until berechnen has parsed all three fields once.
	 */
	Double Arzt,Arzt2,Apotheker,result;
	Button ergebnis,help,menu,menu1,g,mg,l,ml,clicked;
	ImageView login,kontakt,impressum,hilfe,fortbildungen,favoriten,einstellungen;
	FrameLayout hometab,newstab,praxistab,fortbildungtab,actiontab;
	
	private Sensor mAccelerometer;
	private SensorManager sensorManager;
	/**
	 * A shake needs one axis to change by more than this between two consecutive samples, in the
	 * m/s² the accelerometer reports.
	 */
	private final float SCHUETTEL_SCHWELLWERT = 6.5f; // Empfindlichkeit
	private final int X_ACHSE = 0;
	private final int Y_ACHSE = 1;
	private final int Z_ACHSE = 2;
	private float xErsteBeschleunigung; // Vorvorheriger x-Wert
	private float yErsteBeschleunigung; // Vorvorheriger y-Wert
	private float zErsteBeschleunigung; // Vorvorheriger z-Wert
	private float xLetzteBeschleunigung; // Vorheriger x-Wert
	private float yLetzteBeschleunigung; // Vorheriger y-Wert
	private float zLetzteBeschleunigung; // Vorheriger z-Wert
	/**
	 * Never set back to true after the first sample, so after a pause the first new sample is
	 * compared with the last one taken before it.
	 */
	private boolean neuGestartet = true; // Erster Sensorwert?
	private boolean bewegt = false; // Findet Bewegung statt?
	private boolean geschuettelt = false; // Wurde das Gerät geschüttelt?
	/**
	 * Guards against running berechnen twice. It is set before each calculation and cleared by
	 * the OK button or the back key closing the dialog that follows, so further shakes or taps do
	 * nothing while that dialog is up.
	 */
	boolean shaked = false; //wurde das handy geschüttelt?
	/**
	 * Appended to the result text; it starts as g to match the g button highlighted in onCreate,
	 * and a tap on a unit button replaces it with that button's caption.
	 */
	String einheit = "g";
	boolean MenuOpen = false;

	private AdtechInterstitialView adTechView;
	AlertDialog alertdialog;
	Intent intent;
	/**
	 * True from onCreate until the first onStop; onResume skips loading an ad while it is set, so
	 * the ad view loads only on resumes that follow a stop.
	 */
	boolean created = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rezeptur);
		created = true;

		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this); 
		FlurryAgent.logEvent("Rezeptur");
		FlurryAgent.onPageView();

		Constants.viewid = 5;

		// The shared bar layout is inflated without a parent and appended to the root, then the ad
		// view is appended after it, so the ad is drawn above everything else.
		RelativeLayout view = (RelativeLayout) findViewById(R.id.widget38);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View viewdata = inflater.inflate(R.layout.leiste, null);
		view.addView(viewdata);
		
		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration configuration = new AdtechAdConfiguration("DiePTA");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		adTechView.setLayoutParams(layoutParams);
		configuration.setAlias(Constants.interstitialAlias);
		configuration.enableImageBannerResize(false);
		configuration.setDomain("a.adtech.de");
		configuration.setNetworkId(948);
		configuration.setSubnetworkId(1);
		adTechView.setAdConfiguration(configuration);
		view.addView(adTechView); 
		
		menu = (Button) findViewById(R.id.menu);
		menu1 = (Button) findViewById(R.id.menu1);
		login = (ImageView) findViewById(R.id.login);
		kontakt = (ImageView) findViewById(R.id.kontakt);
		impressum = (ImageView) findViewById(R.id.impressum);
		hilfe = (ImageView) findViewById(R.id.hilfe);
		fortbildungen = (ImageView) findViewById(R.id.fortbildung);
		favoriten = (ImageView) findViewById(R.id.favoriten);
		einstellungen = (ImageView) findViewById(R.id.einstellungen);
		menu.setOnClickListener(this);
		menu1.setOnClickListener(this);
		login.setOnClickListener(this);
		kontakt.setOnClickListener(this);
		impressum.setOnClickListener(this);
		hilfe.setOnClickListener(this);
		fortbildungen.setOnClickListener(this);
		favoriten.setOnClickListener(this);		
		einstellungen.setOnClickListener(this);
		
		hometab = (FrameLayout)findViewById(R.id.hometab);
		newstab = (FrameLayout)findViewById(R.id.newstab);
		praxistab = (FrameLayout)findViewById(R.id.praxistab);
		fortbildungtab = (FrameLayout)findViewById(R.id.fortbildungtab);
		actiontab = (FrameLayout)findViewById(R.id.actiontab);
		hometab.setOnClickListener(this);
		newstab.setOnClickListener(this);
		praxistab.setOnClickListener(this);
		fortbildungtab.setOnClickListener(this);
		actiontab.setOnClickListener(this);
		praxistab.setBackgroundResource(R.drawable.back_tabbar_aktiv);
	
		t1 = (EditText) findViewById(R.id.editText1);
		t2 = (EditText) findViewById(R.id.EditText01);
		t3 = (EditText) findViewById(R.id.editText2);

		ergebnis = (Button) findViewById(R.id.button2);
		help = (Button) findViewById(R.id.Button01);
		g = (Button) findViewById(R.id.g);
		mg = (Button) findViewById(R.id.mg);
		l = (Button) findViewById(R.id.l);
		ml = (Button) findViewById(R.id.ml);


		// Unit buttons use their own listener, which only changes the highlight and einheit; all
		// other buttons go through onClick.
		g.setOnClickListener(clickedlistener);
		mg.setOnClickListener(clickedlistener);
		l.setOnClickListener(clickedlistener);
		ml.setOnClickListener(clickedlistener);
		
		ergebnis.setOnClickListener(this);
		help.setOnClickListener(this);

		//Standard einheit "g"
		g.setBackgroundResource(R.drawable.back_tabbar);

		// The accelerometer is only looked up here; listening starts in onResume and stops in
		// onPause.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

	}
	/**
	 * Both callers set shaked before calling. Each run ends in one of three dialogs: zero third
	 * field, parse error, or result. Example: 100, 5 and 10 give (100 * 5) / 10 = 50.0, shown as
	 * "Ergebnis= 50.0 g" with the default unit.
	 */
	protected void berechnen(){
		
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this); 
		FlurryAgent.logEvent("Rezeptur_Berechnen");
		FlurryAgent.onPageView();

		String Feld1 = t1.getText().toString();
		String Feld2 = t2.getText().toString();
		String Feld3 = t3.getText().toString();

		if (Feld1.contains(",")){
			Feld1 = Feld1.replace(',', '.');
		}
		// An empty field only gets an error marker; the method carries on, and the parse step
		// later throws for it, which ends in the numbers-only dialog.
		if(Feld1.equals("")){
			t1.setError("Bitte geben Sie die Arzt-Menge ein.");
		}
		if(Feld2.equals("")){
			t2.setError("Bitte geben Sie die Arzt-Konzentration ein.");
		}
		if(Feld3.equals("")){
			t3.setError("Bitte geben Sie die Apotheker-Konzentration ein.");
		}
		// Every value that parses to zero ("0", "0,0", "0.0") is rejected here, as the division
		// below would give Infinity or NaN instead of throwing.
		if(isZero(Feld3)){
			alertdialog = new AlertDialog.Builder(this).create();
			alertdialog.setTitle("Apotheker-Konzentration\n falsch ...");
			alertdialog.setMessage("Die Apotheker-Konzentration darf nicht 0 sein.");

			alertdialog.setButton(DialogInterface.BUTTON_POSITIVE,
					"OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							alertdialog.dismiss();
							shaked = false;

						}
					});

			// startet die alertBox
			alertdialog.setOnCancelListener(cancelledlistener);
			alertdialog.show();
		} else {
			if (Feld3.contains("0")){
				Feld1 = Feld1.replace(',', '.');
			}

			// Example: "2,5" becomes "2.5", which Double.valueOf accepts; the first field was
			// already converted at the top.
			if (Feld2.contains(",")){
				Feld2 = Feld2.replace(",", ".");
			}
			if (Feld3.contains(",")){
				Feld3 = Feld3.replace(",", ".");
			}
			try{
				// If any field does not parse, control jumps to the catch block before result is
				// assigned, so no result dialog is built.
				Arzt = Double.valueOf(Feld1);
				Arzt2 = Double.valueOf(Feld2);
				Apotheker = Double.valueOf(Feld3);
				result = (Arzt * Arzt2) / Apotheker;
			}catch (NumberFormatException nfe){

				alertdialog = new AlertDialog.Builder(this).create();

				alertdialog.setMessage("Bitte nur Zahlen eingeben!");

				alertdialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						alertdialog.dismiss();
						shaked = false;
					}
				});

				// startet die alertBox
				alertdialog.setOnCancelListener(cancelledlistener);
				alertdialog.show();

				// Returning here skips the result dialog; this dialog's OK button or back key
				// clears shaked instead.
				return;
			}

			// Every path through this method ends in a dialog whose OK button or back key clears
			// shaked.
			alertdialog = new AlertDialog.Builder(this).create();

			alertdialog.setMessage("Ergebnis= " + result + " "
					+ einheit);


			alertdialog.setButton(DialogInterface.BUTTON_POSITIVE,
					"OK", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							alertdialog.dismiss();
							shaked = false;

						}
					});
			alertdialog.setOnCancelListener(cancelledlistener);
			alertdialog.show();

		}

	}

	/**
	 * Turns a comma into a point, parses, and compares with zero; "0,00" gives 0.0 and returns
	 * true. Text that does not parse counts as not zero, so empty or non-numeric input is left for
	 * berechnen's parse step to report.
	 */
	private static boolean isZero(String feld){
		try{
			return Double.valueOf(feld.replace(',', '.')) == 0;
		}catch (NumberFormatException nfe){
			return false;
		}
	}


	@Override
	protected void onResume() {
		// After a stop, created is false, so each later resume asks the ad view to load again.
		if(!created){
			adTechView.load();
			created = false;
		}
		super.onResume();
		// bewegenErkannt compares consecutive samples, so the sampling rate chosen here decides
		// how fast a movement must be to pass the threshold.
		sensorManager.registerListener(this, mAccelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Without this, sensor callbacks would go on in the background and a shake could start a
		// calculation while another screen is shown.
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		aktualisiereBeschleunigungswerte(event.values[X_ACHSE],
				event.values[Y_ACHSE], event.values[Z_ACHSE]);

		// Two moving samples in a row are needed: the first sets geschuettelt, the second triggers
		// berechnen, and a still sample clears geschuettelt. Example: z samples 9.8, 17.0, 2.0
		// give differences 7.2 and 15.0, so the third sample triggers.
		bewegt = bewegenErkannt();
		if (bewegt == true && geschuettelt == false) {
			geschuettelt = true;
		} else if (bewegt == true && geschuettelt == true) {
			// Keeps a continued shake from opening a second dialog while the first is still
			// showing.
			if(shaked == false){
				shaked = true;
				berechnen();

				FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
				FlurryAgent.setReportLocation(false);
				FlurryAgent.onStartSession(this); 
				FlurryAgent.logEvent("Rezeptur_Schuetteln");
				FlurryAgent.onPageView();
			}
		} else if (bewegt == false && geschuettelt == true) {
			geschuettelt = false;
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Moves the previous sample into the Erste fields and stores the new one in the Letzte fields,
	 * so bewegenErkannt compares the two latest samples. On the first sample both sets get the
	 * same values, giving a difference of zero instead of a jump from the zero-initialised fields.
	 */
	protected void aktualisiereBeschleunigungswerte(
			float xAktuelleBeschleunigung, float yAktuelleBeschleunigung,
			float zAktuelleBeschleunigung) {
		if (neuGestartet) {
			xErsteBeschleunigung = xAktuelleBeschleunigung;
			yErsteBeschleunigung = yAktuelleBeschleunigung;
			zErsteBeschleunigung = zAktuelleBeschleunigung;
			neuGestartet = false;
		} else {

			xErsteBeschleunigung = xLetzteBeschleunigung;
			yErsteBeschleunigung = yLetzteBeschleunigung;
			zErsteBeschleunigung = zLetzteBeschleunigung;
		}

		// Aktuelle Beschleunigungswerte
		xLetzteBeschleunigung = xAktuelleBeschleunigung;
		yLetzteBeschleunigung = yAktuelleBeschleunigung;
		zLetzteBeschleunigung = zAktuelleBeschleunigung;
	}

	/**
	 * Example: z going from 9.8 to 17.0 differs by 7.2, above 6.5, so it returns true; a
	 * difference of exactly 6.5 does not count.
	 */
	protected boolean bewegenErkannt() {
		float xDifferenz = Math.abs(xErsteBeschleunigung
				- xLetzteBeschleunigung);
		float yDifferenz = Math.abs(yErsteBeschleunigung
				- yLetzteBeschleunigung);
		float zDifferenz = Math.abs(zErsteBeschleunigung
				- zLetzteBeschleunigung);

		boolean genuegend = (xDifferenz > SCHUETTEL_SCHWELLWERT || yDifferenz > SCHUETTEL_SCHWELLWERT || zDifferenz > SCHUETTEL_SCHWELLWERT);

		return genuegend;
	}

	@Override
	public void onBackPressed() {
		// Back opens the Praxis screen and then finishes this one.
		super.onBackPressed();
		startActivity(new Intent(this, Praxis.class));
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// Top-bar items other than menu, menu1 and login act only while the bar is open; login
		// opens the bar on the first tap and navigates on the second.
		switch(v.getId()){

		//oberes menü
		case R.id.menu: if(MenuOpen==false){
			SlideInBar();
		}else{
			SlideUpBar();
		}
		break;
		case R.id.login: if(MenuOpen==false){
			SlideInBar();
		}else{
			SlideUpBar();
			intent = new Intent(this, Login.class);
			startActivity(intent);
			this.finish();
		}
		break;
		case R.id.kontakt: if(MenuOpen==true){
			SlideUpBar();
			intent = new Intent(this, Kontakt.class);
			startActivity(intent);
			this.finish();
		}
		break;
		case R.id.impressum: if(MenuOpen==true){
			SlideUpBar();
			intent = new Intent(this, Impressum.class);
			startActivity(intent);
			this.finish();
		}
		break;
		case R.id.hilfe: if(MenuOpen==true){
			SlideUpBar();
			intent = new Intent(this, Hilfe.class);
			startActivity(intent);
			this.finish();
		}
		break;
		// These three navigate without calling SlideUpBar; the screen is finished in every case.
		case R.id.fortbildung: if(MenuOpen==true){
			intent = new Intent(this, Fortbildunguebersicht.class);
			startActivity(intent);
			this.finish();
		}
		break;
		case R.id.favoriten: if(MenuOpen==true){
			intent = new Intent(this, Favoriten.class);
			startActivity(intent);
			this.finish();
		}
		break;
		case R.id.einstellungen: if(MenuOpen==true){
			intent = new Intent(this, Einstellungen.class);
			startActivity(intent);
			this.finish();
		}
		break;
		case R.id.menu1: if(MenuOpen==false){
			SlideInBar();
		}else{
			SlideUpBar();
		}
		break;

		case R.id.Button01: FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this); 
		FlurryAgent.logEvent("Rezeptur_Hilfe");
		FlurryAgent.onPageView();

		startActivity(new Intent(this, RezepturHilfe.class));
		this.finish();
		break;

		// Same guard as the shake path, so a tap does nothing while a dialog from an earlier
		// calculation is still open.
		case R.id.button2: if(shaked == false){
			shaked = true;
			berechnen();
		}
		break;

		//unteres Menü
		case R.id.hometab: intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		this.finish();
		break;
		case R.id.newstab: intent = new Intent(this, News.class);
		startActivity(intent);
		this.finish();
		break;
		case R.id.praxistab: intent = new Intent(this, Praxis.class);
		startActivity(intent);
		this.finish();
		break;
		case R.id.fortbildungtab : intent = new Intent(this, Fortbildung.class);
		startActivity(intent);
		this.finish();
		break;
		case R.id.actiontab : intent = new Intent(this, Action.class);
		startActivity(intent);
		this.finish();
		break;
		}
	}
	//einheiten button wird hier geklickt
	private View.OnClickListener clickedlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// All four unit buttons are reset before the tapped one is highlighted, so only one
			// shows as selected.
			g.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
			mg.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
			l.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);
			ml.setBackgroundResource(R.drawable.doppelbuttonleiste_oben);

			clicked = (Button) findViewById(v.getId());
			clicked.setBackgroundResource(R.drawable.back_tabbar);

			// The caption becomes the unit text in the result dialog, so the captions must be the
			// unit names meant to be shown.
			einheit = clicked.getText().toString();

		}
	};
	//dialog mit der Zurück-Taste geschlossen
	private DialogInterface.OnCancelListener cancelledlistener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			// This covers closing a result or error dialog with the back key; without it shaked
			// would stay true and block every later calculation.
			shaked = false;
		}
	};
	
	//start untermenü rein
	public void SlideInBar(){ 
		// Makes the bar visible and slides it down from one screen height above into place over
		// 1000 ms; setFillAfter keeps it at the end position. MenuOpen is what onClick checks to
		// toggle the bar.
		final RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(View.VISIBLE);
		DisplayMetrics metrics = getResources().getDisplayMetrics(); 

		float height = metrics.heightPixels;
		TranslateAnimation slide = new TranslateAnimation(0, 0, -height, 0);
		slide.setDuration(1000);
		slide.setFillAfter(true);

		bar.startAnimation(slide);
		MenuOpen = true;
	}

	//start untermenü raus
	public void SlideUpBar(){
		// The bar is set GONE before the upward slide starts, and MenuOpen is cleared so the next
		// menu tap opens it again.
		final RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
		bar.setVisibility(View.GONE);
		DisplayMetrics metrics = getResources().getDisplayMetrics(); 

		float height = metrics.heightPixels;
		TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -height);
		slide.setDuration(1000);
		slide.setFillAfter(true);

		bar.startAnimation(slide);
		MenuOpen = false;
	}
	
	//analytics stoppen
	@Override
	protected void onStop() {
		// The ad view is stopped only on a stop that follows an earlier stop; created is cleared
		// on every stop, so the next onResume loads an ad.
		if(!created){
			adTechView.stop();
		}
		created = false;
		super.onStop();
		// Ends the analytics session; onCreate, berechnen, the shake path and the help button each
		// start a session on the same agent.
		FlurryAgent.onEndSession(this);
	}
}
