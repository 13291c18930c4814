/*
 * Runnable that deletes a batch of history entries through BbsHistoryDao. The type chosen at
 * construction selects the path: 1 deletes forums and 2 deletes posts. The list is stored in the
 * field for that type, and run walks it in order.
 */
package com.android.telberio.database;

import com.android.telberio.model.ForumItem;
import com.android.telberio.model.PostModel;

import java.util.ArrayList;

class HistoryRefreshTask implements Runnable {
    private ArrayList postModels;
    private ArrayList forumItems;
    private int type;
    final BbsHistoryDao history;

    /**
     * o must be an ArrayList of ForumItem for type 1 or of PostModel for type 2. Any other type
     * leaves both lists null.
     */
    public HistoryRefreshTask(BbsHistoryDao history, Object o, int type) {
        this.history = history;
        this.type = type;
        switch(this.type) {
            case 1:
                forumItems = (ArrayList) o;
                break;
            case 2:
                postModels =  (ArrayList) o;
                break;
        }
    }

    @Override
    public void run() {
        // A type other than 1 or 2 matches no case, so run does nothing.
        switch (this.type) {
            case 1:
                for(int i=0; i<forumItems.size(); i++) {
                    this.history.deleteForum((ForumItem) forumItems.get(i));
                }
                break;
            case 2:
                for(int i=0; i<postModels.size(); i++) {
                    this.history.deletePost((PostModel) postModels.get(i));
                }
                break;
        }
    }
}
