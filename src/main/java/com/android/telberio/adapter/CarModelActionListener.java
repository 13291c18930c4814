package com.android.telberio.adapter;

/**
 * When addToCompare returns true, the tapped select button is disabled. onAskLowestPrice handles
 * the enquiry button.
 */
public interface CarModelActionListener {

	boolean addToCompare(int position);

	void onAskLowestPrice(int position);

}
