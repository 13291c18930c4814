/*
 * Shows one of three views at a time: the hot list, the paged result list, or a status view that
 * shows loading and can also act as a retry button. Network answers come back through onSuccess
 * and onFailure with task id 0 for the hot list and 1 for search results. pageIndex decides
 * whether a result page replaces the list or is appended to it. Callers outside this class set
 * keyword and pageIndex, call resetResultView and then call search; the pull-to-refresh callbacks
 * drive the later pages.
 */
package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.TextListAdapter;
import com.android.telberio.adapter.UsedCarListAdapter;
import com.android.telberio.database.UsedCarSearchHistoryDao;
import com.android.telberio.model.UsedCarListItemModel;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.HotSearchRequest;
import com.android.telberio.net.request.SearchResultRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.parser.CarListResultData;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.util.List;

/**
 * Used-car search. Before a search the hot cars of uc_hotsearch are shown (task 0); a keyword
 * runs uc_searchresult page by page (task 1) and joins the history in SearchHistoryTB, which the
 * input offers back.
 */
public class SearchActivity extends Activity implements AdapterView.OnItemClickListener,
		NetTaskListener, PullToRefreshListener {

	/**
	 * Sent with every page request, so it must be set before search is called.
	 */
	String keyword;
	/** Page the next search asks for; it goes up by one with every page that arrives. */
	int pageIndex = 0;
	/**
	 * Not private, so listeners in this package can reach the running search; only one is kept at
	 * a time.
	 */
	NetTask searchTask;
	private NetTask hotTask;

	private ListView hotList;
	private TextListAdapter hotAdapter;
	private PullToRefreshListView resultList;
	private UsedCarListAdapter resultAdapter;
	private View statusView;
	private ProgressBar progressBar;
	private TextView statusText;

	private void showLoading() {
		hotList.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);
		statusView.setOnClickListener(null);
		progressBar.setVisibility(View.VISIBLE);
		statusText.setText(R.string.loading);
	}

	/**
	 * Shows the message instead of the lists; a non-null listener makes it a retry.
	 */
	private void showStatus(int resId, View.OnClickListener retry) {
		hotList.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);
		statusView.setOnClickListener(retry);
		progressBar.setVisibility(View.GONE);
		statusText.setText(resId);
	}

	/**
	 * Drops a running search and the results shown, leaving the loading state.
	 */
	final void resetResultView() {
		// The listener is detached before cancelling, so a late answer from the dropped task can
		// never reach onSuccess and mix into the new results.
		if (searchTask != null) {
			searchTask.setListener(null);
			searchTask.cancel();
			searchTask = null;
		}
		resultAdapter.setItems(null);
		resultAdapter.notifyDataSetChanged();
		// The footer stays off until a first page reports that more pages exist.
		resultList.setFooterEnabled(false);
		showLoading();
	}

	/**
	 * Replaces any running search but leaves pageIndex alone; the caller decides which page this
	 * is. Task id 1 routes the answer to the result branch of onSuccess.
	 */
	final void search(int page) {
		if (searchTask != null) {
			searchTask.setListener(null);
			searchTask.cancel();
		}
		searchTask = new NetTask(this, new SearchResultRequest(keyword, page), 1);
		searchTask.setListener(this);
		new Thread(searchTask).start();
	}

	final void showDefaultContent() {
		showLoading();
		// Task id 0 tells onSuccess and onFailure that the answer is for the hot list.
		hotTask = new NetTask(this, new HotSearchRequest(), 0);
		hotTask.setListener(this);
		new Thread(hotTask).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.used_car_search);

		AutoCompleteTextView inputView = (AutoCompleteTextView) findViewById(R.id.search_keyword_input);
		// The history is read once, when the screen is created; the submit listener gets the same
		// adapter to add new keywords to it.
		ArrayAdapter historyAdapter = new ArrayAdapter(this,
				android.R.layout.simple_dropdown_item_1line,
				UsedCarSearchHistoryDao.getInstance(this).loadHistory());
		inputView.setAdapter(historyAdapter);
		findViewById(R.id.search_button).setOnClickListener(
				new SearchSubmitListener(this, inputView, historyAdapter));
		findViewById(R.id.search_back_button).setOnClickListener(new ClearSearchClickListener(this));

		hotList = (ListView) findViewById(R.id.search_hot_list);
		hotAdapter = new TextListAdapter(this);
		hotList.setAdapter(hotAdapter);
		hotList.setOnItemClickListener(this);
		resultList = (PullToRefreshListView) findViewById(R.id.search_result_list);
		resultAdapter = new UsedCarListAdapter(this);
		resultList.setAdapter(resultAdapter);
		resultList.setRefreshListener(this);
		resultList.setOnItemClickListener(this);
		resultList.setFooterEnabled(false);
		statusView = findViewById(R.id.loading_progress_bar_layout);
		progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
		statusText = (TextView) findViewById(R.id.loading_text_view);

		showDefaultContent();
	}

	@Override
	public void onSuccess(int requestId, BaseNetEngine engine) {
		CarListResultData data = (CarListResultData) engine.getResultData();
		// An answer with a nonzero error code shows its tip, if it has one, and is then handled
		// exactly like a failed request.
		if (data.getErrorCode() != 0) {
			String tip = data.getErrorTip();
			if (!TextUtils.isEmpty(tip)) {
				Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
			}
			onFailure(requestId);
			return;
		}
		List cars = data.getCars();
		// Hot-list answers have no paging: an empty answer shows a plain message, otherwise the
		// list is shown.
		if (requestId == 0) {
			if (cars == null || cars.size() == 0) {
				showStatus(R.string.load_no_used_car_list_result, null);
				return;
			}
			hotAdapter.setItems(cars);
			hotAdapter.notifyDataSetChanged();
			statusView.setVisibility(View.GONE);
			hotList.setVisibility(View.VISIBLE);
			return;
		}
		// pageIndex 0 means this is the first page of a new search or a refresh, so it replaces
		// the list; a later page is appended.
		if (pageIndex == 0) {
			resultList.finishRefresh();
			if (cars == null || cars.size() == 0) {
				// The status view has no retry listener here, because an empty first page is a
				// real answer, not a failure.
				showStatus(R.string.no_search_result, null);
				return;
			}
			resultAdapter.setItems(cars);
		} else {
			resultList.finishLoadMore();
			if (cars != null) {
				resultAdapter.getItems().addAll(cars);
			}
		}
		resultAdapter.notifyDataSetChanged();
		// After page 0 arrives pageIndex is 1, so the next onLoadMore asks for page 1.
		pageIndex++;
		// Pages count from 0, so the page after the last one is totalPage.
		resultList.setFooterEnabled(data.getCurrentPage() + 1 < data.getTotalPage());
		statusView.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int requestId) {
		// A failed hot list or first page replaces everything with a retry that is bound to its
		// mode. A failed later page keeps the list and only stops the footer.
		if (requestId == 0) {
			showStatus(R.string.fail_reload, new SearchModeClickListener(this, 0));
		} else if (pageIndex == 0) {
			resultList.finishRefresh();
			showStatus(R.string.fail_reload, new SearchModeClickListener(this, 1));
		} else {
			resultList.setNoMore();
		}
	}

	@Override
	public void onCancel(int requestId) {
	}

	@Override
	public void onRefresh() {
		// Reset before searching, so the answer takes the replace branch of onSuccess.
		pageIndex = 0;
		search(pageIndex);
	}

	@Override
	public void onLoadMore() {
		search(pageIndex);
	}

	/**
	 * Hot cars and found cars both open in the detail screen, from 4 and 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The source list is told apart by identity, because both lists share this listener.
		boolean hot = parent == hotList;
		UsedCarListItemModel car = (UsedCarListItemModel) (hot ? hotAdapter.getItem(position)
				: resultAdapter.getItem(position));
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra("carId", car.getId());
		intent.putExtra("from", hot ? 4 : 2);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both tasks are detached and cancelled, so no answer touches the views after the activity
		// is destroyed.
		if (searchTask != null) {
			searchTask.setListener(null);
			searchTask.cancel();
		}
		if (hotTask != null) {
			hotTask.setListener(null);
			hotTask.cancel();
		}
	}
}
