package com.android.telberio.activity;

import android.content.Intent;
import android.view.View;

import com.android.telberio.R;
import com.android.telberio.model.UserInfo;
import com.android.telberio.view.popupmenu.ActionPopupMenu;

/**
 * With no cars, only the edit button reacts: it syncs when logged in, otherwise it opens login.
 * With cars, the update button toggles edit mode and the edit button opens the menu.
 */
class CarManageClickListener implements View.OnClickListener {
	final CarManageActivity activity;

	CarManageClickListener(CarManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mUserCarList == null || activity.mUserCarList.size() == 0) {
			if (v.getId() == R.id.activity_car_manage_btn_edit) {
				if (UserInfo.isLoggedIn(activity)) {
					activity.syncCar();
				} else {
					Intent loginIntent = new Intent(activity,
							UserLoginActivity.class);
					// Login is opened with forward 1 and request code 1000; the activity's result
					// handling is keyed on 1000.
					loginIntent.putExtra("forward", 1);

					activity.startActivityForResult(loginIntent, 1000);
				}
			}
		} else if (v.getId() == R.id.activity_car_manage_btn_update) {
			// Flipping mEditState has no visible effect until setEditState redraws the rows.
			activity.mEditState = !activity.mEditState;
			activity.setEditState();
		} else if (v.getId() == R.id.activity_car_manage_btn_edit) {
			ActionPopupMenu popupMenu = new ActionPopupMenu(activity, activity
					.findViewById(R.id.activity_car_manage_btn_edit));
			popupMenu.getMenuInflater().inflate(R.menu.car_menu, popupMenu.getMenu());
			popupMenu.setOnMenuItemClickListener(new CarManageMenuListener(this));
			popupMenu.show();
		}
	}
}
