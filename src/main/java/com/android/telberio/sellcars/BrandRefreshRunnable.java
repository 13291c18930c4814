/*
 * Fetches a used-car list result through OverviewFragment.fetchResult and posts it to the
 * fragment's handler inside a BrandListUpdateRunnable, so the fetch and the view update can run on
 * different threads.
 */
package com.android.telberio.sellcars;

import com.android.telberio.parser.UsedCarListResultData;

/**
 * 加载二手车列表的Runnable。
 */
class BrandRefreshRunnable implements Runnable {
	final OverviewFragment fragment;

	BrandRefreshRunnable(OverviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		UsedCarListResultData result = fragment.fetchResult();

		// The result goes on unchecked, null included; BrandListUpdateRunnable chooses between the
		// list and the error display.
		fragment.handler.post(new BrandListUpdateRunnable(fragment, result));
	}
}
