/*
 * Handles the cancel button of the clear-collection dialog built by ClearClickListener. It only
 * dismisses the dialog, so the stored collection and the screen stay unchanged.
 */
package com.android.telberio.sellcars;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.telberio.view.dialog.MessageDialog;

/**
 * 清除二手车收藏对话框“取消”按钮事件监听器。
 */
class ClearCancelListener implements OnClickListener {
    final ClearClickListener parent;

    private final MessageDialog dialog;

    ClearCancelListener(ClearClickListener parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
