package com.android.telberio.view.picker;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {
	int getItemsCount();

	/**
	 * The text of the item, or null for none.
	 */
	String getItem(int index);

	/**
	 * The widest item in characters, or 0 or less to let the wheel measure the texts.
	 */
	int getMaximumLength();
}
