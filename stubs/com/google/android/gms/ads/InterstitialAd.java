// Stand-in for Google Mobile Ads' full-screen ad (not served by any registry here): no ad ever
// loads, so isLoaded() stays false and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
