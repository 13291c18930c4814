/*
 * ListView that can report itself as focused even without real focus when it is built with
 * hasFocus true. It also uses a transparent cache color hint and a custom selector drawable.
 */
package com.android.telberio.activity;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

import com.android.telberio.R;

class ChargeDetailListView extends ListView {
	final ChargeDetailActivity activity;
	private boolean focusable;
	private boolean inTouchMode;
	
	public ChargeDetailListView(ChargeDetailActivity activity, Context context, boolean hasFocus) {
		super(context, null);
		this.activity = activity;
		
		focusable = hasFocus;
		setCacheColorHint(Color.TRANSPARENT);
		setSelector(R.drawable.ic_list_selector_background);
	}

	@Override
	public boolean hasFocus() {
		// With focusable true, this and the next two overrides answer true even when the view does
		// not actually hold focus.
		return focusable || super.hasFocus();
	}

	@Override
	public boolean hasWindowFocus() {
		return focusable || super.hasWindowFocus();
	}

	@Override
	public boolean isFocused() {
		return focusable || super.isFocused();
	}

	@Override
	public boolean isInTouchMode() {
		return (focusable && inTouchMode) || super.isInTouchMode();
	}
}
