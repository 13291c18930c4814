/*
 * Runs on the background thread that CollectUsedCarFragment.onResume starts. It reads all saved
 * cars from CollectUsedCarDao into the fragment's list and then posts CollectShowRunnable to the
 * shared static handler for display.
 */
package com.android.telberio.sellcars;

import com.android.telberio.database.CollectUsedCarDao;

/**
 * 从数据库中加载收藏列表的Runnable。
 */
class CollectLoadRunnable implements Runnable {
    final CollectUsedCarFragment fragment;

    CollectLoadRunnable(CollectUsedCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CollectUsedCarDao dao = CollectUsedCarDao
                .getInstance(fragment.activity);
        fragment.list = dao.getAll();

        // After onPause has set stopped, the list is still stored but nothing is posted; the next
        // onResume starts a fresh load anyway.
        if (!fragment.stopped) {
            CollectUsedCarFragment.handler.post(new CollectShowRunnable(fragment));
        }
    }
}
