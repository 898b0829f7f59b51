// Phone stand-in: the device part that plays a phone around the app under Robolectric (its host
// here). It starts the launcher activity, follows the activities the app starts and finishes,
// lets background work and the main looper settle, and reads the screen. Used by the phone's
// start command (Phone) and by the tests.
package de.welbefen.pta.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Browser;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

import de.welbefen.pta.Constants;
import de.welbefen.pta.StartScreen;
import de.welbefen.pta.memory.MemoryItemObj;

public class Device {

	public static final String PACKAGE = "de.welbefen.pta";

	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final List<String> intents = new ArrayList<>();
	private final PrintStream out;
	private final Application app = RuntimeEnvironment.getApplication();
	private NetworkInfo network;
	private int toastsSeen;
	private int tonesHeard;

	/** Sets the phone up: the app's files, the server it talks to, media and sensors. */
	public Device(String serverUrl, PrintStream out) {
		this.out = out;
		Constants.serverurlhttp = serverUrl;
		Constants.serverurlhttps = serverUrl;
		linkDataFolder();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		network = connectivity().getActiveNetworkInfo();
	}

	/** On a phone /data/data/de.welbefen.pta is the app's data folder: the code uses both names. */
	private void linkDataFolder() {
		Path link = Paths.get("/data/data/" + PACKAGE);
		try {
			if (Files.isSymbolicLink(link)) {
				Files.delete(link);
			} else if (Files.exists(link)) {
				try (Stream<Path> files = Files.walk(link)) {
					files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}
			Files.createDirectories(link.getParent());
			Files.createSymbolicLink(link, Paths.get(app.getApplicationInfo().dataDir));
		} catch (IOException e) {
			throw new IllegalStateException("cannot link " + link + " to the app's data folder", e);
		}
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Starts the launcher activity, as the phone's home screen does. */
	public Device start() {
		launch(new Intent(app, StartScreen.class));
		settle();
		return this;
	}

	/** The intents sent to other apps so far, as the phone prints them. */
	public List<String> intents() {
		return new ArrayList<>(intents);
	}

	public Activity activity() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void launch(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			if (!stack.isEmpty() && !activity().isFinishing()) {
				stack.get(stack.size() - 1).pause();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			stack.add(controller);
			controller.setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the activities the app asked for and removes the ones it finished. */
	private boolean followActivities() {
		boolean changed = false;
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			ComponentName component = intent.getComponent();
			if (component != null && PACKAGE.equals(component.getPackageName())) {
				launch(intent);
			} else {
				intents.add(describe(intent));
				out.println("intent: " + describe(intent));
			}
			changed = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				boolean top = i == stack.size() - 1;
				stack.remove(i);
				controller.pause().stop().destroy();
				if (top && !stack.isEmpty()) {
					stack.get(stack.size() - 1).stop().restart().resume();
				}
				changed = true;
			}
		}
		return changed;
	}

	static String describe(Intent intent) {
		StringBuilder s = new StringBuilder("action=" + intent.getAction());
		if (intent.getData() != null) {
			s.append(" data=").append(intent.getData());
		}
		if (intent.getType() != null) {
			s.append(" type=").append(intent.getType());
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				if (value instanceof Intent) {
					value = "[" + describe((Intent) value) + "]";
				} else if (value instanceof String[]) {
					value = String.join(",", (String[]) value);
				}
				s.append(' ').append(key).append('=').append(value);
			}
		}
		return s.toString();
	}

	/** Runs the main looper and waits for the app's background work until both are quiet. */
	public void settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long deadline = System.currentTimeMillis() + 60_000;
		long quietSince = 0;
		while (System.currentTimeMillis() < deadline) {
			main.idle();
			boolean busy = followActivities() | appThreadsBusy() | !main.isIdle();
			if (busy) {
				quietSince = 0;
			} else if (quietSince == 0) {
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 150) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		out.println("(the app did not settle within 60 s)");
	}

	/** A thread other than this one that is running the app's code (AsyncTasks, its own threads). */
	private static boolean appThreadsBusy() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread == Thread.currentThread()) {
				continue;
			}
			for (StackTraceElement frame : thread.getStackTrace()) {
				String c = frame.getClassName();
				if (c.startsWith(PACKAGE + ".") && !c.startsWith(PACKAGE + ".phone.")
						&& !c.startsWith(PACKAGE + ".server.")) {
					return true;
				}
			}
		}
		return false;
	}

	// ---- the steps

	public void tap(String what) {
		View view = find(what);
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		settle();
	}

	/** Types into a field; typing hides the field's error, as on a phone. */
	public void type(String id, String text) {
		EditText field = (EditText) find(id);
		field.setText(text);
		field.setError(null);
		settle();
	}

	public void row(int position, String listId) {
		AdapterView<?> list = listId == null ? firstList(root()) : (AdapterView<?>) find(listId);
		if (list == null) {
			throw new IllegalStateException("no list on screen");
		}
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			row = list.getAdapter().getView(position, null, list);
		}
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		settle();
	}

	public void dialogButton(String text) {
		for (Dialog dialog : showingDialogs()) {
			View button = findText(dialog.getWindow().getDecorView(), text);
			if (button != null) {
				button.performClick();
				settle();
				return;
			}
		}
		throw new IllegalStateException("no dialog button " + text);
	}

	public void back() {
		List<Dialog> dialogs = showingDialogs();
		if (!dialogs.isEmpty()) {
			dialogs.get(dialogs.size() - 1).onBackPressed();
		} else {
			activity().onBackPressed();
		}
		settle();
	}

	private static final Pattern LINK = Pattern.compile("<a[^>]*href=[\"']([^\"']*)[\"'][^>]*>(.*?)</a>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/**
	 * Taps a link, by its text or address, of the page in a WebView on screen. A WebView with no
	 * WebViewClient hands the address to the browser, as on a phone.
	 */
	public void link(String what) {
		for (WebView web : webViews(root(), new ArrayList<>())) {
			Matcher a = LINK.matcher(shadowOf(web).getLastLoadDataWithBaseURL() == null ? ""
					: shadowOf(web).getLastLoadDataWithBaseURL().data);
			while (a.find()) {
				String href = Html.fromHtml(a.group(1), Html.FROM_HTML_MODE_LEGACY).toString();
				if (what.equals(href) || what.equals(Html.fromHtml(a.group(2), Html.FROM_HTML_MODE_LEGACY).toString().trim())) {
					WebViewClient client = shadowOf(web).getWebViewClient();
					if (client == null) {
						web.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href))
								.addCategory(Intent.CATEGORY_BROWSABLE).putExtra(Browser.EXTRA_APPLICATION_ID, PACKAGE));
					} else if (!client.shouldOverrideUrlLoading(web, href)) {
						web.loadUrl(href);
					}
					settle();
					return;
				}
			}
		}
		throw new IllegalStateException("no link " + what);
	}

	private static List<WebView> webViews(View view, List<WebView> found) {
		if (view instanceof WebView && view.getVisibility() == View.VISIBLE) {
			found.add((WebView) view);
		} else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				webViews(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/** Shakes the phone: accelerometer readings that swing hard from one to the next. */
	public void shake() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sensors);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		float[][] readings = { { 0, 0, 9.81f }, { 18, 18, 9.81f }, { -18, -18, 9.81f }, { 18, 18, 9.81f },
				{ -18, -18, 9.81f }, { 0, 0, 9.81f } };
		for (float[] values : readings) {
			shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values)
					.setTimestamp(android.os.SystemClock.elapsedRealtimeNanos()).build());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		settle();
	}

	public void online(boolean on) {
		shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
	}

	/** Lets time pass on the phone's clock, second by second. */
	public void waitSeconds(int seconds) {
		for (int i = 0; i < seconds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			settle();
		}
	}

	public void shot(File file) throws IOException {
		View decor = activity().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		for (Dialog dialog : showingDialogs()) {
			View view = dialog.getWindow().getDecorView();
			Canvas canvas = new Canvas(bitmap);
			canvas.translate((decor.getWidth() - view.getWidth()) / 2f, (decor.getHeight() - view.getHeight()) / 2f);
			view.draw(canvas);
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream png = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		out.println("screenshot: " + file);
	}

	// ---- a player who knows the answer (from the app's own tables, as a player knows it)

	/**
	 * The empty cells of the Sudoku on screen (id name -> digit), from the row of the app's table
	 * sudoku whose givens (the cells that can't be tapped) are on screen.
	 */
	public Map<String, String> sudokuSolution() {
		View[] cells = new View[81];
		for (int i = 0; i < 81; i++) {
			cells[i] = activity().findViewById(app.getResources().getIdentifier("sudokufeld" + (i + 1), "id", PACKAGE));
		}
		for (String[] row : table("SELECT Anfang, Loesung FROM sudoku")) {
			boolean same = true;
			for (int i = 0; i < 81 && same; i++) {
				char given = row[0].charAt(i);
				same = cells[i].isClickable() ? given == '0'
						: String.valueOf(given).equals(((TextView) cells[i]).getText().toString());
			}
			if (same) {
				Map<String, String> empty = new LinkedHashMap<>();
				for (int i = 0; i < 81; i++) {
					if (((TextView) cells[i]).getText().length() == 0) {
						empty.put("sudokufeld" + (i + 1), row[1].substring(i, i + 1));
					}
				}
				return empty;
			}
		}
		throw new IllegalStateException("no Sudoku of table sudoku on screen");
	}

	/** The solution word of the Shaker question on screen, from the app's table shaker. */
	public String shakerWord() {
		String question = ((TextView) find("frage")).getText().toString();
		for (String[] row : table("SELECT Frage, Loesung FROM shaker")) {
			if (row[0].equals(question)) {
				return row[1];
			}
		}
		throw new IllegalStateException("no Shaker question of table shaker on screen");
	}

	/** The positions of the Memory cards still in play, two by two as the pictures pair them. */
	public List<int[]> memoryPairs() {
		Adapter cards = ((AdapterView<?>) find("gridMemory")).getAdapter();
		List<int[]> pairs = new ArrayList<>();
		for (int i = 0; i < cards.getCount(); i++) {
			for (int j = i + 1; j < cards.getCount(); j++) {
				MemoryItemObj a = (MemoryItemObj) cards.getItem(i), b = (MemoryItemObj) cards.getItem(j);
				if (!a.isFinish() && a.getName().equals(b.getName())) {
					pairs.add(new int[] { i, j });
				}
			}
		}
		return pairs;
	}

	private List<String[]> table(String sql) {
		List<String[]> rows = new ArrayList<>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("Daten.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) {
				rows.add(new String[] { c.getString(0), c.getString(1) });
			}
		} finally {
			db.close();
		}
		return rows;
	}

	/** Taps views one after the other, as quickly as a player does, then lets the app settle. */
	public void tapAll(List<String> what) {
		for (String w : what) {
			find(w).performClick();
		}
		settle();
	}

	/** Taps the cards at these positions of the list one after the other. */
	public void rows(String listId, int... positions) {
		AdapterView<?> list = (AdapterView<?>) find(listId);
		for (int position : positions) {
			list.performItemClick(list.getAdapter().getView(position, null, list), position,
					list.getAdapter().getItemId(position));
		}
		settle();
	}

	// ---- finding views

	private View root() {
		return activity().getWindow().getDecorView();
	}

	/** A view by its id name, or else by its text; showing dialogs first. */
	public View find(String what) {
		List<Dialog> dialogs = showingDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View view = find(dialogs.get(i).getWindow().getDecorView(), what);
			if (view != null) {
				return view;
			}
		}
		View view = find(root(), what);
		if (view == null) {
			throw new IllegalStateException("nothing on screen called " + what);
		}
		return view;
	}

	private View find(View root, String what) {
		int id = app.getResources().getIdentifier(what, "id", PACKAGE);
		if (id != 0) {
			View view = visibleById(root, id);
			if (view != null) {
				return view;
			}
		}
		return findText(root, what);
	}

	private static View visibleById(View view, int id) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = visibleById(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static AdapterView<?> firstList(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof AdapterView) {
			return (AdapterView<?>) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				AdapterView<?> found = firstList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The dialogs showing over the current activity. */
	public List<Dialog> showingDialogs() {
		List<Dialog> showing = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			Context owner = dialog.getContext();
			while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (dialog.isShowing() && owner == activity()) {
				showing.add(dialog);
			}
		}
		return showing;
	}

	// ---- reading the screen

	/** What the screen shows now: activity, texts, list rows, web pages, dialogs, new toasts and tones. */
	public String screen() {
		StringBuilder s = new StringBuilder();
		if (activity() == null) {
			s.append("activity: (none, the app is closed)\n");
		} else {
			s.append("activity: ").append(activity().getClass().getName()).append('\n');
			read(root(), s, "  ");
		}
		for (Dialog dialog : showingDialogs()) {
			s.append(dialog instanceof android.app.ProgressDialog ? "progress dialog:\n" : "dialog:\n");
			read(dialog.getWindow().getDecorView(), s, "  ");
		}
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			s.append("toast: ").append(textOf(toasts.get(toastsSeen))).append('\n');
		}
		List<ShadowToneGenerator.Tone> tones = ShadowToneGenerator.getPlayedTones();
		for (; tonesHeard < tones.size(); tonesHeard++) {
			s.append("tone: ").append(tones.get(tonesHeard).type()).append(", ")
					.append(tones.get(tonesHeard).duration().toMillis()).append(" ms\n");
		}
		return s.toString();
	}

	private static String textOf(Toast toast) {
		return String.valueOf((Object) ReflectionHelpers.getField(shadowOf(toast), "text"));
	}

	private void read(View view, StringBuilder s, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = view.getId() > 0 ? idName(view.getId()) : null;
		if (view instanceof WebView) {
			s.append(indent).append("web ").append(name).append(": ").append(webText((WebView) view)).append('\n');
		} else if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (!text.isEmpty() || view instanceof EditText) {
				CharSequence error = ((TextView) view).getError();
				s.append(indent).append(view.getClass().getSimpleName()).append(name == null ? "" : " " + name)
						.append(": ").append(text.replace("\n", " / "))
						.append(error == null ? "" : "  (error: " + error + ")")
						.append(isRed((TextView) view) ? "  (red)" : "").append('\n');
			}
		} else if (view instanceof ImageView && name != null && ((ImageView) view).getDrawable() != null) {
			// the app's own pictures by their resource name (e.g. the login icon's state)
			int picture = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			if (picture > 0 && PACKAGE.equals(app.getResources().getResourcePackageName(picture))) {
				s.append(indent).append("image ").append(name).append(": ").append(idName(picture)).append('\n');
			}
		} else if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			Adapter adapter = list.getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			s.append(indent).append("list ").append(name).append(": ").append(count).append(" rows\n");
			for (int i = 0; i < count; i++) {
				View row = list.getChildAt(i - list.getFirstVisiblePosition());
				if (row == null) {
					// a row below the screen, as scrolling shows it: with what its adapter loads for it
					row = adapter.getView(i, null, list);
					settle();
				}
				StringBuilder cells = new StringBuilder();
				rowText(row, cells);
				s.append(indent).append("  row ").append(i).append(':').append(cells).append('\n');
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				read(group.getChildAt(i), s, indent);
			}
		}
	}

	private static void rowText(View view, StringBuilder cells) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (!text.isEmpty()) {
				cells.append(" | ").append(text.replace("\n", " / "));
			}
		} else if (view instanceof ImageView) {
			cells.append(" | [").append(picture(((ImageView) view).getDrawable())).append(']');
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				rowText(group.getChildAt(i), cells);
			}
		}
	}

	/** A text in the app's colour red (e.g. a wrong digit). */
	private boolean isRed(TextView view) {
		int red = app.getResources().getIdentifier("red", "color", PACKAGE);
		return red != 0 && view.getCurrentTextColor() == app.getColor(red);
	}

	/** What a row's picture shows: the file it was read from, where the host knows it, or its colour. */
	private static String picture(Drawable drawable) {
		// setImageBitmap(null), e.g. of a file that isn't there, leaves an empty BitmapDrawable
		if (drawable == null || drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == null) {
			return "no image";
		}
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			try {
				String path = shadowOf(bitmap).getCreatedFromPath();
				if (path != null) {
					// legacy graphics give a picture even for a missing file; a phone gives none
					return new File(path).isFile() ? "image " + new File(path).getName() : "no image";
				}
			} catch (RuntimeException e) {
				// the phone's native graphics keep no path
			}
			// the colour at the centre tells the placeholder pictures (one solid shape each) apart
			return String.format("image #%06X", bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF);
		}
		return "image";
	}

	private String idName(int id) {
		try {
			return app.getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			return String.valueOf(id);
		}
	}

	private static final Pattern IMG = Pattern.compile("<img[^>]*src=[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

	/** The text of the HTML a WebView was given, with the pictures it names. */
	public static String webText(WebView web) {
		String html = null;
		if (shadowOf(web).getLastLoadDataWithBaseURL() != null) {
			html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		} else if (shadowOf(web).getLastLoadData() != null) {
			html = shadowOf(web).getLastLoadData().data;
		}
		if (html == null) {
			String url = shadowOf(web).getLastLoadedUrl();
			return url == null ? "(empty)" : "(url " + url + ")";
		}
		StringBuilder s = new StringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
				.replace('\uFFFC', ' ').replaceAll("\\s+", " ").trim());
		Matcher img = IMG.matcher(html);
		while (img.find()) {
			s.append(" [img ").append(img.group(1)).append(']');
		}
		return s.toString();
	}
}
