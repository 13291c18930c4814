/*
 * Forwards each scroll of the detail parameter list to PinnedHeaderListView, so the pinned section
 * header follows the first visible row.
 */
package com.android.telberio.carinfo;

import android.view.View;
import android.widget.AbsListView;

import com.android.telberio.view.PinnedHeaderListView;

class DetailScrollListener implements AbsListView.OnScrollListener {

	final CarModelDetailFragment fragment;

	DetailScrollListener(CarModelDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Skipped while the list is hidden, which CarModelDetailFragment does when an item has no
		// parameters, and for any list that is not a PinnedHeaderListView.
		if (view.getVisibility() != View.GONE
				&& view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view)
					.updatePinnedHeader(firstVisibleItem);
		}
	}
}
