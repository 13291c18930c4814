package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.view.dialog.MessageDialog;

/**
 * Closes the dialog, then calls delCarFromServer again with the current mPendingDeletePlate.
 */
class CarDeleteRetryListener implements View.OnClickListener {
	final CarManageActivity activity;
	private final MessageDialog dialog;

	CarDeleteRetryListener(CarManageActivity activity,
			MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();

		activity.delCarFromServer();
	}
}
