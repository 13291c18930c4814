/*
 * Confirm handler for a MessageDialog on the reset password screen. A click closes the dialog
 * first and then calls the activity's submit method, so the confirmation leads straight into the
 * reset request.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.view.dialog.MessageDialog;

class ResetPasswordConfirmListener implements View.OnClickListener {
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
    ResetPasswordConfirmListener(final ResetPasswordActivity activity, 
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
        // The dialog is cancelled before submit runs, so it is already closed if submit shows
        // another dialog or message.
        dialog.cancel();
        activity.submit();
    }
}
