/*
 * Stops the location client when the location progress dialog is cancelled, whether by the back
 * key or by SceneForensicsFragment.onLocation calling cancel() after a fix arrives.
 */
package com.android.telberio.fragment;

import android.content.DialogInterface;

import com.android.telberio.util.BaiduLocationHelper;

class ForensicsCancelListener implements DialogInterface.OnCancelListener {

	final SceneForensicsFragment fragment;

	private final BaiduLocationHelper task;
	
	ForensicsCancelListener(SceneForensicsFragment fragment, BaiduLocationHelper task) {
		this.fragment = fragment;
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		task.stopClient();
	}

}
