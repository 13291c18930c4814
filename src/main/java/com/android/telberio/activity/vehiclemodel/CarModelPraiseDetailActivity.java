/*
 * Shows one word-of-mouth review entry. The id comes from the "reputation_id" extra, and loadData
 * fetches the detail with a ReputationDetailRequest on a new thread (task id 0). showLoading,
 * showContent and showError switch a shared error view between loading, hidden and tap-to-retry
 * states. On success, the detail's web URL is loaded into the WebView and the comment count badge
 * is set; the comment button and count open PraiseCommentListActivity. After a share completes, a
 * "share" task report runs as task id 1, and its result is ignored. onDestroy cancels both tasks
 * and detaches from them.
 */
package com.android.telberio.activity.vehiclemodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.telberio.R;
import com.android.telberio.model.vehiclemodel.CarModelPraiseDetailData;
import com.android.telberio.parser.ReputationDetailParser;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.ReputationDetailRequest;
import com.android.telberio.net.request.UserTaskCompleteEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 车型库口碑推荐回复界面
 *
 */
public class CarModelPraiseDetailActivity extends Activity implements View.OnClickListener,
        OnekeyShare.ShareCompleteListener, NetTaskListener {
    private WebView webView;
    private TextView commentCountView;
    private ImageButton commentButton;
    private View errorView;
    private NetTask requestTask;
    private NetTask shareTask;
    
    private CarModelPraiseDetailData detailData;
    private String reputationId;   //口碑id
    /**
     * The id taken from the loaded detail, not the reputationId extra; it is what the comment list
     * receives, and it stays null until a load succeeds.
     */
    private String detailId;
    
    private void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        commentCountView = (TextView) findViewById(R.id.txt_comment_count);
        commentCountView.setOnClickListener(this);
        commentButton = (ImageButton) findViewById(R.id.btn_comment);
        commentButton.setOnClickListener(this);
        errorView = findViewById(R.id.error_view);
        findViewById(R.id.layoutBack).setOnClickListener(this);
    }
    /**
     * 获取口碑id参数
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        reputationId = intent.getStringExtra("reputation_id");
        // finish only schedules closing; onCreate still goes on to loadData.
        if (TextUtils.isEmpty(reputationId)) {
            AppLog.logInfo("CarModelPraiseDetailActivity", "reputation_id id is empty");
            finish();
        }
    }
    /**
     * 发送口碑id请求
     */
    private void loadData() {
        showLoading();
        ReputationDetailRequest request = new ReputationDetailRequest(reputationId);
        requestTask = new NetTask(this, request, 0);
        requestTask.setListener(this);
        new Thread(requestTask).start();
    }
    /**
     * 显示加载等待界面
     */
    private void showLoading() {
        commentButton.setVisibility(View.INVISIBLE);
        commentCountView.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        ((TextView)errorView.findViewById(R.id.txt_error_message)).setText(R.string.str_loading);
        // Clicks are removed while loading, so a tap cannot start a second request.
        errorView.setOnClickListener(null);
    }
    /**
     * 展示车型介绍信息
     */
    private void showContent() {
        commentButton.setVisibility(View.VISIBLE);
        commentCountView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }
    /**
     * 加载失败点击重新加载
     */
    private void showError() {
        commentButton.setVisibility(View.INVISIBLE);
        commentCountView.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        ((TextView)errorView.findViewById(R.id.txt_error_message)).setText(R.string.none_result_retry);
        // Tapping the error view now triggers the retry case in onClick.
        errorView.setOnClickListener(this);
    }
    /**
     * 展示评论数并加载详情页面
     */
    private void showDetail() {
        int count = detailData.getComments();
        // 0 hides the count, 1 to 99 are shown as is, and 100 or more show "99+" (e.g. 150 becomes
        // "99+").
        if (count == 0) {
            commentCountView.setVisibility(View.INVISIBLE);
        } else {
            String text;
            if (count < 100) {
                text = String.valueOf(count);
            } else {
                text = "99+";
            }
            commentCountView.setText(text);
            commentCountView.setVisibility(View.VISIBLE);
        }
        String url = detailData.getWebUrl();
        AppLog.logInfo("CarModelPraiseDetailActivity", url);
        webView.loadUrl(url);
    }
    /**
     * http请求响应回调
     */
    @Override
    public void onSuccess(int id, BaseNetEngine engine) {
        // Only the detail request (0) fills the screen; the share report (1) changes nothing here.
        if (id != 0) {
            return;
        }
        ReputationDetailParser parser = (ReputationDetailParser) engine.getResultData();
        // A nonzero error code or a missing detail both end in the retry view.
        if (parser.getErrorCode() != 0) {
            showError();
        } else {
            detailData = parser.getDetail();
            if (detailData == null) {
                showError();
            } else {
                // showContent makes the views visible before showDetail fills them.
                detailId = parser.getDetail().getId();
                showContent();
                showDetail();
            }
        }
    }
    /**
     * 请求错误响应回调
     */
    @Override
    public void onFailure(int id) {
        // Only a failure of the detail request changes the screen.
        if (id == 0) {
            showError();
        }
    }
    @Override
    public void onCancel(int id) {
        
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.layoutBack:
            finish();
            break;
        case R.id.error_view:
            // This sets the loading look at once; loadData then calls showLoading, which also
            // clears the click listener.
            this.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(R.id.txt_error_message)).setText(R.string.str_loading);
            this.loadData();
            break;
        case R.id.btn_comment:
        // Both the icon and the count badge open the comment list.
        case R.id.txt_comment_count:
            Intent intent = new Intent(this, PraiseCommentListActivity.class);
            intent.putExtra("reputation_id", detailId);
            startActivity(intent);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_praise_detail);
        // Views must exist before loadData, because showLoading touches them.
        initViews();
        readIntentExtras();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Each task is cancelled and its listener cleared, so the activity stops being its
        // callback target.
        if (requestTask != null) {
            requestTask.cancel();
            requestTask.setListener(null);
            requestTask = null;
        }
        if (shareTask != null) {
            shareTask.cancel();
            shareTask.setListener(null);
            shareTask = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onShareComplete(Platform arg0, int arg1, HashMap arg2) {
        // Every completed share starts a new report task and replaces shareTask; the share
        // arguments are not used.
        UserTaskCompleteEngine engine = new UserTaskCompleteEngine("share");
        shareTask = new NetTask(this, engine, 1);
        shareTask.setListener(this);
        new Thread(shareTask).start();
    }
}
