package com.android.telberio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager whose swiping can be switched off, so that only its tab bar turns the pages.
 */
public class SmoothViewPager extends CustomViewPager {

	public SmoothViewPager(Context context) {
		super(context);
	}

	public SmoothViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnabled(boolean enabled) {
		setIsNeedHandleEvent(enabled);
	}
}
