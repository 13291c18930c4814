/*
 * Shows four post-list tabs for one car model in a pager with swiping turned off, so pages change
 * only through the tab bar. onAttach takes the car id from the host CarModelActivity before
 * onCreateView builds the pager. Each PostListFragment receives that id as "id" and a different
 * "type". The root view is inflated once and reused on later onCreateView calls.
 */
package com.android.telberio.carinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.telberio.R;
import com.android.telberio.activity.vehiclemodel.CarModelActivity;
import com.android.telberio.adapter.FragmentListPagerAdapter;
import com.android.telberio.forum.PostListFragment;
import com.android.telberio.net.request.BbsForumRequest;
import com.android.telberio.view.CustomTabbar;
import com.android.telberio.view.SmoothViewPager;
import com.android.telberio.view.TabSelectListener;

import java.util.ArrayList;

public class CarModelTabsFragment extends Fragment implements TabSelectListener{

	/**
	 * onAttach casts the host, so attaching to any other activity type throws ClassCastException.
	 */
	private CarModelActivity activity;
	/**
	 * Must be set by onAttach before setupViews runs, because every tab's arguments copy it.
	 */
	private String carId;

	private View rootView;
	private SmoothViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void setupViews(View v){
		viewPager = (SmoothViewPager)v.findViewById(R.id.viewpager);
		// With swiping off, onTabSelected is the only path that changes the page.
		viewPager.setScrollEnabled(false);
		CustomTabbar tabbar =(CustomTabbar)v.findViewById(R.id.tabs);
		tabbar.setTextSize(18);
		// Title order must match the order of the fragments added below, because a tab index is
		// used directly as the pager index.
		ArrayList<String> titles = new ArrayList<String>();
		titles.add(getString(R.string.car_info_tabs_all));
		titles.add(getString(R.string.latest_response));
		titles.add(getString(R.string.latest_release));
		titles.add(getString(R.string.refined));
		tabbar.setTabs(titles, R.color.view_pager_tag_select_text, R.color.post_view_pager_tag_normal_text, 
				R.drawable.post_list_tab_background, R.drawable.forum_tabs_divider_background, 0, true, -1);
		tabbar.setTabSelectListener(this);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		PostListFragment all = new PostListFragment();
		// Each page gets its own Bundle so that each keeps its own "type" value.
		Bundle bundle = new Bundle();
		bundle.putString("id", carId);
		// The first tab uses BbsForumRequest.NO_TYPE; the other three use literal type strings.
		bundle.putString("type", BbsForumRequest.NO_TYPE);
		all.setArguments(bundle);
		fragments.add(all);
		PostListFragment latestResponse = new PostListFragment();
		bundle = new Bundle();
		bundle.putString("id", carId);
		bundle.putString("type", "latest_response");
		latestResponse.setArguments(bundle);
		fragments.add(latestResponse);
		PostListFragment latestPublish = new PostListFragment();
		bundle = new Bundle();
		bundle.putString("id", carId);
		bundle.putString("type", "latest_publish");
		latestPublish.setArguments(bundle);
		fragments.add(latestPublish);
		PostListFragment essence = new PostListFragment();
		bundle = new Bundle();
		bundle.putString("id", carId);
		bundle.putString("type", "essence");
		essence.setArguments(bundle);
		fragments.add(essence);
		// The child fragment manager is used because the pages are nested inside this fragment.
		viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the view from an earlier call after detaching it from its previous parent.
		if(rootView!=null){
			ViewGroup parent = (ViewGroup)rootView.getParent();
			if(parent!=null){
				parent.removeView(rootView);
			}
		}else{
			rootView = inflater.inflate(R.layout.car_model_detail_layout, container, false);
			setupViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity dactivity) {
		super.onAttach(dactivity);
		this.activity = (CarModelActivity)dactivity;
		carId = activity.getCarId();
	}

	@Override
	public boolean onTabSelected(int index) {
		viewPager.setCurrentItem(index);
		// Always reports the selection as handled once the page is switched.
		return true;
	}
}
