/*
 * Click handler that cancels a ResetPasswordDialog, for example when it is handed to that dialog's
 * setButton. It keeps the activity and the dialog, and uses only the dialog.
 */
package com.android.telberio.activity;

import android.view.View;

class ResetPasswordDialogCancelListener implements View.OnClickListener {
    /**
     * 引用的ResetPasswordActivity实例的外部类引用。
     */
    final ResetPasswordActivity activity;
    
    /**
     * 对话框。
     */
    private final ResetPasswordDialog dialog;
    
    /**
     * Default Constructor。
     *
     * @param activity ResetPasswordActivity实例。
     * @param dialog 对话框。
     */
    ResetPasswordDialogCancelListener(final ResetPasswordActivity activity, 
                                      final ResetPasswordDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 控件点击监听器回调。
     *
     * @param v 点击的控件。
     */
    public void onClick(View v) {
        // cancel rather than dismiss, so any OnCancelListener set on this Dialog also runs before
        // it closes.
        dialog.cancel();
    }
}
