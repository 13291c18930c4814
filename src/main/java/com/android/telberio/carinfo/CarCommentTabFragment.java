/*
 * Shows a car's comments as three pages, one per comment type, and only the tab bar switches
 * between them. onCreate reads the car id from the fragment arguments. initViews then copies it
 * into three PraiseListFragment pages that differ only in commentType 1, 2 and 3. A tab selection
 * calls onTabSelected, which moves the pager to the same index, so tab order and page order must
 * stay aligned. The inflated view is cached and reused when the view is recreated.
 */
package com.android.telberio.carinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.telberio.R;
import com.android.telberio.adapter.FragmentListPagerAdapter;
import com.android.telberio.view.CustomTabbar;
import com.android.telberio.view.SmoothViewPager;
import com.android.telberio.view.TabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CarCommentTabFragment extends Fragment implements TabSelectListener {

	private View rootView;
	
	private SmoothViewPager viewPager;
	private String carId;
	
	public CarCommentTabFragment(){
		
	}
	
	private void initViews(View view){
		viewPager = (SmoothViewPager) view.findViewById(R.id.viewPager);
		// Swiping is turned off, so onTabSelected is the only way the page changes.
		viewPager.setScrollEnabled(false);
		CustomTabbar mTabbar = (CustomTabbar) view.findViewById(R.id.tabBar);
		mTabbar.setTextSize(18);
		ArrayList tabNames = new ArrayList();
		tabNames.add(getString(R.string.comment_good));
		tabNames.add(getString(R.string.comment_normal));
		tabNames.add(getString(R.string.comment_negative));
		mTabbar.setTabs(tabNames, R.color.tab_text_normal,
				R.color.tab_text_selected, R.drawable.tabbar_bkg,
				R.drawable.tabbar_line, 0, true, -1);
		mTabbar.setTabSelectListener(this);
		
		// Each page gets its own Bundle, and page i (tab i) carries commentType i + 1; for
		// example, the second tab loads commentType 2.
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		PraiseListFragment praiseFragment = new PraiseListFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putString("carId", carId);
		bundle1.putInt("commentType", 1);
		praiseFragment.setArguments(bundle1);
		fragmentList.add(praiseFragment);
		
		PraiseListFragment mediumFragment = new PraiseListFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("carId", carId);
		bundle2.putInt("commentType", 2);
		mediumFragment.setArguments(bundle2);
		fragmentList.add(mediumFragment);

		PraiseListFragment badFragment = new PraiseListFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putString("carId", carId);
		bundle3.putInt("commentType", 3);
		badFragment.setArguments(bundle3);
		fragmentList.add(badFragment);
		
		// The child fragment manager is used because the pages are nested inside this fragment.
		viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(),fragmentList));
		viewPager.setCurrentItem(0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On a repeat onCreateView the cached view is first removed from its previous parent,
		// because Android will not add a view that already has a parent; the pages are not
		// rebuilt.
		if(rootView != null){
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}else{
			rootView = inflater.inflate(R.layout.fragment_car_comment_tab, container, false);
			initViews(rootView);
		}
		return rootView;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before onCreateView in the fragment lifecycle, so carId is set by the time
		// initViews builds the page arguments; the arguments must contain "carId".
		carId = getArguments().getString("carId");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public boolean onTabSelected(int index) {
		viewPager.setCurrentItem(index);
		return true;
	}


}
