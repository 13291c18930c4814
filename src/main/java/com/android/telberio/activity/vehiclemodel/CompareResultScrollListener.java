/*
 * Scroll handler for a CompareResultActivity list that refreshes a PinnedHeaderListView's pinned
 * header on every scroll event. It does the same work as CompareBrandScrollListener, with a
 * different owning activity type.
 */
package com.android.telberio.activity.vehiclemodel;

import android.view.View;
import android.widget.AbsListView;

import com.android.telberio.view.PinnedHeaderListView;

class CompareResultScrollListener
        implements AbsListView.OnScrollListener {
    final CompareResultActivity activity;
    CompareResultScrollListener(CompareResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll state changes are ignored; only the first visible position is needed.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The cast is guarded by instanceof, and hidden (GONE) lists skip the header update
        // entirely.
        if (view.getVisibility() != View.GONE && view instanceof PinnedHeaderListView) {
            PinnedHeaderListView listView = (PinnedHeaderListView) view;
            listView.updatePinnedHeader(firstVisibleItem);
        }
    }
}
