/*
 * Builds the app's main screen: a custom tab bar and a fragment switcher share one index space, so
 * picking tab i shows fragment i in the container. onCreate sets up the tabs, stores any city
 * passed in the intent in preferences and as a push tag, marks the entry time, turns on feedback
 * reply alerts, checks for updates and starts a background user-tags request. Back must be pressed
 * twice within two seconds to leave, and leaving clears the shared search parameters.
 */
package com.android.telberio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.FragmentSwitcher;
import com.android.telberio.fragment.HomeFragment;
import com.android.telberio.fragment.SettingsFragment;
import com.android.telberio.fragment.UserCenterFragment;
import com.android.telberio.fragment.WeatherOilFragment;
import com.android.telberio.net.request.UserTagsEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.push.PushFragment;
import com.android.telberio.push.PushTagUtils;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ReminderPrefs;
import com.android.telberio.util.SearchParams;
import com.android.telberio.view.CustomTabbar;
import com.android.telberio.view.TabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;

import java.util.ArrayList;

/**
 * Main screen with five tabs. defaultIndex 2 opens the third tab, HomeFragment, at start.
 */
public class HomePageActivity extends FragmentActivity implements TabSelectListener
{
    /**
     * Passed to both the tab bar and the switcher, which keeps the highlighted tab and the shown
     * fragment in step at start. Changing it in one place only would make them disagree.
     */
    private int defaultIndex = 2;
    /**
     * Set only by a back press that shows the hint. A press that exits leaves it unchanged.
     */
    private long lastBackTime = 0;
    private FragmentSwitcher switcher;

    /**
     * With no extras at all, bundle is null and nothing is saved.
     */
    private void saveCityFromIntent()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String city = bundle.getString("cityName");
            String cityCode = bundle.getString("cityId");
            // The city is stored only when both name and code are present. Otherwise earlier saved
            // values stay.
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityCode))
            {
                // Stored in the private prefs file home_setting under currentCity and
                // currentCityCode, so both earlier values are replaced together.
                SharedPreferences prefer =
                    getSharedPreferences("home_setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefer.edit();
                editor.putString("currentCity", city);
                editor.putString("currentCityCode", cityCode);
                // commit writes synchronously, so the values are stored before the push tag is
                // saved.
                editor.commit();

                // 同时推送保存该tag
                PushTagUtils.saveCityTag(this, city);
                AppLog.logInfo("HomePageActivity", "city info saved:" + city);
            }
        }
    }

    /**
     * The four lists are matched by position. Entry i of titles, ids, selectedids and items
     * together make tab i, so a new tab must be added at the same index in all four. defaultIndex
     * must stay below their size of five.
     */
    private void initTabs()
    {
        CustomTabbar tabbar = (CustomTabbar) findViewById(R.id.tab_bar);

        tabbar.setTextSize(14);

        // 各个标签的文字
        ArrayList titles = new ArrayList();
        titles.add(getString(R.string.tab_mine));
        titles.add(getString(R.string.tab_news));
        titles.add(getString(R.string.tab_information));
        titles.add(getString(R.string.tab_funny));
        titles.add(getString(R.string.tab_settings));

        // 标签普通状态下的icon
        ArrayList ids = new ArrayList();
        ids.add(R.drawable.mine);
        ids.add(R.drawable.news);
        ids.add(R.drawable.life);
        ids.add(R.drawable.fun);
        ids.add(R.drawable.more);

        // 标签被点击时的icon
        ArrayList selectedids = new ArrayList();
        selectedids.add(R.drawable.mine_on);
        selectedids.add(R.drawable.news_on);
        selectedids.add(R.drawable.life_on);
        selectedids.add(R.drawable.fun_on);
        selectedids.add(R.drawable.more_on);

        tabbar.setTabsWithIcons(titles,
            ids,
            selectedids,
            R.color.tab_deselect,
            R.color.tab_select,
            android.R.color.transparent,
            android.R.color.transparent,
            defaultIndex,
            false,
            -1);
        tabbar.setTabSelectListener(this);
        tabbar.setHorizontalLineEnable(false);

        // 各个标签的选项
        ArrayList items = new ArrayList();
        items.add(new UserCenterFragment());
        items.add(new PushFragment());
        items.add(new HomeFragment());
        items.add(new WeatherOilFragment());
        items.add(new SettingsFragment());

        // Created last, after the listener is attached. onTabSelected dereferences switcher, so
        // the tab bar must not report a selection before this line runs.
        switcher = new FragmentSwitcher(this, items, R.id.fragment_container, defaultIndex);
    }

    @Override
    public boolean onTabSelected(int index)
    {
        // The index comes as the tab bar reports it and selects the fragment at the same position
        // in items.
        switcher.setCurrentItem(index);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only calls super, which in FragmentActivity passes results for requests made by the
        // fragments on to those fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_home);
        AppLog.logVerbose("HomePageActivity", "onCreate");

        initTabs();
        saveCityFromIntent();
        // Recorded on every run of onCreate, including a recreation of this screen.
        ReminderPrefs.markEnterTime(this);
        UMFeedbackService.enableNewReplyNotification(this, com.umeng.fb.NotificationType.AlertDialog);
        com.umeng.update.UmengUpdateAgent.update(this);

        // Started without a listener, so its result is not handled here.
        NetTask task = new NetTask(this, new UserTagsEngine(this), 10000);
        new Thread(task).start();
        
    }

    @Override
    protected void onDestroy()
    {
        // Search state is cleared when the main screen goes away.
        SearchParams.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            long curTime = System.currentTimeMillis();
            // A second back press within 2000 ms exits. lastBackTime 0 means no earlier press, and
            // Math.abs covers the clock being set back between presses.
            if (lastBackTime != 0 && Math.abs(curTime - lastBackTime) < 2000)
            {
                // finish closes the screen first, and the key event is then still passed to the
                // default handling.
                finish();
                return super.onKeyDown(keyCode, event);
            } else
            {
                lastBackTime = curTime;
                Toast.makeText(this, R.string.exit_push_back, Toast.LENGTH_SHORT).show();
                // The first press is consumed and only shows a hint.
                return true;
            }
        }
        // Other keys keep their default behavior.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with the onResume call so analytics can track each visible session of this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
