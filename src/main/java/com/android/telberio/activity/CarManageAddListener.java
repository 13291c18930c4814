/*
 * Click handler that starts EditCarActivity with a bare intent, so the editor gets no extras and
 * no car.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens an empty EditCarActivity for a new car.
 */
class CarManageAddListener implements View.OnClickListener {
	final CarManageActivity activity;
	
	CarManageAddListener(CarManageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				EditCarActivity.class);
		activity.startActivity(intent);
	}
}
