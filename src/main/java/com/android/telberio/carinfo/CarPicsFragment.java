/*
 * Loads pages of car pictures and appends them to a list that has a load-more footer. The request
 * uses the brand id when it is non-empty and the car id otherwise, sending the picture type as a
 * string and pageIndex as the page. onSuccess appends each page to the adapter and advances
 * pageIndex, turning the footer off after the last page. Errors turn the empty view into a
 * tap-to-retry tip, or end the footer when a load-more was running. onLoadMore from the list and
 * onClick on the empty view both call requestPics, and onDestroy cancels the pending task.
 */
package com.android.telberio.carinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.PicGridAdapter;
import com.android.telberio.parser.PicListResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.CarDbImagesEngine;
import com.android.telberio.net.request.CarTypeImagesRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.util.List;

public class CarPicsFragment extends Fragment implements View.OnClickListener,
		NetTaskListener, PullToRefreshListener {
	Activity activity;
	PicGridAdapter adapter;

	private View emptyView;
	private PullToRefreshListView listView;
	private boolean loadingMore;
	private NetTask task;
	private View rootView;

	int picType;

	/**
	 * The next page to request, counted from zero; totalPage and total hold the last response's
	 * figures.
	 */
	int pageIndex = 0;
	int totalPage = 0;
	int total = 0;
	String brandId;
	String carId;

	/**
	 * Both branches use task code 0, and onSuccess does not check the code.
	 */
	private void requestPics() {
		BaseNetEngine request;
		// A null or empty brand id falls back to the car-picture request.
		if (!TextUtils.isEmpty(brandId)) {
			request = new CarDbImagesEngine(brandId,
					picType + "", pageIndex);
		} else {
			request = new CarTypeImagesRequest(carId, picType + "",
					pageIndex);
		}
		task = new NetTask(activity, request, 0);
		task.setListener(this);
		new Thread(task).start();
	}

	/**
	 * Shows the no-pictures tip with the spinner hidden and no tap listener, so this state offers
	 * no retry.
	 */
	private void showEmptyState() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setOnClickListener(null);
		final ProgressBar bar = (ProgressBar) emptyView
				.findViewById(R.id.progress_circular);
		final TextView text = (TextView) emptyView.findViewById(R.id.tip_text);
		bar.setVisibility(View.GONE);
		text.setText(R.string.no_pics);
	}

	/**
	 * Creates the fragment with the argument keys that onCreate reads back.
	 */
	public static CarPicsFragment newInstance(String brandId,
			String carId, int pic_type) {
		CarPicsFragment newf = new CarPicsFragment();
		Bundle args = new Bundle();
		args.putString("brand_id", brandId);
		args.putString("car_id", carId);
		args.putInt("pic_type", pic_type);
		newf.setArguments(args);
		return newf;
	}

	private void initViews(View view) {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.car_list);
		emptyView = view.findViewById(R.id.wait_view_layout);
		// Pull-to-refresh is off and onRefresh is empty, so new data arrives only through the
		// footer.
		listView.setFooterEnabled(true);
		listView.setPullEnabled(false);
		listView.setRefreshListener(this);

		listView.setEmptyView(emptyView);
		// PicsGalleryOpener receives this fragment to handle taps on pictures.
		adapter = new PicGridAdapter(activity,
				new PicsGalleryOpener(this));
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view is reused without a new request; only the first inflation requests the
		// first page.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_car_pics,
					container, false);
			initViews(rootView);
			requestPics();
		}
		return rootView;
	}

	@Override
	public void onSuccess(int taskCode, BaseNetEngine netTask) {
		AppLog.logInfo("CarPicsFragment", "onTaskRunSuccessful");

		PicListResultData result = (PicListResultData) netTask
				.getResultData();
		// Error handling depends on loadingMore: a running load-more ends the footer with
		// setNoMore; otherwise the empty view becomes a retry prompt.
		if (result.getErrorCode() != 0) {
			String error = result.getErrorTip();
			if (TextUtils.isEmpty(error)) {
				Toast.makeText(activity, R.string.bmap_network_error, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			}
			if (loadingMore) {
				listView.setNoMore();
			} else {
				final ProgressBar bar = (ProgressBar) emptyView
						.findViewById(R.id.progress_circular);
				final TextView text = (TextView) emptyView.findViewById(R.id.tip_text);
				bar.setVisibility(View.GONE);
				text.setText(R.string.loading_failed_retry);
				// emptyView itself has the id wait_view_layout, and findViewById matches the view
				// it is called on, so this sets the listener on emptyView.
				emptyView.findViewById(R.id.wait_view_layout).setOnClickListener(
						this);
			}
		} else {
			List pics = result.getImages();
			if (pics == null) {
				showEmptyState();
			} else {
				// A null item list means this is the first page, which becomes the adapter's list.
				// Later pages are appended to that same list and the footer's loading state is
				// closed.
				List dataBeens = adapter
						.getItems();
				if (dataBeens == null) {
					adapter.setItems(pics);
				} else {
					dataBeens.addAll(pics);
					listView.finishLoadMore();
				}
				adapter.notifyDataSetChanged();
				int currentPage = result.getCurrentPage();
				totalPage = result.getTotalPage();
				total = result.getTotal();
				AppLog.logInfo("CarPicsFragment",
						"onTaskRunSuccessful currentPage:" + currentPage
								+ "    totalPage:" + totalPage);
				// With totalPage 3, page 0 sets pageIndex to 1 and page 1 sets it to 2. Page 2
				// sets pageIndex to 3 and disables the footer, so no further page is requested.
				if (currentPage < totalPage - 1) {
					pageIndex = currentPage + 1;
				} else {
					pageIndex = totalPage;
					listView.setFooterEnabled(false);
				}
				// An empty first page shows the empty tip after the page index has already been
				// advanced.
				if (dataBeens == null && (pics == null || pics.size() == 0)) {
					showEmptyState();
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
	public void onFailure(int taskCode) {
		// During an initial load with the empty view showing, a failure becomes a tap-to-retry
		// tip; otherwise a running refresh is closed. A failed load-more ends the footer instead.
		if (!loadingMore) {
			if (emptyView.getVisibility() == View.VISIBLE) {
				final ProgressBar bar = (ProgressBar) emptyView
						.findViewById(R.id.progress_circular);
				final TextView text = (TextView) emptyView.findViewById(R.id.tip_text);
				bar.setVisibility(View.GONE);
				text.setText(R.string.loading_failed_retry);
				emptyView.setOnClickListener(this);
			} else {
				listView.finishRefresh();
			}
		} else {
			listView.setNoMore();
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onCancel(int taskCode) {
	}

	@Override
	public void onLoadMore() {
		// The flag sends the reply's error handling to the footer instead of the empty view.
		loadingMore = true;
		requestPics();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// These keys must match the ones written by newInstance.
		brandId = bundle.getString("brand_id");
		carId = bundle.getString("car_id");
		picType = bundle.getInt("pic_type");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Retry restores the spinner and the waiting text and removes the listener, so further
		// taps cannot start a second request. It then requests the current pageIndex again.
		case R.id.wait_view_layout:
			emptyView.setVisibility(View.VISIBLE);
			emptyView.findViewById(R.id.progress_circular).setVisibility(View.VISIBLE);
			((TextView) emptyView.findViewById(R.id.tip_text))
					.setText(R.string.loading_wait);
			emptyView.setOnClickListener(null);
			listView.setVisibility(View.GONE);
			requestPics();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (task != null) {
			// The listener is cleared before cancelling, so a late reply is not delivered to this
			// destroyed fragment.
			task.setListener(null);
			task.cancel();
			task = null;
		}
	}
}
