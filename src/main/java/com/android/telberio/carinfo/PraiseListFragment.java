/*
 * Shows a paged list of reputation entries for one car, with a load-more footer and
 * pull-to-refresh turned off. onCreate reads carId and commentType from the arguments,
 * onCreateView inflates once and calls loadData, and onLoadMore sets loadingMore before fetching
 * the next page. onSuccess and onFailure treat a null adapter as the first load: the first success
 * creates the adapter and shows the list, and later ones append to praises. page counts the pages
 * loaded so far and is sent as the next request's page. Tapping a row opens the detail activity
 * for that entry.
 */
package com.android.telberio.carinfo;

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
import com.android.telberio.adapter.PublicPraiseAdapter;
import com.android.telberio.activity.vehiclemodel.CarModelPraiseDetailActivity;
import com.android.telberio.parser.CardbReputationResult;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.ReputationsRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.model.PublicPraise;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.util.ArrayList;

public class PraiseListFragment extends Fragment implements AdapterView.OnItemClickListener, NetTaskListener, PullToRefreshListener{
	
	private View rootView;
	private PullToRefreshListView listView;
	/**
	 * progressBar, emptyText and emptyView are package-private so PraiseRetryClickListener can
	 * reset them.
	 */
	ProgressBar progressBar;
	TextView emptyText;
	private PublicPraiseAdapter adapter ;
	private Activity activity ;
	private NetTask loadTask;
	//车型ID
	private String carId;
	//评论类型
	private int commentType = 1;
	View emptyView;
	
	/**
	 * 0 for the first request, set to 1 after the first success, then raised by one for each
	 * appended page.
	 */
	private int page = 0;
	
	/**
	 * True from onLoadMore until that request's result or failure arrives. A success that is not
	 * the first load is applied only while this is true.
	 */
	private boolean loadingMore = false;
	
    /**
     * The same list the adapter shows; onItemClick indexes it by row position.
     */
    private ArrayList<PublicPraise> praises;
	
    /**
     * Starts the request on a new thread. The id 1 passed here is the only id onSuccess handles.
     */
    final void loadData(){
    	ReputationsRequest request = new ReputationsRequest(carId,commentType,page);
    	loadTask = new NetTask(activity, request, 1);
    	loadTask.setListener(this);
    	new Thread(loadTask).start();
    }

	private void initViews(View v) {
		listView = (PullToRefreshListView) v.findViewById(R.id.pull_to_refresh_list);
		emptyView = v.findViewById(R.id.empty_view);
		progressBar = (ProgressBar) v.findViewById(R.id.files_list_loading);
		emptyText = (TextView) v.findViewById(R.id.loading_text);
		listView.setFooterEnabled(true);
		// Pull is off, which is why onRefresh can stay empty; the footer drives onLoadMore.
		listView.setPullEnabled(false);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * With nodata, shows errResId and offers no retry. Otherwise it shows a generic hint, ignores
	 * errResId (callers pass -1) and makes the empty view a retry button.
	 */
	private void showEmpty(boolean nodata, int errResId) {
		progressBar.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		if (nodata) {
			emptyText.setText(errResId);
		} else {
			emptyText.setText(R.string.no_files_hint);
			emptyView.setOnClickListener(new PraiseRetryClickListener(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the view from an earlier call after detaching it from its previous parent.
		if(rootView!=null){
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}else{
			rootView = inflater.inflate(R.layout.car_model_lib_tab_layout, container, false);
			initViews(rootView);
			loadData();
		}
		return rootView;
	}

	@Override
	public void onSuccess(int id, BaseNetEngine engine) {
		if(id==1){
			CardbReputationResult result = (CardbReputationResult) engine.getResultData();
			// A nonzero error code shows the server's tip as a toast, or a default message if the
			// tip is empty.
			if(result.getErrorCode()!=0){
				String errTip = result.getErrorTip();
				if(TextUtils.isEmpty(errTip)){
					Toast.makeText(activity, R.string.loading_praise_failure_hint, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity, errTip, Toast.LENGTH_SHORT).show();
				}
				// A failed load-more ends the footer with setNoMore, so no further pages are
				// requested.
				if (loadingMore) {
					listView.setNoMore();
					loadingMore = false;
				}
				// A failed first load leaves the retry view showing.
				if (adapter == null) {
					showEmpty(false, -1);
				}
			}else{
				ArrayList<PublicPraise> newlist = result.getReputations();
				if (adapter == null) {
					// An empty first page shows the no-reputation message without retry, and the
					// adapter stays null.
					if (newlist == null || newlist.size() == 0) {
						showEmpty(true, R.string.msg_content_no_reputation);
					} else {
						praises = newlist;
						adapter = new PublicPraiseAdapter(activity,praises);
						listView.setAdapter(adapter);
						listView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						// Example: the first success sets page to 1, so the next load-more asks
						// for page 1, and a success there sets it to 2.
						page = 1;
					}
				} else if (loadingMore) {
					//加载更多评价
					if (newlist != null) {
						praises.addAll(newlist);
						adapter.setItems(praises);
						adapter.notifyDataSetChanged();
						++page;
					}
					listView.finishLoadMore();
					loadingMore = false;
				}
				// Example: currentPage 2 with totalPage 3 gives 3 >= 3 and turns the footer off.
				// This also runs on the first load, so a single-page result shows no footer.
				if (result.getCurrentPage()+1 >= result.getTotalPage()) {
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
	public void onCancel(int id) {
		
	}

	@Override
	public void onFailure(int id) {
		// Before any data exists, shows the retry view. After that, it stops the footer and shows
		// a toast instead.
		if(adapter==null){
			showEmpty(false, -1);
		}else{
			listView.setNoMore();
			loadingMore = false;
			Toast.makeText(activity, R.string.loading_praise_failure_hint, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
	}


	@Override
	public void onLoadMore() {
		// Set before the request starts so onSuccess routes the result to the append branch.
		loadingMore = true;
		loadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle!=null){
			this.carId = bundle.getString("carId");
			this.commentType = bundle.getInt("commentType");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long long1) {
		// position is used directly as an index into praises.
		PublicPraise item = praises.get(position);
		Intent intent = new Intent(activity,CarModelPraiseDetailActivity.class);
		intent.putExtra("reputation_id", item.getId());
		startActivity(intent);
	}
}
