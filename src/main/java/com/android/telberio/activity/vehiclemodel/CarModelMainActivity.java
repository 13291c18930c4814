/*
 * The entry screen of the car model library. It has two tabs, brand list and screening, each a
 * fragment shown by a FragmentSwitcher in the content container, plus a search button. initViews
 * builds the tab bar and both fragments once in onCreate. onTabSelected only switches the fragment
 * and resets the search state and icon. The search button logs an event and opens
 * BBSSearchActivity with type 1.
 */
package com.android.telberio.activity.vehiclemodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.activity.bbs.BBSSearchActivity;
import com.android.telberio.adapter.FragmentSwitcher;
import com.android.telberio.carinfo.CarBrandListFragment;
import com.android.telberio.carinfo.ScreeningFragment;
import com.android.telberio.view.CustomTabbar;
import com.android.telberio.view.TabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 车型库初始化界面
 *
 */
public class CarModelMainActivity extends FragmentActivity implements View.OnClickListener, TabSelectListener {
    private TextView titleView;
    private ImageButton searchButton;
    /**
     * Gates the search button; each tab change sets it to true.
     */
    private boolean searchEnabled = true;
    private ArrayList tabTitles;
    private FragmentSwitcher pagerAdapter;
    private int selectedTab = 0;
    /**
     * 初始化View控件
     */
    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.txt_title);
        searchButton = (ImageButton) this.findViewById(R.id.btn_search);
        LinearLayout backButton = (LinearLayout)this.findViewById(R.id.layoutBack);
        backButton.setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);
        CustomTabbar tabbar = (CustomTabbar) this.findViewById(R.id.car_db_tabs);
        tabbar.setTextSize(18);
        tabTitles = new ArrayList();
        tabTitles.add(this.getString(R.string.car_db_brand));
        tabTitles.add(this.getString(R.string.car_db_screening));
        // The title order matches the fragment list below: index 0 is brands, 1 is screening.
        tabbar.setTabs(tabTitles, R.color.tab_text_normal_color,
                R.color.tab_text_highlight_color, R.drawable.ic_tab_item_bg_highlight,
                R.drawable.ic_tab_item_left, selectedTab, true, -1);
        tabbar.setTabSelectListener(this);
        titleView.setText("车型库");
        ArrayList fragments = new ArrayList();
        CarBrandListFragment carBrandListFragment = new CarBrandListFragment();
        fragments.add(carBrandListFragment);
        ScreeningFragment screeningFragment = new ScreeningFragment();
        fragments.add(screeningFragment);
        // The switcher starts on selectedTab (0) and is later moved by onTabSelected.
        pagerAdapter = new FragmentSwitcher(this, fragments, R.id.content, selectedTab);
    }
    /**
     * 标签选中
     */
    @Override
    public boolean onTabSelected(int index) {
        pagerAdapter.setCurrentItem(index);
        searchEnabled = true;
        // Each tab change restores the normal search icon.
        searchButton.setImageResource(R.drawable.ic_car_search_normal);
        return true;
    }
    /**
     * 控件点击监听事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.layoutBack:
            this.finish();
            break;
        case R.id.btn_search:
            if (searchEnabled) {
            	// The analytics event is logged only when the search actually launches.
            	MobclickAgent.onEvent(this, "SearchModel");
                Intent intent = new Intent(this, BBSSearchActivity.class);
                // Type 1 is the only extra passed to the search screen.
                intent.putExtra("type", 1);
                this.startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_car_model_main);
        this.initViews();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
