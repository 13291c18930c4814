/*
 * Handles taps on the user center's activity list. The tapped entry's title picks an analytics
 * event to log, then a browser screen opens the entry's web url with that title.
 */
package com.android.telberio.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.model.UserActivity;
import com.android.telberio.parser.UserLevelResultData;

/**
 *  用户中心活动列表点击监听器
 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener
{
    private final UserLevelResultData list;
    final UserCenterFragment host;

    ActivityItemClickListener(UserCenterFragment host, UserLevelResultData data)
    {
        this.host = host;
        this.list = data;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The position indexes the activities of the data captured at construction, so that data
        // must be in the same order as the adapter's items.
        UserActivity activity = (UserActivity) this.list.getActivities().get(position);
        // Titles are matched by suffix; a title ending in none of the three logs nothing but still
        // opens the browser.
        if (activity.getTitle().endsWith("江湖榜单")) {
            com.umeng.analytics.MobclickAgent.onEvent(this.host.activity, "ListClick");
        } else if (activity.getTitle().endsWith("抽奖专区")) {
            com.umeng.analytics.MobclickAgent.onEvent(this.host.activity, "LuckDrawClick");
        } else if (activity.getTitle().endsWith("银两商城")) {
            com.umeng.analytics.MobclickAgent.onEvent(this.host.activity, "MallClick");
        }
        BrowserActivity.start(this.host.activity, activity.getWeburl(),
                activity.getTitle());
    }
}
