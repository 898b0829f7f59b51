package de.welbefen.pta.untermenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.flurry.android.FlurryAgent;

import de.welbefen.pta.Constants;
import de.welbefen.pta.MainActivity;
import de.welbefen.pta.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * One Shaker game. A random question from the table shaker is shown with the letters of its
 * solution word as tiles in mixed order. Tapping the tiles one by one builds the word; a wrong
 * word sounds a signal and the tiles come back. After 5 seconds, shaking the phone shows the
 * solution and ends the game without a score. A solved word scores its time in seconds (fewer is
 * better): the best time and the number of solved games go into the highscore table, and the
 * score is sent to the server when Constants.HighscoreSenden says so.
 */
public class Shaker extends Activity implements SensorEventListener {

	private AdtechInterstitialView adTechView;
	private Handler clockHandler = new Handler();
	static SQLiteDatabase userDB;
	AlertDialog alertdialog;
	FrameLayout hometab,newstab,praxistab,fortbildungtab,actiontab;

	String Frage;
	String Loesung;
	/**
	 * The letters tapped so far, in order.
	 */
	StringBuilder eingabe = new StringBuilder();
	ArrayList<Button> buchstaben = new ArrayList<Button>();
	TextView wort;
	/**
	 * Set once the word is solved or the solution was shown; taps and shakes are ignored then.
	 */
	boolean beendet = false;
	ToneGenerator signal;
	/**
	 * Elapsed play seconds, advanced by mUpdateTimeTask only while the clock is posted.
	 */
	int time1;
	/**
	 * Seconds after which a shake shows the solution.
	 */
	private final int LOESUNG_NACH = 5;

