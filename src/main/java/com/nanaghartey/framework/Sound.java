/*
 * A loaded sound effect, played at a given volume.
 */
package com.nanaghartey.framework;

public interface Sound {
	public void play(float volume);
}
