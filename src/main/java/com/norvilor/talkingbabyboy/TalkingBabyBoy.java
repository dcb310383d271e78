/*
 * The app's activity, built on the framework's AndroidGame. It starts on LoadingScreen and
 * overrides the track and recording calls only to pass them to the superclass. An interstitial ad
 * is created and loaded in onCreate. It is shown on each resume, on each activity result and on
 * the back key, and a new ad is loaded after each dismissal.
 */
package com.norvilor.talkingbabyboy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.nanaghartey.framework.Screen;
import com.nanaghartey.framework.impl.AndroidGame;

public class TalkingBabyBoy extends AndroidGame implements AdListener{

	private InterstitialAd interstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The ad is created and its first load is requested before super.onCreate runs.
		interstitial= new InterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(new AdRequest());
        interstitial.setAdListener(this);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public Screen getStartScreen() {
		return new LoadingScreen(this);
	}

	@Override
	public void onDismissScreen(Ad ad) {
		// A shown interstitial is spent; load the next one for the later show calls.
		interstitial.loadAd(new AdRequest());
	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void loadTrack() {
		super.loadTrack();
	}

	@Override
	public void pauseTrack() {
		super.pauseTrack();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Shows the ad before passing the result to the superclass.
				if(interstitial != null){
					interstitial.show();
				}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void resumeTrack() {
		super.resumeTrack();
	}

	@Override
	public void rec() {
		super.rec();
	}

	@Override
	public void stopPlaying() {
		super.stopPlaying();
	}

	@Override
	public void playRec() {
		super.playRec();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the interstitial each time the activity resumes.
		if(interstitial != null){
			interstitial.show();
		}
	}

	@Override
	public void onReceiveAd(Ad ad) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			if(interstitial != null){
				interstitial.show();
			}
		return super.onKeyDown(keyCode, event);
	}
}
