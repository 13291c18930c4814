package com.android.telberio.sellcars;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.android.telberio.view.PinnedHeaderListView;

/**
 * 品牌ListView的滚动监听器，用于处理Pinned Header。
 */
class PinnedHeaderScrollListener implements OnScrollListener {
    final CarBrandChooseFragment fragment;

    PinnedHeaderScrollListener(CarBrandChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is the first visible position. The header isn't updated while the list
        // is GONE during loading or error, and only a PinnedHeaderListView supports the update.
        if ((view.getVisibility() != View.GONE)
                && (view instanceof PinnedHeaderListView)) {
            ((PinnedHeaderListView) view)
                    .updatePinnedHeader(firstVisibleItem);
        }
    }

}
