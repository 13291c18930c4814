/*
 * Confirm handler for the captcha dialog. It reads the typed code and, if the code is not empty,
 * sends a plate query using the stored parser's URL together with that code. Empty input keeps the
 * dialog open and shows an error toast.
 */
package com.android.telberio.activity;

import android.view.View;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.parser.WzCodesParser;
import com.android.telberio.view.dialog.CaptchaDialog;

class TrafficViolationSubmitListener implements View.OnClickListener {
    /**
     * 引用的TrafficViolationQueryActivity实例的外部类引用。
     */
    final TrafficViolationQueryActivity activity;
    
    /**
     * 对话框。
     */
    private final CaptchaDialog dialog;
    
    /**
     * 查询请求。
     */
    private final WzCodesParser request;
    
    /**
     * Default Constructor。
     * 
     * @param activity TrafficViolationQueryActivity实例。
     * @param dialog 对话框。
     * @param request 查询请求。
     */
    TrafficViolationSubmitListener(final TrafficViolationQueryActivity activity, 
                                   final CaptchaDialog dialog, 
                                   final WzCodesParser request) {
        this.activity = activity;
        this.dialog = dialog;
        this.request = request;
    }

    /**
     * 对话框确定点击回调接口。
     *
     * @param v 控件View。
     */
    public void onClick(View v) {
        final String verify = dialog.getInput();
        // Null or zero-length input keeps the dialog open and shows a long toast. Whitespace-only
        // input counts as non-empty and is sent.
        if (verify != null && verify.length() != 0) {
            // The query starts before the dialog is cancelled, using the code read while the
            // dialog was still open.
            activity.queryByPlate(request.getUrl(), verify);
            dialog.cancel();
        } else {
            Toast.makeText(activity, 
                    R.string.err_input_empty, 
                    Toast.LENGTH_LONG).show();
        }
    }
}
