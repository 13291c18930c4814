/*
 * Lists the comments on a reputation post, with paging and an input for posting a new comment.
 * Network work runs in NetTask threads, whose results return through onSuccess or onFailure with a
 * task id: 1 loads a page of comments and 2 posts a comment. The refreshing flag separates the two
 * kinds of load: true for a footer load-more, which appends, and false for a first load or pull
 * refresh, which replaces the list. An empty view stands in for the list during the first load,
 * when there are no comments, and as a tap-to-retry prompt.
 */
package com.android.telberio.activity.vehiclemodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.adapter.CommentAdapter;
import com.android.telberio.model.UserInfo;
import com.android.telberio.parser.BaseResultData;
import com.android.telberio.parser.CommentListParser;
import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.ReputationCommentsRequest;
import com.android.telberio.net.request.ReputationReplyRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.util.List;

public class PraiseCommentListActivity extends Activity implements
		DialogInterface.OnCancelListener, View.OnClickListener, NetTaskListener,
		PullToRefreshListener {
	private PullToRefreshListView listView;

	private CommentAdapter adapter;

	private ProgressDialog progressDialog;

	/**
	 * Holds the most recent task of either kind; cancelling the progress dialog stops this task
	 * and drops it.
	 */
	private NetTask task;

	/**
	 * Taken from the "reputation_id" extra and sent with both the load and the post requests.
	 */
	private String reputationId;

	private View emptyView;

	/**
	 * The zero-based page to request next. It is reset to 0 on refresh and set to the current page
	 * plus one after each successful load.
	 */
	private int page = 0;

	private int pageCount;

	/**
	 * True while the pending load is a footer load-more, false for the first load or a pull
	 * refresh.
	 */
	private boolean refreshing;

	private void readReputationId() {
		Intent intent = getIntent();
		reputationId = intent.getStringExtra("reputation_id");
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.car_praise_all_comment_text);
		findViewById(R.id.title_left).setOnClickListener(
				new PraiseCommentCloseListener(this));
		adapter = new CommentAdapter(this);
		listView = (PullToRefreshListView) findViewById(R.id.lv_all_comments);
		// Both the footer load-more and the pull refresh start out enabled; a successful load may
		// later turn the footer off.
		listView.setFooterEnabled(true);
		listView.setPullEnabled(true);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		emptyView = findViewById(R.id.ll_empty_view);
	}

	/**
	 * Starts a background load of the current page; the result arrives in onSuccess with task
	 * id 1. Only the latest task is held in task.
	 */
	private void loadComments() {
		ReputationCommentsRequest request = new ReputationCommentsRequest(
				reputationId, page);
		task = new NetTask(this, request, 1);
		task.setListener(this);
		new Thread(task).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.praise_comment_list_activity);
		readReputationId();
		initViews();
		// The first load runs with page 0 and refreshing false, so its result replaces the list.
		loadComments();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 1003 is the login request from the submit button. The comment is submitted when that
		// screen returns with the user logged in.
		if (requestCode == 1003 && UserInfo.isLoggedIn(this)) {
			submitComment();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSuccess(int taskId, BaseNetEngine engine) {
		BaseResultData data = engine.getResultData();
		if (taskId == 1) {
			CommentListParser parser = (CommentListParser) data;
			if (parser.getErrorCode() != 0) {
				if (!TextUtils.isEmpty(parser.getErrorTip())) {
					Toast.makeText(this, parser.getErrorTip(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, R.string.error_tip_common_failed,
							Toast.LENGTH_SHORT).show();
				}
				// A failed load-more just marks the footer as having no more.
				if (refreshing) {
					listView.setNoMore();
				} else {
					// A failure while the empty view is showing turns it into a tap-to-retry
					// prompt, while a failed refresh over a visible list only ends the pull.
					if (emptyView.getVisibility() == View.VISIBLE) {
						ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_loading);
						progressBar.setVisibility(View.GONE);
						TextView emptyText = (TextView) findViewById(R.id.tv_empty);
						emptyText.setText(R.string.vehicle_model_text_tap_to_refresh);
						findViewById(R.id.ll_empty_view).setOnClickListener(
								this);
					} else {
						listView.finishRefresh();
					}
				}
			} else {
				List newComments = parser.getComments();
				// With no comments, the first-comment prompt replaces the list; an empty load-more
				// only stops the footer.
				if (newComments == null || newComments.size() <= 0) {
					if (refreshing) {
						listView.setNoMore();
					} else {
						showEmptyState();
					}
				} else {
					List oldComments = adapter.getItems();
					if (listView.getVisibility() == View.GONE) {
						listView.setVisibility(View.VISIBLE);
					}
					if (emptyView.getVisibility() == View.VISIBLE) {
						emptyView.setVisibility(View.GONE);
						emptyView.setOnClickListener(null);
					}
					// Appends only on a load-more onto existing items; otherwise the new page
					// replaces the list, so a refresh starts over.
					if (oldComments != null && oldComments.size() > 0
							&& refreshing) {
						oldComments.addAll(newComments);
					} else {
						adapter.setItems(newComments);
					}
					if (refreshing) {
						listView.finishLoadMore();
						adapter.notifyDataSetChanged();
					} else {
						adapter.notifyDataSetChanged();
						listView.finishRefresh();
						AppLog.logDebug("PraiseCommentListActivity",
								"headerRefreshingCompleted called...");
					}
					// Example: with totalPage 3 and currentPage 2, page becomes 3, which equals
					// pageCount, so the footer is turned off. With currentPage 1, page becomes 2
					// and the footer stays on.
					pageCount = parser.getTotalPage();
					page = parser.getCurrentPage() + 1;
					if (page == pageCount) {
						listView.setFooterEnabled(false);
					} else {
						listView.setFooterEnabled(true);
					}
				}
			}
		} else if (taskId == 2) {
			// Closes the "please wait" dialog before the post result is handled.
			dismissProgress();
			SimpleResultData resultData = (SimpleResultData) data;
			if (resultData.getErrorCode() == 0) {
				// After a post succeeds, the list is shown if hidden and a refresh reloads it from
				// page 0 so the new comment appears. The input is then cleared and the keyboard
				// hidden.
				if (!listView.isShown()) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.INVISIBLE);
				}
				listView.startRefresh();
				EditText editText = (EditText) findViewById(R.id.praise_comment_edt_input);
				if (editText != null) {
					editText.setText("");
					InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} else {
				Log.e("PraiseCommentListActivity",
						resultData.getErrorCode() + "");
				Toast.makeText(this, R.string.error_tip_comment_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(int taskId) {
		// Same handling as the error branch of onSuccess, for network failures.
		if (taskId == 1) {
			if (refreshing) {
				listView.setNoMore();
			} else {
				if (emptyView.getVisibility() == View.VISIBLE) {
					emptyView.findViewById(R.id.pb_loading).setVisibility(
							View.GONE);
					((TextView) emptyView.findViewById(R.id.tv_empty))
							.setText(R.string.vehicle_model_text_tap_to_refresh);
					emptyView.setOnClickListener(this);
				} else {
					listView.finishRefresh();
				}
			}
		} else if (taskId == 2) {
			// A failed post only closes the dialog; the typed text stays in the input.
			dismissProgress();
		}
	}

	@Override
	public void onCancel(int taskId) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/**
	 * Creates a new dialog on each call. Back cancels it but a touch outside does not, and
	 * cancelling runs onCancel(DialogInterface), which stops the current task.
	 */
	protected final void showProgress(int resId) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setOnCancelListener(this);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(resId));
		progressDialog.show();
	}

	protected final void dismissProgress() {
		if (progressDialog != null) {
			// dismiss() doesn't fire onCancel, so a task started afterwards is kept.
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes any open dialog before the activity's window goes away.
		dismissProgress();
		super.onDestroy();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
		task.setListener(null);
		task = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_empty_view:
			// A retry tap puts the empty view back into its loading look with the list hidden,
			// then reloads using the current page value.
			emptyView.setVisibility(View.VISIBLE);
			emptyView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
			((TextView) emptyView.findViewById(R.id.tv_empty))
					.setText(R.string.vehicle_model_text_loading);
			emptyView.setOnClickListener(null);
			listView.setVisibility(View.GONE);
			loadComments();
			break;
		case R.id.btn_submit:
			// Posting needs a logged-in user; otherwise the login screen opens under request code
			// 1003, and onActivityResult resumes the post.
			if (UserInfo.isLoggedIn(this)) {
				submitComment();
			} else {
				startActivityForResult(new Intent(this,
						UserLoginActivity.class), 1003);
			}
			break;
		default:
			break;
		}
	}

	private void submitComment() {
		EditText editText = (EditText) findViewById(R.id.praise_comment_edt_input);
		String content = editText.getText().toString();
		// TextUtils.isEmpty rejects only zero-length input, so text made of spaces is still
		// posted.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, R.string.error_tip_null_comment,
					Toast.LENGTH_SHORT).show();
		} else {
			postComment(content);
		}
	}

	private void postComment(String content) {
		showProgress(R.string.vehicle_model_text_please_wait);
		ReputationReplyRequest request = new ReputationReplyRequest(
				reputationId, content);
		// Task id 2 routes the result to the post branch, and this task replaces any load task
		// held in task.
		task = new NetTask(this, request, 2);
		task.setListener(this);
		new Thread(task).start();
	}

	private void showEmptyState() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		// The empty view isn't clickable here because there is nothing to retry, only the prompt
		// to write the first comment.
		emptyView.setOnClickListener(null);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		TextView textView = (TextView) findViewById(R.id.tv_empty);
		progressBar.setVisibility(View.GONE);
		textView.setText(R.string.vehicle_model_text_be_the_first_comment);
	}

	@Override
	public void onLoadMore() {
		// Keeps page as it is, so the next unloaded page is fetched and appended.
		refreshing = true;
		loadComments();
	}

	@Override
	public void onRefresh() {
		refreshing = false;
		// Goes back to page 0 with refreshing false, so the result replaces the whole list.
		page = 0;
		loadComments();
	}
}
