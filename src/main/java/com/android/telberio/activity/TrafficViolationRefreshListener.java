/*
 * Retry handler on the traffic violation query screen. A click asks the activity to query the
 * current car again and then switches the screen to its loading state.
 */
package com.android.telberio.activity;

import android.view.View;

class TrafficViolationRefreshListener implements View.OnClickListener {

    /**
     * 引用的TrafficViolationQueryActivity实例的外部类引用。
     */
    final TrafficViolationQueryActivity activity;
    
    /**
     * Default Constructor。
     * 
     * @param activity TrafficViolationQueryActivity实例。
     */
    TrafficViolationRefreshListener(final TrafficViolationQueryActivity activity) {
        this.activity = activity;
    }

    /**
     * 重新发起查询回调接口。
     *
     * @param v 控件View。
     */
    public void onClick(View v) {
        activity.queryCurrentCar();
        activity.showLoadingState();
    }
}
