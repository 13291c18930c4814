/*
 * Closes the logout confirmation dialog when its negative button is tapped, leaving the stored
 * account and car data unchanged.
 */
package com.android.telberio.fragment;

import android.view.View;

import com.android.telberio.view.dialog.MessageDialog;

class CancelClickListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	private final MessageDialog dialog;

	CancelClickListener(SettingsFragment settingsFragment, MessageDialog dialog) {
		this.settingsFragment = settingsFragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
