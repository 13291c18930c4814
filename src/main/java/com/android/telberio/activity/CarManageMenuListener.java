/*
 * Reaches the activity through the CarManageClickListener that built it, so it acts on the screen
 * that opened the menu.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.view.MenuItem;

import com.android.telberio.R;
import com.android.telberio.model.UserInfo;
import com.android.telberio.view.popupmenu.PopupMenuItemListener;

/**
 * Handles the title menu: sync needs a login first; add opens the editor.
 */
class CarManageMenuListener implements PopupMenuItemListener {
	final CarManageClickListener parent;
	
	CarManageMenuListener(CarManageClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.sync_car_action) {
			// Login state is read through the application context, not the activity itself.
			if (!UserInfo.isLoggedIn(parent.activity
					.getApplicationContext())) {
				Intent intent = new Intent(parent.activity,
						UserLoginActivity.class);
				// Forward 1 and request code 1000 match the login launch in
				// CarManageClickListener, so both paths end in the same result handling.
				intent.putExtra("forward", 1);
				parent.activity.startActivityForResult(intent, 1000);
			} else {
				parent.activity.syncCar();
			}
		} else if (item.getItemId() == R.id.add_car_action) {
			Intent intent = new Intent(parent.activity,
					EditCarActivity.class);
			parent.activity.startActivity(intent);
		}

		// Always reports the item as handled.
		return true;
	}
}
