package com.android.telberio.adapter;

/**
 * When canSelect returns true, the tapped select button is disabled. onRemove handles the delete
 * button.
 */
public interface CarModelActionListener {

	boolean canSelect(int position);

	void onRemove(int position);

}
