/*
 * Scroll listener for the model list that only updates the pinned header. Unlike
 * PinnedScrollListener, it leaves the letter index and the drawer alone.
 */
package com.android.telberio.carinfo;

import android.view.View;
import android.widget.AbsListView;

import com.android.telberio.view.PinnedHeaderListView;

class PlainScrollListener implements AbsListView.OnScrollListener {
	final CarBrandListFragment fragment;

	PlainScrollListener(CarBrandListFragment carbrandlistfragment)
	{
		fragment = carbrandlistfragment;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// The header is left unchanged when the list is GONE or is not a PinnedHeaderListView.
		if(listView.getVisibility() != View.GONE && (listView instanceof PinnedHeaderListView))
			((PinnedHeaderListView)listView).updatePinnedHeader(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState)
	{
	}
}
