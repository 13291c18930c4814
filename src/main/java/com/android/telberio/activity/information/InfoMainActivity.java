package com.android.telberio.activity.information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.android.telberio.R;
import com.android.telberio.adapter.FragmentSwitcher;
import com.android.telberio.fragment.information.CarInfoListFragment;
import com.android.telberio.fragment.information.CarInfoType;
import com.android.telberio.view.CustomTabbar;
import com.android.telberio.view.TabSelectListener;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Tabbed screen of information lists. Each tab is a CarInfoListFragment told its category through
 * the "type" argument.
 */
public class InfoMainActivity extends FragmentActivity implements
        TabSelectListener {
    
    private FragmentSwitcher tabAdapter;
    
    /**
     * The same index is passed to both the tab bar and the switcher so they start in sync.
     */
    private int selectedTab = 0;
    
    private void initTabs() {
        CustomTabbar tabbar = (CustomTabbar) findViewById(R.id.tabbar);
        tabbar.setTextSize(18);
        // Tab titles are listed in display order.
        ArrayList<String> tabs = new ArrayList<String>();
        tabs.add(getString(R.string.tab_title_shoppingguide));
        tabs.add(getString(R.string.tab_title_evaluation));
        tabs.add(getString(R.string.tab_title_data));
        tabs.add(getString(R.string.tab_title_news));
        tabs.add(getString(R.string.tab_title_quotations));
        tabbar.setTabs(tabs, R.color.navigation_text_not_selected,
                R.color.yellow, R.drawable.tabbar_bg, R.drawable.default_gif,
                selectedTab, true, -1);
        tabbar.setTabSelectListener(this);
        
        // The switcher shows fragments by position, so list position i is the fragment for tab i.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        Fragment headline = new CarInfoListFragment();
        Bundle args1 = new Bundle();
        // Each list fragment reads its category under the "type" key as a Serializable enum value.
        args1.putSerializable("type", CarInfoType.HEADLINE);
        headline.setArguments(args1);
        fragments.add(headline);
        
        Fragment news = new CarInfoListFragment();
        Bundle args2 = new Bundle();
        args2.putSerializable("type", CarInfoType.NEWS);
        news.setArguments(args2);
        fragments.add(news);
        
        Fragment fragment = new CarInfoListFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", CarInfoType.EVALUATION);
        fragment.setArguments(args);
        fragments.add(fragment);
        
        Fragment quotation = new CarInfoListFragment();
        Bundle args3 = new Bundle();
        args3.putSerializable("type", CarInfoType.QUOTATIONS);
        quotation.setArguments(args3);
        fragments.add(quotation);
        
        Fragment shoppingguide = new CarInfoListFragment();
        Bundle args4 = new Bundle();
        args4.putSerializable("type", CarInfoType.SHOPPING_GUIDE);
        shoppingguide.setArguments(args4);
        fragments.add(shoppingguide);
        tabAdapter = new FragmentSwitcher(this, fragments, R.id.fragments,
                selectedTab);
    }
    
    @Override
    public boolean onTabSelected(int selectIndex) {
        // The tab index goes straight to the switcher. Returning true accepts the selection.
        tabAdapter.setCurrentItem(selectIndex);
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_main_activity);
        initTabs();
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
