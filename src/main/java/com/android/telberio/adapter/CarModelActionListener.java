package com.android.telberio.adapter;

/**
 * When addToCompare returns true, the tapped select button is disabled. onRemove handles the delete
 * button.
 */
public interface CarModelActionListener {

	boolean addToCompare(int position);

	void onRemove(int position);

}
