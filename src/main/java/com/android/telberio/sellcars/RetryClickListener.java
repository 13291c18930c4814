/*
 * Attached to the recommendation screen's empty view only in the retry state. A tap shows the
 * loading state and requests page 0 from the network directly, without the cache check that
 * refresh makes.
 */
package com.android.telberio.sellcars;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 错误提示点击事件监听器。
 */
class RetryClickListener implements OnClickListener {
    final RecommendUsedCarFragment fragment;

    RetryClickListener(RecommendUsedCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoadingState();
        fragment.loadFirstPage();
    }
}
