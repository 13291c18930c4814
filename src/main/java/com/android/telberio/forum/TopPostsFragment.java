/*
 * Shows a paged list of hot posts for the city saved in the home_setting preferences, with an
 * optional rotating banner as list header. loadPosts runs a BbsHotPostsEngine in a NetTask on a
 * new thread, and onSuccess or onFailure then replace the list on first load or pull-to-refresh
 * and append on load more, steered by the refreshing and loadingMore flags and by whether an
 * adapter exists. The banner is built once, from the first non-empty page that carries banners,
 * and its rotation follows onResume and onPause. Item clicks open a thread, banner clicks open a
 * screen chosen by the banner's type, and TopPostsRetryListener reloads from the empty view.
 */
package com.android.telberio.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.activity.information.InformationDetailActivity;
import com.android.telberio.adapter.PostAdapter;
import com.android.telberio.model.Banner;
import com.android.telberio.model.PostModel;
import com.android.telberio.parser.HotPostsResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.BbsHotPostsEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.BannerClickListener;
import com.android.telberio.view.CustomBanners;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 排行帖子列表碎片
 * 
 */
public class TopPostsFragment extends Fragment implements
		AdapterView.OnItemClickListener, NetTaskListener, BannerClickListener,PullToRefreshListener {

	private Activity activity;
	private View contentView;
	private PullToRefreshListView listView;
	/*
	 * 空视图界面
	 */
	View emptyView;
	ProgressBar progressBar;
	TextView emptyText;
	/**
	 * 轮换图
	 */
	private CustomBanners bannerView;
	private PostAdapter adapter;

	private NetTask requestTask;

	private ArrayList banners;
	private ArrayList posts;
	/**
	 * Next page for load more: a replacing load sets it to 1 and each appended non-null page
	 * raises it by one.
	 */
	private int pageIndex = 0;
	private boolean refreshing = false;
	private boolean loadingMore = false;

	/**
	 * Rotation starts as soon as the banner is built. onResume() restarts it and onPause() stops it.
	 */
	private CustomBanners createBanners(ArrayList banners) {
		// onSuccess only calls this while bannerView is null, so at most one banner header is ever
		// added to the list.
		bannerView = new CustomBanners(activity);
		bannerView.setBanners(banners, R.drawable.ic_banner_default);
		bannerView.setOnBannersItemClickListener(this);
		bannerView.startSwitch();
		return bannerView;
	}

	/**
	 * The list starts hidden behind the empty view, so its progress bar shows until onSuccess has
	 * posts.
	 */
	private void initViews(View view) {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.top_posts_listview);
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

	void loadPosts(boolean refresh) {
		// The city code is read on every request, so a new value saved under currentCityCode
		// applies from the next load; a refresh asks for page 0 and a load more for the field
		// pageIndex.
		SharedPreferences sp=activity.getSharedPreferences("home_setting", Context.MODE_PRIVATE);
		String cityCode=sp.getString("currentCityCode", "");
		int pageIndex = 0;
		if (!refresh) {
			pageIndex = this.pageIndex;
		}

		BbsHotPostsEngine engine = new BbsHotPostsEngine(pageIndex,cityCode);
		requestTask = new NetTask(activity, engine, 1);
		requestTask.setListener(this);
		new Thread(requestTask).start();
	}

	/**
	 * With isRetry false, the reload prompt and a TopPostsRetryListener are set and messageId is
	 * unused; with isRetry true, only messageId is shown and no click listener is added.
	 */
	private void showMessage(boolean isRetry, int messageId) {
		progressBar.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		if (!isRetry) {
			emptyText.setText(R.string.tips_empty_click_reload);
			emptyView.setOnClickListener(new TopPostsRetryListener(this));
		} else {
			emptyText.setText(messageId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and the first load started only once; a reused view is first
		// removed from its old parent because a view may have only one parent.
		if (contentView != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		} else {
			contentView = inflater.inflate(R.layout.fragment_top_posts,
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
			HotPostsResultData result = (HotPostsResultData) request
					.getResultData();

			// A non-zero error code shows the server tip, or the generic network text when it is
			// empty, ends any pending refresh or load more, and offers the retry prompt only if no
			// list was ever shown.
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

				// A first load or a refresh replaces the posts and restarts pageIndex at 1; an
				// empty page keeps the current data and shows the no-data text without a retry
				// listener.
				if (adapter == null || refreshing) {
					if (posts == null || posts.size() == 0) {
						showMessage(true, R.string.tips_empty_no_data);
					} else {
						
						// Banners are read on every replacing load, but a header is built only
						// while none exists, so the first banner set stays in place after
						// refreshes.
						banners = result.getBanners();
						if (banners != null && banners.size() > 0&&bannerView==null) {
							listView.addHeaderView(createBanners(banners));
						}
						
						this.posts = posts;
						adapter = new PostAdapter(activity, this.posts);
						listView.setAdapter(adapter);

						listView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						pageIndex = 1;
					}

					if (refreshing) {
						listView.finishRefresh();
						refreshing = false;
					}

				} else if (loadingMore && posts != null) {
					this.posts.addAll(posts);
					adapter.setItems(this.posts);
					adapter.notifyDataSetChanged();

					listView.finishLoadMore();
					loadingMore = false;
					pageIndex++;
				} else if (loadingMore) {
					listView.finishLoadMore();
					loadingMore = false;
				}
				// Disables the footer on the last page, for example currentPage 4 with totalPage 5
				// gives 5 >= 5.
				if(result.getCurrentPage()+1>=result.getTotalPage()){
					listView.setFooterEnabled(false);
				}
			}
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = activity;
	}

	@Override
	public void onBannerClick(Banner b, int position) {
		Intent intent;
		// A null type is only logged and a type other than the three handled ones does nothing;
		// information_page and forum_page pass the banner id, web_page passes the description as
		// title and the url.
		if (b.getType() == null) {
			AppLog.logDebug("TopPostsFragment", "type is null");
		}else if ("information_page".equals(b.getType())) {
			intent = new Intent(activity, InformationDetailActivity.class);
			intent.putExtra("information_id", b.getId());
			startActivity(intent);
		} else if ("forum_page".equals(b.getType())) {
			intent = new Intent(activity, ThreadActivity.class);
			intent.putExtra("thread_id", b.getId());
			startActivity(intent);
		} else if ("web_page".equals(b.getType())) {
			intent = new Intent(activity, BrowserActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", b.getDesc());
			bundle.putString("url", b.getUrl());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onFailure(int taskId) {
		// Before any list exists a failure offers the retry prompt; afterwards the list stays and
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
		refreshing = true;
		loadPosts(true);
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		loadPosts(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the rotation stopped in onPause; an analytics event is also sent on every
		// resume.
		if (bannerView != null) {
			bannerView.startSwitch();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		MobclickAgent.onEvent(activity, "RetieForum");
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerView != null) {
			bannerView.stopSwitch();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// 有轮换图时列表第一项是轮换图
		if (bannerView != null) {
			// With the banner header, post n sits at position n+1, so pos 3 opens posts.get(2) and
			// pos 0 opens nothing.
			if (pos == 0) {
				return;
			} else {
				pos--;
			}
		}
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
		// task is cancelled and stops reporting to this fragment.
		contentView = null;
		if (requestTask != null) {
			requestTask.cancel();
			requestTask.setListener(null);
			requestTask = null;
		}
	}
}
