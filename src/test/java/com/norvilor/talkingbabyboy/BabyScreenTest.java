/*
 * Runs on Robolectric with native graphics to check that tapping each zone of BabyScreen starts
 * its action with the right sound and frames, and that the action ends after its set time. Each
 * test builds a fresh Device with a silent microphone and no track. It taps at frame-buffer
 * pixels, lets real time pass, then reads the sounds, frames and screen flags. assertLasts moves
 * the screen's animation start back instead of waiting out the whole action.
 */
package com.norvilor.talkingbabyboy;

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
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BabyScreenTest {
	Device device;

	@Before
	public void start() {
		// No microphone samples and no track; this first happened call drops what start-up
		// produced, so each test sees only its own events.
		device = new Device(new byte[0], null, 0);
		device.happened();
	}

	@After
	public void stop() {
		// Pausing the activity joins the render thread, so no frame runs after the test.
		device.controller.pause();
	}

	/** Lets the action run for seconds, and checks the sound played and the frames shown. */
	List<String> shows(double seconds, String sound, String... frames) {
		device.waitSeconds(seconds);
		List<String> happened = device.happened();
		assertTrue(happened.toString(), happened.toString().contains("sound " + sound));
		// The frames line is third from the end, because happened always ends with the track line
		// and the microphone line.
		String shown = happened.get(happened.size() - 3);
		for (String frame : frames)
			assertTrue(shown, shown.contains(frame));
		return happened;
	}

	/**
	 * Moves the action's clock to half a second before and after its end, where the baby shows
	 * endFrame and then listens.
	 */
	void assertLasts(double seconds, BooleanSupplier running, String endFrame) {
		// animTime is a System.nanoTime stamp. Moving it back makes the screen count the action as
		// that far along. Example: for 6 s it is first set 5.5 s back, where the action must still
		// run, then 6.5 s back, where it must have stopped.
		device.screen().animTime = System.nanoTime() - (long) ((seconds - 0.5) * 1e9);
		device.waitSeconds(0.1);
		assertTrue(running.getAsBoolean());
		device.screen().animTime = System.nanoTime() - (long) ((seconds + 0.5) * 1e9);
		device.waitSeconds(0.3);
		assertFalse(running.getAsBoolean());
		// The last two frames must be endFrame and then the listening frame, so the action closes
		// on endFrame before the baby listens.
		List<String> frames = device.framesShown();
		if (endFrame != null)
			assertEquals(Arrays.asList(endFrame, "listening.png"), frames.subList(frames.size() - 2, frames.size()));
	}

	@Test
	public void headCriesForSixSeconds() {
		device.tap(250, 300);
		shows(1.2, "crying.ogg", "crying_one", "crying_two", "crying_three");
		assertLasts(6, () -> device.screen().crying, "talking_three.png");
	}

	@Test
	public void bellyLaughsAndDancesForTheLaughsLength() {
		device.tap(250, 450);
		boolean first = shows(1.5, "laugh_", "dancing_one", "dancing_two", "dancing_three", "dancing_four",
				"dancing_five").contains("sound laugh_one.ogg");
		// The laugh that was heard sets the length: laugh_one means 3 s of dancing, the other
		// laugh 6 s.
		assertLasts(first ? 3 : 6, () -> device.screen().dancing, "dancing_one.png");
	}

	@Test
	public void fartsForFiveSeconds() {
		device.tap(250, 540);
		shows(2.4, "fart.ogg", "talking_one", "talking_five", "fart_one", "fart_two", "fart_three");
		assertLasts(5, () -> device.screen().farting, "fart_three.png");
	}

	@Test
	public void feedSlidesTheBowlInEatsThenFarts() {
		device.tap(70, 740);
		device.waitSeconds(1);
		BabyScreen screen = device.screen();
		// After one second the bowl must lie strictly inside this box, so it is still sliding.
		assertTrue(screen.bowlX > -100 && screen.bowlX < 198 && screen.bowlY < 820 && screen.bowlY > 448);
		// The eating sound must not play while the bowl is sliding.
		assertFalse(device.happened().contains("sound eating.ogg"));
		shows(2.8, "eating.ogg", "eat_one", "eat_two");
		assertLasts(4, () -> screen.feeding, null);
		// When feeding ends, farting must begin and its sound must play.
		assertTrue(screen.farting);
		assertTrue(device.happened().contains("sound fart.ogg"));
	}

	@Test
	public void ballBouncesForThreeSeconds() {
		device.tap(230, 740);
		shows(0.5, "playball.ogg", "dancing");
		BabyScreen screen = device.screen();
		// The ball must move within 0.2 s, so it is bouncing and not standing still.
		int ballX = screen.ballX, ballY = screen.ballY;
		device.waitSeconds(0.2);
		assertTrue(screen.ballX != ballX || screen.ballY != ballY);
		assertLasts(3, () -> screen.playingBall, "dancing_four.png");
	}

	@Test
	public void tapOutsideEveryZoneStartsNothing() {
		device.tap(20, 100);
		List<String> happened = device.happened();
		// The first line is the frames line, so no sound, started activity or dialog came before
		// it, and only the listening frame was shown.
		assertEquals("frames shown: listening.png", happened.get(0));
		assertFalse(device.screen().shouldAnimate);
		// Recording stays set, so the screen is still listening through the microphone.
		assertTrue(AndroidGame.Recording);
	}
}
