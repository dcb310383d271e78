/*
 * Loads sound effects from the app's assets into one shared SoundPool. Each load's id is wrapped
 * in an AndroidSound, which plays through that same pool.
 */
package com.nanaghartey.framework.impl;

import android.app.Activity;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.nanaghartey.framework.Audio;
import com.nanaghartey.framework.Sound;

import java.io.IOException;

/**
 * Loads sounds from assets/ into a SoundPool.
 */
public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// Makes the hardware volume keys change the music stream, the stream the pool plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// At most 20 sounds from this pool play at once.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Sound newSound(String fileName) {
		try {
			// SoundPool loads asynchronously, so the returned id may not be playable straight
			// away.
			return new AndroidSound(soundPool, soundPool.load(assets.openFd(fileName), 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
