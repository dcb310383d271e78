/*
 * Keeps every image and sound of the baby app in public static fields, so one load serves the
 * whole process. Each field is null until it is assigned and is shared by all screens.
 */
package com.norvilor.talkingbabyboy;

import com.nanaghartey.framework.Pixmap;
import com.nanaghartey.framework.Sound;

/**
 * The sounds and pixmaps that LoadingScreen loads and BabyScreen uses.
 */
public class Assets {
	public static Pixmap background, more, listening, feed, playBall, playMusic, bowl, ball;
	public static Pixmap cryingOne, cryingTwo, cryingThree;
	public static Pixmap dancingOne, dancingTwo, dancingThree, dancingFour, dancingFive;
	public static Pixmap talkingOne, talkingTwo, talkingThree, talkingFour, talkingFive;
	public static Pixmap fartOne, fartTwo, fartThree;
	public static Pixmap eatOne, eatTwo;

	public static Sound crying, fart, laughOne, laughTwo, eat, playball;
}
