// Stand-in for the unavailable Adtech SDK: an interstitial with no ad to show; load() reports onAdFailure(ErrorCause) on the main thread.
package com.adtech.mobilesdk.publisher.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;

public class AdtechInterstitialView extends View {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdtechInterstitialViewCallback callback;

	private final Runnable failure = new Runnable() {
		@Override
		public void run() {
			if (callback != null) {
				callback.onAdFailure(new ErrorCause("no ad available"));
			}
		}
	};

	public AdtechInterstitialView(Context context) {
		super(context);
	}

	public void setAdConfiguration(AdtechAdConfiguration configuration) {
	}

	public void setViewCallback(AdtechInterstitialViewCallback callback) {
		this.callback = callback;
	}

	public void load() {
		handler.removeCallbacks(failure);
		handler.post(failure);
	}

	/** Drops this view's failure report if it is not yet delivered; nothing else is pending. */
	public void stop() {
		handler.removeCallbacks(failure);
	}
}
