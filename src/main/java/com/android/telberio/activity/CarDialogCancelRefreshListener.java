package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.view.dialog.MessageDialog;

/**
 * Closes the dialog, then calls deleteCar again with the current token.
 */
class CarDialogCancelRefreshListener implements View.OnClickListener {
	final CarManageActivity activity;
	private final MessageDialog dialog;

	CarDialogCancelRefreshListener(CarManageActivity activity,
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
