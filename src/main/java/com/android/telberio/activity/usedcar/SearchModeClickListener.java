/*
 * Clears the activity's results and then acts by mode. Mode 0 shows the default content, and mode
 * 1 restarts the search from page 0. Any other mode only clears the results.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;

class SearchModeClickListener implements View.OnClickListener {
	final SearchActivity activity;
	private final int mode;
	@Override
	public void onClick(View view) {
		activity.resetResultView();
		if (this.mode == 0) {
			activity.showDefaultContent();
		} else if (this.mode == 1) {
			// The page index is reset on the activity before search reads it, so paging starts
			// over.
			activity.pageIndex = 0;
			activity.search(activity.pageIndex);
		}
	}

	SearchModeClickListener(SearchActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}
}
