/*
 * Cancel button handler for the logout MessageDialog in the user center. A click only closes the
 * dialog, leaving the stored UserInfo and the activity as they were.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.view.dialog.MessageDialog;

class UserCenterCancelListener implements View.OnClickListener {
    /**
     * 引用的UserCenterActivity实例的外部类引用。
     */
    final UserCenterActivity activity;

    /**
     * 退出对话框。
     */
    private final MessageDialog dialog;
    
    /**
     * Default Constructor。
     * 
     * @param activity 引用的UserCenterActivity实例。
     * @param dialog 退出对话框。
     */
    UserCenterCancelListener(final UserCenterActivity activity, 
                             final MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    /**
     * 对话框取消按钮监听器回调。
     *
     * @param v 点击的控件。
     */
    public void onClick(View v) {
        // Unlike UserCenterLogoutListener, this neither clears UserInfo nor finishes the activity.
        dialog.cancel();
    }
}
