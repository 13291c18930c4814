/*
 * Saves each change of the settings push switch as the app's push-enabled setting through
 * PushReceiver, using the fragment's attached activity as context.
 */
package com.android.telberio.fragment;

import android.widget.CompoundButton;

import com.android.telberio.push.PushReceiver;

class PushToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsFragment settingsFragment;
	
	PushToggleListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		PushReceiver.setPushEnabled(settingsFragment.activity, checked);
	}

}
