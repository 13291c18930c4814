package com.android.cheyooh.activity;

import android.view.View;

import com.android.cheyooh.view.dialog.MessageDialog;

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
