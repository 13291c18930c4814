/*
 * Shows a paged list of recommended apps fetched from the network, with load-more through the list
 * footer. onCreate sets page to 0, shows a loading state inside emptyView and requests page 0;
 * onLoadMore asks for page + 1. onSuccess appends the returned items to the adapter's list, or
 * sets them on the first load, stores the current and total page numbers and turns the footer off
 * on the last page. While page is still 0, failures turn emptyView into a tap-to-retry panel whose
 * click reloads page 0; after that, a toast reports them. Tapping an item opens a confirmation
 * dialog, sendClickStat posts a recommend_click statistics event on its own thread, and onDestroy
 * cancels the pending request.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.RecommendSoftAdapter;
import com.android.telberio.model.RecommendSoftData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.RecommendSoftRequest;
import com.android.telberio.net.request.StatisticEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.parser.RecommendSoftResult;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;
import com.android.telberio.view.dialog.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendSoftActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, NetTaskListener, PullToRefreshListener {

    /**
     * 集合数据的任务
     */
    private NetTask requestTask;

    /**
     * 推荐应用显示
     */
    private RecommendSoftAdapter adapter;

    /**
     * 信息列表
     */
    private PullToRefreshListView listView;

    /**
     * 空的信息提示
     */
    private View emptyView;

    /**
     * 已经加载的页面数
     */
    private int page;
    
    /**
     * Total pages reported by the last successful non-empty response; compared with page + 1 to
     * detect the last page.
     */
    private int totalPages;

    final void sendClickStat(String identifier) {
        // An empty or null id is only logged, and no request is sent.
        if (TextUtils.isEmpty(identifier)) {
            AppLog.logInfo("RecommendSoftActivity", "soft id is empty");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", identifier);
            StatisticEngine engine = new StatisticEngine("recommend_click", params);
            // No listener is set on this task, so its outcome is not handled by this activity.
            NetTask task = new NetTask(this, engine, 0);
            new Thread(task).start();
        }
    }

    private void showEmpty(String message, View.OnClickListener clickListener) {
        // 隐藏列表，显示消息栏
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // With this as listener, a tap on the panel reaches onClick, which reloads page 0.
        emptyView.setOnClickListener(clickListener);

        // 隐藏加载进度
        View progress = emptyView.findViewById(R.id.soft_empty_progress);
        progress.setVisibility(View.GONE);
        TextView tvMessage = (TextView) emptyView
                .findViewById(R.id.soft_empty_message);
        tvMessage.setText(message);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ImageButton btnLeft = (ImageButton) findViewById(R.id.btnTitleLeft);
        Button btnRight = (Button) findViewById(R.id.btnTitleRight);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

        btnLeft.setOnClickListener(new RecommendSoftFinishListener(this));

        btnRight.setVisibility(View.GONE);

        tvTitle.setText(R.string.recommend_soft_title);

        emptyView = findViewById(R.id.softEmpty);
    }

    /**
     * Each call replaces requestTask, so onDestroy can only cancel the newest request.
     */
    private void loadPage(int page) {
        // 请求数据
        RecommendSoftRequest engine = new RecommendSoftRequest(page);
        requestTask = new NetTask(this, engine, 0);
        requestTask.setListener(this);
        new Thread(requestTask).start();
    }

    private void initListView() {
        adapter = new RecommendSoftAdapter(this);
        listView = (PullToRefreshListView) findViewById(R.id.softListView);
        // Pulling is off and onRefresh is empty; only the footer's load-more is used.
        listView.setPullEnabled(false);
        listView.setFooterEnabled(true);
        listView.setRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void showLoading() {
        // 隐藏列表，显示加载进度
        listView.setVisibility(View.GONE);

        // The loading state reuses emptyView's progress and message views; showEmpty hides that
        // progress again.
        View progress = emptyView.findViewById(R.id.soft_empty_progress);
        progress.setVisibility(View.VISIBLE);

        TextView tvMessage = (TextView) emptyView
                .findViewById(R.id.soft_empty_message);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(R.string.prompt_loading);
    }

    @Override
    public void onSuccess(int id, BaseNetEngine engine) {
        if (id == 0) {
            RecommendSoftRequest request = (RecommendSoftRequest) engine;
            RecommendSoftResult result = (RecommendSoftResult) request
                    .getResultData();

            // A non-zero error code always stops the footer spinner and shows a toast, and on the
            // first page it also shows the retry panel.
            if (result.getErrorCode() != 0) {
                listView.finishLoadMore();
                if (page == 0) {
                    showEmpty(getString(R.string.prompt_click_retry), this);
                }
                Toast.makeText(this, R.string.recommend_soft_failure,
                        Toast.LENGTH_SHORT).show();
            } else {
                // 隐藏提示栏
                emptyView.setVisibility(View.GONE);

                // 显示列表
                listView.setVisibility(View.VISIBLE);

                List<RecommendSoftData> softs = result.getSofts();
                if (softs != null && softs.size() > 0) {
                    // 设置列表数据
                    List<RecommendSoftData> items = adapter.getItems();
                    // Later pages are appended in place to the adapter's own list, so the
                    // notifyDataSetChanged below is what redraws it.
                    if (items != null && items.size() > 0) {
                        items.addAll(softs);
                    } else {
                        adapter.setItems(softs);
                    }
                    listView.finishLoadMore();
                    adapter.notifyDataSetChanged();
                    totalPages = result.getTotalPage();
                    page = result.getCurrentPage();
                    // Pages are 0-based: with totalPages 3, current page 2 gives 2 + 1 == 3, which
                    // turns the footer off; page 1 keeps it on.
                    if (page + 1 == totalPages) {
                        listView.setFooterEnabled(false);
                    } else {
                        listView.setFooterEnabled(true);
                    }
                } else if (page == 0
                        && (softs == null || softs.size() == 0)) {
                    listView.finishLoadMore();
                    showEmpty(getString(R.string.recommend_soft_empty), this);
                } else {
                    // An empty later page only stops the footer spinner and keeps the list as it
                    // is.
                    listView.finishLoadMore();
                }
            }
        }
    }

    @Override
    public void onFailure(int id) {
        if (id == 0) {
            listView.finishLoadMore();
            if (page == 0) {
                showEmpty(getString(R.string.prompt_click_retry), this);
            } else {
                Toast.makeText(this, R.string.recommend_soft_failure,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCancel(int id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.softEmpty:
            // page is still 0 here because the panel is only clickable after a first-load failure,
            // so reloading page 0 matches the state.
            showLoading();
            loadPage(0);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_soft);

        // 初始化标题栏
        initTitleBar();
        // 初始化列表
        initListView();
        // 加载页面
        page = 0;
        // page is reset before the first request so that the failure handlers treat it as the
        // initial load.
        showLoading();
        loadPage(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 停止网络数据请求
        if (requestTask != null) {
            // The task is cancelled and its listener cleared, so this activity is no longer
            // registered with it after destruction.
            requestTask.cancel();
            requestTask.setListener(null);
            requestTask = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes the adapter's item list directly.
        RecommendSoftData soft = (RecommendSoftData) adapter.getItems().get(position);

        MessageDialog dialog = new MessageDialog(this);
        // The cancel label is on the positive button, and the confirm label is on the negative
        // one, which gets RecommendSoftOpenListener with the chosen item.
        dialog.showTitle(R.string.prompt_title).setMessage(getString(R.string.recommend_soft_confirm))
        .setPositiveButton(getString(R.string.btn_cancel), new RecommendSoftCancelListener(this, dialog))
        .setNegativeButton(getString(R.string.io_confirm), new RecommendSoftOpenListener(this, dialog, soft));
        dialog.show();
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
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one stored from a response; for example, after page 1
        // has loaded, this asks for page 2.
        loadPage(page + 1);
    }
}
