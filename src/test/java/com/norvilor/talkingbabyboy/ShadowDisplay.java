package com.norvilor.talkingbabyboy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device's display for the start and the tests. Robolectric's SurfaceView gives no canvas, so
 * this one gives a canvas of the view's size once it is laid out, and paces each posted frame to
 * 60 a second as a display does. It keeps the last posted frame, a count of frames, and the colour
 * of each posted frame at the baby's head (x 240, y 300 of the frame buffer).
 */
@Implements(SurfaceView.class)
public class ShadowDisplay extends ShadowSurfaceView {
	static final long FRAME_NANOS = 1000000000L / 60;
	static Bitmap drawn, posted;
	static long nextPost;
	static final List<Integer> babyColours = Collections.synchronizedList(new ArrayList<Integer>());

	@RealObject
	SurfaceView view;

	final SurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			if (view.getWidth() == 0)
				return null;
			if (drawn == null)
				drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(drawn);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			long wait = nextPost - System.nanoTime();
			if (wait > 0) {
				try {
					Thread.sleep(wait / 1000000, (int) (wait % 1000000));
				} catch (InterruptedException e) {
				}
			}
			nextPost = Math.max(nextPost, System.nanoTime()) + FRAME_NANOS;
			synchronized (ShadowDisplay.class) {
				Bitmap done = drawn;
				drawn = posted;
				posted = done;
			}
			babyColours.add(posted.getPixel(240 * posted.getWidth() / 480, 300 * posted.getHeight() / 800));
		}
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	static synchronized void clear() {
		drawn = posted = null;
		babyColours.clear();
	}

	/** A copy of the last posted frame, or null before the first. */
	static synchronized Bitmap frame() {
		return posted == null ? null : posted.copy(Bitmap.Config.ARGB_8888, false);
	}
}
