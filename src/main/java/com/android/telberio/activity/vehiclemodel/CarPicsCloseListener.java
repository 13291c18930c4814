/*
 * Handles a tap on the picture screen's close control by finishing the activity.
 */
package com.android.telberio.activity.vehiclemodel;

import android.view.View;

class CarPicsCloseListener implements View.OnClickListener {
	final CarPicsActivity activity;

	CarPicsCloseListener(CarPicsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
