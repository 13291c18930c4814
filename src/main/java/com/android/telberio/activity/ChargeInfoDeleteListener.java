package com.android.telberio.activity;

import android.view.View;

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
		dialog.cancel();

		try {
			AccountingDao dbUtil = AccountingDao.getInstance(activity);
			dbUtil.deleteById(activity.chargeItem.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The screen closes even if the delete threw.
		activity.finish();
	}
}
