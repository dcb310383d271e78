/*
 * Wraps a decoded Bitmap so AndroidGraphics can draw it.
 */
package com.nanaghartey.framework.impl;

import android.graphics.Bitmap;

import com.nanaghartey.framework.Pixmap;

public class AndroidPixmap implements Pixmap {
	final Bitmap bitmap;

	public AndroidPixmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
