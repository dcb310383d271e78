package com.nanaghartey.framework.impl;

/**
 * What a screen asks of the activity: the picked music track and the talk-back recording.
 */
public interface ActivityListener {
	public void loadTrack();

	public void pauseTrack();

	public void resumeTrack();

	public void rec();

	public void playRec();

	public void stopPlaying();
}
