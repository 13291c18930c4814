/*
 * Handles the clear button on the collection screen. It reads every saved used car through
 * CollectUsedCarDao and shows a confirmation dialog only if at least one exists. Each dialog
 * button gets its own listener, ClearConfirmListener or ClearCancelListener, built with this
 * listener and the dialog, so it can reach the fragment and dismiss the dialog.
 */
package com.android.telberio.sellcars;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.R;
import com.android.telberio.database.CollectUsedCarDao;
import com.android.telberio.view.dialog.MessageDialog;

import java.util.List;

/**
 * 清除二手车收藏按钮点击事件监听器。
 */
class ClearClickListener implements OnClickListener {
    final CollectUsedCarFragment fragment;

    ClearClickListener(CollectUsedCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The database is read on the thread that delivers the click, only to test whether
        // anything is stored.
        List list = CollectUsedCarDao.getInstance(fragment.activity)
                .getAll();

        // With nothing stored there is nothing to confirm, so no dialog appears.
        if (list == null || list.size() == 0) {
            return;
        }

        MessageDialog dialog = new MessageDialog(fragment.activity);
        dialog.showTitle(R.string.dialog_title_clear_collection)
        .setMessageResource(R.string.dialog_message_clear_all_collections_confirm)
        .setPositiveButton(fragment.getString(R.string.button_clear),
                new ClearConfirmListener(this, dialog))
        .setNegativeButton(fragment.getString(R.string.button_cancel),
                new ClearCancelListener(this, dialog));
        dialog.show();
    }
}
