/*
 * Cancels the activity's running search task, if there is one, and clears the reference to it,
 * then closes the search screen.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final SearchActivity activity;
	@Override
	public void onClick(View view) {
		if (activity.searchTask != null) {
			activity.searchTask.cancel();
			activity.searchTask = null;
		}

		activity.finish();
	}

	ClearSearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}
}
