package com.google.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad library's interstitial. There is no ad server: no ad is ever received, and
 * loadAd and show only log that an ad was requested or asked to show.
 */
public class InterstitialAd {
	static final String TAG = "InterstitialAd";
	final String adUnitId;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "interstitial requested for " + adUnitId);
	}

	public void setAdListener(AdListener listener) {
	}

	public void show() {
		Log.i(TAG, "interstitial asked to show");
	}
}
