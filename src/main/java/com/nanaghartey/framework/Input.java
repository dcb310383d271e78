package com.nanaghartey.framework;

import java.util.List;

public interface Input {
	/**
	 * type is 0 for touch-down, 1 for touch-up and 2 for a drag; x and y are frame-buffer pixels.
	 */
	public static class TouchEvent {
		public int type, x, y;
	}

	public List<TouchEvent> getTouchEvents();
}
