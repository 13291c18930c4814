/*
 * Shows one car model on two tabs, an introduction fragment and a dealer list fragment, swapped by
 * a FragmentSwitcher inside the view_pager container. onCreate reads the model and its sibling
 * list from the launching Intent before initViews builds both fragments from them, so
 * readIntentExtras must run first. The selectedTab value drives updateTabState: tab 0 shows the
 * bottom compare bar with its badge, and tab 1 hides it and shows the city button. Choosing a city
 * goes through CityChooseActivity and returns with request code 1003; the result is saved and
 * handed to the dealer fragment.
 */
package com.android.telberio.activity.vehiclemodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.activity.CityChooseActivity;
import com.android.telberio.adapter.FragmentSwitcher;
import com.android.telberio.carinfo.CarModelDetailFragment;
import com.android.telberio.carinfo.DealerListFragment;
import com.android.telberio.model.vehiclemodel.CarModelItem;
import com.android.telberio.view.CustomTabbar;
import com.android.telberio.view.TabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CarModelDetailActivity extends FragmentActivity implements View.OnClickListener, TabSelectListener {
	private TextView titleView;
	private Button cityButton;
	private RelativeLayout bottomLayout;
	private ImageButton actionButton;
	private TextView countView;
	private Button compareButton;
	// data
	private CarModelItem carModelItem;
	/**
	 * Sibling models, passed to the dealer fragment unchanged under "carModelItemList".
	 */
	private ArrayList carModelItemList;
	private CustomTabbar tabbar;
	private FragmentSwitcher pagerAdapter;
	/**
	 * Dealer fragment. onAttachFragment replaces it with whatever DealerListFragment actually
	 * attaches, so that onActivityResult reaches the live instance.
	 */
	private DealerListFragment modelFragment;
	private int selectedTab = 0;
	/**
	 * Last count given to setBadgeCount, kept so updateTabState can restore the badge when the
	 * user comes back to tab 0.
	 */
	private int pendingCount = 0;
	/**
	 * 显示比较车款个数
	 * @param count
	 */
	private void updateBadge(int count) {
		// Every badge update also resets the compare button's text to 22sp.
		compareButton.setTextSize(22);
		// Zero hides the badge; any other value, negatives included, is shown as text, e.g. 3
		// becomes "3".
		if (count == 0) {
			countView.setVisibility(View.GONE);
		}
		else {
			countView.setText(count + "");
			countView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 获取Activity传入的参数
	 */
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		// The "data" extra must be present, since initViews calls getId on it.
		carModelItem = (CarModelItem) intent.getSerializableExtra("data");
		carModelItemList = (ArrayList) intent.getSerializableExtra("carModelItemList");
	}
	/**
	 * 初始化显示界面
	 */
	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.detail_title);
		actionButton = (ImageButton) this.findViewById(R.id.btn_action);
		compareButton = (Button) this.findViewById(R.id.btn_compare);
		bottomLayout = (RelativeLayout) this.findViewById(R.id.lay_bottom);
		countView = (TextView) this.findViewById(R.id.txt_bottom_count);
		cityButton = (Button) this.findViewById(R.id.btn_city);
		LinearLayout backButton = (LinearLayout)this.findViewById(R.id.detail_back_layout);
		titleView.setText(R.string.title_car_model);
		backButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		compareButton.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		countView.setVisibility(View.GONE);
		// Both are hidden here; updateTabState at the end of initViews decides what becomes
		// visible.
		actionButton.setVisibility(View.INVISIBLE);
		bottomLayout.setVisibility(View.INVISIBLE);
		tabbar = (CustomTabbar) this.findViewById(R.id.tabs);
		tabbar.setTextSize(18);
		ArrayList titles = new ArrayList();
		titles.add(this.getString(R.string.car_model_introduction));
		titles.add(this.getString(R.string.car_model_dealer_name));
		// The tab titles and the fragment list share the same order (0 is introduction, 1 is
		// dealers), and selectedTab sets the starting highlight.
		tabbar.setTabs(titles, R.color.tab_text_normal_color,
				R.color.tab_text_highlight_color, R.drawable.ic_tab_left_normal,
				R.drawable.ic_tab_right_highlight, selectedTab, false, -1);
		tabbar.setHorizontalLineEnable(false);
		tabbar.setTabsEnabled(true);
        tabbar.setTabSelectListener(this);
        ArrayList fragments = new ArrayList();
        CarModelDetailFragment detailFragment = new CarModelDetailFragment();
        Bundle detailArgs = new Bundle();
        detailArgs.putSerializable("data", carModelItem);
        detailFragment.setArguments(detailArgs);
        fragments.add(detailFragment);
        modelFragment = new DealerListFragment();
        Bundle dealerArgs = new Bundle();
        // The dealer fragment receives the model id, type 1 and the sibling list; the introduction
        // fragment receives only the model itself.
        dealerArgs.putString("carId", carModelItem.getId());
        
        //类型:1为车型
        dealerArgs.putInt("type", 1);
        dealerArgs.putSerializable("carModelItemList", carModelItemList);
        modelFragment.setArguments(dealerArgs);
        fragments.add(modelFragment);
        // The switcher starts on selectedTab; onTabSelected later moves it with setCurrentItem.
        pagerAdapter = new FragmentSwitcher(this, fragments, R.id.view_pager, selectedTab);
        updateTabState();
	}
	
	private void updateTabState() {
		// The city button is hidden first, so only the tab 1 branch brings it back; any other
		// index only hides it.
		cityButton.setVisibility(View.INVISIBLE);
		switch (selectedTab) {
		case 0:
			actionButton.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			compareButton.setText(R.string.action_compare_model);
			// Removes any compound drawables from the compare button, leaving text only.
			compareButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			updateBadge(pendingCount);
			break;
		case 1:
			actionButton.setVisibility(View.GONE);
			// showCityButton also hides the bottom compare bar.
			showCityButton();
			break;
		}
	}
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof DealerListFragment) {
            modelFragment = (DealerListFragment)fragment;
        }
    }
    /**
     * 设置比较车款的个数
     * @param count
     */
	public void setBadgeCount(int count) {
		// Public so other components can push the count. While tab 1 is showing, the bottom bar
		// stays invisible, but the badge text is still updated for later.
		pendingCount = count;
		updateBadge(count);
	}
	@Override
	public boolean onTabSelected(int index) {
		selectedTab = index;
		// State and visibility are updated before the fragment switch. Returning true accepts the
		// selection.
		updateTabState();
		pagerAdapter.setCurrentItem(index);
		return true;
	}
	public void showCityButton() {
		bottomLayout.setVisibility(View.INVISIBLE);
		// The label comes from the city last saved through DealerListFragment.
		cityButton.setText(DealerListFragment.getSavedCityName(this));
		cityButton.setVisibility(View.VISIBLE);
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1003 is handled. A null result or an empty first element leaves
        // everything unchanged.
        if (requestCode == 1003) {
            String[] result = CityChooseActivity.parseResult(requestCode, resultCode, data);
            if (result == null || TextUtils.isEmpty(result[0])) {
                return;
            }
            // The first element becomes the button label; the second is stored alongside it and
            // passed to the dealer fragment.
            cityButton.setText(result[0]);
            DealerListFragment.saveCity(this, result[0], result[1]);
            if (modelFragment != null) {
                modelFragment.changeCity(result[1]);
            }
        }
    }
    /**
     * button点击监听事件
     */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_city:
			// Passes the currently shown city name to the chooser.
			CityChooseActivity.start(this, cityButton.getText().toString());
			break;
		case R.id.btn_compare:
			// The compare screen is opened with no extras.
			Intent intent = new Intent(this, CarModelCompareActivity.class);
			this.startActivity(intent);
			break;
		case R.id.detail_back_layout:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_car_detail);
		this.readIntentExtras();
		this.initViews();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session tracking, paired with the onResume call below.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
