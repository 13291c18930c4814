/*
 * Shows the brand list for the brand id passed in the fragment arguments and reports the tapped
 * brand to a CarBrandSelectListener. onActivityCreated shows the loading state and starts a
 * NetTask on a new thread. Its callbacks either fill the PinnedHeaderListView through setupList
 * and showList, or switch to the error state, whose tappable empty view starts the load again. The
 * parsed brands are kept in a field, so a recreated view is rebuilt from them in onCreateView
 * without a new request. onDestroy cancels the pending task and tells the listener the screen is
 * gone.
 */
package com.android.telberio.sellcars;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.CarBrandListAdapter;
import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.parser.CarBrandParser;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.CarBrandRequest;
import com.android.telberio.cache.FileCache;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.view.PinnedHeaderListView;

import java.util.ArrayList;

/**
 * 选择品牌界面。
 */
public class CarBrandChooseFragment extends Fragment implements OnClickListener, OnItemClickListener,
	NetTaskListener {
	/**
	 * CarBrandInfoData items from the last successful parse; onItemClick indexes into it by list
	 * position, and setupList builds the adapter from it.
	 */
	private ArrayList brands;
	private String brandId;
	private CarBrandListAdapter adapter;
	
	private PinnedHeaderListView listView;
	private View emptyView;
	private ProgressBar progressBar;
	private TextView statusText;
	/**
	 * The latest load task; onDestroy cancels it, clears its listener and resets this field.
	 */
	private NetTask task;
	private CarBrandSelectListener listener;
	/**
	 * Set only after a successful load, so after an error the brands are requested again the next
	 * time onActivityCreated runs.
	 */
	private boolean loaded = false;
	
	/**
	 * Loading state: the progress bar and text are shown and the list is hidden. The empty view's
	 * click listener is removed, so a tap can't start a second load while one is running.
	 */
	private void showLoading() {
		statusText.setText(R.string.loading);
		statusText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setOnClickListener(null);
		listView.setVisibility(View.GONE);
	}
	
	private void showList() {
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(null);
		listView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Error state; this is the only state that makes the empty view clickable, and a tap reaches
	 * onClick, which retries.
	 */
	private void showError() {
		statusText.setText(R.string.toast_network_bad_and_retry_later);
		statusText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setOnClickListener(this);
		listView.setVisibility(View.GONE);
	}
	
	/**
	 * Builds a new adapter over brands on every call, so brands must be set before this runs.
	 */
	private void setupList() {
		// 创建适配器
		adapter = new CarBrandListAdapter(getActivity(), brands,
		        ImageLoader.getInstance(getActivity()));

		// 设置pinnedHeader
		listView.setPinnedHeaderView(getActivity()
                .getLayoutInflater()
                .inflate(R.layout.item_pinned_header_list_view_header, listView,
                false));
		
		listView.setAdapter(adapter);
		// The scroll listener keeps the pinned header in step with the first visible row.
		listView.setOnScrollListener(new PinnedHeaderScrollListener(this));
		listView.setOnItemClickListener(this);
	}
	
	private void loadBrands() {
		CarBrandRequest request = new CarBrandRequest(brandId);
		// The response is cached in a file for seven days: 7 * 24 * 3600 * 1000 = 604,800,000 ms,
		// with the 3600L literal making the product a long.
		request.setCache(new FileCache(true, 7 * 24 * 3600L * 1000, null));
		// Request code 0 is the only code onSuccess acts on.
		task = new NetTask(getActivity(), request, 0);
		task.setListener(this);
		new Thread(task).start();
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppLog.logVerbose("CarBrandChooseFragment", "onCreateView"); //$NON-NLS-1$ //$NON-NLS-2$

		View view = inflater.inflate(R.layout.fragment_car_brand_choose, null);
		
		listView = (PinnedHeaderListView) view.findViewById(R.id.brandList);
		emptyView = view.findViewById(R.id.loading_progress_bar_layout);
		progressBar = (ProgressBar)view.findViewById(R.id.loading_progress_bar);
		statusText = (TextView)view.findViewById(R.id.loading_text_view);
		
		// When the view is recreated after a successful load, the kept brands are shown at once;
		// before any load, the views stay as the layout defines them until onActivityCreated
		// starts loading.
		if (brands != null && brands.size() != 0) {
			showList();
			setupList();
		}
		
		return view;
	}

	/**
	 * 设置品牌选定监听器。
	 * @param listener 监听器。
	 */
    public void setListener(CarBrandSelectListener listener) {
		this.listener = listener;
	}

	@Override
    public void onFailure(int requestCode) {
	    // A network failure shows a toast and then the tap-to-retry error state.
	    Toast.makeText(getActivity(), R.string.toast_network_error,
                Toast.LENGTH_SHORT).show();
		showError();
	}

	@Override
    public void onSuccess(int requestCode, BaseNetEngine engine) {
		// Results for any request code other than 0 are ignored.
		if (requestCode != 0) {
			return;
		}
		
		// 解析品牌数据
		CarBrandParser parser = (CarBrandParser)engine.getResultData();
		// A nonzero error code shows the server's error tip if it has one, otherwise a generic
		// load-error message, and then the error state.
		if (parser.getErrorCode() != 0) {
			String error = parser.getErrorTip();
			if (TextUtils.isEmpty(error)) {
			    Toast.makeText(getActivity(), R.string.toast_load_error, Toast.LENGTH_SHORT).show();
			} else {
			    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
			}
			showError();
		} else {
			// brands is replaced before setupList, because the new adapter is built from this
			// field.
			brands = parser.getBrands();
			setupList();
			showList();
			// loaded stays false after any failure, so onActivityCreated will request the brands
			// again.
			loaded = true;
		}
	}

	@Override
    public void onCancel(int requestCode) {
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.logVerbose("CarBrandChooseFragment", "onCreate"); //$NON-NLS-1$ //$NON-NLS-2$
		Bundle args = getArguments();
		// getArguments is used without a null check, so the fragment must be created with an
		// arguments Bundle; a missing "brandId" key just leaves brandId null.
		brandId = args.getString("brandId"); //$NON-NLS-1$
		AppLog.logVerbose("CarBrandChooseFragment", "mBrandId=" + brandId); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppLog.logVerbose("CarBrandChooseFragment", "onActivityCreated"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Skipped once a load has succeeded, so returning to this fragment doesn't request the
		// brands again.
		if (!loaded) {
			showLoading();
			loadBrands();
		}
	}

	@Override
    public void onClick(View v) {
		// Only reachable through the empty view in the error state, because showLoading and
		// showList both remove this listener.
		showLoading();
		loadBrands();
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			// The clicked position is used directly as an index into brands.
			listener.onBrandSelected((CarBrandInfoData) brands.get(position));
		}
	}

	@Override
    public void onDestroyView() {
		super.onDestroyView();
		
		AppLog.logVerbose("CarBrandChooseFragment", "onDestroyView"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
    public void onDestroy() {
		super.onDestroy();
		
		AppLog.logVerbose("CarBrandChooseFragment", "onDestroy"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// The load is cancelled, its listener cleared so this fragment is no longer its callback
		// target, and the field reset.
		if (task != null) {
			task.cancel();
			task.setListener(null);
			task = null;
		}

		if (listener != null) {
			// The listener is told the brand screen is gone after the task has been shut down.
			listener.onDetached();
		}
	}
}
