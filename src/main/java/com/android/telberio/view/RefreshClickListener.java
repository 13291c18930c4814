/*
 * On click, resets the list footer, then calls onLoadMore only if a listener exists and loading is
 * false, setting loading first so repeated clicks start no second load.
 */
package com.android.telberio.view;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final PullToRefreshListView listView;

    RefreshClickListener(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.resetFooterState();
        if (null != listView.loadMoreListener && !listView.loading) {
            listView.loading = true;
            listView.loadMoreListener.onLoadMore();
        }
    }
}
