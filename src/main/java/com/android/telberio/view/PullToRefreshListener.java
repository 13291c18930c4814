/*
 * Callback interface with two no-argument hooks: one to refresh and one to load more.
 */
package com.android.telberio.view;

public interface PullToRefreshListener {
    void onRefresh();
    void onLoadMore();
}
