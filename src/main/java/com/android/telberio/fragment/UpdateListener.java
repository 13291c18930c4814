/*
 * Shows a toast for update-check statuses 1, 2 and 3 and none for any other status, then
 * unregisters itself from the update agent so it handles only one check.
 */
package com.android.telberio.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener {

	final SettingsFragment settingsFragment;
	
	UpdateListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}
	
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 1:
			Toast.makeText(settingsFragment.activity, "您当前已经是最新版本", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			Toast.makeText(settingsFragment.activity, "网络出错了，加载失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(settingsFragment.activity, "网络超时，加载失败", Toast.LENGTH_SHORT).show();
			break;
		}
		// The listener is cleared for every status, so each check started from SettingsFragment
		// registers a new one.
		UmengUpdateAgent.setUpdateListener(null);
	}

}
