/*
 * Scroll listener that keeps a PinnedHeaderListView's pinned header in step with the list by
 * passing it the first visible position on every scroll.
 */
package com.android.telberio.push;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.android.telberio.view.PinnedHeaderListView;

class PinnedHeaderScrollListener implements OnScrollListener {
	final PushFragment host;
	PinnedHeaderScrollListener(PushFragment host) {
		this.host = host;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Hidden lists and other list types are skipped, which also guards the cast below.
		if (view.getVisibility() == View.GONE || !(view instanceof PinnedHeaderListView)) {
			return;
		}
		((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
	}

}
