/*
 * Runs the delete in the click handler through AccountingDao, keyed by the id of the shown
 * chargeItem.
 */
package com.android.telberio.activity;

import android.view.View;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.database.AccountingDao;
import com.android.telberio.view.dialog.MessageDialog;

/**
 * Deletes the shown charge, then closes the screen.
 */
class ChargeInfoDeleteListener implements View.OnClickListener {
	final ChargeInfoActivity activity;
	private final MessageDialog dialog;
	
	ChargeInfoDeleteListener(ChargeInfoActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// The dialog is dismissed before the delete, so it closes whether the delete succeeds or
		// fails.
		dialog.cancel();

		try {
			AccountingDao dbUtil = AccountingDao.getInstance(activity);
			if (dbUtil.deleteById(activity.chargeItem.getId())) {
				// The screen closes only once the delete has succeeded.
				activity.finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when deleteById returns false or throws; the screen stays open and a long toast
		// reports the failure.
		Toast.makeText(activity, R.string.toast_delete_car_failed, Toast.LENGTH_LONG).show();
	}
}
