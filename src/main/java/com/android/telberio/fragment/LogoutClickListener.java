/*
 * Logs out from the confirmation dialog: clears the stored user info, resets the account label to
 * the login text, deletes every saved car through clearCarData, then closes the dialog.
 */
package com.android.telberio.fragment;

import android.view.View;

import com.android.telberio.model.UserInfo;
import com.android.telberio.view.dialog.MessageDialog;

class LogoutClickListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	private final MessageDialog dialog;
	
	LogoutClickListener(SettingsFragment settingsFragment, MessageDialog dialog) {
		this.settingsFragment = settingsFragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		UserInfo.clear(settingsFragment.activity);
		settingsFragment.accountText.setText("账号登录");
		settingsFragment.clearCarData();
		dialog.cancel();
	}


}
