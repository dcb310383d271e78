/*
 * Drives the recording and talk-back cycle through a simulated Device whose microphone supplies a
 * fixed block of random bytes. The at helper moves the talk-back clock and then lets the loop run
 * for 0.3 s, so each test reads state after the loop has reacted. The tests check that recording
 * stops, that the speaker gets back exactly the bytes the microphone gave, and that a fresh cycle
 * adds more.
 */
package com.norvilor.talkingbabyboy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nanaghartey.framework.impl.AndroidGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalkBackTest {
	Device device;

	@Before
	public void start() {
		// The buffer size is derived from Device.RATE, and seed 1 gives the same bytes on every
		// run.
		byte[] voice = new byte[4 * 2 * Device.RATE];
		new Random(1).nextBytes(voice);
		device = new Device(voice, null, 0);
	}

	@After
	public void stop() {
		device.controller.pause();
	}

	/** Moves the talk-back clock to seconds since the recording started. */
	void at(double seconds) {
		// Backdates recTime so that the elapsed time now reads as the given number of seconds.
		device.screen().recTime = System.nanoTime() - (long) (seconds * 1e9);
		device.waitSeconds(0.3);
	}

	@Test
	public void eachCycleRecordsAfreshAndPlaysTheRecordingBack() {
		device.waitSeconds(0.5);
		// By 15 s the recording has stopped and playback has begun.
		at(15);
		assertFalse(AndroidGame.Recording);
		int first = device.speaker.size();
		assertTrue(first > 0);
		// The speaker must have received exactly the bytes the microphone handed out, in the same
		// order.
		assertArrayEquals(device.microphone.gave.toByteArray(), device.speaker.toByteArray());
		device.waitSeconds(1.2);
		assertTrue(device.framesShown().containsAll(Arrays.asList("talking_one.png", "talking_two.png",
				"talking_three.png", "talking_four.png", "talking_five.png")));
		at(28);
		assertEquals("listening.png", device.framesShown().get(1));
		at(30);
		assertTrue(AndroidGame.Recording);
		// Going back to 15 s starts a second playback. The speaker's total must grow, and it must
		// still match everything the microphone has given across both cycles.
		at(15);
		assertTrue(device.speaker.size() > first);
		assertArrayEquals(device.microphone.gave.toByteArray(), device.speaker.toByteArray());
	}

	@Test
	public void anActionEndsTheRecording() {
		device.tap(250, 300);
		assertFalse(AndroidGame.Recording);
		device.waitSeconds(0.2);
		// If the microphone count stays the same over the next 0.3 s, the microphone is no longer
		// being read.
		int heard = device.microphone.gave.size();
		device.waitSeconds(0.3);
		assertEquals(heard, device.microphone.gave.size());
	}
}
