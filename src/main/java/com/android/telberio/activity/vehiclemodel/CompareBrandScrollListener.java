/*
 * Scroll handler that keeps a PinnedHeaderListView's pinned header in step with scrolling. Each
 * scroll event passes the first visible position to the list. Changes in scroll state are ignored.
 * The activity reference is kept but not read here.
 */
package com.android.telberio.activity.vehiclemodel;

import android.view.View;
import android.widget.AbsListView;

import com.android.telberio.view.PinnedHeaderListView;

class CompareBrandScrollListener implements AbsListView.OnScrollListener {

    final CompareCarBrandChooseResultActivity activity;
    CompareBrandScrollListener(CompareCarBrandChooseResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Only positions matter for the pinned header, so transitions such as idle or fling need no
     * work.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Lists that are GONE, or that are not a PinnedHeaderListView, are skipped; otherwise the
        // header is refreshed from the first visible item's position.
        if (view.getVisibility() != View.GONE && view instanceof PinnedHeaderListView) {
            PinnedHeaderListView listView = (PinnedHeaderListView) view;
            listView.updatePinnedHeader(firstVisibleItem);
        }
    }
}
