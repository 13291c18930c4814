/*
 * Shows a list of maintenance knowledge entries fetched by UrgencyRequest with no brand. onCreate
 * binds the title bar, the loading view and the list, then runs the request on a background thread
 * as task 0. The loading view doubles as the list's empty view, so ListView shows it until an
 * adapter with items is set. On an error it becomes a clickable retry prompt. Tapping an entry
 * with a non-empty brand id opens MaintenanceKnowledgeContent with that id and the entry's title.
 * onDestroy cancels and detaches the task.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.MaintenanceKnowledgeAdapter;
import com.android.telberio.model.MaintenanceKnowledge;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.UrgencyRequest;
import com.android.telberio.parser.UrgencyResult;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;

import java.util.List;

/**
 * 维修保险知识列表
 * 
 * 
 * @ClassName MaintenanceKnowledgeActivity
 */
public class MaintenanceKnowledgeActivity extends Activity implements OnItemClickListener, NetTaskListener {
    
    private static final String TAG = MaintenanceKnowledgeActivity.class.getSimpleName();

    private ListView listView;

    private View loadingView;

    /**
     * Holds the current request so onDestroy can cancel it; each startTask call replaces it.
     */
    private NetTask task;

    /**
     * Order matters: findLoadingView must run before setupList, which registers loadingView as the
     * list's empty view and would otherwise register null.
     */
    private void initViews() {
        initTitleBar();

        findLoadingView();

        setupList();
    }

    private void initTitleBar() {
        ImageButton finish = (ImageButton) findViewById(R.id.finish_btn);
        // Hides the right-hand title bar button, leaving only back and the title.
        findViewById(R.id.right_btn).setVisibility(View.GONE);
        finish.setOnClickListener(new MaintenanceKnowledgeFinishListener(this));

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.maintenance_knowledge);
    }

    /**
     * Package-private and final, so listener classes in this package can call it. Each call builds
     * a fresh UrgencyRequest, overwrites task and runs it on a new thread as id 0, the id the
     * callbacks switch on.
     */
    final void startTask() {
        BaseNetEngine engine = new UrgencyRequest();

        task = new NetTask(this, engine, 0);
        task.setListener(this);
        new Thread(task).start();
    }

    private void setupList() {
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        // While the list has no adapter or an empty one, ListView shows loadingView in its place
        // and hides it once rows exist, so onSuccess never hides it explicitly.
        listView.setEmptyView(loadingView);
    }

    /**
     * 载入加载视图.
     * 
     */
    private void findLoadingView() {
        loadingView = findViewById(R.id.loading_view_layout);
    }

    /**
     * Turns the loading view into a retry prompt: the spinner is hidden, the message is swapped,
     * and taps on the whole view go to MaintenanceKnowledgeRefreshListener.
     */
    private void showRetry() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        TextView loadingMessage = (TextView) findViewById(R.id.loading_message);

        progressBar.setVisibility(View.GONE);
        loadingMessage.setText(R.string.loading_retry_message);

        loadingView.setOnClickListener(new MaintenanceKnowledgeRefreshListener(this));
    }
    
    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // Clearing the click listener stops taps from reaching the retry listener while a load is
        // in progress.
        loadingView.setOnClickListener(null);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        TextView loadingMessage = (TextView) findViewById(R.id.loading_message);

        progressBar.setVisibility(View.VISIBLE);
        loadingMessage.setText(R.string.loading_load_message);
    }

    
    /* (non-Javadoc)
     * @see com.android.telberio.net.task.NetTaskListener#onSuccess(int, com.android.telberio.net.request.BaseNetEngine)
     */
    @Override
    public void onSuccess(int taskId, BaseNetEngine engine) {
        AppLog.logInfo(TAG, "onTaskRunSuccessful");
        switch (taskId) {
        case 0:
            // A nonzero error code shows the server's tip, or the generic network message when the
            // tip is null or empty, then offers retry.
            UrgencyResult data = (UrgencyResult) engine.getResultData();
            if (data.getErrorCode() != 0) {
                String msg = data.getErrorTip();
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.network_error_message, Toast.LENGTH_LONG).show();
                }
                showRetry();
            } else {
                List<MaintenanceKnowledge> knowledgeList = data.getUrgencyList();
                MaintenanceKnowledgeAdapter adapter = new MaintenanceKnowledgeAdapter(this, knowledgeList);
                // Setting the adapter is the only success step; whether loadingView stays visible
                // is then decided by ListView's empty-view handling.
                listView.setAdapter(adapter);
            }
            break;
        }
    }
    
    /* (non-Javadoc)
     * @see com.android.telberio.net.task.NetTaskListener#onFailure(int)
     */
    @Override
    public void onFailure(int taskId) {
        AppLog.logInfo(TAG, "onTaskRunError");

        // The toast appears for any task id; retry is offered only for task 0.
        Toast.makeText(this, R.string.network_error_message, Toast.LENGTH_LONG).show();

        switch (taskId) {
        case 0:
            showRetry();
            break;
        }
    }
    
    /* (non-Javadoc)
     * @see com.android.telberio.net.task.NetTaskListener#onCancel(int)
     */
    @Override
    public void onCancel(int taskId) {
        AppLog.logInfo(TAG, "onTaskRunCanceled");
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.maintenance_knowledge_layout);
        initViews();

        super.onCreate(savedInstanceState);

        // startTask comes after initViews because the callbacks use listView and loadingView.
        startTask();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        if (task != null) {
            // Cancels the running request and detaches this activity before clearing the field.
            task.cancel();
            task.setListener(null);
            task = null;
        }
        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Entries come from the adapter set in onSuccess. An entry whose brand id is null or empty
        // is logged but opens nothing.
        MaintenanceKnowledge item = (MaintenanceKnowledge) parent.getItemAtPosition(position);
        if (item != null) {
            String brandId = item.getBrandId();
            AppLog.logVerbose(TAG, "brand id:" + brandId);
            if (!TextUtils.isEmpty(brandId)) {
                Intent intent = new Intent(this, MaintenanceKnowledgeContent.class);
                // These are the extra keys MaintenanceKnowledgeContent reads in startTask and
                // initTitleBar.
                intent.putExtra("extra_brand_id", brandId);
                intent.putExtra("extra_title", item.getTitle());
                startActivity(intent);
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent onResume and onPause are paired here for session tracking.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
