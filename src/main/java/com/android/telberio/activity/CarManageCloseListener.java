/*
 * Click listener that closes the car management screen by finishing its activity when the bound
 * view is tapped.
 */
package com.android.telberio.activity;

import android.view.View;

class CarManageCloseListener implements View.OnClickListener {
	final CarManageActivity activity;

	CarManageCloseListener(CarManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
