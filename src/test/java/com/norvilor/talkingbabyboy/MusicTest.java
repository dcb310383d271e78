/*
 * Tests the picked-music path with a 1.5 s track. Set-up taps the music button, Device answers the
 * audio picker with track.ogg, and half a second passes. The tests check three things: the baby
 * dances while the track plays and goes back to listening at its end; activity pause and resume
 * pause and resume the player; any other action pauses the track.
 */
package com.norvilor.talkingbabyboy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicTest {
	Device device;

	@Before
	public void pickTrack() {
		// With 1500 ms, the track ends inside the first test's 1.5 s wait, which follows the half
		// second already spent in set-up.
		device = new Device(new byte[0], new File("track.ogg"), 1500);
		device.tap(400, 740);
		device.waitSeconds(0.5);
	}

	@After
	public void stop() {
		device.controller.pause();
	}

	@Test
	public void pickedTrackPlaysWhileTheBabyDancesAndItsEndReturnsHimToIdle() {
		List<String> happened = device.happened();
		assertTrue(happened.contains("started android.intent.action.GET_CONTENT audio/*"));
		assertTrue(happened.contains("track playing: true"));
		assertTrue(happened.toString(), happened.toString().contains("dancing_"));
		device.waitSeconds(1.5);
		happened = device.happened();
		assertTrue(happened.contains("track playing: false"));
		// With no sound at the track's end, the frames line comes first, and it must end on the
		// listening frame.
		assertTrue(happened.get(0).endsWith("listening.png"));
		assertFalse(BabyScreen.TrackPlaying || BabyScreen.shouldAnimate);
	}

	@Test
	public void pauseAndResumeOfTheActivityPauseAndResumeTheTrack() {
		device.controller.pause();
		assertFalse(device.player.isPlaying());
		device.controller.resume();
		assertTrue(device.player.isPlaying());
	}

	@Test
	public void anActionPausesTheTrack() {
		device.tap(250, 300);
		assertFalse(device.player.isPlaying());
		assertFalse(BabyScreen.TrackPlaying);
	}
}
