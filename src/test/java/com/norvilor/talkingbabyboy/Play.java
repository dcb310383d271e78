package com.norvilor.talkingbabyboy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs TalkingBabyBoy on Device and plays the steps of -Dsteps, separated by spaces:
 * tap:X,Y (frame-buffer pixels), wait:SECONDS, back, pause, resume. After the start and after each
 * step it saves the screen as target/step-N.png and prints what happened. -Dtrack=FILE is what
 * the audio picker answers (playing for -DtrackSeconds, 30 by default), -Dmic=FILE a 16-bit mono
 * WAV file for the microphone, and -Dspeaker=FILE where to write what the speaker was given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		String track = System.getProperty("track"), mic = System.getProperty("mic");
		Device device = new Device(mic == null ? new byte[0] : Device.readWav(new File(mic)),
				track == null ? null : new File(track),
				(int) (1000 * Double.parseDouble(System.getProperty("trackSeconds", "30"))));
		String[] steps = ("start " + System.getProperty("steps", "")).trim().split("\\s+");
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i];
			if (step.startsWith("tap:")) {
				String[] xy = step.substring(4).split(",");
				device.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			} else if (step.startsWith("wait:")) {
				device.waitSeconds(Double.parseDouble(step.substring(5)));
			} else if (step.equals("back")) {
				device.back();
			} else if (step.equals("pause")) {
				device.controller.pause();
			} else if (step.equals("resume")) {
				device.controller.resume();
			} else if (!step.equals("start")) {
				throw new IllegalArgumentException("unknown step " + step);
			}
			File png = new File("target/step-" + i + ".png");
			device.screenshot(png);
			System.out.println("step " + i + " " + step + ", screen in " + png);
			for (String line : device.happened())
				System.out.println("  " + line);
		}
		if (System.getProperty("speaker") != null)
			device.writeSpeaker(new File(System.getProperty("speaker")));
		device.controller.pause();
	}
}
