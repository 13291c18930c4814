/*
 * When run, calls onRefresh on the list view's loadMoreListener, or does nothing if it is null.
 */
package com.android.telberio.view;

final class LoadMoreRunnable implements Runnable {

	final PullToRefreshListView listView;

	LoadMoreRunnable(PullToRefreshListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void run() {
		if (null != listView.loadMoreListener)
			listView.loadMoreListener.onRefresh();
	}
}
