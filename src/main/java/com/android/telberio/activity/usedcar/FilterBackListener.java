/*
 * Finishes the filter activity when its back control is tapped, and does nothing else.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.View.OnClickListener;

class FilterBackListener implements OnClickListener {
	
	final FilterActivity activity;
	
	FilterBackListener(FilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
