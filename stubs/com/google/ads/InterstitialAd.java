// Stand-in for the old AdMob SDK's full-screen ad: with no ad server, no ad ever loads, so it is
// never ready and show() has nothing to show.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {

	/**
	 * Ad unit id ignored, unlike the SDK.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
