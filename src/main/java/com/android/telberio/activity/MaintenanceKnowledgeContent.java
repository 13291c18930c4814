/*
 * Shows one maintenance knowledge entry for the brand id passed in the intent. The title bar uses
 * the passed title or a default string. startTask sends UrgencyRequest with that brand id on a
 * background thread as task 0. On success, the first returned entry is rendered and the loading
 * view is swapped for the content layout. An error code, an empty list or a failure turns the
 * loading view into a clickable retry prompt. onDestroy cancels and detaches the task.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.model.MaintenanceKnowledge;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.UrgencyRequest;
import com.android.telberio.parser.UrgencyResult;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;

import java.util.List;

/**
 * 维保知识内容
 * 
 * @ClassName MaintenanceKnowledgeContent
 */
public class MaintenanceKnowledgeContent extends Activity implements NetTaskListener {

    private static final String TAG = MaintenanceKnowledgeContent.class.getSimpleName();

    /**
     * Shown while loading and as the retry prompt; showKnowledge hides it and reveals
     * content_layout in its place.
     */
    private View loadingView;

    private NetTask task;

    /**
     * Unlike the list screen, no list is bound here; showKnowledge fills the content views after a
     * successful load.
     */
    private void initViews() {
        initTitleBar();

        findLoadingView();
    }

    /**
     * 显示维保知识内容.
     * 
     * @param knowledge
     */
    private void showKnowledge(MaintenanceKnowledge knowledge) {
        // content_layout becomes visible in the same step that hides loadingView, so the two are
        // swapped together.
        findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.brand_title_text);
        // Prefixes the title with a filled circle (U+25CF) and a space.
        title.setText("\u25cf " + knowledge.getTitle());

        TextView content = (TextView) findViewById(R.id.content_text);
        // The content is treated as HTML: Html.fromHtml turns its tags into styled text, so angle
        // brackets in plain text are read as markup.
        content.setText(Html.fromHtml(knowledge.getContent()));
    }

    private void initTitleBar() {
        ImageButton finish = (ImageButton) findViewById(R.id.finish_btn);
        findViewById(R.id.right_btn).setVisibility(View.GONE);
        finish.setOnClickListener(new MaintenanceKnowledgeContentFinishListener(this));

        Intent intent = getIntent();
        String title = intent.getStringExtra("extra_title");
        TextView titleText = (TextView) findViewById(R.id.title_text);
        // A null or empty extra_title, as when the screen is started without it, falls back to the
        // maintenance_knowledge string.
        if (TextUtils.isEmpty(title)) {
            titleText.setText(R.string.maintenance_knowledge);
        } else {
            titleText.setText(title);
        }
    }

    final void startTask() {
        Intent intent = getIntent();
        // A missing extra_brand_id yields null, which goes to UrgencyRequest unchanged.
        // MaintenanceKnowledgeActivity starts this screen only with a non-empty id.
        String brandId = intent.getStringExtra("extra_brand_id");
        BaseNetEngine engine = new UrgencyRequest(brandId);

        task = new NetTask(this, engine, 0);
        task.setListener(this);
        new Thread(task).start();
    }

    /**
     * 载入加载视图.
     * 
     */
    private void findLoadingView() {
        loadingView = findViewById(R.id.loading_view_layout);
    }

    private void showRetry() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        TextView loadingMessage = (TextView) findViewById(R.id.loading_message);

        progressBar.setVisibility(View.GONE);
        loadingMessage.setText(R.string.loading_retry_message);

        // Makes the whole loading view a retry target through
        // MaintenanceKnowledgeContentActionListener.
        loadingView.setOnClickListener(new MaintenanceKnowledgeContentActionListener(this));
    }

    /**
     * Package-private so listener classes in this package can call it. Clearing the click listener
     * prevents retry taps while a load runs.
     */
    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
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
                // Only the first entry is displayed. A null or empty list offers retry like an
                // error, but without a toast.
                if (knowledgeList == null || knowledgeList.isEmpty()) {
                    showRetry();
                } else {
                    showKnowledge(knowledgeList.get(0));
                }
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
        setContentView(R.layout.maintenance_knowledge_content_layout);
        initViews();

        super.onCreate(savedInstanceState);

        // Views are bound first so the callbacks find loadingView already set.
        startTask();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        if (task != null) {
            // Cancels the request and detaches this activity before clearing the field.
            task.cancel();
            task.setListener(null);
            task = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
