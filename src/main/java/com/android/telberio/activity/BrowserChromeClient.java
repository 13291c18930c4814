/*
 * Chrome client for the browser activity. It shows JavaScript alerts in a custom dialog, feeds
 * load progress to the progress bar, records page titles and handles file uploads. For an upload
 * it stores the page's callback on the activity and shows a two-item list dialog.
 * ChooserItemListener then starts the picker or the camera, and ChooserCancelListener answers the
 * callback with null.
 */
package com.android.telberio.activity;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.android.telberio.R;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.dialog.ListDialog;

class BrowserChromeClient extends WebChromeClient {

    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The activity is passed both as the owner and as the dialog's context.
        BrowserAlertDialog dialog = new BrowserAlertDialog(activity, activity);
        dialog.setMessage(message);
        dialog.setTitleText(activity.getString(R.string.str_prompt));
        dialog.setButton(activity.getString(R.string.ok),
                new AlertOkListener(this, dialog));
        dialog.show();
        // The JsResult is cancelled at once, so the page carries on without waiting for the
        // dialog's button.
        result.cancel();
        // Returning true tells the WebView that the alert was handled, so it does not show its own
        // dialog.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Stored on the activity, replacing the title set by the previous page.
        activity.title = title;
        AppLog.logVerbose("BrowserNewsActivity", "title:" + title);
    }

    /**
     * These overloads are not WebChromeClient overrides; older Android releases reach them by
     * name. All of them ignore the accept type and the capture hints.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        showFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        showFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        showFileChooser(uploadMsg);
    }

    private void showFileChooser(ValueCallback<Uri> uploadMsg) {
        // The callback is stored before the dialog shows, so either chooser listener can reach it
        // through the activity.
        activity.filePathCallback = uploadMsg;

        ListDialog dialog = new ListDialog(activity, "请选择上传方式", new String[]{"手机相册", "相机拍照"});
        dialog.setOnItemClickListener(new ChooserItemListener(this, dialog));
        dialog.setOnCancelListener(new ChooserCancelListener(this));
        dialog.show();
    }
}
