package com.android.telberio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that shares swipes with a zoomable page: it can be told to leave all touches to the
 * page, or to take only swipes in one direction (when the zoomed image has reached its edge).
 */
public class CustomViewPager extends ViewPager {

	private boolean needHandleEvent = true;
	/**
	 * The only direction the pager pages in, or null for both.
	 */
	private TouchDirection direction = null;
	private float downX;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * False leaves every touch to the page; either value allows both directions again.
	 */
	public void setIsNeedHandleEvent(boolean needHandleEvent) {
		this.needHandleEvent = needHandleEvent;
		this.direction = null;
	}

	/**
	 * Pages only on swipes towards direction; swipes the other way stay with the page.
	 */
	public void setReverseTouchNotHandleEvent(TouchDirection direction) {
		this.direction = direction;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!needHandleEvent) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && direction != null) {
			float dx = ev.getX() - downX;
			if ((direction == TouchDirection.RIGHT && dx < 0)
					|| (direction == TouchDirection.LEFT && dx > 0)) {
				return false;
			}
		}
		// ViewPager throws on some multi-touch sequences; such a touch is not taken.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!needHandleEvent) {
			return false;
		}
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
