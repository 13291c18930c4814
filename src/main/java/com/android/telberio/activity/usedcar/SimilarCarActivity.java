/*
 * onCreate reads the extras, shows the loading view and requests page 0. Every NetTask carries its
 * page number as its id, so onSuccess and onFailure can tell a first page or refresh from a
 * load-more. nextPage remembers which page to ask for next. The status view doubles as the retry
 * button, routed through this activity's own onClick.
 */
package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.UsedCarListAdapter;
import com.android.telberio.cache.FileCache;
import com.android.telberio.model.UsedCarListItemModel;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.SimilarCarRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.parser.SimilarCarResultData;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.util.List;

/**
 * All cars like the one in "car_id": of the same price (date_type 0), level (1) or brand (2). The
 * "from" extra is handed on to the detail screen. Each load's task id is the page it asks for, so
 * page 0 replaces the list and later pages are appended.
 */
public class SimilarCarActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, NetTaskListener, PullToRefreshListener {

	/**
	 * Indexed by date_type, so only 0, 1 and 2 are valid; any other value throws when the title is
	 * set.
	 */
	private static final int[] TITLES = { R.string.include_car_title_price,
			R.string.include_car_title_level, R.string.include_car_title_trand };

	private String carId;
	private int type;
	private int fromType;

	private PullToRefreshListView listView;
	private View emptyView;
	private ProgressBar progressBar;
	private TextView statusText;
	private UsedCarListAdapter adapter;
	private NetTask loadTask;
	/**
	 * The page after the last one that arrived; onLoadMore asks for it.
	 */
	private int nextPage = 0;

	private void load(int page) {
		SimilarCarRequest request = new SimilarCarRequest(page, carId, type, new FileCache(false));
		// The page number is the task id, so the callbacks receive it back as their first
		// argument.
		loadTask = new NetTask(this, request, page);
		loadTask.setListener(this);
		new Thread(loadTask).start();
	}

	private void showLoading() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setOnClickListener(null);
		progressBar.setVisibility(View.VISIBLE);
		statusText.setText(R.string.loading);
	}

	private void showStatus(int resId, boolean retry) {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		statusText.setText(resId);
		// With retry on, a tap on the status view goes to onClick's non-back branch, which reloads
		// page 0.
		emptyView.setOnClickListener(retry ? this : null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_recommend_used_car);
		Intent intent = getIntent();
		carId = intent.getStringExtra("car_id");
		type = intent.getIntExtra("date_type", 0);
		fromType = intent.getIntExtra("from", 0);

		findViewById(R.id.image_button_back).setOnClickListener(this);
		((TextView) findViewById(R.id.text_view_title)).setText(TITLES[type]);
		findViewById(R.id.button_right).setVisibility(View.GONE);
		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list_view);
		emptyView = findViewById(R.id.loading_progress_bar_layout);
		progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
		statusText = (TextView) findViewById(R.id.loading_text_view);

		adapter = new UsedCarListAdapter(this);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setFooterEnabled(false);
		showLoading();
		load(0);
	}

	@Override
	public void onSuccess(int page, BaseNetEngine engine) {
		SimilarCarResultData data = (SimilarCarResultData) engine.getResultData();
		if (data.getErrorCode() != 0) {
			String tip = data.getErrorTip();
			if (!TextUtils.isEmpty(tip)) {
				Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
			}
			// An answer with a nonzero error code shows its tip, if any, and then follows the
			// failure path for the same page.
			onFailure(page);
			return;
		}
		List cars = data.getCars();
		if (page == 0) {
			listView.finishRefresh();
			if (cars == null || cars.size() == 0) {
				// No retry here, because an empty first page is a real answer, not a failure.
				showStatus(R.string.load_no_used_car_list_result, false);
				return;
			}
			adapter.setItems(cars);
		} else {
			listView.finishLoadMore();
			if (cars != null) {
				adapter.getItems().addAll(cars);
			}
		}
		adapter.notifyDataSetChanged();
		// Derived from the page that arrived rather than counted up: if page 2 arrives, the next
		// load-more asks for page 3.
		nextPage = page + 1;
		// Pages count from 0, so the page after the last one is totalPage.
		listView.setFooterEnabled(data.getCurrentPage() + 1 < data.getTotalPage());
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int page) {
		// A failed first page shows the retry view only when nothing is listed yet; if a refresh
		// fails over existing results, they stay and a toast reports the failure.
		if (page == 0) {
			listView.finishRefresh();
			if (adapter.getCount() == 0) {
				showStatus(R.string.hint_load_car_list_failed, true);
			} else {
				Toast.makeText(this, R.string.load_list_failed, Toast.LENGTH_SHORT).show();
			}
		} else {
			// A failed later page keeps the list and marks the footer as having no more pages.
			listView.setNoMore();
		}
	}

	@Override
	public void onCancel(int page) {
	}

	@Override
	public void onRefresh() {
		// A refresh skips showLoading, so the current list stays visible until page 0 replaces it.
		load(0);
	}

	@Override
	public void onLoadMore() {
		load(nextPage);
	}

	@Override
	public void onClick(View v) {
		// This activity listens only to the back button and the status view, so any other id is a
		// retry.
		if (v.getId() == R.id.image_button_back) {
			finish();
		} else {
			showLoading();
			load(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UsedCarListItemModel car = (UsedCarListItemModel) adapter.getItem(position);
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra("carId", car.getId());
		intent.putExtra("from", fromType);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is detached along with the cancel, so no late answer reaches the destroyed
		// views.
		if (loadTask != null) {
			loadTask.cancel();
			loadTask.setListener(null);
		}
	}
}
