package com.android.telberio.fragment;

import android.widget.Toast;

import com.umeng.b.b;
import com.umeng.b.d;
import com.umeng.b.e;

class UpdateListener implements d {

	final SettingsFragment settingsFragment;
	
	UpdateListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}
	
	@Override
	public void a(int updateStatus, e updateInfo) {
		// Status 1 shows "already up to date", 2 shows a network error and 3 shows a timeout. Any
		// other status shows nothing.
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
		b.a((d) null);
	}

}
