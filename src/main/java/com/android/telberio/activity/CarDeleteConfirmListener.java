/*
 * Confirm handler for deleting one car from the management screen. It dismisses the dialog,
 * deletes the car's database row and list entry, and redraws the list. It then sets up the pending
 * server deletion or clears it.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.database.UserCarDao;
import com.android.telberio.model.UserCarInfo;
import com.android.telberio.view.dialog.MessageDialog;

/**
 * Deletes the car at index from the database and the list. Local cars, marked "1", also set
 * mPendingDeletePlate to their number and call delCarFromServer.
 */
class CarDeleteConfirmListener implements View.OnClickListener {
	final CarManageActivity activity;
	private final MessageDialog dialog;
	/**
	 * Position in activity.mUserCarList captured when the dialog was built; it must still point at
	 * the same car when the button is pressed.
	 */
	private final int index;

	CarDeleteConfirmListener(CarManageActivity activity, 
			MessageDialog dialog, int pos) {
		this.activity = activity;
		this.dialog = dialog;
		
		index = pos;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes first, so it goes away even if the deletion below throws.
		dialog.cancel();

		try {
			UserCarInfo car = activity.mUserCarList.get(index);
			UserCarDao dao = UserCarDao
					.getInstance(activity);
			dao.deleteByCarId(activity.mUserCarList.get(index));
			// Removal shifts later entries down, which is why the car was read into a local
			// beforehand for the server step.
			activity.mUserCarList.remove(index);

			activity.setEditState();

			String local = car.getLocal();
			if (local != null && local.equals("1")) {
				activity.mPendingDeletePlate = car.getLpn();
				activity.delCarFromServer();
			} else {
				activity.mPendingDeletePlate = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
