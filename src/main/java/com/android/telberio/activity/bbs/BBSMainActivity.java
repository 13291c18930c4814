/*
 * Runs the forum home screen, where a five-tab bar switches both the shown fragment and the title
 * text. The title bar's right button has two modes. It opens the search screen, or on the last tab
 * it refreshes that tab's fragment. onCreate sets the layout before initViews looks up views.
 * onTabSelected sets the button mode that onClick later reads. Analytics session timing is
 * reported on each pause and resume.
 */
package com.android.telberio.activity.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.FragmentSwitcher;
import com.android.telberio.forum.ForumTabFragment;
import com.android.telberio.forum.CarModelsFragment;
import com.android.telberio.forum.RegionFragment;
import com.android.telberio.forum.ThemeForumFragment;
import com.android.telberio.forum.TopPostsFragment;
import com.android.telberio.view.CustomTabbar;
import com.android.telberio.view.TabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Activity for forum module
 */
public class BBSMainActivity extends FragmentActivity implements TabSelectListener,
        View.OnClickListener {

    /**
     * Its icon and its action both follow searchMode, which onTabSelected switches.
     */
    private ImageButton actionButton;
    private TextView titleView;
    /**
     * Starting tab index, handed to the tab bar, the title and the switcher during setup;
     * onTabSelected does not update it.
     */
    private int selectedTab = 0;
    /**
     * Kept as a field so the refresh action can reach the fifth fragment directly.
     */
    private ForumTabFragment forumTabFragment;
    /**
     * True means the right button opens search; false, set only while tab index 4 is shown, means
     * it refreshes forumTabFragment. It starts true to match tab 0.
     */
    private boolean searchMode = true;
    private ArrayList tabTitles;
    private FragmentSwitcher tabAdapter;

    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.title_text);
        actionButton = (ImageButton) this.findViewById(R.id.title_right_button);

        LinearLayout layout = (LinearLayout) this.findViewById(R.id.title_layout_left_button);
        layout.setOnClickListener(this);

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);

        CustomTabbar tabbar = (CustomTabbar) this.findViewById(R.id.bbs_tabbar);
        tabbar.setTextSize(18.0f);

        // Title order must match the fragments list below, since both are indexed by tab position:
        // index 2 shows the third title and CarModelsFragment.
        tabTitles = new ArrayList();
        tabTitles.add(getString(R.string.bbs_tab_item1));
        tabTitles.add(getString(R.string.bbs_tab_item2));
        tabTitles.add(getString(R.string.bbs_tab_item3));
        tabTitles.add(getString(R.string.bbs_tab_item4));
        tabTitles.add(getString(R.string.bbs_tab_item5));

        tabbar.setTabs(tabTitles, R.color.bbs_tabbar_unselected, R.color.bbs_tabbar_selected,
                R.drawable.bbs_tabbar_indicator, R.drawable.bbs_tabbar_divider, selectedTab, true,
                -1);
        tabbar.setTabSelectListener(this);

        titleView.setText((CharSequence) tabTitles.get(selectedTab));

        ArrayList fragments = new ArrayList();
        fragments.add(new TopPostsFragment());
        fragments.add(new ThemeForumFragment());
        fragments.add(new CarModelsFragment());
        fragments.add(new RegionFragment());
        forumTabFragment = new ForumTabFragment();
        fragments.add(forumTabFragment);

        // The switcher places the fragments in the bbs_viewpager container and starts on
        // selectedTab.
        tabAdapter = new FragmentSwitcher(this, fragments, R.id.bbs_viewpager, selectedTab);
    }

    @Override
    public boolean onTabSelected(int selected) {
        tabAdapter.setCurrentItem(selected);
        titleView.setText((CharSequence) tabTitles.get(selected));

        // The last tab turns the right button into a refresh button
        if (selected == 4) {
            searchMode = false;
            actionButton.setImageResource(R.drawable.refresh_button_selector);
        } else {
            searchMode = true;
            actionButton.setImageResource(R.drawable.search_button_selector);
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left_button:
                finish();
                break;

            case R.id.title_right_button:
                // The mode comes from the most recent tab selection; before any selection it is
                // search.
                if (searchMode) {
                    MobclickAgent.onEvent(this, "SearchForum");
                    startActivity(new Intent(this, BBSSearchActivity.class));
                } else {
                    forumTabFragment.refresh();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.bbs_main);

        // Runs after setContentView because initViews looks views up in that layout.
        initViews();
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
