// Stand-in for the unavailable Adtech SDK: interstitial callbacks with empty bodies, which the app overrides and calls through super.
package com.adtech.mobilesdk.publisher.view;

import com.adtech.mobilesdk.publisher.ErrorCause;

public class AdtechInterstitialViewCallback {
	public void onAdSuccess() {
	}

	public void onAdSuccessWithSignal(int... signals) {
	}

	public void onAdFailure(ErrorCause cause) {
	}

	public void onAdFailureWithSignal(ErrorCause cause, int... signals) {
	}

	public void onAdLeave() {
	}

	public void onCustomMediation() {
	}

	public void onAdDismiss() {
	}
}
