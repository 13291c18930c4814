/*
 * Forwards a tap on a city row's action button to the owning CityListAdapter's listener, and
 * ignores the tap when that listener is null.
 */
package com.android.telberio.adapter;

import android.view.View;

class CityFooterClickListener implements View.OnClickListener {

	final CityListAdapter owner;

	CityFooterClickListener(CityListAdapter cityListAdapter) {
		super();
		owner = cityListAdapter;
	}

	@Override
	public void onClick(View view) {
		if (owner.listener != null) {
			owner.listener.onFooterClicked();
		}
	}

}
