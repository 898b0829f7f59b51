// Stand-in for the unavailable Adtech SDK: banner callbacks with empty bodies, for the app to override.
package com.adtech.mobilesdk.publisher.view;

import android.view.ViewGroup;

public class AdtechBannerViewCallback {
	public void onAdSuccess() {
	}

	public void onAdFailure() {
	}

	public void onAdDefault() {
	}

	public void onAdSuspend() {
	}

	public void onAdResume() {
	}

	public void onAdLeave() {
	}

	public void onAdResize(ViewGroup.LayoutParams layoutParams) {
	}
}
