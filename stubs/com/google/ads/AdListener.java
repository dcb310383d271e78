package com.google.ads;

/**
 * Stand-in for the ad library's listener. The stand-in has no ad server, so none of these is
 * ever called.
 */
public interface AdListener {
	public void onReceiveAd(Ad ad);

	public void onPresentScreen(Ad ad);

	public void onDismissScreen(Ad ad);

	public void onLeaveApplication(Ad ad);
}
