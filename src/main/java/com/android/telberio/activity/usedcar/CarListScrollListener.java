/*
 * Keeps the pinned header of a PinnedHeaderListView in step with scrolling by passing it the first
 * visible row on each scroll event.
 */
package com.android.telberio.activity.usedcar;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.android.telberio.view.PinnedHeaderListView;

class CarListScrollListener implements OnScrollListener {
	
	final CarChooseFragment fragment;
	
	CarListScrollListener(CarChooseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        // Returns early for hidden lists and for any list that is not a PinnedHeaderListView, so
        // the cast below only runs on that type.
        if ((view.getVisibility() == View.GONE) || (!(view instanceof PinnedHeaderListView)))
            return;
        ((PinnedHeaderListView)view).updatePinnedHeader(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
}
