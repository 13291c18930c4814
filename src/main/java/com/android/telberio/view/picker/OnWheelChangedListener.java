/*
 * Callback that a WheelView invokes with the old and new item index each time its current item
 * changes.
 */
package com.android.telberio.view.picker;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
