/*
 * Keeps the region list's letter filter and pinned letter header in step with scrolling, and
 * closes the region drawer whenever the list's scroll state changes.
 */
package com.android.telberio.forum;

import android.view.View;
import android.widget.AbsListView;

import com.android.telberio.view.PinnedHeaderListView;

class RegionScrollListener implements AbsListView.OnScrollListener {

    final RegionFragment owner;

    RegionScrollListener(RegionFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        owner.filterView.setCurrentListIndex(firstVisibleItem);

        // The pinned header is updated only while the list is shown, and the cast needs the view
        // to be a PinnedHeaderListView.
        if (view.getVisibility() != View.GONE && view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This runs on each scroll-state change, so starting to drag the region list closes an
        // open drawer.
        if (owner.drawer.isOpened()) {
            owner.drawer.close();
        }
    }
}
