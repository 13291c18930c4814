/*
 * Handles a retry tap on the model query screen: it shows the loading bar and text, detaches
 * itself from the empty view so further taps start nothing, then reloads the page.
 */
package com.android.telberio.activity.vehiclemodel;

import android.view.View;

import com.android.telberio.R;

class CarModelQueryRetryListener implements View.OnClickListener {
	final CarModelResultOfQueryActivity activity;

	CarModelQueryRetryListener(CarModelResultOfQueryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.emptyTextView.setText(R.string.text_loading_data);
		activity.emptyView.setOnClickListener(null);
		activity.loadPage();
	}
}
