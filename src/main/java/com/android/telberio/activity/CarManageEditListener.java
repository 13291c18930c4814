/*
 * Click handler that launches EditCarActivity with no extras, so the editor opens with no car.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens EditCarActivity without passing any car.
 */
class CarManageEditListener implements View.OnClickListener {
	final CarManageActivity activity;

	CarManageEditListener(CarManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, EditCarActivity.class);
		// startActivity, not startActivityForResult, so this screen gets nothing back when the
		// editor closes.
		activity.startActivity(intent);
	}
}
