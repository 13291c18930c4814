/*
 * Shows a car's pictures as swipeable tabs, one tab per picture category. initData reads the brand
 * and car ids from the launching intent and turns TAB_ITEMS into a list of Pair(title text,
 * picture type). initViews then hands that list to CarPicsPagerAdapter, so initData must run
 * first. Analytics pause and resume calls bracket the visible lifetime, and onStop halts the
 * shared ImageLoader.
 */
package com.android.telberio.activity.vehiclemodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.util.Pair;
import com.android.telberio.view.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CarPicsActivity extends FragmentActivity {

    /**
     * 标签页: {标题字符串资源id, 图片类型}
     */
    private static int[][] TAB_ITEMS = {
            new int[]{R.string.car_pic_exterior, 1},
            new int[]{R.string.car_pic_med, 2},
            new int[]{R.string.car_pic_interior, 3},
            new int[]{R.string.car_pic_space, 4},
            new int[]{R.string.car_pic_details, 5},
            new int[]{R.string.car_pic_wallpaper, 6},
            new int[]{R.string.car_pic_default, 7},
            };

    String brandId;
    String carId;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * initData fills this with one Pair per TAB_ITEMS row, in table order, so tab position k shows
     * picture type k+1; for example, position 0 is type 1.
     */
    private ArrayList tabs;

    private void initViews() {
        TextView titleV = (TextView) findViewById(R.id.activity_title);
        titleV.setText("车型图片");

        // 设置关闭按钮
        findViewById(R.id.activity_close_btn).setOnClickListener(new CarPicsCloseListener(this));

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setIndicatorColor(0xff12b0f0);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter receives tabs at this point, which is why onCreate calls initData before
        // initViews.
        viewPager.setAdapter(new CarPicsPagerAdapter(this, getSupportFragmentManager(), tabs));
        // The strip is bound only after the pager has its adapter, so it can read the tab titles
        // from it.
        tabStrip.setViewPager(viewPager);
    }

    private void initData() {
        Intent intent = getIntent();
        brandId = intent.getStringExtra("brand_id");
        carId = intent.getStringExtra("car_id");
        tabs = new ArrayList();
        Pair pair;
        for (int[] item : TAB_ITEMS) {
            pair = new Pair(getString(item[0]), item[1]);
            tabs.add(pair);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView; Android throws if the content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_car_pics);
        initData();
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

    @Override
    protected void onStop() {
        super.onStop();
        // Stops pending image work once the screen is no longer visible.
        ImageLoader.getInstance(this).stop();
    }

}
