/*
 * Displays an HTML page from the app's assets in a WebView under a fixed title. The page is named
 * by the intent's "html_uri" extra. If the intent is missing or the extra is empty, the activity
 * only logs it and leaves the WebView blank.
 */
package com.android.telberio.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.util.AppLog;
import com.umeng.analytics.MobclickAgent;

public class TaskDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_task_detail);
        WebView webview = (WebView) findViewById(R.id.wv_tip);
        findViewById(R.id.ll_btn_back).setOnClickListener(new TaskDetailBackListener(this));
        TextView tv = (TextView) findViewById(R.id.tv_class);
        tv.setText(R.string.user_task);
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("html_uri");
            if (!TextUtils.isEmpty(url)) {
                url = "file:///android_asset/" + url;
                webview.loadUrl(url);
            } else {
                AppLog.logInfo("TaskDetailActivity", "url is empty");
            }
        } else {
            AppLog.logInfo("TaskDetailActivity", "intent is null");
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume so the analytics library can time how long this screen is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
