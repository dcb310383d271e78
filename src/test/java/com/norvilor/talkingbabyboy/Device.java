package com.norvilor.talkingbabyboy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The device's part, for the start (Play) and the tests: it launches TalkingBabyBoy laid out at
 * 480x800 on ShadowDisplay, keeps the main looper running, answers the audio picker with the given
 * track, gives the microphone a source paced like a real one, keeps what the speaker was given,
 * and tells what happened since it was last asked.
 */
public class Device {
	static final int RATE = 44100;
	static final Map<String, Integer> babyFrames = new TreeMap<String, Integer>();

	final ActivityController<TalkingBabyBoy> controller;
	final TalkingBabyBoy activity;
	final Microphone microphone;
	final ByteArrayOutputStream speaker = new ByteArrayOutputStream();
	final Uri track;
	MediaPlayer player;
	Dialog dialog;
	int adLines;

	/**
	 * micSamples are 16-bit mono samples, little-endian, that the microphone gives before silence;
	 * trackFile, if not null, is what the audio picker answers, playing for trackMillis.
	 */
	Device(byte[] micSamples, File trackFile, int trackMillis) {
		ShadowDisplay.clear();
		ShadowNumberedSoundPool.loaded.clear();
		ShadowNumberedSoundPool.played.clear();
		microphone = new Microphone(micSamples);
		ShadowAudioRecord.setSource(microphone);
		ShadowAudioTrack.addAudioDataListener((audioTrack, data, format) -> speaker.write(data, 0, data.length));
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
		track = trackFile == null ? null : Uri.fromFile(trackFile);
		if (track != null)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.toString()),
					new ShadowMediaPlayer.MediaInfo(trackMillis, 0));
		controller = Robolectric.buildActivity(TalkingBabyBoy.class).setup();
		activity = controller.get();
		for (int wait = 0; !(activity.getCurrentScreen() instanceof BabyScreen) || ShadowDisplay.babyColours.isEmpty(); wait++) {
			if (wait == 400)
				throw new AssertionError("the baby screen was not drawn in 20 s");
			waitSeconds(0.05);
		}
	}

	BabyScreen screen() {
		return (BabyScreen) activity.getCurrentScreen();
	}

	/** Runs the main looper, in step with real time, and answers the audio picker. */
	void waitSeconds(double seconds) {
		long last = System.nanoTime(), end = last + (long) (seconds * 1e9);
		while (last < end) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			long now = System.nanoTime();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
			last = now;
			IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
			if (pick != null && Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()))
				shadowOf(activity).receiveResult(pick.intent,
						track == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
						track == null ? null : new Intent().setData(track));
		}
	}

	/** Taps at x,y of the frame buffer. */
	void tap(int x, int y) {
		View view = activity.findViewById(android.R.id.content);
		float viewX = x * view.getWidth() / 480f, viewY = y * view.getHeight() / 800f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, viewX, viewY, 0));
		waitSeconds(0.1);
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitSeconds(0.1);
	}

	/** What happened since the last call: sounds, started activities, dialogs, ad lines, audio. */
	List<String> happened() {
		List<String> lines = new ArrayList<String>();
		synchronized (ShadowNumberedSoundPool.played) {
			for (String sound : ShadowNumberedSoundPool.played)
				lines.add("sound " + sound);
			ShadowNumberedSoundPool.played.clear();
		}
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;)
			lines.add("started " + started.getAction() + " " + (started.getData() != null ? started.getData() : started.getType()));
		if (ShadowDialog.getLatestDialog() != dialog) {
			dialog = ShadowDialog.getLatestDialog();
			ShadowAlertDialog shown = shadowOf((android.app.AlertDialog) dialog);
			lines.add("dialog " + shown.getTitle() + ": " + shown.getMessage());
		}
		List<ShadowLog.LogItem> ad = ShadowLog.getLogsForTag("InterstitialAd");
		for (; adLines < ad.size(); adLines++)
			lines.add("ad: " + ad.get(adLines).msg);
		lines.add("frames shown: " + String.join(" ", framesShown()));
		lines.add("track playing: " + (player != null && player.isPlaying()));
		lines.add("microphone gave " + microphone.gave.size() / 2 + " samples; speaker was given "
				+ speaker.size() / 2);
		return lines;
	}

	/** The baby frames shown since the last call, by asset name, each change once. */
	List<String> framesShown() {
		if (babyFrames.isEmpty())
			for (File file : new File("assets").listFiles()) {
				Bitmap asset = BitmapFactory.decodeFile(file.getPath());
				if (asset != null && asset.getWidth() == 314)
					babyFrames.put(file.getName(), asset.getPixel(240 - 83, 300 - 230));
			}
		List<String> frames = new ArrayList<String>();
		synchronized (ShadowDisplay.babyColours) {
			for (int colour : ShadowDisplay.babyColours)
				for (Map.Entry<String, Integer> frame : babyFrames.entrySet())
					if (near(colour, frame.getValue())
							&& (frames.isEmpty() || !frames.get(frames.size() - 1).equals(frame.getKey())))
						frames.add(frame.getKey());
			ShadowDisplay.babyColours.clear();
		}
		return frames;
	}

	/** Whether two colours differ by no more than the frame buffer's RGB565 rounds off. */
	static boolean near(int colour, int other) {
		for (int shift = 0; shift < 24; shift += 8)
			if (Math.abs((colour >> shift & 0xff) - (other >> shift & 0xff)) > 8)
				return false;
		return true;
	}

	void screenshot(File png) throws IOException {
		try (FileOutputStream out = new FileOutputStream(png)) {
			ShadowDisplay.frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The samples of a 16-bit mono WAV file. */
	static byte[] readWav(File wav) throws IOException {
		ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		for (int chunk = 12; ; chunk += 8 + file.getInt(chunk + 4)) {
			if (file.getInt(chunk) == 0x61746164) // "data"
				return Arrays.copyOfRange(file.array(), chunk + 8, chunk + 8 + file.getInt(chunk + 4));
		}
	}

	/** Writes what the speaker was given as a 16-bit mono WAV file. */
	void writeSpeaker(File wav) throws IOException {
		byte[] samples = speaker.toByteArray();
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.putInt(0x46464952).putInt(36 + samples.length).putInt(0x45564157) // RIFF, WAVE
				.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1) // fmt, PCM, mono
				.putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
				.putInt(0x61746164).putInt(samples.length); // data
		try (FileOutputStream out = new FileOutputStream(wav)) {
			out.write(header.array());
			out.write(samples);
		}
	}

	/** Gives the given samples, then silence, at the pace of a real microphone. */
	static class Microphone implements ShadowAudioRecord.AudioRecordSource {
		final byte[] samples;
		final ByteArrayOutputStream gave = new ByteArrayOutputStream();

		Microphone(byte[] samples) {
			this.samples = samples;
		}

		@Override
		public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
			try {
				Thread.sleep(sizeInBytes * 1000L / 2 / RATE);
			} catch (InterruptedException e) {
			}
			int from = gave.size();
			for (int i = 0; i < sizeInBytes; i++)
				audioData[offsetInBytes + i] = from + i < samples.length ? samples[from + i] : 0;
			gave.write(audioData, offsetInBytes, sizeInBytes);
			return sizeInBytes;
		}
	}
}
