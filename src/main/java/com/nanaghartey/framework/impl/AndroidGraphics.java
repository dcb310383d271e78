/*
 * Decodes images from the app's assets into bitmaps of the requested pixel format. They are drawn
 * onto the shared frame buffer through one Canvas made at construction.
 */
package com.nanaghartey.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pixmaps from assets/ and draws them on the frame buffer.
 */
public class AndroidGraphics implements Graphics {
	AssetManager assets;
	Canvas canvas;

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		// Every drawPixmap goes through this canvas, so all drawing lands in the frame buffer that
		// the render view scales.
		this.canvas = new Canvas(frameBuffer);
	}

	@Override
	public Pixmap newPixmap(String fileName, PixmapFormat format) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Maps each PixmapFormat to the matching Bitmap.Config; ARGB8888 and any other value, null
		// included, give ARGB_8888.
		options.inPreferredConfig = format == PixmapFormat.RGB565 ? Config.RGB_565
				: format == PixmapFormat.ARGB4444 ? Config.ARGB_4444 : Config.ARGB_8888;
		// try-with-resources closes the asset stream whether decoding succeeds or fails.
		try (InputStream in = assets.open(fileName)) {
			return new AndroidPixmap(BitmapFactory.decodeStream(in, null, options));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load pixmap from asset '" + fileName + "'", e);
		}
	}

	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y) {
		// Works only with pixmaps made by newPixmap, because of the cast; the bitmap is drawn at
		// its own size with no paint.
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
	}
}
