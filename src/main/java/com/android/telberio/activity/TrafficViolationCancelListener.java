/*
 * Cancel button handler for the captcha dialog on the traffic violation query screen. A click
 * cancels the dialog without reading its input or sending a plate query.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.view.dialog.CaptchaDialog;

class TrafficViolationCancelListener implements View.OnClickListener {

    /**
     * 引用的TrafficViolationQueryActivity实例的外部类引用。
     */
    final TrafficViolationQueryActivity activity;
    
    /**
     * 对话框。
     */
    private final CaptchaDialog dialog;
    
    /**
     * Default Constructor。
     * 
     * @param activity TrafficViolationQueryActivity实例。
     * @param dialog 对话框。
     */
    TrafficViolationCancelListener(final TrafficViolationQueryActivity activity, 
                                   final CaptchaDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 取消按钮回调接口。
     *
     * @param v 控件View。
     */
    public void onClick(View v) {
        // Unlike TrafficViolationSubmitListener, nothing is read from the dialog before it is
        // cancelled.
        dialog.cancel();
    }
}
