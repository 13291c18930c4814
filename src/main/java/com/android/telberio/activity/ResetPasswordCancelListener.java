/*
 * Click handler for a MessageDialog button on the reset password screen. A click cancels the
 * dialog and does nothing more, so no password reset request is submitted from this path.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.view.dialog.MessageDialog;

class ResetPasswordCancelListener implements View.OnClickListener {
    /**
     * 引用的ResetPasswordActivity实例的外部类引用。
     */
    final ResetPasswordActivity activity;

    /**
     * MessageDialog 实例。
     */
    private final MessageDialog dialog;
    
    /**
     * Default Constructor。
     *
     * @param activity ResetPasswordActivity实例。
     * @param dialog MessageDialog实例。
     */
    ResetPasswordCancelListener(final ResetPasswordActivity activity, 
                                final MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    /**
     * 对话框Click监听器回调。
     *
     * @param v 点击的控件。
     */
    public void onClick(View v) {
        // Only the dialog is closed; the activity stays on the reset password screen with its
        // input as it was.
        dialog.cancel();
    }
}
