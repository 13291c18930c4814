/*
 * Full-screen page for one text push message, opened by PushFragment.onItemClick and by
 * PushReceiver for content type 1. onCreate removes the title bar, sets the layout, reads the
 * "title" and "content" extras, sets up the caption and the back control, and then fills the two
 * text views. The analytics agent is told of every resume and pause.
 */
package com.android.telberio.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.umeng.analytics.MobclickAgent;

public class MsgContentActivity extends Activity {
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, or the platform throws an
        // exception.
        setContentView(R.layout.activity_push_content);

        readIntentExtras();
        initTitleBar();
        populateContent();
    }

    private void readIntentExtras() {
        Intent it = getIntent();
        title = it.getStringExtra("title");
        content = it.getStringExtra("content");
        // Null or empty content is replaced by the fixed invalid-content notice; a missing title
        // stays null.
        if (TextUtils.isEmpty(content))
            content = "内容无效！";
    }

    private void initTitleBar() {
        TextView tvTop = (TextView) findViewById(R.id.tvTitle);
        LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);
        tvTop.setText(R.string.notice_center);

        llBack.setOnClickListener(new ActivityCloseListener(this));
    }

    private void populateContent() {
        TextView titleView = (TextView) findViewById(R.id.msg_title);
        TextView contentView = (TextView) findViewById(R.id.msg_content);
        titleView.setText(title);
        // Eight leading spaces indent the first line of the body.
        contentView.setText("        " + content);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
