/*
 * Records each touch on a view as a TouchEvent in frame-buffer coordinates. On request it hands
 * over the pending list and starts a new one.
 */
package com.nanaghartey.framework.impl;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.nanaghartey.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled to the frame buffer, until the screen takes them.
 */
public class AndroidInput implements Input, OnTouchListener {
	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	int width, height;

	public AndroidInput(View view, int width, int height) {
		this.width = width;
		this.height = height;
		view.setOnTouchListener(this);
	}

	@Override
	public synchronized boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		// getActionMasked gives 0 for down, 1 for up and 2 for a move, the codes TouchEvent uses.
		touchEvent.type = event.getActionMasked();
		// Example: a view 960 pixels wide touched at x 480 gives 480 * 480 / 960 = 240.
		touchEvent.x = (int) (event.getX() * width / v.getWidth());
		touchEvent.y = (int) (event.getY() * height / v.getHeight());
		touchEvents.add(touchEvent);
		return true;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		// The list is swapped rather than cleared, so the caller owns what it gets and later
		// touches go only into the new list.
		touchEvents = new ArrayList<TouchEvent>();
		return events;
	}
}
