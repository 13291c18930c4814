/*
 * Hosts four CarInfoListFragment pages for one car (news, evaluation, quotations and shopping
 * guide), and only the tab bar switches between them. The car name is read from the
 * CarModelActivity host in onAttach and passed to each page as its "id", with page titles hidden.
 * Selecting a tab moves the pager and tells the host to show its city button only on the
 * quotations tab. The host can then send a city code to that page through changeCity.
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
import com.android.telberio.fragment.information.CarInfoListFragment;
import com.android.telberio.fragment.information.CarInfoType;
import com.android.telberio.view.CustomTabbar;
import com.android.telberio.view.SmoothViewPager;
import com.android.telberio.view.TabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CarModelTabFragment extends Fragment implements TabSelectListener {

	/**
	 * Set in onAttach; the host must be a CarModelActivity, or the cast throws ClassCastException.
	 */
	private CarModelActivity activity;

	private String carName;
	private View rootView;
	private SmoothViewPager viewPager;
	private CarInfoListFragment quotationsFragment;

	/**
	 * Index of the selected tab, matching the page order in initViews: 0 news, 1 evaluation, 2
	 * quotations, 3 shopping guide.
	 */
	private int currentTab = 0;

	private void refreshTabContent() {
		// Index 2 is the quotations page, the only one that takes a city.
		if (currentTab == 2) {
			activity.showCityButton();
		} else {
			activity.hideCityButton();
		}
	}

	private void initViews(View view) {
		viewPager = (SmoothViewPager) view.findViewById(R.id.car_model_pager);
		// Swiping is off, so only onTabSelected changes the page and updates currentTab.
		viewPager.setScrollEnabled(false);
		CustomTabbar mTabbar = (CustomTabbar) view
				.findViewById(R.id.car_model_tab_bar);
		mTabbar.setTextSize(18);
		ArrayList tabNames = new ArrayList();
		tabNames.add(getString(R.string.news));
		tabNames.add(getString(R.string.evaluation));
		tabNames.add(getString(R.string.quotations));
		tabNames.add(getString(R.string.shopping_guide));
		mTabbar.setTabs(tabNames, R.color.tab_text_normal,
				R.color.tab_text_selected, R.drawable.tabbar_bkg,
				R.drawable.tabbar_line, 0, true, -1);
		mTabbar.setTabSelectListener(this);

		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		CarInfoListFragment newsFragment = new CarInfoListFragment();
		Bundle bundle_1 = new Bundle();
		// All four bundles use the same keys and differ only in type.
		bundle_1.putSerializable("type", CarInfoType.NEWS);
		bundle_1.putString("id", carName);
		bundle_1.putBoolean("showTitle", false);
		newsFragment.setArguments(bundle_1);
		fragmentList.add(newsFragment);

		CarInfoListFragment evaluationFragment = new CarInfoListFragment();
		Bundle bundle_2 = new Bundle();
		bundle_2.putSerializable("type", CarInfoType.EVALUATION);
		bundle_2.putString("id", carName);
		bundle_2.putBoolean("showTitle", false);
		evaluationFragment.setArguments(bundle_2);
		fragmentList.add(evaluationFragment);

		// Kept in a field so that changeCity can reach it. It stays null until the view is
		// created.
		quotationsFragment = new CarInfoListFragment();
		Bundle bundle_3 = new Bundle();
		bundle_3.putSerializable("type", CarInfoType.QUOTATIONS);
		bundle_3.putString("id", carName);
		bundle_3.putBoolean("showTitle", false);
		quotationsFragment.setArguments(bundle_3);
		fragmentList.add(quotationsFragment);

		CarInfoListFragment shopFragment = new CarInfoListFragment();
		Bundle bundle_4 = new Bundle();
		bundle_4.putSerializable("type", CarInfoType.SHOPPING_GUIDE);
		bundle_4.putString("id", carName);
		bundle_4.putBoolean("showTitle", false);
		shopFragment.setArguments(bundle_4);
		fragmentList.add(shopFragment);

		viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragmentList));
		viewPager.setCurrentItem(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view is removed from its old parent, if it has one, before being returned
		// again; the pages are not rebuilt.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_car_model_tab,
					container, false);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (CarModelActivity) activity;
		// Read here because onAttach runs before onCreateView, where initViews puts carName into
		// the page arguments.
		carName = this.activity.getCarName();
	}

	public void changeCity(String cityCode) {
		// Only the quotations page receives the city code; the other pages keep their content.
		quotationsFragment.changeCity(cityCode);
	}

	@Override
	public boolean onTabSelected(int index) {
		// The index is stored before refreshTabContent reads it.
		currentTab = index;
		viewPager.setCurrentItem(index);
		refreshTabContent();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume, the host's city button is set again for the selected tab.
		refreshTabContent();
	}
}