	// Schütteln wie in Rezeptur
	private Sensor mAccelerometer;
	private SensorManager sensorManager;
	private final float SCHUETTEL_SCHWELLWERT = 6.5f; // Empfindlichkeit
	private float xErsteBeschleunigung, yErsteBeschleunigung, zErsteBeschleunigung;
	private float xLetzteBeschleunigung, yLetzteBeschleunigung, zLetzteBeschleunigung;
	private boolean neuGestartet = true; // Erster Sensorwert?
	private boolean geschuettelt = false; // Wurde das Gerät geschüttelt?

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shaker);
		//Starting Flurry Session
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Action_Shaker_Spiel");
		FlurryAgent.onPageView();

		RelativeLayout e38 = (RelativeLayout) findViewById(R.id.widget38);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.leiste, null);
		e38.addView(view);
		created1 = true;

		adTechView = new AdtechInterstitialView(this);
		AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration("DiePTA");
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		adTechView.setLayoutParams(new RelativeLayout.LayoutParams(lp));
		adtechAdConfiguration.setAlias(Constants.interstitialAlias);
		adtechAdConfiguration.enableImageBannerResize(false);
		adtechAdConfiguration.setDomain("a.adtech.de");
		adtechAdConfiguration.setNetworkId(948);
		adtechAdConfiguration.setSubnetworkId(1);
		adTechView.setAdConfiguration(adtechAdConfiguration);
		e38.addView(adTechView);

		// Eine zufällige Frage mit ihrem Lösungswort
		erstelleDatenbank();
		Cursor allRows = userDB.rawQuery("SELECT Frage, Loesung FROM shaker ORDER BY RANDOM() LIMIT 1", null);
		allRows.moveToFirst();
		Frage = allRows.getString(0);
		Loesung = allRows.getString(1);
		allRows.close();
		// The title of the server's current game, which ShakerMenu has just stored, is shown only
		// when the score goes to that game.
		String titel = "";
		Cursor spiel = userDB.rawQuery("SELECT stitle FROM Spieldaten", null);
		if (spiel.moveToFirst() && spiel.getString(0) != null) {
			titel = spiel.getString(0);
		}
		spiel.close();
		userDB.close();

		if (Constants.HighscoreSenden != 0 && titel.length() > 0) {
			TextView Titel = (TextView) findViewById(R.id.titel);
			Titel.setText(titel);
			Titel.setVisibility(View.VISIBLE);
		}
		((TextView) findViewById(R.id.frage)).setText(Frage);
		wort = (TextView) findViewById(R.id.wort);

		// Buchstaben-Kacheln in gemischter Reihenfolge
		ArrayList<String> gemischt = new ArrayList<String>();
		for (int i = 0; i < Loesung.length(); i++) {
			gemischt.add(Loesung.substring(i, i + 1));
		}
		// A word of at least two different letters is never shown already in order.
		boolean verschieden = Loesung.replace(Loesung.substring(0, 1), "").length() > 0;
		do {
			Collections.shuffle(gemischt);
		} while (verschieden && TextUtils.join("", gemischt).equals(Loesung));
		LinearLayout kacheln = (LinearLayout) findViewById(R.id.buchstaben);
		float dichte = getResources().getDisplayMetrics().density;
		for (String buchstabe : gemischt) {
			Button kachel = new Button(this);
			kachel.setText(buchstabe);
			kachel.setBackgroundResource(R.drawable.pta_sudoko_einzelfeld_dunkel);
			kachel.setTextColor(getResources().getColor(R.color.text_black));
			kachel.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams kachelparams = new LinearLayout.LayoutParams(0, (int) (44 * dichte), 1);
			kachelparams.setMargins(1, 1, 1, 1);
			kachel.setOnClickListener(buchstabenlistener);
			kacheln.addView(kachel, kachelparams);
			buchstaben.add(kachel);
		}
		zeigeEingabe();

		// The menu button and the tabs are blocked during a game.
		Button menu = (Button) findViewById(R.id.menu);
		menu.setOnClickListener(menulistener);
		hometab = (FrameLayout) findViewById(R.id.hometab);
		newstab = (FrameLayout) findViewById(R.id.newstab);
		praxistab = (FrameLayout) findViewById(R.id.praxistab);
		fortbildungtab = (FrameLayout) findViewById(R.id.fortbildungtab);
		actiontab = (FrameLayout) findViewById(R.id.actiontab);
		hometab.setOnClickListener(menulistener);
		newstab.setOnClickListener(menulistener);
		praxistab.setOnClickListener(menulistener);
		fortbildungtab.setOnClickListener(menulistener);
		actiontab.setOnClickListener(menulistener);
		actiontab.setBackgroundResource(R.drawable.back_tabbar_aktiv);

		try {
			signal = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
		} catch (RuntimeException e) {
			Log.d("Shaker", "kein Signal: " + e.getMessage());
		}

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// The first onResume finds the clock already posted here.
		this.created = 1;
		time1 = 0;
		((TextView) findViewById(R.id.time)).setText(
				String.format(getResources().getString(R.string.str_game_time), Constants.sectomin(time1)));
		clockHandler.removeCallbacks(mUpdateTimeTask);
		clockHandler.postDelayed(mUpdateTimeTask, 1000);
	}

	/**
	 * Clock task: one more second, shown as mm:ss, then it posts itself again.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			time1 = time1 + 1;
			TextView txt2 = (TextView) findViewById(R.id.time);
			txt2.setText(String.format(getResources().getString(R.string.str_game_time),
					Constants.sectomin(time1)));
			clockHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * A tapped tile is used up: its letter is added to the word and the tile hidden. With the
	 * last letter the word is checked.
	 */
	private View.OnClickListener buchstabenlistener = new View.OnClickListener() {
		public void onClick(View v) {
			if (beendet) {
				return;
			}
			v.setVisibility(View.INVISIBLE);
			eingabe.append(((Button) v).getText().toString());
			zeigeEingabe();
			if (eingabe.length() == Loesung.length()) {
				pruefen();
			}
		}
	};

	/**
	 * Shows the letters tapped so far, with a _ for each letter still missing.
	 */
	private void zeigeEingabe() {
		StringBuilder anzeige = new StringBuilder(eingabe);
		for (int i = eingabe.length(); i < Loesung.length(); i++) {
			anzeige.append("_");
		}
		wort.setText(anzeige.toString());
	}

	private void pruefen() {
		if (eingabe.toString().equals(Loesung)) {
			geloest();
		} else {
			// Falsches Wort: Signal, und alle Buchstaben stehen wieder zur Wahl
			if (signal != null) {
				signal.startTone(ToneGenerator.TONE_PROP_NACK, 500);
			}
			eingabe.setLength(0);
			for (Button kachel : buchstaben) {
				kachel.setVisibility(View.VISIBLE);
			}
			zeigeEingabe();
		}
	}

	/**
	 * The word is solved: its time in seconds is the score. It is stored as the best time when it
	 * beats the stored one (0 means none yet), the game count goes up, and the score is uploaded
	 * when Constants.HighscoreSenden is nonzero.
	 */
	private void geloest() {
		beendet = true;
		clockHandler.removeCallbacks(mUpdateTimeTask);
		// 0 stands for "no score yet" in the highscore table, so a word solved within the first
		// second scores 1.
		final int punkte = Math.max(time1, 1);

		erstelleDatenbank();
		Cursor allRows = userDB.rawQuery("SELECT Shaker FROM highscore", null);
		allRows.moveToFirst();
		int Highscore = allRows.getInt(0);
		allRows.close();
		if (punkte < Highscore || Highscore == 0) {
			userDB.execSQL("Update highscore set Shaker =?", new Object[] { punkte });
		}
		userDB.execSQL("Update highscore set SpieleShaker =SpieleShaker +1");
		userDB.close();

		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><games><game><game_id>"+Constants.Shaker_Id+"</game_id><user_id>"+Constants.user+"</user_id>"
				+ "<points>"+punkte+"</points></game></games>";
		if (Constants.HighscoreSenden != 0) {
			grabURL(xml);
		}

		alertdialog = new AlertDialog.Builder(this).create();
		alertdialog.setCancelable(false);
		alertdialog.setTitle("Gratulation!");
		alertdialog.setMessage("Sie haben das L\u00f6sungswort " + Loesung + " gefunden!\n\nIhre Zeit: " + Constants.sectomin(punkte));
		alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertdialog.dismiss();
				startActivity(new Intent(Shaker.this, ShakerMenu.class));
				finish();
			}
		});
		alertdialog.show();
	}

	/**
	 * The shake after 5 seconds: the solution appears and the game ends without a score.
	 */
	private void loesungZeigen() {
		beendet = true;
		clockHandler.removeCallbacks(mUpdateTimeTask);
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("Shaker_Schuetteln");
		FlurryAgent.onPageView();

		for (Button kachel : buchstaben) {
			kachel.setVisibility(View.INVISIBLE);
		}
		wort.setText(Loesung);

		alertdialog = new AlertDialog.Builder(this).create();
		alertdialog.setCancelable(false);
		alertdialog.setTitle("L\u00f6sung");
		alertdialog.setMessage("Die richtige Antwort lautet: " + Loesung + "\n\nMit angezeigter L\u00f6sung wird f\u00fcr dieses Spiel kein Score ermittelt.");
		alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertdialog.dismiss();
				startActivity(new Intent(Shaker.this, ShakerMenu.class));
				finish();
			}
		});
		alertdialog.show();
	}

	/**
	 * Tabs and the menu button are blocked during a game. The clock pauses while the hint is open
	 * and goes on when it is closed, by OK or by Back.
	 */
	private View.OnClickListener menulistener = new View.OnClickListener() {
		public void onClick(View v) {
			clockHandler.removeCallbacks(mUpdateTimeTask);
			alertdialog = new AlertDialog.Builder(Shaker.this).create();
			alertdialog.setTitle("Hinweis");
			alertdialog.setMessage("Bitte beenden Sie das Spiel, bevor Sie weiter in der App fortfahren.\n\nBenutzen Sie dazu die Zur\u00fcck-Taste Ihres Handys.");
			alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertdialog.dismiss();
				}
			});
			alertdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					if (!beendet) {
						clockHandler.removeCallbacks(mUpdateTimeTask);
						clockHandler.postDelayed(mUpdateTimeTask, 1000);
					}
				}
			});
			alertdialog.show();
		}
	};

	@Override
	public void onSensorChanged(SensorEvent event) {
		aktualisiereBeschleunigungswerte(event.values[0], event.values[1], event.values[2]);

		// A shake needs two readings in a row above the threshold, as in Rezeptur.
		boolean bewegt = bewegenErkannt();
		if (bewegt && !geschuettelt) {
			geschuettelt = true;
		} else if (bewegt && geschuettelt) {
			if (!beendet && time1 >= LOESUNG_NACH) {
				loesungZeigen();
			}
		} else if (!bewegt && geschuettelt) {
			geschuettelt = false;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	protected void aktualisiereBeschleunigungswerte(float x, float y, float z) {
		if (neuGestartet) {
			xErsteBeschleunigung = x;
			yErsteBeschleunigung = y;
			zErsteBeschleunigung = z;
			neuGestartet = false;
		} else {
			xErsteBeschleunigung = xLetzteBeschleunigung;
			yErsteBeschleunigung = yLetzteBeschleunigung;
			zErsteBeschleunigung = zLetzteBeschleunigung;
		}
		xLetzteBeschleunigung = x;
		yLetzteBeschleunigung = y;
		zLetzteBeschleunigung = z;
	}

	protected boolean bewegenErkannt() {
		return Math.abs(xErsteBeschleunigung - xLetzteBeschleunigung) > SCHUETTEL_SCHWELLWERT
				|| Math.abs(yErsteBeschleunigung - yLetzteBeschleunigung) > SCHUETTEL_SCHWELLWERT
				|| Math.abs(zErsteBeschleunigung - zLetzteBeschleunigung) > SCHUETTEL_SCHWELLWERT;
	}

	int created;

	boolean created1 = false;

	@Override
	protected void onResume() {
		// created1 is true right after onCreate, so the first resume skips loading the
		// interstitial.
		if (!this.created1) {
			adTechView.load();
			created1 = false;
		}
		super.onResume();
		// onStop removes the clock, so every resume after a stop posts it again.
		if (this.created < 1 && !beendet) {
			clockHandler.removeCallbacks(mUpdateTimeTask);
			clockHandler.postDelayed(mUpdateTimeTask, 1000);
		}
		this.created = 0;
		if (mAccelerometer != null) {
			sensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onStop() {
		if (!this.created1)
			adTechView.stop();
		this.created1 = false;
		super.onStop();
		// The clock stops while the activity is not visible, so hidden time is not counted.
		clockHandler.removeCallbacks(mUpdateTimeTask);
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		if (signal != null) {
			signal.release();
		}
		super.onDestroy();
	}

	/**
	 * Back leaves the game for ShakerMenu.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(this, ShakerMenu.class));
		finish();
	}

	void erstelleDatenbank() {
		try {
			userDB = openOrCreateDatabase(MainActivity.DATA_TABLE_NAME, MODE_PRIVATE, null);
		} catch (Exception e) {
			Log.d("Datenbank", e.getMessage().toString());
		}
	}

	/**
	 * Sends the highscore XML off the UI thread.
	 */
	public void grabURL(String xml) {
		new GrabURL().execute(xml);
	}

	// Uploads the highscore XML in the background
	private class GrabURL extends AsyncTask<String, Void, Void> {

		private String Content1;
		private String Error = null;
		HttpPost httppost;
		HttpClient httpclient = new DefaultHttpClient();

		/**
		 * POSTs the XML to Constants.serverurlhttp plus "spiele/create/". On a protocol or IO
		 * error the message is kept in Error for onPostExecute.
		 */
		protected Void doInBackground(String... xml) {
			try {
				httppost = new HttpPost(Constants.serverurlhttp+"spiele/create/");
				StringEntity se = new StringEntity(xml[0]);
				httppost.setEntity(se);
				httppost.addHeader("Accept", "application/xml");
				httppost.addHeader("Content-Type", "application/xml");
				ResponseHandler<String> responseHandler1 = new BasicResponseHandler();
				Content1 = httpclient.execute(httppost, responseHandler1);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
			} catch (IOException e) {
				Error = e.getMessage();
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			// The upload counts as done only if the response body contains "success".
			if (Error != null) {
				Toast.makeText(Shaker.this, Error, Toast.LENGTH_LONG).show();
			} else if (Content1 != null && Content1.contains("success")) {
				Toast.makeText(getApplicationContext(), "Highscore hochgeladen", Toast.LENGTH_LONG).show();
			}
		}
	}
}
