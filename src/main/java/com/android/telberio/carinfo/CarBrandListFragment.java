/*
 * Shows a brand list fetched over the network, with a sliding drawer that lists the models of the
 * tapped brand. onCreateView inflates the layout once and calls loadBrands, whose NetTask runs on
 * a new thread and reports back through onSuccess or onFailure. These switch the shared empty view
 * between loading, retry and no-data states, or show the content. A brand tap records
 * selectedBrand, fills the model list and opens or toggles the drawer. The drawer, scroll and
 * model-click listeners in this package read brands, selectedBrand, drawer, filterView and
 * brandAdapter directly through package-private access.
 */
package com.android.telberio.carinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.BaseCarBrandAdapter;
import com.android.telberio.activity.vehiclemodel.CompareCarBrandChooseActivity;
import com.android.telberio.parser.CarDbBrandsParser;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.CarBrandsRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.util.Pair;
import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.view.FilterView;
import com.android.telberio.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class CarBrandListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, NetTaskListener{
	
	/**
	 * One view serves as the loading indicator, the retry button and the no-data message,
	 * depending on which show method ran last.
	 */
	private View emptyView;
	
	/**
	 * Package-private so DrawerOpenListener, DrawerCloseListener and PinnedScrollListener can
	 * show, hide or close it.
	 */
	SlidingDrawer drawer;
	
	private TextView selectedBrandName;
	
	private View rootView;
	
	//品牌列表
	private PinnedHeaderListView brandList;
	//车型列表
	private PinnedHeaderListView modelList;
	
	/**
	 * Raw list of CarBrandInfoData from the parser; null until the first successful load.
	 */
	List brands;
	
	//选中的品牌，在品牌列表中的下标
	int selectedBrand;
	
	//车型为空时显示的内容
	private View modelEmptyView;
	
	/**
	 * Letter index beside the brand list; PinnedScrollListener keeps its current position in step
	 * with scrolling.
	 */
	FilterView filterView;
	
	private NetTask loadTask;
	
	/**
	 * Set from the "type" argument in onCreate; 2 makes model taps go to compareActivity instead
	 * of opening CarModelActivity.
	 */
	int type = 0;
	
	/**
	 * Set in onAttach; used as the context for adapters, layout inflation and the NetTask.
	 */
	Activity activity;
	
	/**
	 * Null until showBrands runs. The drawer listeners call setSelectedPosition on it to highlight
	 * the brand whose models are shown.
	 */
	com.android.telberio.adapter.CarBrandListAdapter brandAdapter;
	
	/**
	 * Set only when the host activity is a CompareCarBrandChooseActivity, otherwise null.
	 */
	CompareCarBrandChooseActivity compareActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, type stays 0 and model taps open CarModelActivity.
		Bundle args = getArguments();
		if(args!=null){
			type = args.getInt("type", 0);
		}
	}
	
	/**
	 * Created during construction; initViews attaches it to the model list.
	 */
	private AdapterView.OnItemClickListener modelClickListener = new BrandItemClickListener(this);
	
	private void showBrands(){
		// Called only after a load that returned a non-empty list, so brands is non-null here.
		brandAdapter = new com.android.telberio.adapter.CarBrandListAdapter(activity, brands, ImageLoader.getInstance(activity));
		brandList.setPinnedHeaderView(activity.getLayoutInflater().inflate(R.layout.car_letter_item_layout, brandList, false));
		brandList.setAdapter(brandAdapter);
		// Besides the pinned header, this listener moves the letter index and closes the drawer on
		// any scroll state change.
		brandList.setOnScrollListener(new PinnedScrollListener(this));
		brandList.setOnItemClickListener(this);
		// Only entries whose getType() is 0 enter the letter index, each as its name's first
		// character paired with getBelongTo. Names must be non-empty, because substring(0,1)
		// throws on an empty string.
		List<Pair> array = new ArrayList<Pair>();
		for(Object obj : brands){
			CarBrandInfoData data = (CarBrandInfoData)obj;
			if(data.getType()==0){
				Pair info = new Pair(data.getName().substring(0,1), data.getBelongTo());
				array.add(info);
			}
		}
		filterView.setArray(array);
		filterView.setListView(brandList);
	}
	
	private void loadBrands(){
		// The spinner is shown before the thread starts. Request id 0 is not checked in onSuccess.
		showLoading();
		CarBrandsRequest request = new CarBrandsRequest();
		loadTask = new NetTask(activity,request,0);
		loadTask.setListener(this);
		new Thread(loadTask).start();
	}
	
	private void showError(){
		brandList.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		// Makes the empty view a retry button; onClick reloads when it is tapped.
		emptyView.setOnClickListener(this);
		emptyView.findViewById(R.id.files_list_loading).setVisibility(View.GONE);
		((TextView)emptyView.findViewById(R.id.loading_text)).setText(R.string.retry);
	}
	
	private void showLoading(){
		brandList.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.findViewById(R.id.files_list_loading).setVisibility(View.VISIBLE);
		((TextView)emptyView.findViewById(R.id.loading_text)).setText(R.string.net_loading);
	}
	
	/**
	 * 显示品牌列表为空
	 */
	private void showNoData(){
		brandList.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		// Removing the listener means a "no data" result offers no retry.
		emptyView.setOnClickListener(null);
		emptyView.findViewById(R.id.files_list_loading).setVisibility(View.GONE);
		((TextView)emptyView.findViewById(R.id.loading_text)).setText(R.string.no_car);
	}
	
	private void showContent(){
		brandList.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}
	
	private void initViews(View v){
		brandList = (PinnedHeaderListView)v.findViewById(R.id.lv);
		modelList = (PinnedHeaderListView)v.findViewById(R.id.model_list);
		modelList.setOnItemClickListener(modelClickListener);
		modelEmptyView = v.findViewById(R.id.model_empty_view);
		emptyView =v.findViewById(R.id.empty_view);
		drawer = (SlidingDrawer)v.findViewById(R.id.drawer);
		selectedBrandName = (TextView)v.findViewById(R.id.drawer_handle);
		filterView = (FilterView)v.findViewById(R.id.layout_letter);
		// The brand list stays hidden and the empty view visible until a load succeeds; the drawer
		// stays GONE until DrawerOpenListener shows it.
		brandList.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		drawer.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On later calls the existing view is reused and detached from its old parent, since a
		// view can have only one parent. Loading happens only on first inflation, so data and
		// state carry over.
		if(rootView!=null){
			ViewGroup parent = (ViewGroup)rootView.getParent();
			if(parent!=null){
				parent.removeView(rootView);
			}
		}else{
			rootView = inflater.inflate(R.layout.car_model_screening, container, false);
			initViews(rootView);
			loadBrands();
		}
		return rootView;
	}

	@Override
	public void onSuccess(int id, BaseNetEngine engine) {
		// The cast assumes the brands request yields a CarDbBrandsParser.
		CarDbBrandsParser parser = (CarDbBrandsParser)engine.getResultData();
		if(parser.getErrorCode()==0){
			brands = parser.getBrands();
			// A null or empty list shows "no data" without retry; a nonzero error code falls to
			// the retry view.
			if(brands==null||brands.size()==0){
				showNoData();
			}else{
				showContent();
				showBrands();
			}
		}else{
			showError();
		}
	}

	@Override
	public void onCancel(int id) {
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		if(activity instanceof CompareCarBrandChooseActivity){
			compareActivity = (CompareCarBrandChooseActivity)activity;
		}
	}

	@Override
	public void onFailure(int id) {
		showError();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.empty_view)
		loadBrands();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: selectedBrand starts at 0 and the drawer is closed. Tapping row 3 sets
		// selectedBrand to 3 and opens the drawer, and DrawerOpenListener highlights row 3.
		// Tapping row 3 again toggles the drawer closed, and DrawerCloseListener clears the
		// highlight.
		if(selectedBrand!=position){
			selectedBrand = position;
			if(!drawer.isOpened()){
				drawer.open();
			}else{
				// The drawer is already open, so no open callback fires; the highlight is updated
				// here directly.
				brandAdapter.setSelectedPosition(position);
			}
		}else{
			drawer.toggle();
		}
		// The model list is rebuilt on every tap, including one that toggles the drawer closed.
		List models = ((CarBrandInfoData)brands.get(position)).getCarDbBrands();
		if(models!=null&&models.size()!=0){
			modelList.setVisibility(View.VISIBLE);
			modelEmptyView.setVisibility(View.GONE);
			BaseCarBrandAdapter adapter = new BaseCarBrandAdapter(activity, models, ImageLoader.getInstance(activity));
			// brandList is passed only as the parent for layout parameters; the header is not
			// attached to it.
			modelList.setPinnedHeaderView(activity.getLayoutInflater().inflate(R.layout.car_letter_item_layout, brandList, false));
			adapter.setItems(models);
			modelList.setAdapter(adapter);
			selectedBrandName.setText(((CarBrandInfoData)brands.get(position)).getName());
			// The name label is hidden while models are listed. In the empty branch it is cleared
			// and shown instead.
			selectedBrandName.setVisibility(View.GONE);
			// PlainScrollListener only updates the pinned header, so scrolling the model list
			// leaves the drawer open.
			modelList.setOnScrollListener(new PlainScrollListener(this));
		}else{
			modelList.setVisibility(View.GONE);
			modelEmptyView.setVisibility(View.VISIBLE);
			selectedBrandName.setText("");
			selectedBrandName.setVisibility(View.VISIBLE);
		}
	}

}
