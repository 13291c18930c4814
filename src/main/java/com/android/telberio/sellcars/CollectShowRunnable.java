/*
 * Puts the fragment's current list on the collection screen: a non-empty list gets a fresh adapter
 * and the visible list view, while a null or empty list gets the empty view with the clear button
 * hidden. CollectLoadRunnable and ClearConfirmListener post it.
 */
package com.android.telberio.sellcars;

import com.android.telberio.adapter.UsedCarListAdapter;

/**
 * 显示二手车收藏列表的Runnable。
 */
class CollectShowRunnable implements Runnable {
    final CollectUsedCarFragment fragment;

    CollectShowRunnable(CollectUsedCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.list != null && fragment.list.size() != 0) {
            // A new adapter is built on every run instead of refreshing the old one.
            fragment.adapter = new UsedCarListAdapter(fragment.activity);
            fragment.adapter.setItems(fragment.list);
            fragment.listView.setAdapter(fragment.adapter);

            fragment.updateViewState(false, false);
        } else {
            fragment.updateViewState(false, true);
        }
    }
}
