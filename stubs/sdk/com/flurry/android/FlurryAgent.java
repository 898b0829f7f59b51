// Stand-in for the unavailable Flurry analytics SDK: the static calls the app makes, recording nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
	private FlurryAgent() {
	}

	public static void init(Context context, String apiKey) {
	}

	public static void setReportLocation(boolean reportLocation) {
	}

	public static void onStartSession(Context context) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventId) {
	}

	public static void onPageView() {
	}
}
