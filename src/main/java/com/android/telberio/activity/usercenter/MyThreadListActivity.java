/*
 * Hosts three list fragments behind a three-tab bar, and FragmentSwitcher shows one of them at a
 * time in vp_list. Tab titles and fragments are added in the same order, so a selected tab index
 * picks the fragment at that index. Analytics sessions follow the activity's pause and resume.
 */
package com.android.telberio.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.FragmentSwitcher;
import com.android.telberio.usercenter.list.MyReplyFragment;
import com.android.telberio.usercenter.list.MySubjectFragment;
import com.android.telberio.usercenter.list.ReplyMeFragment;
import com.android.telberio.view.CustomTabbar;
import com.android.telberio.view.TabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyThreadListActivity extends FragmentActivity 
    implements TabSelectListener {
    private FragmentSwitcher pagerAdapter;
    /**
     * Sets both the first highlighted tab and the first fragment shown, so the two start in step.
     */
    private int currentTab = 0;
    
    private void initViews() {
        CustomTabbar tabBar1 = (CustomTabbar) findViewById(R.id.tb_bar1);
        tabBar1.setTextSize(18.0F);
        // The order here must match the fragment list below, because tab index i shows fragment i.
        ArrayList<String> tabTitles = new ArrayList<String>();
        tabTitles.add(getString(R.string.user_mythread_title));
        tabTitles.add(getString(R.string.user_replyme));
        tabTitles.add(getString(R.string.user_myreply));

        tabBar1.setTabs(tabTitles, R.color.tab_text_normal,
                R.color.tab_text_selected_small, R.drawable.tabbar_bkg_small,
                R.drawable.tabbar_line_small, currentTab, true, -1);
        tabBar1.setTabSelectListener(this);

        // MySubjectFragment, ReplyMeFragment and MyReplyFragment sit at indexes 0, 1 and 2,
        // matching the three titles.
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new MySubjectFragment());
        fragmentList.add(new ReplyMeFragment());
        fragmentList.add(new MyReplyFragment());
        pagerAdapter = new FragmentSwitcher(this, fragmentList,
                R.id.vp_list, currentTab);
        TextView t = (TextView) findViewById(R.id.tv_class);
        t.setText(R.string.myobject);
        findViewById(R.id.ll_btn_back).setOnClickListener(new ThreadListBackListener(this));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android refuses window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myobject_l);
        initViews();
    }

    @Override
    public boolean onTabSelected(int index) {
        pagerAdapter.setCurrentItem(index);
        return true;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Each MobclickAgent.onPause is paired with onResume below, so the analytics library can
        // time the screen's sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
