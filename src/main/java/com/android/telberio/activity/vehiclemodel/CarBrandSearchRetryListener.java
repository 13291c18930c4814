/*
 * Handles a tap on the brand search screen's retry prompt by putting the screen back into its
 * loading look and requesting the data again.
 */
package com.android.telberio.activity.vehiclemodel;

import android.view.View;

import com.android.telberio.R;

class CarBrandSearchRetryListener implements View.OnClickListener {
	final CarBrandSearchResultActivity activity;

	CarBrandSearchRetryListener(CarBrandSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.statusText.setText(R.string.text_loading_data);
		// Removing this listener during the load keeps repeated taps from starting more requests.
		activity.loadingView.setOnClickListener(null);
		activity.requestData();
	}
}
