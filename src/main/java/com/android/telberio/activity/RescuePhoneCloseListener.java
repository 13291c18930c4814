package com.android.telberio.activity;

import android.view.View;

/**
 * 电话救援界面返回按钮监听器。
 *
 */
class RescuePhoneCloseListener implements View.OnClickListener {
    
    /**
     * 引用的RescuePhoneActivity实例的外部类引用。
     */
    final RescuePhoneActivity activity;

    /**
     * Default Constructor。
     * 
     * @param activity RescuePhoneActivity实例。
     */
    RescuePhoneCloseListener(final RescuePhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * 电话救援界面返回按钮监听器回调。
     *
     * @param v 点击的控件。
     */
    public void onClick(View v) {
        // Closes the screen with no result set here; any result must have been set earlier.
        activity.finish();
    }

}
