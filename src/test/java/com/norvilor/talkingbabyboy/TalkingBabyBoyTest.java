/*
 * Starts the app on a Device with an empty voice and checks what start-up, taps, back, broadcasts
 * and pause or resume leave behind. It looks at the device's event list, at the sound names kept
 * by ShadowNumberedSoundPool and at pixels of the frame captured by ShadowDisplay. Each test
 * pauses the controller afterwards so the game loop does not run past the test.
 */
package com.norvilor.talkingbabyboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nanaghartey.framework.impl.AndroidGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalkingBabyBoyTest {
	Device device;

	@Before
	public void start() {
		device = new Device(new byte[0], null, 0);
	}

	@After
	public void stop() {
		device.controller.pause();
	}

	@Test
	public void startLoadsTheAssetsAndDrawsTheBabyScreen() throws Exception {
		List<String> happened = device.happened();
		assertTrue(happened.contains("ad: interstitial requested for ca-app-pub-0000000000000000/0000000000"));
		assertTrue(happened.contains("dialog Loading: Please wait…"));
		// Sorting works on the shared static list itself, so the check does not depend on the
		// order in which the sounds were loaded.
		List<String> sounds = ShadowNumberedSoundPool.loaded;
		Collections.sort(sounds);
		assertEquals(Arrays.asList("crying.ogg", "eating.ogg", "fart.ogg", "laugh_one.ogg", "laugh_two.ogg",
				"playball.ogg"), sounds);
		// field.get(null) reads each public field as a static one, so every such field on Assets
		// must be filled in once start-up is over.
		for (Field field : Assets.class.getFields())
			assertNotNull(field.getName(), field.get(null));

		Bitmap frame = ShadowDisplay.frame();
		String[] drawn = { "bg.jpg", "more.png", "listening.png", "feed.png", "play_ball.png", "play_music.png" };
		int[][] at = { { 0, 0 }, { 388, 174 }, { 83, 230 }, { 30, 695 }, { 184, 695 }, { 337, 695 } };
		for (int i = 0; i < drawn.length; i++) {
			Bitmap asset = BitmapFactory.decodeFile("assets/" + drawn[i]);
			// Samples one point per asset, at its horizontal centre and 10 px above its bottom
			// edge. For an asset 100×50 drawn at (30, 695), that gives x=50 and y=40, which is
			// compared with frame pixel (80, 735). Device.near allows small colour differences.
			int x = asset.getWidth() / 2, y = asset.getHeight() - 10;
			assertTrue(drawn[i], Device.near(asset.getPixel(x, y), frame.getPixel(at[i][0] + x, at[i][1] + y)));
		}
	}

	@Test
	public void moreOpensTheStoreSearch() {
		device.tap(430, 220);
		assertTrue(device.happened().contains(
				"started android.intent.action.VIEW http://play.google.com/store/search?q=pub:Sample Apps"));
	}

	@Test
	public void interstitialShowsOnResumeBackAndReturnOfTheCancelledPicker() {
		assertTrue(device.happened().contains("ad: interstitial asked to show"));
		device.back();
		assertTrue(device.happened().contains("ad: interstitial asked to show"));
		device.tap(400, 740);
		List<String> happened = device.happened();
		assertTrue(happened.contains("started android.intent.action.GET_CONTENT audio/*"));
		assertTrue(happened.contains("ad: interstitial asked to show"));
		assertTrue(happened.contains("track playing: false"));
		assertFalse(BabyScreen.TrackPlaying);
	}

	@Test
	public void installShortcutReachesTheReceiver() {
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// Checks the manifest: the first receiver registered for this action must be
		// InstallShortcutReceiver.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent).get(0)
				instanceof InstallShortcutReceiver);
		device.activity.sendBroadcast(intent);
		// There is no assertion after the broadcast. The test passes as long as the receiver
		// handles the intent within 0.1 s without throwing.
		device.waitSeconds(0.1);
	}

	@Test
	public void pauseStopsTheGameLoopAndResumeStartsIt() {
		device.controller.pause();
		assertFalse(AndroidGame.Recording);
		// The number of entries in babyColours serves as a count of frames drawn. It must stay
		// flat while paused and grow again after resume.
		int frames = ShadowDisplay.babyColours.size();
		device.waitSeconds(0.3);
		assertEquals(frames, ShadowDisplay.babyColours.size());
		device.controller.resume();
		device.waitSeconds(0.3);
		assertTrue(ShadowDisplay.babyColours.size() > frames);
	}
}
