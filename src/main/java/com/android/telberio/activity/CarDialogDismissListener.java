/*
 * Click handler that cancels a MessageDialog given at construction and touches nothing on the car
 * screen.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.view.dialog.MessageDialog;

/**
 * Only closes the dialog.
 */
class CarDialogDismissListener implements View.OnClickListener {
	final CarManageActivity activity;
	private final MessageDialog dialog;

	CarDialogDismissListener(CarManageActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
