package com.android.telberio.carinfo;

import android.view.View;
import android.widget.AbsListView;

import com.android.telberio.view.PinnedHeaderListView;

/**
 * Moves the detail list's pinned header along with the first visible row. The fragment reference
 * is kept but never used.
 */
class DetailScrollListener implements AbsListView.OnScrollListener {

	final CarModelDetailFragment fragment;

	DetailScrollListener(CarModelDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		// Hidden lists, which have no details, are skipped.
		if (paramAbsListView.getVisibility() != View.GONE
				&& paramAbsListView instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) paramAbsListView)
					.updatePinnedHeader(paramInt1);
		}
	}
}
