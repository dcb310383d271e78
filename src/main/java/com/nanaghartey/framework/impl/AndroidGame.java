/*
 * Full-screen activity that builds the frame buffer, graphics, audio and input, then keeps the
 * current screen in step with the activity's life. It also serves the music picker: it plays the
 * chosen track with MediaPlayer and sets BabyScreen's static flags. It records the microphone on
 * its own thread into memory, and playRec plays that back once the thread ends. rec must come
 * before playRec, and playRec before stopPlaying.
 */
package com.nanaghartey.framework.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.nanaghartey.framework.Audio;
import com.nanaghartey.framework.Game;
import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Input;
import com.nanaghartey.framework.Screen;
import com.norvilor.talkingbabyboy.BabyScreen;

import java.io.ByteArrayOutputStream;

/**
 * Full-screen activity that runs the current screen on a render thread over a 480x800 frame
 * buffer, and serves the screens' music track and talk-back recording.
 */
public abstract class AndroidGame extends Activity implements Game, ActivityListener {
	/** True while the microphone is read; clearing it ends the recording. */
	public static volatile boolean Recording;
	/**
	 * One sample rate for recording and playback, so the recording plays back at the speed it was
	 * captured.
	 */
	static final int RATE = 44100;

	AndroidFastRenderView renderView;
	Graphics graphics;
	Audio audio;
	Input input;
	/**
	 * The render thread reads this every frame; volatile so a replacement made on another thread
	 * is seen there.
	 */
	volatile Screen screen;
	MediaPlayer track;
	Thread recorder;
	/**
	 * The recorder thread writes this, and playRec reads it only after joining that thread.
	 */
	final ByteArrayOutputStream recorded = new ByteArrayOutputStream();
	AudioTrack playback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Every screen draws into this one 480x800 RGB565 bitmap; the render view scales it to the
		// surface.
		Bitmap frameBuffer = Bitmap.createBitmap(480, 800, Config.RGB_565);
		renderView = new AndroidFastRenderView(this, frameBuffer);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		audio = new AndroidAudio(this);
		// Input scales touches from the view's size to these 480x800 buffer pixels.
		input = new AndroidInput(renderView, 480, 800);
		// Made after graphics, audio and input, so the start screen can use them.
		screen = getStartScreen();
		setContentView(renderView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The screen resumes before the render thread starts, so no frame runs on a screen that is
		// still paused.
		screen.resume();
		renderView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Joining the render thread first means no update or present can run while the screen
		// pauses or is disposed.
		renderView.pause();
		screen.pause();
		if (isFinishing())
			screen.dispose();
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(Screen screen) {
		// The old screen is paused and disposed, and the new one is resumed and given one update
		// of zero seconds before it becomes current, so the next present follows an update.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);
		this.screen = screen;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	@Override
	public void loadTrack() {
		// startActivityForResult is posted to the UI thread, so loadTrack works from any thread,
		// the render thread included.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or an empty answer leaves the current track and flags as they are.
		if (resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		// The previous player is released before it is replaced.
		if (track != null)
			track.release();
		track = MediaPlayer.create(this, data.getData());
		// At the track's natural end the flags are cleared, so BabyScreen stops the dance.
		track.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				BabyScreen.TrackPlaying = false;
				BabyScreen.shouldAnimate = false;
			}
		});
		track.start();
		// All three flags are set only once playback has started.
		BabyScreen.TrackLoaded = BabyScreen.TrackPlaying = BabyScreen.shouldAnimate = true;
	}

	@Override
	public void pauseTrack() {
		// Only valid after a track was picked; track stays null until then.
		track.pause();
	}

	@Override
	public void resumeTrack() {
		track.start();
	}

	@Override
	public void rec() {
		// The flag is set before the thread starts, so the loop runs until something clears it.
		Recording = true;
		recorder = new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the smallest buffer the device allows for 44.1 kHz mono 16-bit, and reads
				// up to that many bytes on each pass.
				int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
				byte[] buffer = new byte[size];
				// Each rec call drops the previous recording.
				recorded.reset();
				mic.startRecording();
				while (Recording) {
					int read = mic.read(buffer, 0, size);
					// Only positive counts are kept; a zero count or an error code adds nothing.
					if (read > 0)
						recorded.write(buffer, 0, read);
				}
				mic.stop();
				mic.release();
			}
		});
		recorder.start();
	}

	@Override
	public void playRec() {
		try {
			// The join returns only after Recording is cleared and the mic is released, so the
			// buffer is complete before it is copied.
			recorder.join();
		} catch (InterruptedException e) {
		}
		byte[] samples = recorded.toByteArray();
		// A static track whose buffer is exactly the recording's length holds the whole recording
		// and plays it once.
		playback = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, samples.length, AudioTrack.MODE_STATIC);
		playback.write(samples, 0, samples.length);
		playback.play();
	}

	@Override
	public void stopPlaying() {
		// Acts on the track made by the last playRec; each playRec makes a new one.
		playback.stop();
		playback.release();
	}
}
