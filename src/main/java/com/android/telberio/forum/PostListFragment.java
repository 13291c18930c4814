/*
 * Shows one forum's posts in a pull-to-refresh list, fetched a page at a time by a BbsForumRequest
 * that runs in a NetTask on a new thread. loadPosts starts a request. onSuccess or onFailure then
 * either replaces the list (first load or pull-to-refresh) or appends to it (load more), chosen by
 * the refreshing and loadingMore flags and by whether an adapter exists yet. Until the first
 * non-empty page arrives, an empty view shows progress and then a message, and
 * PostListRetryListener calls back into loadPosts.
 */
package com.android.telberio.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.bbs.PostListActivity;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.adapter.PostListAdapter;
import com.android.telberio.model.PostModel;
import com.android.telberio.parser.BbsForumResult;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.BbsForumRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.util.ArrayList;

public class PostListFragment extends Fragment implements
		AdapterView.OnItemClickListener, NetTaskListener, PullToRefreshListener {

	private Activity activity;
	private PostListActivity postListActivity;
	private PullToRefreshListView listView;
	private View contentView;
	/*
	 * 空视图界面
	 */
	View emptyView;
	ProgressBar progressBar;
	TextView emptyText;

	private PostListAdapter adapter;

	private NetTask requestTask;
	private String forumId;
	private String forumType;
	private ArrayList posts;
	/**
	 * Next page to ask for on load more: a replacing load sets it to 1 and each appended page
	 * raises it by one, while a refresh always asks for page 0.
	 */
	private int pageIndex = 0;
	/**
	 * At most one of refreshing and loadingMore drives how onSuccess merges results; each is
	 * cleared on every outcome.
	 */
	private boolean refreshing = false;
	private boolean loadingMore = false;

	/**
	 * The list starts hidden behind the empty view, so its progress bar is all the user sees until
	 * onSuccess has posts.
	 */
	private void initViews(View view) {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_listview);
		emptyView=view.findViewById(R.id.nodata_view);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		emptyText = (TextView) view.findViewById(R.id.tips_text);
		listView.setFooterEnabled(true);
		listView.setPullEnabled(true);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);

		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * A refresh asks for page 0, otherwise the field pageIndex is used through this same-named
	 * local. requestTask keeps only the latest task, which is the one onDestroy cancels.
	 */
	void loadPosts(boolean refresh) {
		int pageIndex = 0;
		if (!refresh) {
			pageIndex = this.pageIndex;
		}

		BbsForumRequest engine = new BbsForumRequest(forumType, forumId,
				pageIndex);
		// Task id 1 is the only id onSuccess handles.
		requestTask = new NetTask(activity, engine, 1);
		requestTask.setListener(this);
		new Thread(requestTask).start();
	}

	/**
	 * With isRetry false, the reload prompt and a PostListRetryListener are set and messageId is
	 * not read; with isRetry true, only messageId is shown and no click listener is added.
	 */
	private void showMessage(boolean isRetry, int messageId) {
		progressBar.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		if (!isRetry) {
			emptyText.setText(R.string.tips_empty_click_reload);
			emptyView.setOnClickListener(new PostListRetryListener(this));
		} else {
			emptyText.setText(messageId);
		}
	}

	/**
	 * The view is inflated and the first load started only once; on later calls the kept view is
	 * first taken from its old parent, since a view may have only one parent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		} else {
			contentView = inflater.inflate(R.layout.layout_bbs_postlist,
					container, false);
			initViews(contentView);
			loadPosts(true);
		}
		return contentView;
	}

	@Override
	public void onCancel(int taskId) {

	}

	@Override
	public void onSuccess(int taskId, BaseNetEngine request) {
		if (taskId == 1) {
			BbsForumResult result = (BbsForumResult) request.getResultData();

			// A non-zero error code shows the server tip, or the generic network text when the tip
			// is empty, then ends whichever refresh or load more is pending; the retry prompt
			// appears only if no list was ever shown.
			if (result.getErrorCode() != 0) {
				String tip = result.getErrorTip();
				if (TextUtils.isEmpty(tip)) {
					Toast.makeText(activity, R.string.tips_network_error,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
				}

				if (loadingMore) {
					listView.setNoMore();
					loadingMore = false;
				}

				if (refreshing) {
					listView.finishRefresh();
					refreshing = false;
				}

				if (adapter == null) {
					showMessage(false, -1);
				}

			} else {
				ArrayList posts = result.getPosts();

				// A first load or a refresh replaces everything and restarts pageIndex at 1; an
				// empty page keeps the current data and shows the no-data text with no retry
				// listener.
				if (adapter == null || refreshing) {
					if (posts == null || posts.size() == 0) {
						showMessage(true, R.string.tips_empty_no_data);
					} else {
						this.posts = posts;
						adapter = new PostListAdapter(activity, this.posts);
						listView.setAdapter(adapter);

						listView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						pageIndex = 1;
					}

					if (refreshing) {
						listView.finishRefresh();
						refreshing = false;
					}

				} else if (loadingMore) {
					// A null page still ends the load more but leaves pageIndex alone, so the same
					// page is requested next time.
					if (posts != null) {
						this.posts.addAll(posts);
						adapter.setItems(this.posts);
						adapter.notifyDataSetChanged();
						pageIndex++;
					}

					listView.finishLoadMore();
					loadingMore = false;
				}

				// Turns the footer off on the last page, for example currentPage 2 with totalPage
				// 3 gives 3 >= 3.
				if(result.getCurrentPage()+1>=result.getTotalPage()){
					listView.setFooterEnabled(false);
				}

				//设置帖子收藏状态
				if (postListActivity != null) {
					postListActivity.setFavorited(result.isCollected());
				}
			}
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = activity;
		if (activity instanceof PostListActivity) {
			postListActivity = (PostListActivity) activity;
		}
	}

	@Override
	public void onFailure(int taskId) {
		// Before any list exists, a failure offers the retry prompt; afterwards the list stays and
		// only the pending refresh or load more is ended.
		if (adapter == null) {
			showMessage(false, -1);
		} else {
			if (loadingMore) {
				listView.setNoMore();
				loadingMore = false;
			}

			if (refreshing) {
				listView.finishRefresh();
				refreshing = false;
			}

			Toast.makeText(activity, R.string.tips_network_error,
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onRefresh() {
		// The flag is set before the request so onSuccess treats the result as a replacement.
		refreshing = true;
		loadPosts(true);
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		loadPosts(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments() returns null when no arguments were set, so the fragment must be created
		// with a bundle holding the id and type.
		forumId = bundle.getString("id");
		forumType = bundle.getString("type");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// pos indexes posts directly, the same list the adapter was built from.
		PostModel post = (PostModel) posts.get(pos);

		Intent intent = new Intent(activity,ThreadActivity.class);
		intent.putExtra("thread_id", post.getId());
		intent.putExtra("thread_data", post);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing contentView makes a later onCreateView inflate again and reload; the pending
		// task is cancelled and dropped as listener holder of this fragment.
		contentView = null;
		if (requestTask != null) {
			requestTask.cancel();
			requestTask.setListener(null);
			requestTask = null;
		}
	}
}
