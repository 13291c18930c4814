/*
 * Hosts the information section as five tabs, with a CustomTabbar of titles above a
 * FragmentSwitcher that shows one CarInfoListFragment at a time in R.id.fragments. All five
 * fragments are the same class and differ only in the CarInfoType passed in their "type" argument.
 * A tab selection passes the tab index straight to the switcher, so the nth title shows the nth
 * fragment in the list.
 */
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

public class InfoMainActivity extends FragmentActivity implements
        TabSelectListener {
    
    private FragmentSwitcher tabAdapter;
    
    /**
     * Starting index for both the tab bar and the switcher; it is never changed here, so both
     * always open on index 0.
     */
    private int selectedTab = 0;
    
    private void initTabs() {
        CustomTabbar tabbar = (CustomTabbar) findViewById(R.id.tabbar);
        tabbar.setTextSize(18);
        // Title order by index: 0 shopping guide, 1 evaluation, 2 data, 3 news, 4 quotations.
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
        
        // Fragments are added in index order: 0 HEADLINE, 1 NEWS, 2 EVALUATION, 3 QUOTATIONS, 4
        // SHOPPING_GUIDE. This list, not the titles, decides which content each tab index shows.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        Fragment headline = new CarInfoListFragment();
        Bundle headlineArgs = new Bundle();
        headlineArgs.putSerializable("type", CarInfoType.HEADLINE);
        headline.setArguments(headlineArgs);
        fragments.add(headline);
        
        Fragment news = new CarInfoListFragment();
        Bundle newsArgs = new Bundle();
        newsArgs.putSerializable("type", CarInfoType.NEWS);
        news.setArguments(newsArgs);
        fragments.add(news);
        
        Fragment evaluation = new CarInfoListFragment();
        Bundle evaluationArgs = new Bundle();
        evaluationArgs.putSerializable("type", CarInfoType.EVALUATION);
        evaluation.setArguments(evaluationArgs);
        fragments.add(evaluation);
        
        Fragment quotation = new CarInfoListFragment();
        Bundle quotationArgs = new Bundle();
        quotationArgs.putSerializable("type", CarInfoType.QUOTATIONS);
        quotation.setArguments(quotationArgs);
        fragments.add(quotation);
        
        Fragment shoppingguide = new CarInfoListFragment();
        Bundle shoppingGuideArgs = new Bundle();
        shoppingGuideArgs.putSerializable("type", CarInfoType.SHOPPING_GUIDE);
        shoppingguide.setArguments(shoppingGuideArgs);
        fragments.add(shoppingguide);
        // The switcher gets every fragment up front and shows the one at selectedTab first, which
        // has to match the tab marked selected above.
        tabAdapter = new FragmentSwitcher(this, fragments, R.id.fragments,
                selectedTab);
    }
    
    @Override
    public boolean onTabSelected(int selectIndex) {
        // Forwards the index unchanged and always returns true. No bounds check happens here, so
        // the tab count and fragment count must stay equal.
        tabAdapter.setCurrentItem(selectIndex);
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, and initTabs needs that
        // layout to find the tab bar.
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
