/*
 * Handles the clear button of the clear-collection dialog. It empties the collection through
 * CollectUsedCarDao, drops the fragment's list, and posts CollectShowRunnable, which then finds no
 * items and shows the empty view. Last, it dismisses the dialog.
 */
package com.android.telberio.sellcars;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.database.CollectUsedCarDao;
import com.android.telberio.view.dialog.MessageDialog;

/**
 * 清除收藏对话框“清除”按钮的事件监听器。
 */
class ClearConfirmListener implements OnClickListener {
    final ClearClickListener parent;

    private final MessageDialog dialog;

    ClearConfirmListener(ClearClickListener parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CollectUsedCarDao dao = CollectUsedCarDao
                .getInstance(parent.fragment.activity);
        dao.clear();

        // A null list makes CollectShowRunnable take its empty branch and makes the fragment's
        // onItemClick ignore taps.
        parent.fragment.list = null;

        CollectUsedCarFragment.handler.post(new CollectShowRunnable(parent.fragment));

        dialog.dismiss();
    }
}
