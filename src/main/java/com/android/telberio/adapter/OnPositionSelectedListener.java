/*
 * Receives positions from IndexClickListener, already shifted up by two.
 */
package com.android.telberio.adapter;

public interface OnPositionSelectedListener {
	public void onPositionSelected(int position);
}
