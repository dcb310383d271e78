/*
 * Gives screens their input, audio and graphics, and swaps the current screen.
 */
package com.nanaghartey.framework;

public interface Game {
	public Input getInput();

	public Audio getAudio();

	public Graphics getGraphics();

	public void setScreen(Screen screen);

	public Screen getStartScreen();
}
