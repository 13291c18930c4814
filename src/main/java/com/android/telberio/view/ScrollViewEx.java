/*
 * ScrollView that leaves a gesture to its children when the gesture has travelled further sideways
 * than vertically. Distances add up from the down event. For example, moves of (5,2) and then
 * (4,3) give 9 across against 5 down, so that move is not intercepted.
 */
package com.android.telberio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEx extends ScrollView {

	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;

	public ScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.totalDy = 0f;
			this.totalDx = 0f;
			this.lastX = ev.getX();
			this.lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX();
			float dy = ev.getY();
			this.totalDx += Math.abs(dx - this.lastX);
			this.totalDy += Math.abs(dy - this.lastY);
			this.lastX = dx;
			this.lastY = dy;

			// If the x distance is larger, don't intercept the event
			if (this.totalDx > this.totalDy) {
				return false;
			}
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}
}
