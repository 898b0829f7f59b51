// Stand-in for the unavailable Adtech SDK: a banner with no ad to show; load() reports onAdFailure() on the main thread.
package com.adtech.mobilesdk.publisher.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;

public class AdtechBannerView extends View {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdtechBannerViewCallback callback;

	private final Runnable failure = new Runnable() {
		@Override
		public void run() {
			if (callback != null) {
				callback.onAdFailure();
			}
		}
	};

	public AdtechBannerView(Context context) {
		super(context);
	}

	public AdtechBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdConfiguration(AdtechAdConfiguration configuration) {
	}

	public void setViewCallback(AdtechBannerViewCallback callback) {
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
