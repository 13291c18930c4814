/*
 * Close button handler on the traffic violation query screen. A click finishes the
 * TrafficViolationQueryActivity, and the listener holds no other state.
 */
package com.android.telberio.activity;

import android.view.View;

/**
 * 查询界面返回按钮监听器。
 *
 */
class TrafficViolationCloseListener implements View.OnClickListener {
    
    /**
     * 引用的TrafficViolationQueryActivity实例的外部类引用。
     */
    final TrafficViolationQueryActivity activity;
    
    /**
     * Default Constructor。
     * 
     * @param activity TrafficViolationQueryActivity实例。
     */
    TrafficViolationCloseListener(final TrafficViolationQueryActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Close按钮Click监听器回调。
     *
     * @param v 点击的控件。
     */
    public void onClick(View v) {
        activity.finish();
    }

}
