package com.android.telberio.sellcars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.android.telberio.activity.usedcar.DetailActivity;
import com.android.telberio.adapter.UsedCarListAdapter;
import com.android.telberio.cache.FileCache;
import com.android.telberio.model.UsedCarListItemModel;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.UcCarListEngine;
import com.android.telberio.net.task.AutoRegisterManager;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.net.task.UrlConfigUploadTask;
import com.android.telberio.parser.UsedCarListResultData;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.util.List;

/**
 * First tab of the used-car screen: the cars of uc_carlist under the current search settings,
 * with the way to the search and to the filter. The list is first read through a day-long cache
 * on a worker thread (BrandRefreshRunnable), then refreshed from the server; a confirmed filter
 * (request 1004) refreshes it too.
 */
public class OverviewFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, NetTaskListener, PullToRefreshListener {

	/** Carries the list read on the worker thread back to the main thread. */
	static Handler handler = new Handler();

	private View rootView;
	PullToRefreshListView listView;
	View emptyView;
	private ProgressBar progressBar;
	private TextView statusText;
	UsedCarListAdapter adapter;
	private NetTask refreshTask;
	private boolean started = false;

	/**
	 * Runs on the calling (worker) thread: the first page from the cache file while it is fresh,
	 * otherwise from the server into it. Null when neither gives a parsed answer.
	 */
	final UsedCarListResultData fetchResult() {
		Context context = getActivity();
		if (context == null) {
			return null;
		}
		// The steps a NetTask takes before its request: register once, keep the url config fresh.
		if (!AutoRegisterManager.getInstance().autoRegister(context)
				|| !UrlConfigUploadTask.getInstance().upload(context)) {
			return null;
		}
		UcCarListEngine engine = new UcCarListEngine();
		engine.setCache(new FileCache(true));
		if (engine.load(context)) {
			return (UsedCarListResultData) engine.getResultData();
		}
		return null;
	}

	private void loadList() {
		showLoading();
		new Thread(new BrandRefreshRunnable(this)).start();
	}

	private void showLoading() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setOnClickListener(null);
		progressBar.setVisibility(View.VISIBLE);
		statusText.setText(R.string.loading);
	}

	/**
	 * Shows the failure in place of the list; with retry a tap loads it again.
	 */
	final void showError(boolean retry) {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		statusText.setText(R.string.hint_load_car_list_failed);
		emptyView.setOnClickListener(retry ? this : null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		rootView = inflater.inflate(R.layout.fragment_used_car_overview, container, false);
		rootView.findViewById(R.id.overview_search_button).setOnClickListener(
				new SearchOpenListener(this));
		rootView.findViewById(R.id.overview_filter_button).setOnClickListener(
				new FilterOpenListener(this));
		listView = (PullToRefreshListView) rootView.findViewById(R.id.overview_list);
		emptyView = rootView.findViewById(R.id.loading_progress_bar_layout);
		progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress_bar);
		statusText = (TextView) rootView.findViewById(R.id.loading_text_view);
		adapter = new UsedCarListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setFooterEnabled(false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!started) {
			started = true;
			loadList();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FilterActivity has stored the new settings in SearchParams.
		if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
			if (listView.getVisibility() == View.VISIBLE) {
				listView.startRefresh();
			} else {
				loadList();
			}
		}
	}

	@Override
	public void onRefresh() {
		refreshTask = new NetTask(getActivity(), new UcCarListEngine(), 0);
		refreshTask.setListener(this);
		new Thread(refreshTask).start();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onSuccess(int requestCode, BaseNetEngine engine) {
		if (getActivity() == null) {
			return;
		}
		listView.finishRefresh();
		UsedCarListResultData data = (UsedCarListResultData) engine.getResultData();
		if (data.getErrorCode() != 0) {
			String tip = data.getErrorTip();
			if (TextUtils.isEmpty(tip)) {
				Toast.makeText(getActivity(), R.string.load_list_failed, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		List cars = data.getCars();
		if (cars == null || cars.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setOnClickListener(this);
			progressBar.setVisibility(View.GONE);
			statusText.setText(R.string.load_no_used_car_list_result);
			return;
		}
		adapter.setItems(cars);
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int requestCode) {
		if (getActivity() == null) {
			return;
		}
		listView.finishRefresh();
		Toast.makeText(getActivity(), R.string.hint_check_net, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(int requestCode) {
	}

	@Override
	public void onClick(View v) {
		loadList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UsedCarListItemModel car = (UsedCarListItemModel) adapter.getItem(position);
		Intent intent = new Intent(getActivity(), DetailActivity.class);
		intent.putExtra("carId", car.getId());
		intent.putExtra("from", 1);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask.setListener(null);
		}
	}
}
