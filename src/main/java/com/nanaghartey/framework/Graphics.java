/*
 * Loads images in a chosen pixel format and draws them at pixel positions.
 */
package com.nanaghartey.framework;

public interface Graphics {
	public static enum PixmapFormat {
		ARGB8888, ARGB4444, RGB565
	}

	public Pixmap newPixmap(String fileName, PixmapFormat format);

	public void drawPixmap(Pixmap pixmap, int x, int y);
}
