/*
 * Runs when the login progress dialog is cancelled. It stops the current login task, if one
 * exists, and marks login as no longer in progress.
 */
package com.android.telberio.activity;

import android.content.DialogInterface;

class UserLoginCancelListener implements DialogInterface.OnCancelListener {
    /**
     * 引用的UserLoginActivity实例的外部类引用。
     */
    final UserLoginActivity activity;

    /**
     * Default Constructor。
     * 
     * @param activity 引用的UserLoginActivity实例。
     */
    UserLoginCancelListener(final UserLoginActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 取消ProgressDialog监听器回调。
     *
     * @param dialog 正在显示的对话框。
     */
    public void onCancel(DialogInterface dialog) {
        if (activity.loginTask != null) {
            activity.loginTask.cancel();
            // After cancel, the task's listener is set to null, so the task keeps no reference
            // back to this screen.
            activity.loginTask.setListener(null);
        }
        // Reset on every cancel, whether or not a task existed.
        activity.loginInProgress = false;
    }
}
