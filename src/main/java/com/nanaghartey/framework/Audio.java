/*
 * Turns an asset file name into a Sound that can be played later.
 */
package com.nanaghartey.framework;

public interface Audio {
	public Sound newSound(String fileName);
}
