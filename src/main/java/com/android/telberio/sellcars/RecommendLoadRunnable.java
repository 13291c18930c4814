/*
 * Runs on the background thread that RecommendUsedCarFragment.loadFromCache starts. It reads the
 * cached first page through readCache, which gives null for a missing or unusable file, and posts
 * the result, null included, to the fragment's static handler as a ListUpdateTask.
 */
package com.android.telberio.sellcars;

import com.android.telberio.parser.UcHotRecommandResultData;

/**
 * 读取缓存数据的线程。
 */
class RecommendLoadRunnable implements Runnable {
    final RecommendUsedCarFragment fragment;

    RecommendLoadRunnable(RecommendUsedCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UcHotRecommandResultData data = fragment.readCache();
        RecommendUsedCarFragment.handler.post(new ListUpdateTask(fragment, data));
    }
}
