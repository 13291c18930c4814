/*
 * Click listener for the about screen that closes it by finishing the owning activity whenever the
 * view is tapped.
 */
package com.android.telberio.activity;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
	final AboutActivity activity;
	
	AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
