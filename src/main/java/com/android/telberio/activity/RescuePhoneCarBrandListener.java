/*
 * Click handler that opens the car brand chooser by calling CarBrandChooseActivity.start with the
 * rescue phone activity and the value 0. The listener keeps no state other than that activity.
 */
package com.android.telberio.activity;

import android.view.View;

class RescuePhoneCarBrandListener implements View.OnClickListener {
    /**
     * 引用的RescuePhoneActivity实例的外部类引用。
     */
    final RescuePhoneActivity activity;

    /**
     * Default Constructor。
     * 
     * @param activity RescuePhoneActivity实例。
     */
    RescuePhoneCarBrandListener(final RescuePhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * 汽车品牌型号控件Clcik监听器回调。
     *
     * @param v 点击的控件。
     */
    public void onClick(View v) {
        CarBrandChooseActivity.start(activity, 0);
    }
}
