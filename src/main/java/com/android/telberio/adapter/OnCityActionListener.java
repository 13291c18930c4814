/*
 * CityFooterClickListener calls this when a city row's action button is tapped.
 */
package com.android.telberio.adapter;

public interface OnCityActionListener {
	public void onFooterClicked();
}
