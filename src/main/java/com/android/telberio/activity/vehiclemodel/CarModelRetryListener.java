/*
 * Handles a retry tap on the car model screen: it restores the loading text, unhooks itself from
 * the loading view, and has the detail fragment request the model again.
 */
package com.android.telberio.activity.vehiclemodel;

import android.view.View;

import com.android.telberio.R;

class CarModelRetryListener implements View.OnClickListener {
	final CarModelActivity activity;

	CarModelRetryListener(CarModelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.statusText.setText(R.string.vehicle_model_text_loading);
		activity.loadingView.setOnClickListener(null);
		activity.detailFragment.requestCarModel();
	}
}
