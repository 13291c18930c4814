/*
 * Drops the fragment's reference to a cancelled media progress dialog, so dismissProgress skips it
 * and a later dialog can take the field.
 */
package com.android.telberio.fragment;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

	final SceneForensicsFragment fragment;
	
	ProgressCancelListener(SceneForensicsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.progressDialog = null;
	}

}
