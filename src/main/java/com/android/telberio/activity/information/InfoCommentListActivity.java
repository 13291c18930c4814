/*
 * Shows the paged comment list for one information item, lets the user post a comment, and then
 * shows a short experience-reward tip. Each network call is a NetTask run on a new thread, and it
 * reports back through onSuccess or onFailure keyed by task id: 1 loads a page of comments, 2
 * publishes a comment and 3 reports the completed "reply" user task. The refreshing flag tells the
 * callbacks whether the running load is a load-more (true) or a first load or pull refresh
 * (false), and page holds the next page to fetch. The tip view is added straight to the
 * WindowManager in initViews and removed again in onDestroy.
 */
package com.android.telberio.activity.information;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.adapter.CommentAdapter;
import com.android.telberio.model.UserInfo;
import com.android.telberio.model.UserLevel;
import com.android.telberio.parser.BaseResultData;
import com.android.telberio.parser.CommentResultData;
import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.parser.UserLevelResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.InformationCommentsRequest;
import com.android.telberio.net.request.PublishCommentRequest;
import com.android.telberio.net.request.UserTaskCompleteEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class InfoCommentListActivity extends Activity implements
        OnCancelListener, OnClickListener, NetTaskListener, PullToRefreshListener {
    
    /**
     * Holds the latest comment-page load (id 1) or comment publish (id 2). Each start replaces the
     * reference, and onDestroy or a cancelled progress dialog cancels and detaches whichever one
     * is current.
     */
    private NetTask commentTask;
    private PullToRefreshListView listView;
    /**
     * True while a load-more runs, false for a first load or pull refresh. It chooses between
     * appending and replacing items, between finishLoadMore and finishRefresh, and between
     * setNoMore and the retry or empty states.
     */
    private boolean refreshing;
    /**
     * Zero-based index of the next page to request. onRefresh resets it to 0, and each non-empty
     * result sets it to the server's current page plus one.
     */
    private int page = 0;
    private String informationId;
    /**
     * Page count from the last non-empty result, compared with page to decide whether load-more
     * stays enabled.
     */
    private int totalPages;
    private CommentAdapter adapter;
    private View emptyView;
    /**
     * Kept apart from commentTask so that reporting the reply task does not replace the reference
     * to a load or publish task.
     */
    private NetTask replyTask;
    private ProgressDialog progressDialog;
    
    private Handler handler = new Handler();
    
    /**
     * Package-visible so HideTipRunnable can hide it.
     */
    View tipView;
    private WindowManager windowManager;
    
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(R.string.comment_list_title);
        View finishView = findViewById(R.id.goback_btn);
        finishView.setOnClickListener(new FinishClickListener(this));
        adapter = new CommentAdapter(this);
        listView = (PullToRefreshListView) findViewById(R.id.comment_listview);
        listView.setFooterEnabled(true);
        listView.setPullEnabled(true);
        listView.setAdapter(adapter);
        listView.setRefreshListener(this);
        View submitBtn = findViewById(R.id.submit_button);
        submitBtn.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);
        
        // The tip is inflated with no parent and shown in its own window, so it floats over the
        // list. The flags keep it from taking focus or touches, so the list underneath stays
        // usable while the tip is visible.
        tipView = getLayoutInflater().inflate(R.layout.reward_tip, null);
        tipView.setVisibility(View.INVISIBLE);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutParams p = new LayoutParams();
        p.flags = LayoutParams.FLAG_NOT_FOCUSABLE |
                LayoutParams.FLAG_NOT_TOUCHABLE |
                LayoutParams.FLAG_NOT_TOUCH_MODAL;
        p.gravity = Gravity.CENTER_VERTICAL;
        p.width = LayoutParams.WRAP_CONTENT;
        p.height = LayoutParams.WRAP_CONTENT;
        // This added view must be removed with removeView before the activity is destroyed, which
        // onDestroy does.
        windowManager.addView(tipView, p);
    }
    
    private void readInfoId() {
        Intent intent = getIntent();
        // A missing extra leaves informationId null, and that value is passed as is to both the
        // comment-list and publish requests.
        informationId = intent.getStringExtra("information_id");
    }
    
    /**
     * Fetches the page stored in page on a new thread, with its result arriving as task id 1.
     * Callers set page and refreshing first, because the callbacks read both when the result comes
     * back.
     */
    private void loadComments() {
        InformationCommentsRequest request = new InformationCommentsRequest(
                informationId, page);
        commentTask = new NetTask(this, request, 1);
        commentTask.setListener(this);
        new Thread(commentTask).start();
    }
    
    /**
     * Used only when a first load or refresh returns no comments. The empty view gets the
     * no-comments text and no click listener, so tapping it does not retry.
     */
    private void showEmptyState() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(null);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        TextView tip = (TextView) findViewById(R.id.tip_text);
        progressBar.setVisibility(View.GONE);
        tip.setText(R.string.empty_comments);
    }
    
    /**
     * Reports the "reply" user task after a comment is posted. Its result, task id 3, may carry an
     * experience gain that is shown in the tip.
     */
    private void sendReply() {
        UserTaskCompleteEngine request = new UserTaskCompleteEngine("reply");
        replyTask = new NetTask(this, request, 3);
        replyTask.setListener(this);
        new Thread(replyTask).start();
    }
    
    @Override
    public void onSuccess(int taskId, BaseNetEngine engine) {
        // The result type depends on the task id, so each branch casts to the parser class of its
        // own request.
        BaseResultData resultData = engine.getResultData();
        if (taskId == 1) {
            CommentResultData data = (CommentResultData) resultData;
            // A non-zero error code shows the server's tip when one is given and a generic
            // network-error toast otherwise.
            if (data.getErrorCode() != 0) {
                if (!TextUtils.isEmpty(data.getErrorTip())) {
                    Toast.makeText(this, data.getErrorTip(), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(this, R.string.net_error,
                            Toast.LENGTH_SHORT).show();
                }
                // For a first load or refresh, a visible empty view means the first load failed,
                // so it turns into a click-to-retry button; otherwise the list already had content
                // and only the pull refresh is ended.
                if (!refreshing) {
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_progress);
                        TextView tip = (TextView) findViewById(R.id.tip_text);
                        progressBar.setVisibility(View.GONE);
                        tip.setText(R.string.click_to_retry);
                        findViewById(R.id.empty_view).setOnClickListener(this);
                    } else {
                        listView.finishRefresh();
                    }
                } else {
                    // A failed load-more marks the footer as having no more items instead of
                    // showing an error state.
                    listView.setNoMore();
                }
                
            } else {
                List comments = data.getComments();
                if (comments != null && comments.size() > 0) {
                    List items = adapter.getItems();
                    // A refresh can succeed after the empty state was shown, so the list and empty
                    // view are swapped back here.
                    if (listView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.VISIBLE);
                    }
                    
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setVisibility(View.GONE);
                        emptyView.setOnClickListener(null);
                    }
                    
                    // With nothing shown yet, the page becomes the whole list whatever the
                    // refreshing flag says.
                    if (items == null || items.size() == 0) {// first load
                        adapter.setItems(comments);
                    } else {
                        // A load-more appends to the adapter's own list, while a refresh replaces
                        // it with the new page.
                        if (refreshing) {
                            items.addAll(comments);
                        } else {
                            adapter.setItems(comments);
                        }
                    }
                    
                    // The load-more spinner or refresh header is ended to match the kind of load
                    // that ran, each paired with notifyDataSetChanged.
                    if (refreshing) {
                        listView.finishLoadMore();
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                        listView.finishRefresh();
                        AppLog.logDebug("InfoCommentListActivity",
                                "headerRefreshingCompleted called...");
                    }
                    
                    totalPages = data.getTotalPage();
                    
                    // Example: if the server returns currentPage 0 and totalPage 3, page becomes 1
                    // and the footer stays on. After currentPage 2, page becomes 3, which equals
                    // totalPages, so load-more is switched off.
                    page = data.getCurrentPage() + 1;
                    if (page == totalPages) {
                        listView.setFooterEnabled(false);
                    } else {
                        listView.setFooterEnabled(true);
                    }
                    
                } else if (refreshing) {
                    // An empty load-more only stops the footer.
                    listView.setNoMore();
                } else {
                    // An empty first load or refresh switches to the empty state.
                    showEmptyState();
                }
            }
        } else if (taskId == 2) {
            // The dialog opened by sendComment is closed first, whatever the publish result is.
            hideProgress();
            SimpleResultData data = (SimpleResultData) resultData;
            if (data.getErrorCode() == 0) {
                // If the empty state was showing, the list is made visible again before the
                // refresh is started on it.
                if (!listView.isShown()) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                }
                listView.startRefresh();
                
                // The input is cleared and the keyboard hidden only after a successful post, so
                // the text of a failed comment stays in the box.
                EditText editText = (EditText) findViewById(R.id.editview);
                if (editText != null) {
                    editText.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                
                // The reply task is reported once for each successful post.
                sendReply();
            } else {
                Toast.makeText(this, R.string.toast_comment_failed,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (taskId == 3) {
            // Not being logged in is only logged, and the result is still read below.
            if (!UserInfo.isLoggedIn(this)) {
                AppLog.logInfo("InfoCommentListActivity", "not login");
            }
            UserLevelResultData result = (UserLevelResultData) engine.getResultData();
            if (result.getLevel() != null) {
                UserLevel level = result.getLevel();
                // Only a positive gain shows the tip. For example, an add of 5 sets the point text
                // to "+5" and shows the tip, and HideTipRunnable hides it 1500 ms later.
                if (level.getAdd() > 0) {
                    TextView point = (TextView) tipView.findViewById(R.id.point_text);
                    TextView title = (TextView) tipView.findViewById(R.id.reward_title);
                    title.setText(getString(R.string.rapid_experience_reward));
                    point.setText("+" + level.getAdd());
                    tipView.setVisibility(View.VISIBLE);
                    handler.postDelayed(new HideTipRunnable(this), 1500);
                }
            }
        }
    }
    
    @Override
    public void onCancel(int taskId) {
    }
    
    /**
     * Handles a failed load the same way as an error result, but without a toast. A failed publish
     * only closes the dialog, and a failed reply report is ignored.
     */
    @Override
    public void onFailure(int taskId) {
        if (taskId == 1) {
            if (!refreshing) { // 首次加载失败
                if (emptyView.getVisibility() == View.VISIBLE) {
                    View progressBar = emptyView.findViewById(R.id.loading_progress);
                    progressBar.setVisibility(View.GONE);
                    TextView textView = (TextView) emptyView.findViewById(R.id.tip_text);
                    textView.setText(R.string.click_to_retry);
                    emptyView.setOnClickListener(this);
                } else {
                    listView.finishRefresh();
                }
            } else {
                listView.setNoMore();
            }
        } else if (taskId == 2) {
            hideProgress();
        }
    }
    
    /**
     * Pull refresh reloads from page 0 with refreshing false, so the result replaces the list
     * instead of being appended.
     */
    @Override
    public void onRefresh() {
        refreshing = false;
        page = 0;
        loadComments();
    }
    
    /**
     * dismiss() rather than cancel() does not run onCancel, so a task started afterwards is kept.
     */
    protected final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    
    /**
     * Builds a new dialog on each call. Back-key cancellation reaches onCancel(DialogInterface),
     * while touching outside the dialog does not close it.
     */
    protected final void showProgress(int messageId) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setOnCancelListener(this);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(messageId));
        progressDialog.show();
    }
    
    @Override
    public void onLoadMore() {
        // Requests the page stored after the last success, with refreshing true so the result is
        // appended.
        refreshing = true;
        loadComments();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1003 is the login started from the submit button. On return, the comment is
        // submitted only if the user is now logged in.
        if (requestCode == 1003 && UserInfo.isLoggedIn(this)) {
            submitComment();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * The progress dialog was cancelled by the back key. The request is
     * stopped and detached so no callback reaches this activity.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        commentTask.cancel();
        commentTask.setListener(null);
        commentTask = null;
    }
    
    @Override
    public void onClick(View v) {
        // The submit button posts at once for a logged-in user; otherwise it opens login with
        // request code 1003, which onActivityResult picks up.
        switch (v.getId()) {
            case R.id.submit_button: {
                if (UserInfo.isLoggedIn(this)) {
                    submitComment();
                } else {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivityForResult(intent, 1003);
                }
            }
                break;
            case R.id.empty_view:
                // Retry after a failed first load: the empty view shows the loading state and
                // loses its click listener until the result comes back, so repeated taps do not
                // start extra loads.
                emptyView.setVisibility(View.VISIBLE);
                View progressBar = emptyView.findViewById(R.id.loading_progress);
                progressBar.setVisibility(View.VISIBLE);
                TextView textView = (TextView) emptyView.findViewById(R.id.tip_text);
                textView.setText(R.string.loading);
                emptyView.setOnClickListener(null);
                listView.setVisibility(View.GONE);
                loadComments();
                break;
            default:
                break;
        }
    }
    
    /**
     * Empty text only shows a toast. Any other text, including text made only of spaces, is sent
     * unchanged.
     */
    private void submitComment() {
        EditText editText = (EditText) findViewById(R.id.editview);
        String comment = editText.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, R.string.toast_comment_empty, Toast.LENGTH_SHORT).show();
        } else {
            sendComment(comment);
        }
    }
    
    /**
     * Opens a cancelable progress dialog and publishes on a new thread as task id 2. This replaces
     * commentTask, so onCancel and onDestroy act on this request.
     */
    private void sendComment(String comment) {
        showProgress(R.string.progress_comment_send);
        PublishCommentRequest request = new PublishCommentRequest(informationId,
                comment);
        commentTask = new NetTask(this, request, 2);
        commentTask.setListener(this);
        new Thread(commentTask).start();
    }
    
    /**
     * Order matters: the window feature must be requested before setContentView, the id must be
     * read before loadComments uses it, and initViews must create the adapter, list and tip before
     * any result arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_activity_layout);
        readInfoId();
        initViews();
        loadComments();
    }
    
    @Override
    protected void onDestroy() {
        // Both tasks are cancelled and detached so that a late result cannot update views of a
        // destroyed activity.
        if (commentTask != null) {
            commentTask.cancel();
            commentTask.setListener(null);
            commentTask = null;
        }
        if (replyTask != null) {
            replyTask.cancel();
            replyTask.setListener(null);
            replyTask = null;
        }
        
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        
        // The tip was added straight to the WindowManager, so it has to be removed here along with
        // the activity.
        windowManager.removeView(tipView);
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng session calls are paired across onPause and onResume so that page time is
        // counted.
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
