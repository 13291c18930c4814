/*
 * Steps back one level in the car choice. If the back stack has an entry, it pops one fragment and
 * lowers the step index; otherwise it finishes the activity.
 */
package com.android.telberio.activity.usedcar;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;

class UsedCarBackListener implements OnClickListener {
	
	final UsedCarChooseActivity activity;
	
	UsedCarBackListener(UsedCarChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FragmentManager fm = activity.getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			activity.stepIndex--;
		} else {
			activity.finish();
		}
	}

}
