/*
 * Lists the car models of one brand and adds the tapped model to the comparison list. The brand id
 * and title come from the intent. onCreate lays out a hidden list behind an empty view, then
 * loadModels fetches the models on a background NetTask with id 1. onSuccess either shows an error
 * state, with retry when the server reported an error, or stores the CarModel and fills the
 * pinned-header list. A tap saves the model through CarModelCompareDao and returns RESULT_OK,
 * which also closes the calling brand screen.
 */
package com.android.telberio.activity.vehiclemodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.CarModelAdapter;
import com.android.telberio.database.CarModelCompareDao;
import com.android.telberio.model.vehiclemodel.CarModel;
import com.android.telberio.model.vehiclemodel.CarModelItem;
import com.android.telberio.parser.CarTypesParser;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.CarTypesRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.view.PinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

public class CompareCarBrandChooseResultActivity extends Activity implements
View.OnClickListener, AdapterView.OnItemClickListener, NetTaskListener {

    private String title;
    private String brandId;
    /**
     * Set only after a successful, non-null load; onItemClick reads items from it by list
     * position.
     */
    private CarModel carModel;

    private PinnedHeaderListView listView;
    private CarModelAdapter adapter;

    private NetTask task;

    View emptyView;
    TextView emptyText;
    ProgressBar progressBar;

    private void readIntent() {
        Intent intent = getIntent();
        brandId = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
    }

    private void showModels(CarModel carModel) {
        if (carModel != null) {
            // A null or empty item list shows the empty message and returns before the list is
            // made visible.
            if (carModel.getItems() != null && carModel.getItems().size() > 0) {
                adapter = new CarModelAdapter(this, carModel.getItems());
                listView.setPinnedHeaderView(getLayoutInflater().inflate(
                        R.layout.view_car_pinned_header_item, listView, false));
                listView.setAdapter(adapter);
                listView.setOnScrollListener(new CompareBrandScrollListener(this));
                listView.setOnItemClickListener(this);
                listView.setOnItemLongClickListener(new CompareBrandLongClickListener(this));
            } else {
                showError(true, R.string.model_list_empty_msg);
                return;
            }

            // Reached only with items to show, so the empty view gives way to the list.
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With showTip false, resId is ignored and the retry text is shown with a click listener on
     * the whole empty view. With true, resId is shown with no retry, which is why failure callers
     * pass -1.
     */
    private void showError(boolean showTip, int resId) {
        // The progress bar is hidden in both cases.
        progressBar.setVisibility(View.GONE);

        emptyText.setVisibility(View.VISIBLE);
        if (!showTip) {
            // 显示重试按钮
            emptyText.setText(R.string.load_failed_click_retry);
            emptyView.setOnClickListener(new CompareCarBrandRetryListener(this));
        } else {
            emptyText.setText(resId);
        }
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.activity_title);

        // 关闭按钮
        LinearLayout closeBtn = (LinearLayout) findViewById(R.id.activity_close_btn);

        // 右侧空按钮
        findViewById(R.id.setting_btn).setVisibility(View.INVISIBLE);
        findViewById(R.id.line).setVisibility(View.INVISIBLE);

        titleView.setText(title);

        closeBtn.setOnClickListener(this);

        listView = (PinnedHeaderListView) findViewById(R.id.brand_list);

        emptyView = findViewById(R.id.empty);
        emptyText = (TextView) findViewById(R.id.error_text);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        // The list stays hidden behind the empty view until a load finishes.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Task id 1 must match the check in onSuccess, or the result is ignored.
     */
    final void loadModels() {
        BaseNetEngine request = new CarTypesRequest(brandId);
        task = new NetTask(this, request, 1);
        task.setListener(this);
        new Thread(task).start();
    }

    @Override
    public void onSuccess(int id, BaseNetEngine engine) {
        if (id == 1) {
            // 车型列表
            CarTypesParser result = (CarTypesParser) engine.getResultData();
            // A server error shows the tip, or a fallback message when the tip is empty, then
            // offers retry.
            if (result.getErrorCode() != 0) {
                String tip = result.getErrorTip();

                if (TextUtils.isEmpty(tip)) {
                    Toast.makeText(
                            this,
                            R.string.model_list_get_failed,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                }

                showError(false, -1);
            } else {
                CarModel carModel = result.getCarModel();
                // A successful reply without a model shows the plain empty message, with no retry.
                if (carModel == null) {
                    showError(true, R.string.model_list_empty_msg);
                } else {
                    CompareCarBrandChooseResultActivity.this.carModel = carModel;
                    showModels(carModel);
                }
            }
        }
    }

    @Override
    public void onFailure(int id) {
        // A network failure offers retry and shows a toast.
        showError(false, -1);
        Toast.makeText(this, R.string.model_list_network_failed,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(int id) {

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_brand_model_list);

        readIntent();
        initViews();
        loadModels();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the request and detaches this activity as its listener before dropping the
        // reference.
        if (task != null) {
            task.cancel();
            task.setListener(null);
            task = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarModelCompareDao dao = CarModelCompareDao.getInstance(this);
        // position indexes carModel's items directly, the same list the adapter was built from.
        CarModelItem item = (CarModelItem) carModel.getItems().get(position);
        // A model already in the comparison list is not added again; that case and a successful
        // add both return RESULT_OK.
        if (!dao.exists(item.getId())) {
            if (dao.add(item)) {
                // 添加成功，结束界面
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // A failed add keeps the screen open so the user can try again or pick another
                // model.
                Toast.makeText(this, R.string.car_compare_add_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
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
