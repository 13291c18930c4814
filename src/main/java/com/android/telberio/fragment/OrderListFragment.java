/*
 * Loads the orders for one page type over the network and shows them in a list, using one
 * placeholder view for the loading, error and empty states. onCreateView reads the page type from
 * the "pagetype" argument, binds the views and starts the first load; each load runs a NetTask on
 * a new thread with this fragment as its listener. A non-null result fills a new adapter, a
 * failure or a null result shows a tappable error placeholder that reloads, and a cancellation
 * shows the empty hint.
 */
package com.android.telberio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.OrderListAdapter;
import com.android.telberio.activity.OrderDetailActivity;
import com.android.telberio.model.OrderData;
import com.android.telberio.parser.OrderListResult;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.OrderListRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;

import java.util.List;

public class OrderListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, NetTaskListener {

	private ListView listView;
	
	private OrderListAdapter adapter;
	
	private NetTask taskExecutor;
	
	private Activity activity;
	
	private View emptyView;
	
	/**
	 * Numeric string taken from the arguments, set to "0" when missing or empty; showOrders parses
	 * it to choose the empty hint.
	 */
	private String pageType;
	
	/**
	 * Every load builds a fresh request and task with task id 0. onSuccess handles only id
	 * 0.
	 */
	private void loadOrders() {
		showLoading();
		OrderListRequest request = new OrderListRequest(pageType);
		taskExecutor = new NetTask(activity,request,0);
		taskExecutor.setListener(this);
		// Each load replaces taskExecutor, so onDestroy detaches only the most recent task.
		new Thread(taskExecutor).start();
	}
	
	private void showError() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		// Only the error state makes the placeholder clickable; onClick then calls loadOrders to
		// retry.
		emptyView.setOnClickListener(this);
		TextView hint = (TextView) emptyView.findViewById(R.id.emptyHintTxt);
		// Removes the empty-list image that showOrders may have attached earlier.
		hint.setCompoundDrawables(null, null, null, null);
		hint.setText(getText(R.string.rush_vip_service_loadFailedHint));
		((ProgressBar) emptyView.findViewById(R.id.rushRefreshProgress)).setVisibility(View.GONE);
	}
	
	private void showLoading() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		// Clearing the click listener keeps a tap from starting a second load while one is
		// running.
		emptyView.setOnClickListener(null);
		TextView hint = (TextView) emptyView.findViewById(R.id.emptyHintTxt);
		hint.setCompoundDrawables(null, null, null, null);
		hint.setText(getText(R.string.rush_vip_service_loadHint));
		((ProgressBar) emptyView.findViewById(R.id.rushRefreshProgress)).setVisibility(View.VISIBLE);
	}

	private void bindViews(View contentView) {
		listView = (ListView) contentView.findViewById(R.id.ongoingOrderListView);
		listView.setOnItemClickListener(this);
		emptyView = contentView.findViewById(R.id.emptyHint);
	}

	private void showOrders(List orders) {
		emptyView.setOnClickListener(null);
		// Null also arrives from onCancel, so a cancelled load shows the same empty hint as an
		// empty list.
		if (orders == null || orders.size() == 0) {
			DisplayMetrics dm = new DisplayMetrics();  
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			Drawable img = getResources().getDrawable(R.drawable.ic_no_orders_hint);
			// The hint image is 120 by 66 density-independent pixels; at density 2.0 its bounds
			// become 240 by 132 pixels.
			img.setBounds(0, 0, (int)(120*dm.density), (int)(66*dm.density));
			TextView hint = (TextView) emptyView.findViewById(R.id.emptyHintTxt);
			hint.setCompoundDrawables(null, img, null, null);
			hint.setText(getEmptyHintRes(Integer.valueOf(pageType)));
			((ProgressBar) emptyView.findViewById(R.id.rushRefreshProgress)).setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter = new OrderListAdapter(activity);
			adapter.setItems(orders);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Maps the page type to a hint: 1 and 2 have their own texts, and every other value, including
	 * the default 0, uses the vip hint.
	 */
	private int getEmptyHintRes(int type) {
		int hintResId;
		switch (type) {
		case 1:
			hintResId = R.string.rush_vip_service_emptyHint_rush_success;
			break;
		case 2:
			hintResId = R.string.rush_vip_service_emptyHint_rush_failed;
			break;
		default:
			hintResId = R.string.rush_vip_service_emptyHint_vip;
		}
		return hintResId;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.rush_vip_service_list_fragment, null);
        // getArguments must return a bundle here, so the fragment has to be created with
        // arguments.
        pageType = getArguments().getString("pagetype");
        if (TextUtils.isEmpty(pageType)) pageType="0";
		// Views are bound before loadOrders because showLoading uses listView and emptyView
		// straight away.
		bindViews(contentView);
		loadOrders();
		return contentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emptyHint:
			loadOrders();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(int taskId) {
		AppLog.logInfo("OrderListFragment", "onTaskRunCanceled");
		showOrders(null);
	}

	@Override
	public void onFailure(int taskId) {
		showError();
	}

	@Override
	public void onSuccess(int taskId, BaseNetEngine engine) {
		AppLog.logInfo("OrderListFragment", "onTaskRunSuccessful");
		// Results for any other task id are ignored; loadOrders always passes id 0.
		if (taskId == 0) {
			OrderListResult res = (OrderListResult)engine.getResultData();
			// A null result shows the error state, so the placeholder can be tapped to retry.
			if (res != null) {
				showOrders(res.getOrders());
			} else {
				showError();
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		try {
			// If the item is not an OrderData or the activity cannot start, the exception is
			// swallowed and the tap does nothing.
			intent.putExtra("order_no", ((OrderData)listView.getItemAtPosition(position)).getOrderNo());
			startActivity(intent );
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the latest task so its callbacks are no longer delivered to this fragment after
		// it is destroyed.
		taskExecutor.setListener(null);
	}

	
}
