/*
 * Shows one information item: it loads the item's detail by id, then shows its pages one at a time
 * in a WebView, with previous and next buttons, a page counter and a comment count, plus collect,
 * share and comment actions. Requests are NetTasks run on new threads that return through
 * onSuccess or onFailure by task id: 0 loads the detail and 1 reports a completed share, whose
 * experience gain is shown in a floating tip. Collecting goes through AccountRequestController
 * with a CollectCallback, which flips the collected flag this class shares with it. The screen
 * switches between loading, content and error states through showLoading, showContent and
 * showError.
 */
package com.android.telberio.activity.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShare.ShareCompleteListener;

import com.android.telberio.R;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.activity.usercenter.AccountRequestController;
import com.android.telberio.database.ReadInfoDao;
import com.android.telberio.model.InfoDetailData;
import com.android.telberio.model.UserInfo;
import com.android.telberio.model.UserLevel;
import com.android.telberio.parser.InfoDetailResultData;
import com.android.telberio.parser.UserLevelResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.InformationDetailRequest;
import com.android.telberio.net.request.UserTaskCompleteEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class InformationDetailActivity extends Activity implements
        OnClickListener, ShareCompleteListener, NetTaskListener {
    /**
     * Package-visible so CollectCallback can swap its icon.
     */
    ImageButton collectButton;
    private WebView webView;
    private View shareEntry;
    private View commentEntry;
    private View actionBar;
    private ImageView prevButton;
    private ImageView nextButton;
    private TextView pageIndicator;
    private TextView commentCountView;
    /**
     * Set only by a successful detail load. renderPage, the next button, share and
     * ShareCustomizeCallback read it without a null check, so they must only run after that load.
     */
    InfoDetailData detail;
    private String informationId;
    private View loadingView;
    ImageButton backButton;
    
    /**
     * One-based index of the page shown. A reload of the detail does not reset it.
     */
    private int page = 1;
    /**
     * Holds the detail request, task id 0.
     */
    private NetTask commentTask;
    /**
     * Holds the latest share-task report, task id 1. Each completed share replaces it.
     */
    private NetTask shareTask;
    
    private WindowManager windowManager;
    /**
     * Package-visible so HideRewardRunnable can hide it.
     */
    View rewardTip;
    private Handler handler = new Handler();
    
    private void initViews() {
        
        shareEntry = findViewById(R.id.share_entry);
        collectButton = (ImageButton) findViewById(R.id.collect_button);
        webView = (WebView) findViewById(R.id.website);
        actionBar = findViewById(R.id.action_bar);
        commentCountView = (TextView) findViewById(R.id.comment_count);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        prevButton = (ImageView) findViewById(R.id.prev_button);
        nextButton = (ImageView) findViewById(R.id.next_button);
        commentEntry = findViewById(R.id.comment_entry);
        loadingView = findViewById(R.id.empty_view);
        backButton = (ImageButton) findViewById(R.id.backbutton);
        
        findViewById(R.id.comment_entry).setOnClickListener(this);
        findViewById(R.id.goback_btn).setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareEntry.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        commentEntry.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        webView.setWebViewClient(new InformationDetailWebViewClient(this));
        
        // The tip lives in its own window so it floats above the page, and the flags keep it from
        // taking focus or touches. onDestroy removes it again.
        rewardTip = getLayoutInflater().inflate(R.layout.reward_tip, null);
        rewardTip.setVisibility(View.INVISIBLE);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutParams p = new LayoutParams();
        p.flags = LayoutParams.FLAG_NOT_FOCUSABLE |
                LayoutParams.FLAG_NOT_TOUCHABLE |
                LayoutParams.FLAG_NOT_TOUCH_MODAL;
        p.gravity = Gravity.CENTER_VERTICAL;
        p.width = LayoutParams.WRAP_CONTENT;
        p.height = LayoutParams.WRAP_CONTENT;
        windowManager.addView(rewardTip, p);
    }
    
    /**
     * Whether the item is collected. It is set from the loaded detail, flipped by CollectCallback
     * after each successful request, and sent to AccountRequestController as the current state.
     */
    boolean collected = false;
    
    private void updateCollectIcon(boolean collected) {
        this.collected = collected;
        if (this.collected) {
            collectButton.setImageResource(R.drawable.a1_01_btn_collection_y);
        } else {
            collectButton.setImageResource(R.drawable.a1_01_btn_collection_n);
        }
    }
    
    /**
     * An empty or missing id only schedules finish, and onCreate still goes on to call loadDetail
     * with that id.
     */
    private void readInfoId() {
        Intent intent = getIntent();
        informationId = intent.getStringExtra("information_id");
        if (TextUtils.isEmpty(informationId)) {
            AppLog.logInfo("InformationDetailActivity", "information id is empty");
            finish();
        }
    }
    
    private void loadDetail() {
        // Shows the loading state before the request starts, so the buttons that need detail are
        // hidden while it is pending.
        showLoading();
        
        InformationDetailRequest request = new InformationDetailRequest(
                informationId);
        commentTask = new NetTask(this, request, 0);
        commentTask.setListener(this);
        new Thread(commentTask).start();
    }
    
    private void showLoading() {
        // Collect, share, the page and the action bar are hidden, and the loading view has no
        // click listener, so taps cannot retry during a load.
        collectButton.setVisibility(View.INVISIBLE);
        shareEntry.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        View progressBar = loadingView.findViewById(R.id.loading_progress);
        progressBar.setVisibility(View.VISIBLE);
        TextView textView = (TextView) loadingView.findViewById(R.id.tip_text);
        textView.setText(R.string.loading);
        loadingView.setOnClickListener(null);
    }
    
    private void showContent() {
        collectButton.setVisibility(View.VISIBLE);
        shareEntry.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        actionBar.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }
    
    /**
     * Same layout as loading, but without the spinner and with the loading view made clickable;
     * onClick on empty_view then starts the load again.
     */
    private void showError() {
        collectButton.setVisibility(View.INVISIBLE);
        shareEntry.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        View progressBar = loadingView.findViewById(R.id.loading_progress);
        progressBar.setVisibility(View.GONE);
        TextView textView = (TextView) loadingView.findViewById(R.id.tip_text);
        textView.setText(R.string.load_failed_retry);
        loadingView.setOnClickListener(this);
    }
    
    /**
     * Enables both arrows, then disables each one at its end. For example, on page 1 of 1 both
     * arrows are disabled and the counter reads "1/1".
     */
    private void renderPage() {
        int pages = detail.getPages();
        prevButton.setEnabled(true);
        nextButton.setEnabled(true);
        if (page == 1) {
            prevButton.setEnabled(false);
        }
        if (page == pages) {
            nextButton.setEnabled(false);
        }
        
        pageIndicator.setText((page + "") + "/" + (detail.getPages() + ""));
        
        if (detail.getComments() == 0) {
            commentCountView.setVisibility(View.INVISIBLE);
        } else {
            // Counts from 1 to 99 are shown as is and anything above as "99+"; for example, 42
            // shows "42" and 150 shows "99+". A count of 0 hides the badge.
            commentCountView.setText(detail.getComments() < 100 ? detail.getComments() + "" : "99+");
            commentCountView.setVisibility(View.VISIBLE);
        }
        
        // The page number is appended directly to the detail's web URL, so page 2 adds "2" to its
        // end.
        String url = detail.getWebUrl() + page;
        AppLog.logInfo("InformationDetailActivity", url);
        webView.loadUrl(url);
    }
    
    @Override
    public void onSuccess(int taskId, BaseNetEngine engine) {
        if (taskId == 0) {
            InfoDetailResultData data = (InfoDetailResultData) engine.getResultData();
            // A non-zero error code and a missing detail both lead to the same error state with
            // retry.
            if (data.getErrorCode() != 0) {
                showError();
            } else {
                detail = data.getDetail();
                if (detail == null) {
                    showError();
                } else {
                    // The item is marked read in the local database only after a successful load,
                    // before it is shown.
                    ReadInfoDao.getInstance(this).markRead(detail.getId());
                    showContent();
                    // The server's collected state sets both the flag and the icon, overwriting
                    // any earlier toggle.
                    updateCollectIcon(detail.isCollected());
                    renderPage();
                }
            }
        } else if (taskId == 1) {
            // Not being logged in is only logged, and the reward is still read.
            if (!UserInfo.isLoggedIn(this)) {
                AppLog.logInfo("InformationDetailActivity", "not login");
            }
            UserLevelResultData data = (UserLevelResultData) engine.getResultData();
            
            UserLevel level = data.getLevel();
            // No level, or no gain, shows no tip.
            if (level == null || level.getAdd() <= 0) {
                return;
            }
            TextView point = (TextView) rewardTip.findViewById(R.id.point_text);
            point.setText("+" + level.getAdd());
            rewardTip.setVisibility(View.VISIBLE);
            TextView title = (TextView) rewardTip.findViewById(R.id.reward_title);
            title.setText(getString(R.string.information_reward));
            
            // The tip stays visible for 1500 ms, after which HideRewardRunnable hides it.
            handler.postDelayed(new HideRewardRunnable(this), 1500);
        }
    }
    
    @Override
    public void onCancel(int taskId) {
    }
    
    /**
     * Only a failed detail load shows the error state; a failed share report is ignored.
     */
    @Override
    public void onFailure(int taskId) {
        if (taskId == 0) {
            showError();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 102 is the login started by toggleCollect. Only a successful login retries
        // the collect.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            toggleCollect();
        }
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.share_entry: {
                MobclickAgent.onEvent(this, "ShareInformation");
                share();
                break;
            }
            case R.id.comment_entry: {
                Intent intent = new Intent(this, InfoCommentListActivity.class);
                intent.putExtra("information_id", informationId);
                startActivity(intent);
                break;
            }
            case R.id.prev_button:
                // The bounds checks keep page between 1 and the detail's page count before the
                // page is drawn again.
                if (page > 1) {
                    --page;
                    renderPage();
                }
                break;
            case R.id.next_button:
                if (page < detail.getPages()) {
                    ++page;
                    renderPage();
                }
                break;
            case R.id.collect_button:
                toggleCollect();
                break;
            case R.id.empty_view: {
                // Retry from the error state: the loading state is shown again by loadDetail,
                // which also removes this click listener.
                findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
                TextView textView = (TextView) findViewById(R.id.tip_text);
                textView.setText(R.string.loading);
                loadDetail();
                break;
            }
            // This button reloads the detail instead of leaving the screen; goback_btn is the one
            // that finishes.
            case R.id.backbutton:
                loadDetail();
                break;
            case R.id.goback_btn:
                finish();
        }
    }
    
    private void toggleCollect() {
        // A logged-in user sends the current collected state to the controller, and
        // CollectCallback flips it on success. Otherwise login opens with request code 102 so the
        // toggle can be retried on return.
        if (UserInfo.isLoggedIn(this)) {
            AccountRequestController controller = new AccountRequestController(
                    this,
                    "information",
                    informationId, collected);
            controller.setCallback(new CollectCallback(this));
            controller.startRequest();
        } else {
            Intent intent = new Intent(this, UserLoginActivity.class);
            intent.putExtra("forward", 1);
            startActivityForResult(intent, 102);
        }
    }
    
    private void share() {
        OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.setNotification(R.drawable.share_app_icon,
                getString(R.string.app_name));
        onekeyShare.setTitle(detail.getTitle());
        onekeyShare.setTitleUrl(detail.getShareUrl());
        onekeyShare.setText(detail.getTitle());
        onekeyShare.setUrl(detail.getShareUrl());
        onekeyShare.setComment(getString(R.string.share_default_comment));
        onekeyShare.setSite(getString(R.string.app_name));
        onekeyShare.setSiteUrl(detail.getShareUrl());
        onekeyShare.setText(detail.getTitle() + detail.getShareUrl());
        // An image URL is set only when the detail provides one.
        if (!TextUtils.isEmpty(detail.getShareImage())) {
            onekeyShare.setImageUrl(detail.getShareImage());
        }
        // ShareCustomizeCallback later replaces the text for the WeChat, WeChat Moments and QQ
        // platforms.
        onekeyShare.setShareContentCustomizeCallback(new ShareCustomizeCallback(this));
        onekeyShare.setSilent(false);
        onekeyShare.SetShareCompleteListener(this);
        onekeyShare.show(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView. initViews must run before
        // loadDetail, because showLoading uses the views it looks up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.information_detail_activity);
        
        initViews();
        readInfoId();
        loadDetail();
    }
    
    @Override
    protected void onDestroy() {
        // The detail and share tasks are detached so a late result cannot reach a destroyed activity.
        if (commentTask != null) {
            commentTask.cancel();
            commentTask.setListener(null);
            commentTask = null;
        }
        if (shareTask != null) {
            shareTask.cancel();
            shareTask.setListener(null);
            shareTask = null;
        }
        // The tip was added straight to the WindowManager, so it is removed here together with the
        // activity.
        windowManager.removeView(rewardTip);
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
    public void onShareComplete(Platform platform, int step,
            HashMap<String, Object> sharingInfo) {
        // Every completed share reports the "share" user task as id 1, and its result may show the
        // reward tip. A later share replaces shareTask, so onDestroy only cancels the latest one.
        UserTaskCompleteEngine request = new UserTaskCompleteEngine(
                "share");
        shareTask = new NetTask(InformationDetailActivity.this, request,
                1);
        shareTask.setListener(InformationDetailActivity.this);
        new Thread(shareTask).start();
        
    }
}
