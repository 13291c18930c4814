/*
 * Applies a used-car list result to the views of an OverviewFragment: the list is shown, the empty
 * view is hidden, the adapter gets the cars, and the list view's refresh is started with its
 * footer turned off. It is posted through the fragment's handler by BrandRefreshRunnable, so it
 * runs on the thread that owns that handler.
 */
package com.android.telberio.sellcars;

import android.view.View;

import com.android.telberio.parser.UsedCarListResultData;

import java.util.List;

/**
 * 更新二手车列表UI的Runnable。
 */
class BrandListUpdateRunnable implements Runnable {
	final OverviewFragment fragment;
	UsedCarListResultData result;

	public BrandListUpdateRunnable(OverviewFragment fragment,
			UsedCarListResultData result) {
		this.fragment = fragment;
		this.result = result;
	}

	@Override
	public void run() {
		// The null test comes first, so getErrorCode is never called on a missing result; both
		// failure cases go to the fragment's error display.
		if (result == null || result.getErrorCode() != 0) {
			fragment.showError(true);
			return;
		}

		List list = result.getCars();

		// An empty or missing car list returns without touching any view, and no error is shown
		// for it.
		if ((list == null) || (list.size() <= 0)) {
			return;
		}

		fragment.listView.setVisibility(View.VISIBLE);
		fragment.emptyView.setVisibility(View.GONE);
		fragment.adapter.setItems(list);
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.startRefresh();
		fragment.listView.setFooterEnabled(false);
	}
}
