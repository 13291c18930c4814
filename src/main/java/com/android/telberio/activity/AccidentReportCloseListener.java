/*
 * Click listener that finishes its AccidentReportActivity, closing that screen. It holds only the
 * activity reference passed in at construction.
 */
package com.android.telberio.activity;

import android.view.View;

/**
 * Activity的返回事件监听器。
 */
class AccidentReportCloseListener implements View.OnClickListener {
    /**
     * 引用的AccidentReportActivity实例的外部类引用。
     */
    final AccidentReportActivity activity;

    /**
     * Default Constructor。
     *
     * @param activity AccidentReportActivity实例。
     */
    AccidentReportCloseListener(final AccidentReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Activity的返回事件监听器回调。
     *
     * @param v 点击的控件。
     */
    public void onClick(final View v) {
        activity.finish();
    }
}
