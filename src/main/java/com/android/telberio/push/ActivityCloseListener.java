/*
 * Click handler that finishes the MsgContentActivity it was built with, so tapping the attached
 * view closes that screen.
 */
package com.android.telberio.push;

import android.view.View;

class ActivityCloseListener implements View.OnClickListener {
	final MsgContentActivity activity;

	ActivityCloseListener(MsgContentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
