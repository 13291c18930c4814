/*
 * Searches car brands by the keyword from the launching intent and shows the results in a paged
 * list. onCreate reads the keyword, sets up the views and calls requestData, which runs a NetTask
 * for the current page on a new thread. onSuccess and onFailure then either build the adapter for
 * the first page or append to the shared items list. Whether the adapter exists tells the first
 * load from later pages, and the loadingMore flag set by onLoadMore marks an append in progress.
 * Tapping a result opens CarModelActivity for that brand.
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
import com.android.telberio.adapter.BrandAdapter;
import com.android.telberio.model.vehiclemodel.CarDbBrandsItem;
import com.android.telberio.parser.CarDbSearchParser;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.CarDbSearchRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CarBrandSearchResultActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, NetTaskListener, PullToRefreshListener {

    /** ListView ，显示搜索结果 */
    private PullToRefreshListView listView;

    /** 搜索关键字 */
    private String keyword;

    /** 用于创建网络请求 */
    private NetTask requestTask;

    /** 当前结果页索引 */
    private int page = 0;

    /** 用户当前是否正在加载更多车品牌 */
    private boolean loadingMore = false;

    View loadingView;

    ProgressBar progressBar;

    TextView statusText;

    private BrandAdapter adapter;

    /** 数据集 */
    private ArrayList items;

    /**
     * 显示状态，在第一页加载时使用
     * 
     * @param retry 为 false 时显示加载失败并可点击重试，为 true 时显示 msgId 对应的消息
     * @param msgId 显示的消息ID
     */
    private void showStatus(boolean retry, int msgId) {
        // Hides the spinner on the first-page status screen. With retry false, the whole loading
        // view gets CarBrandSearchRetryListener as a tap target and msgId is not read, which is
        // why -1 is passed in that case.
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        if (!retry) {
            statusText.setText(R.string.newsListLoadFailed);
            loadingView.setOnClickListener(new CarBrandSearchRetryListener(this));
        } else {
            statusText.setText(msgId);
        }
    }

    /**
     * 读取搜索关键字
     */
    private void readIntent() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");
    }

    /**
     * 初始化页面视图
     */
    private void initViews() {
        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
        TextView title = (TextView) findViewById(R.id.common_title_text);

        backButton.setOnClickListener(this);
        title.setText(R.string.vehicleModel);

        listView = (PullToRefreshListView) findViewById(R.id.carBrandSearchResultList);
        loadingView = findViewById(R.id.loadingView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        statusText = (TextView) findViewById(R.id.statusText);
        // Only the load-more footer is active here and pull-to-refresh is off, so onRefresh stays
        // empty and onLoadMore drives the paging.
        listView.setFooterEnabled(true);
        listView.setPullEnabled(false);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(this);
        // The list stays hidden behind the loading view until a first page arrives with at least
        // one brand.
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 请求车品牌搜索结果数据
     */
    final void requestData() {
        // page is 0 for the first request and only advances after a successful page, so a failed
        // page leaves it unchanged.
        CarDbSearchRequest request = new CarDbSearchRequest(keyword, page);
        // Tag 1 is the only tag onSuccess acts on.
        requestTask = new NetTask(this, request, 1);
        requestTask.setListener(this);
        new Thread(requestTask).start();
    }

    @Override
    public void onSuccess(int tag, BaseNetEngine engine) {
        if (tag == 1) {
            CarDbSearchParser parser = (CarDbSearchParser) engine.getResultData();
            // A nonzero error code shows the server tip, or a generic message when the tip is
            // empty. An append in progress is ended with setNoMore, and on the first load the
            // retry status replaces the spinner.
            if (parser.getErrorCode() != 0) {
                String msg = parser.getErrorTip();
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(this, R.string.data_loading_fail, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                if (loadingMore) {
                    listView.setNoMore();
                    loadingMore = false;
                }
                if (adapter == null) {
                    showStatus(false, -1);
                }
            } else {
                ArrayList brands = parser.getSeries();
                // With no adapter yet this is the first page. A null or empty result shows the
                // empty-search message; otherwise items takes the result list and page becomes 1,
                // so the next load-more asks for page 1.
                if (adapter == null) {
                    // 第一次加载
                    if (brands == null || brands.size() == 0) {
                        // 未获得结果
                        showStatus(true, R.string.carBrandSearchEmpty);
                    } else {
                        // 获得结果
                        items = brands;
                        adapter = new BrandAdapter(this, items);
                        listView.setAdapter(adapter);
                        listView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        page = 1;
                    }

                } else if (loadingMore) {
                    if (brands != null) {
                        items.addAll(brands);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        page += 1;
                    }
                    listView.finishLoadMore();
                    loadingMore = false;
                }
                // The footer turns off once the returned page is the last one. For example,
                // currentPage 2 with totalPage 3 gives 3 >= 3; the +1 treats currentPage as
                // counted from 0, like page.
                if (parser.getCurrentPage() + 1 >= parser.getTotalPage()) {
                    listView.setFooterEnabled(false);
                }
            }
        }
    }

    @Override
    public void onFailure(int tag) {
        // A failure before any page was shown gives the tap-to-retry status. After that, it ends
        // the load-more footer and shows a toast.
        if (adapter == null) {
            showStatus(false, -1);
        } else {
            listView.setNoMore();
            loadingMore = false;
            Toast.makeText(this, R.string.data_loading_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCancel(int tag) {
        // Do nothing
    }

    @Override
    public void onLoadMore() {
        // Tells onSuccess to append to items instead of building the adapter.
        loadingMore = true;
        requestData();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click here closes the
        // activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.car_brand_search_result_activity);
        readIntent();
        initViews();
        requestData();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes items directly, the same list the adapter was given.
        CarDbBrandsItem brand = (CarDbBrandsItem) items.get(position);
        Intent intent = new Intent(this, CarModelActivity.class);
        intent.putExtra("id", brand.getId());
        intent.putExtra("title", brand.getName());
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking is paired between onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
