package com.android.telberio.carinfo;

import android.view.View;
import android.widget.AbsListView;

import com.android.telberio.view.PinnedHeaderListView;

/**
 * Keeps the pinned section header in step with the first visible row. The fragment reference is
 * stored but never used.
 */
class PinnedHeaderScrollListener implements AbsListView.OnScrollListener {
	
	final CarModelFragment fragment;
	PinnedHeaderScrollListener(CarModelFragment inCarModelViewPagerFragment) {
		fragment = inCarModelViewPagerFragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		// Updates are skipped while the list is hidden, which is the case when there are no items.
		if (paramAbsListView.getVisibility() != View.GONE
				&& paramAbsListView instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) paramAbsListView)
					.updatePinnedHeader(paramInt1);
		}
	}
}
