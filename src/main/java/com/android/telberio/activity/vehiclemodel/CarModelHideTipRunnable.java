/*
 * Hides the car model screen's level tip with INVISIBLE, so the view keeps its space in the
 * layout.
 */
package com.android.telberio.activity.vehiclemodel;

import android.view.View;

class CarModelHideTipRunnable implements Runnable {
	final CarModelActivity activity;

	CarModelHideTipRunnable(CarModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.levelView.setVisibility(View.INVISIBLE);
	}
}
