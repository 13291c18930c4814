/*
 * Keeps the pinned header of CarModelFragment's model list in step with scrolling by passing the
 * first visible position to PinnedHeaderListView.
 */
package com.android.telberio.carinfo;

import android.view.View;
import android.widget.AbsListView;

import com.android.telberio.view.PinnedHeaderListView;

class PinnedHeaderScrollListener implements AbsListView.OnScrollListener {
	
	final CarModelFragment fragment;
	PinnedHeaderScrollListener(CarModelFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a visible PinnedHeaderListView is updated; the fragment hides its list when a model
		// has no items.
		if (view.getVisibility() != View.GONE
				&& view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view)
					.updatePinnedHeader(firstVisibleItem);
		}
	}
}
