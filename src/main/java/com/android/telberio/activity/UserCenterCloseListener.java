/*
 * Close button handler for the user center. A click finishes the UserCenterActivity, and the
 * listener holds no other state.
 */
package com.android.telberio.activity;

import android.view.View;

class UserCenterCloseListener implements View.OnClickListener {
    /**
     * 引用的UserCenterActivity实例的外部类引用。
     */
    final UserCenterActivity activity;

    /**
     * Default Constructor。
     * 
     * @param activity 引用的UserCenterActivity实例。
     */
    UserCenterCloseListener(final UserCenterActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 退出按钮监听器回调。
     *
     * @param v 点击的控件。
     */
    public void onClick(View v) {
        activity.finish();
    }
}
