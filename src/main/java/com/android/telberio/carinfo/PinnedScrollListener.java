/*
 * Scroll listener for the brand list. It keeps the letter index and the pinned header on the first
 * visible row, and closes the model drawer on any scroll state change.
 */
package com.android.telberio.carinfo;

import android.view.View;
import android.widget.AbsListView;

import com.android.telberio.view.PinnedHeaderListView;

class PinnedScrollListener implements AbsListView.OnScrollListener {
	final CarBrandListFragment fragment;

	PinnedScrollListener(CarBrandListFragment carbrandlistfragment)
	{
		fragment = carbrandlistfragment;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// The letter index is updated even when the list is hidden; the header update below is
		// skipped in that case.
		fragment.filterView.setCurrentListIndex(firstVisibleItem);
		if(listView.getVisibility() != View.GONE && (listView instanceof PinnedHeaderListView))
			((PinnedHeaderListView)listView).updatePinnedHeader(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState)
	{
		// Fires on every state change, including the return to idle, so any scroll of the brands
		// closes an open drawer.
		if(fragment.drawer.isOpened())
			fragment.drawer.close();
	}
}
