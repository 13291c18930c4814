/*
 * Runnable that records a search query in BbsSearchHistoryDao under the activity's searchType,
 * then refreshes the suggestion adapter with the stored history for that type.
 */
package com.android.telberio.activity.bbs;

import com.android.telberio.database.BbsSearchHistoryDao;

class BBSSearchTask implements Runnable {
    
    private final String query;
    
    final BBSSearchActivity activity;
    
    BBSSearchTask(BBSSearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        // 保存并查询搜索历史
        if (activity.suggestAdapter != null) {
            // The add runs first so the list read on the next line already holds this query;
            // nothing is saved while suggestAdapter is null.
            BbsSearchHistoryDao.getInstance(activity).add(query, activity.searchType);
            activity.suggestAdapter.updateItems(BbsSearchHistoryDao.getInstance(activity).listByType(activity.searchType));
        }
    }
}
