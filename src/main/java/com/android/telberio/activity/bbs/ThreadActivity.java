/*
 * Shows one forum thread. The thread id from the intent goes into a BbsThreadEngine request that
 * runs on a plain thread; on success the thread is marked read, its collect state is shown and
 * page URLs are loaded into a WebView that ThreadWebViewClient drives. Paging, reload, collect,
 * share and reply are dispatched from onClick, and the filter spinner's sort order comes in
 * through ThreadFilterSelectListener. Every NetTask reports to the same onSuccess and onFailure,
 * split by type: 0 is the thread load, and any other type is a reward task after a share or reply,
 * whose gain appears in an overlay popup added to the WindowManager.
 */
package com.android.telberio.activity.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.telberio.R;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.activity.usercenter.AccountRequestController;
import com.android.telberio.database.BbsHistoryDao;
import com.android.telberio.database.ReadBbsDao;
import com.android.telberio.model.PostModel;
import com.android.telberio.model.ThreadModel;
import com.android.telberio.model.UserInfo;
import com.android.telberio.model.UserLevel;
import com.android.telberio.parser.ThreadResultData;
import com.android.telberio.parser.UserLevelResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.BbsThreadEngine;
import com.android.telberio.net.request.UserTaskCompleteEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ThreadActivity extends Activity implements View.OnClickListener, OnekeyShare.ShareCompleteListener, NetTaskListener {

    private final static String TAG = ThreadActivity.class.getSimpleName();

    /**
     * Request code for PubOrReplyActivity; ThreadWebViewClient uses the same value 3030 for reply
     * links in the page, so both paths reach the reply branch of onActivityResult.
     */
    private final static int ACTIVITY_PUB = 3030;

    /**
     * Request code for the login screen opened by toggleCollect; a successful login retries the
     * collect toggle.
     */
    private final static int ACTIVITY_LOGIN = 103;

    private View contentView;

    private TextView hintView;

    private WebView webView;

    private ImageView prevButton;

    private ImageView nextButton;

    private TextView pageIndicator;

    ImageButton reloadButton;

    private View replyButton;

    private View shareButton;

    ImageButton favoriteButton;

    private View errorView;

    private Spinner filterSpinner;

    /**
     * Set by a successful load and read by paging, sharing and ThreadShareCustomizer; it is null
     * until the first load succeeds.
     */
    ThreadModel threadModel;

    /**
     * Holds either the thread load or the reply reward task, because onActivityResult reuses this
     * field; onDestroy cancels whichever one it holds last.
     */
    private NetTask loadTask;

    /**
     * The reward request started by onShareComplete after a share finishes.
     */
    private NetTask shareTask;

    private String threadId;

    /**
     * 1-based page shown in the WebView; each successful load resets it to 1.
     */
    private int currentPage = 1;

    /**
     * 0 for the first filter label and 1 for the second, set by ThreadFilterSelectListener and
     * sent with each load request.
     */
    int sortOrder = 0;

    /**
     * Current collect state: set from the loaded thread, sent with each toggle request, and
     * flipped by ThreadCollectListener when a toggle succeeds.
     */
    boolean isCollected = false;
    
    /**
     * Page requested by the intent, or -1 when none was given; ThreadWebViewClient sets it back to
     * -1 once a page finishes, so later paging ignores it.
     */
    int initPage = 0;
    
    /**
     * Post requested by the intent, or -1; it is used in the load request and in the URL anchor
     * while initPage is set.
     */
    private int initPost = 0;

    /**
     * Overlay view for reward messages, added to the WindowManager in initViews and removed in
     * onDestroy.
     */
    View rewardPopup;

    // 浏览是否加分标志
    private boolean browseRewardFlag;

    /**
     * Handler on the main thread that hides the reward popup after a delay; onDestroy clears any
     * tasks still pending on it.
     */
    private Handler handler = new Handler();

    private WindowManager windowManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bbs_thread);
        
        // loadIntentData has to run before loadThread, which sends threadId, initPage and initPost
        // in its request.
        loadIntentData();
        
        initViews();

        loadThread();
    }
    
    private void loadIntentData() {
        Intent intent = getIntent();
        threadId = intent.getStringExtra("thread_id");
        // Both values default to -1 when the intent lacks them, and renderPage treats -1 as no
        // initial page.
        initPage = intent.getIntExtra("init_page", -1);
        initPost = intent.getIntExtra("init_post", -1);

        if (TextUtils.isEmpty(threadId)) {
            AppLog.logInfo(TAG, "thread id is empty");
            finish();
        }
        
        // 保存浏览记录
        PostModel model = intent.getParcelableExtra("thread_data");
        if (model != null) {
            AppLog.logInfo(TAG, "thread history saved");
            // Browse history is saved only when the caller passed a parcelable PostModel as
            // thread_data.
            BbsHistoryDao.getInstance(this).savePost(model);
        }
    }

    @Override
    protected void onDestroy() {
        // Tasks run on their own threads, so each one is cancelled and unhooked from this activity
        // before the references are dropped.
        if (loadTask != null) {
            loadTask.cancel();
            loadTask.setListener(null);
            loadTask = null;
        }
        if (shareTask != null) {
            shareTask.cancel();
            shareTask.setListener(null);
            shareTask = null;
        }
        // Drops a pending ThreadRewardHideTask so it does not run after destruction.
        handler.removeCallbacksAndMessages(null);
        // The popup was added straight to the WindowManager, so it has to be removed here;
        // otherwise its window leaks when the activity goes away.
        windowManager.removeView(rewardPopup);
        super.onDestroy();
    }

    /**
     * Stores the collect state and picks the matching favorite icon; ThreadCollectListener does
     * the same after a toggle succeeds.
     */
    private void updateCollectState(boolean flag) {
        isCollected = flag;
        
        if (isCollected) {
            favoriteButton.setImageResource(R.drawable.btn_bbs_collected);
        } else {
            favoriteButton.setImageResource(R.drawable.btn_bbs_uncollect);
        }
    }
    
    /**
     * Looks up the views, wires the filter spinner, the click listeners and the WebView client,
     * and attaches the reward popup as a separate window.
     */
    private void initViews() {
        shareButton = findViewById(R.id.bbs_thread_share);
        favoriteButton = (ImageButton) findViewById(R.id.bbs_thread_favorite);
        filterSpinner = (Spinner) findViewById(R.id.thread_filter_spinner);
        webView = (WebView) findViewById(R.id.bbs_thread_web_view);
        contentView = findViewById(R.id.bbs_thread_content);
        hintView = (TextView) findViewById(R.id.bbs_page_hint);
        pageIndicator = (TextView) findViewById(R.id.bbs_post_page);
        prevButton = (ImageView) findViewById(R.id.bbs_post_prev);
        nextButton = (ImageView) findViewById(R.id.bbs_post_next);
        replyButton = findViewById(R.id.bbs_thread_reply);
        errorView = findViewById(R.id.bbs_load_error_view);
        reloadButton = (ImageButton) findViewById(R.id.bbs_reload);

        // filter adapter
        ThreadFilterAdapter adapter = new ThreadFilterAdapter(this,
                this, R.layout.item_post_filter, new String[] { "查看全部", "只看楼主" });
        // With adapter and listener in place, each selection reported by the spinner calls
        // loadThread with the chosen sortOrder.
        filterSpinner.setAdapter(adapter);
        filterSpinner.setOnItemSelectedListener(new ThreadFilterSelectListener(this));

        // The activity handles every click itself, and onClick dispatches on the view id.
        View.OnClickListener clickListener = this;

        // bind listeners
        findViewById(R.id.bbs_thread_reply).setOnClickListener(clickListener);
        findViewById(R.id.ptr_header_back).setOnClickListener(clickListener);
        reloadButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        prevButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        replyButton.setOnClickListener(clickListener);
        favoriteButton.setOnClickListener(clickListener);

        hintView.setVisibility(View.GONE);

        // webView settings
        webView.setWebViewClient(new ThreadWebViewClient(this));

        // popup window for reward
        rewardPopup = getLayoutInflater().inflate(R.layout.popup_bbs_task, null);
        // Starts hidden. onSuccess shows it for a reward, and ThreadRewardHideTask hides it 1.5
        // s later.
        rewardPopup.setVisibility(View.INVISIBLE);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // These flags let touches and focus pass through to the activity underneath, so the popup
        // only displays text.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Centered vertically; horizontal placement is left to the window default.
        params.gravity = Gravity.CENTER_VERTICAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(rewardPopup, params);
    }
    
    /**
     * Loading state: hides the thread controls and content, shows the error view with its spinner
     * and loading text, and removes its click listener so taps during loading do nothing.
     */
    private void showLoading() {
        filterSpinner.setVisibility(View.INVISIBLE);
        favoriteButton.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);

        // loading error view
        errorView.setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.bbs_page_loading).setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.bbs_error_hint)).setText(R.string.bbs_loading_thread);
        errorView.setOnClickListener(null);
    }
    
    /**
     * Content state: shows the controls, content and WebView, and hides the error and loading
     * view.
     */
    private void showContent() {
        filterSpinner.setVisibility(View.VISIBLE);
        favoriteButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);

        errorView.setVisibility(View.GONE);
    }
    
    /**
     * Failure state: like showLoading, but with the spinner hidden, the retry text shown and the
     * error view clickable, so a tap reaches onClick and loads again.
     */
    private void showRetry() {
        filterSpinner.setVisibility(View.INVISIBLE);
        favoriteButton.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.bbs_page_loading).setVisibility(View.GONE);
        ((TextView) errorView.findViewById(R.id.bbs_error_hint)).setText(R.string.bbs_loading_retry);
        errorView.setOnClickListener(this);
    }

    /**
     * start loading the thread
     */
    final void loadThread() {
        // Set back to true on each load, so a later reward popup shows the browse title unless
        // onActivityResult clears the flag for a reply.
        showLoading();
        browseRewardFlag = true;
        
        // initPage and initPost are -1 unless the intent supplied them.
        BbsThreadEngine engine = new BbsThreadEngine(threadId, sortOrder, initPage, initPost);
        // Type 0 sends the result into the thread branch of onSuccess. The request runs on a
        // new plain thread.
        loadTask = new NetTask(this, engine, 0);
        loadTask.setListener(this);
        Thread thread = new Thread(loadTask);
        thread.start();
    }

    /**
     * Shows currentPage, updates the paging buttons and loads that page into the WebView; the
     * progress bar stays visible until ThreadWebViewClient.onPageFinished hides it.
     */
    private void renderPage() {
        int total = threadModel.getPages();

        prevButton.setEnabled(true);
        nextButton.setEnabled(true);

        // While an initial page from the intent is pending, it overrides currentPage;
        // ThreadWebViewClient clears initPage once a page finishes.
        if (initPage != -1) {
        	currentPage = initPage;
        }
        
        // Both checks run, so a thread with a single page ends with both buttons disabled.
        if (currentPage == 1) {
            prevButton.setEnabled(false);
        }

        if (currentPage == total) {
            nextButton.setEnabled(false);
        }

        // For example, page 2 of 5 shows "2/5".
        pageIndicator.setText(currentPage + "/" + threadModel.getPages());

        // load url
        String url = threadModel.getWeburl() + currentPage;
        // With an initial page the URL also gets "&", the page and "#pid" plus the post; for
        // example, page 3 and post 77 append "&3#pid77".
        if (initPage != -1) {
        	url += ("&" + initPage + "#pid" + initPost);
        }
        AppLog.logInfo(TAG, url);
        webView.loadUrl(url);
        
        findViewById(R.id.bbs_page_progress).setVisibility(View.VISIBLE);
        // ThreadWebViewClient shows the reload button again when the page finishes.
        reloadButton.setVisibility(View.GONE);
    }

    /**
     * toggle collect
     */
    private void toggleCollect() {
        // Logged-in users send the request with the current state; other users go to login, and
        // onActivityResult retries the toggle after a successful login.
        if (UserInfo.isLoggedIn(this)) {
            AccountRequestController req = new AccountRequestController(this,
                    "bbs_thread", threadId, isCollected);
            req.setCallback(new ThreadCollectListener(this));
            req.startRequest();
        } else {
            Intent intent = new Intent(this, UserLoginActivity.class);
            intent.putExtra("forward", 1);
            startActivityForResult(intent, ACTIVITY_LOGIN);
        }
    }
    
    /**
     * share to other apps.
     */
    private void shareThread() {
    	MobclickAgent.onEvent(this, "ShareForum");
        OnekeyShare os = new OnekeyShare();
        // 设置分享内容
        os.setNotification(R.drawable.ic_sharesdk, getString(R.string.app_name));
        os.setTitle(threadModel.getTitle());
        os.setTitleUrl(threadModel.getShareurl());
        os.setText(threadModel.getTitle());
        os.setImageUrl(threadModel.getShareimage());
        os.setUrl(threadModel.getShareurl());
        os.setComment(getString(R.string.share_bbs_thread_comment));
        os.setSite(getString(R.string.app_name));
        os.setSiteUrl(threadModel.getShareurl());
        // This second setText replaces the title-only text set above, so the shared text is the
        // title followed by the share URL.
        os.setText(threadModel.getTitle() + threadModel.getShareurl());
        if (!TextUtils.isEmpty(threadModel.getShareimage())) {
            os.setImageUrl(threadModel.getShareimage());
        }
        // ThreadShareCustomizer adjusts the text for each platform just before the share is sent.
        os.setShareContentCustomizeCallback(new ThreadShareCustomizer(this));
        os.setSilent(false);
        // A finished share calls onShareComplete, which starts the share reward task.
        os.SetShareCompleteListener(this);
        os.show(this);
    }

    @Override
    public void onSuccess(int type, BaseNetEngine engine) {
        // Type 0 is the thread load; any other type, 1 from a share or 10 from a reply, is a
        // reward task.
        if (type == 0) {
            ThreadResultData data = (ThreadResultData) engine.getResultData();
            // A nonzero error code and a missing thread both leave the retry view shown.
            if (data.getErrorCode() != 0) {
                showRetry();
            } else {
                threadModel = data.getThread();
                if (threadModel == null) {
                    showRetry();
                } else {
                    // 标记已读
                    ReadBbsDao.getInstance(this).markRead(threadModel.getId());

                    // 显示帖子内容
                    showContent();
                    updateCollectState(threadModel.isCollected());

                    // A fresh load starts at page 1 unless renderPage applies a pending initPage.
                    currentPage = 1;
                    renderPage();
                }
            }
        } else {
            // A logged-out user is only logged here; the reward result is still processed.
            if (!UserInfo.isLoggedIn(this)) {
                AppLog.logInfo(TAG, "share:not login");
            }
            UserLevelResultData result = (UserLevelResultData) engine.getResultData();
            AppLog.logInfo(TAG, "task complete");
            if (result.getLevel() != null) {
                UserLevel level = result.getLevel();

                // Only a positive added value shows the popup, with the browse title after a load
                // or share and the reply title after a reply.
                if (level.getAdd() > 0) {
                    TextView number = (TextView) rewardPopup.findViewById(R.id.bbs_reward_num);
                    TextView title = (TextView) rewardPopup.findViewById(R.id.bbs_reward_title);
                    if (browseRewardFlag) {
                        title.setText(getString(R.string.bbs_browse_thread_reward_title));
                    } else {
                        title.setText(getString(R.string.bbs_reply_thread_reward_title));
                    }
                    number.setText("+" + level.getAdd());
                    rewardPopup.setVisibility(View.VISIBLE);
                    // The popup hides itself 1500 ms later through ThreadRewardHideTask on the
                    // main-thread handler.
                    handler.postDelayed(new ThreadRewardHideTask(this), 1500);
                }
            }
            // Reset so that a later share reward, which never clears the flag, shows the browse
            // title.
            browseRewardFlag = true;
        }
    }

    @Override
    public void onFailure(int type) {
        // Only a failed thread load shows retry; reply and share task failures leave the thread shown.
        if (type == 0) {
            showRetry();
        }
    }

    @Override
    public void onCancel(int i) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful reply from PubOrReplyActivity starts the reply reward task, whether the
        // reply button or a reply link in the page opened it.
        if (requestCode == ACTIVITY_PUB && resultCode == RESULT_OK) {
            // Cleared so that this reward's popup shows the reply title; onSuccess sets the flag
            // back afterwards.
            browseRewardFlag = false;
            UserTaskCompleteEngine taskEngine = new UserTaskCompleteEngine("reply");
            // Reuses loadTask, so onDestroy cancels this task instead of the thread load; type 10
            // sends the result to the reward branch.
            loadTask = new NetTask(this, taskEngine, 10);
            loadTask.setListener(this);
            Thread thread = new Thread(loadTask);
            thread.start();
        }

        // After a login started from toggleCollect, the toggle is run again now that the user is
        // logged in.
        if (requestCode == ACTIVITY_LOGIN && resultCode == RESULT_OK) {
            toggleCollect();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The error view is clickable only in the retry state that showRetry sets.
        case R.id.bbs_load_error_view:
            findViewById(R.id.bbs_page_loading).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.bbs_error_hint))
                    .setText(R.string.bbs_loading_thread);
            loadThread();
            break;

        case R.id.ptr_header_back:
            finish();
            break;

        case R.id.bbs_thread_share:
            shareThread();
            break;

        case R.id.bbs_thread_favorite:
            toggleCollect();
            break;

        case R.id.bbs_post_prev:
            // The bounds keep currentPage within 1 and the page count; renderPage also disables
            // the buttons at either end.
            if (currentPage > 1) {
                --currentPage;
                renderPage();
            }
            break;

        case R.id.bbs_post_next:
            if (currentPage < threadModel.getPages()) {
                ++currentPage;
                renderPage();
            }
            break;

        case R.id.bbs_thread_reply:
            Intent i = new Intent(this, PubOrReplyActivity.class);
            i.putExtra("thread_id", threadId);
            startActivityForResult(i, ACTIVITY_PUB);
            break;

        case R.id.bbs_reload:
            // Reload fetches the thread again instead of only reloading the WebView, which sets
            // the view back to page 1.
            loadThread();
            break;

        default:
            break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking pairs this call with the one in onPause.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onShareComplete(Platform arg0, int arg1, HashMap arg2) {
        // Starts the share reward task; its popup title follows browseRewardFlag as the last load
        // or reward left it.
        UserTaskCompleteEngine engine = new UserTaskCompleteEngine("share");
        // Type 1 sends the result into the reward branch of onSuccess.
        shareTask = new NetTask(this, engine, 1);
        shareTask.setListener(this);
        Thread thread = new Thread(shareTask);
        thread.start();
    }
}
