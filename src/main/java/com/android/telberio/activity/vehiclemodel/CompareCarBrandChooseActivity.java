/*
 * Picks a brand for a car comparison. initViews places a CarBrandListFragment, created with "type"
 * 2, in the frame container. onBrandChosen opens CompareCarBrandChooseResultActivity for that
 * brand under request code 1111. When that screen reports RESULT_OK, this activity also finishes,
 * so both close together; the close button finishes this one on its own.
 */
package com.android.telberio.activity.vehiclemodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.carinfo.CarBrandListFragment;
import com.android.telberio.model.vehiclemodel.CarDbBrandsItem;
import com.umeng.analytics.MobclickAgent;

public class CompareCarBrandChooseActivity extends FragmentActivity implements
View.OnClickListener {

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.activity_title);

        // 关闭按钮
        LinearLayout closeBtn = (LinearLayout) findViewById(R.id.activity_close_btn);

        // 右侧空按钮
        findViewById(R.id.setting_btn).setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE, so the hidden views still hold their place in the title bar
        // layout.
        findViewById(R.id.line).setVisibility(View.INVISIBLE);

        titleView.setText(R.string.car_model_brand_list_title);

        closeBtn.setOnClickListener(this);

        CarBrandListFragment mainFragment = new CarBrandListFragment();
        Bundle args = new Bundle();
        // type 2 is the value this screen hands the brand list fragment.
        args.putInt("type", 2);
        mainFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, mainFragment);
        fragmentTransaction.commit();
    }

    public void onBrandChosen(CarDbBrandsItem item) {
        Intent intent = new Intent(this, CompareCarBrandChooseResultActivity.class);
        // The result screen reads these extras as its brand id and title.
        intent.putExtra("id", item.getId());
        intent.putExtra("title", item.getName());
        startActivityForResult(intent, 1111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other outcome, such as backing out of the model list, leaves this brand list open.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view registered here, so any click closes the screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_car_brand_choose);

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
