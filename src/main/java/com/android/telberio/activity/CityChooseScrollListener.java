/*
 * Scroll listener that keeps the pinned section header in step with the first visible row of the
 * city list. Lists that are gone are skipped.
 */
package com.android.telberio.activity;

import android.view.View;
import android.widget.AbsListView;

import com.android.telberio.view.PinnedHeaderListView;

class CityChooseScrollListener implements AbsListView.OnScrollListener {
	final CityChooseActivity activity;
	
	CityChooseScrollListener(CityChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (view.getVisibility() != View.GONE) {
			// Other list types are ignored, so this listener can be attached to any AbsListView
			// without a failed cast.
			if ((view instanceof PinnedHeaderListView)) {
				((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
