/*
 * Two-tab order screen: a ViewPager filled by OrderCenterPagerAdapter, with two TextView tabs
 * above it. onCreate calls readIntent first, because the 1-based page extra decides which pager
 * item and tab start selected, and then builds the title bar and the views. Tapping a tab moves
 * the pager. The static switchTab lets other classes in the package repaint the tabs through
 * updateTabs. returnToPrevious can relaunch the activity class passed in the intent before this
 * screen finishes.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.telberio.R;
import com.umeng.analytics.MobclickAgent;

public class OrderCenterActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Page numbers are 1-based, so the pager index is page - 1; for example, page 2 selects item
     * 1, the second tab.
     */
    static int[] pageValues = { 1, 2 };

    ViewPager viewPager;

    private TextView tabFirst;

    private TextView tabSecond;

    /**
     * 上一个activitiy
     */
    private Class prevActivity;

    /**
     * True only when a non-null prev_activity class was read from the extras.
     */
    private boolean shouldJump;

    /**
     * Default when the intent has no extras, so the first tab opens.
     */
    private int page = pageValues[0];

    /**
     * Position 0 highlights the first tab and 1 highlights the second; any other value leaves both
     * backgrounds unchanged.
     */
    final void updateTabs(int position) {
        switch (position) {
        case 0:
            tabFirst.setBackgroundResource(R.drawable.orderbtn_on);
            tabSecond.setBackgroundResource(R.drawable.orderbtn_off);
            break;
        case 1:
            tabFirst.setBackgroundResource(R.drawable.orderbtn_off);
            tabSecond.setBackgroundResource(R.drawable.orderbtn_on);
            break;
        default:
            break;
        }
    }

    /**
     * 供页面切换监听器更新标签背景
     */
    static void switchTab(OrderCenterActivity activity, int position) {
        activity.updateTabs(position);
    }

    /**
     * 读取数据
     */
    private void readIntent() {
        // Without extras, page stays 1 and prevActivity stays null, so returnToPrevious only
        // finishes.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 获取第几页
            page = bundle.getInt("page", pageValues[0]);
            // 获取之前的Activity
            prevActivity = (Class) bundle.getSerializable("prev_activity");
            shouldJump = prevActivity != null;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ImageButton btnReturn = (ImageButton) findViewById(R.id.btnTitleLeft);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        Button btnRight = (Button) findViewById(R.id.btnTitleRight);

        tvTitle.setText(R.string.order_center_title);
        // This screen has no right-hand title action.
        btnRight.setVisibility(View.GONE);

        btnReturn.setOnClickListener(new OrderCenterReturnListener(this));
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        tabFirst = (TextView) findViewById(R.id.tvOne);
        tabSecond = (TextView) findViewById(R.id.tvTwo);
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.order_center_vPager);
        // Uses the support fragment manager because this is a support FragmentActivity.
        OrderCenterPagerAdapter adapter = new OrderCenterPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager
                .setOnPageChangeListener(new OrderCenterPageChangeListener(this));
        viewPager.setCurrentItem(page - 1);
        // The tabs are painted directly for the starting page here; the page-change listener is
        // only given the pager.
        updateTabs(page - 1);
    }

    /**
     * 返回上一个Activity
     */
    final void returnToPrevious() {
        // The jump back needs a passed class, which sets shouldJump. The flags reuse a running
        // instance of that activity and close the ones above it, instead of stacking a new copy.
        if (prevActivity != null && shouldJump) {
            Intent intent = new Intent(this, prevActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
        }
        // finish runs whether or not an intent was started, so this screen always closes.
        finish();
    }

    @Override
    public void onClick(View v) {
        // 监听标题点击
        switch (v.getId()) {
        case R.id.tvOne:
            // Only the pager is moved here; this method does not touch the tab backgrounds.
            viewPager.setCurrentItem(0);
            break;
        case R.id.tvTwo:
            viewPager.setCurrentItem(1);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);

        // Must run before initViews, which reads page to pick the starting item.
        readIntent();
        initTitleBar();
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
