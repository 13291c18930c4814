/*
 * Finishes the option activity when its back control is tapped, and does nothing else.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.view.View.OnClickListener;

class OptionBackListener implements OnClickListener {
	
	final OptionActivity activity;
	
	OptionBackListener(OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
