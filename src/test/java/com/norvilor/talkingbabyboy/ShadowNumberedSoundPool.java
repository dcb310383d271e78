package com.norvilor.talkingbabyboy;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric leaves SoundPool.load(AssetFileDescriptor, int) to the native pool, which answers 0
 * for every sound. This stand-in numbers the loads, names each by the file under assets/ with the
 * same bytes, and keeps the names of the sounds played.
 */
@Implements(SoundPool.class)
public class ShadowNumberedSoundPool extends ShadowSoundPool {
	static final List<String> loaded = Collections.synchronizedList(new ArrayList<String>());
	static final List<String> played = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) throws IOException {
		byte[] bytes = new byte[(int) afd.getLength()];
		try (DataInputStream in = new DataInputStream(afd.createInputStream())) {
			in.readFully(bytes);
		}
		String name = null;
		for (File file : new File("assets").listFiles())
			if (Arrays.equals(bytes, Files.readAllBytes(file.toPath())))
				name = file.getName();
		loaded.add(name);
		return loaded.size();
	}

	@Implementation
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop,
			float rate, int playerIId) {
		played.add(loaded.get(soundID - 1));
		return super._play(soundID, leftVolume, rightVolume, priority, loop, rate, playerIId);
	}
}
