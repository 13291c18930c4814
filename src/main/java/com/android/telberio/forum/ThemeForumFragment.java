/*
 * Loads topic forums on a background NetTask and shows them in a grid, or uses the loading frame
 * for progress, an error with tap-to-retry, or a no-data message. onCreateView inflates the layout
 * and starts the load only once, reusing rootView after that. onSuccess acts only on request id 1,
 * and onDestroy cancels the latest request and detaches this fragment as its listener.
 * ThemeRetryClickListener uses the package-private loading views and loadData to retry.
 */
package com.android.telberio.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.bbs.PostListActivity;
import com.android.telberio.adapter.ForumListAdapter;
import com.android.telberio.model.ForumItem;
import com.android.telberio.parser.BbsTopicForumsResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.BbsTopicForumsEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ThemeForumFragment extends Fragment
        implements AdapterView.OnItemClickListener, NetTaskListener {

    private View rootView;

    private Activity activity;

    private GridView forumGrid;

    private ForumListAdapter adapter;

    private NetTask requestRunner;

    /**
     * Set only when a non-empty forum list arrives; the grid stays hidden until then, and
     * onItemClick indexes this list.
     */
    private ArrayList items;

    /**
     * Package-private so that ThemeRetryClickListener can reset them before it retries.
     */
    View errorView;
    ProgressBar progressBar;
    TextView errorText;

    /**
     * Request id 1 is the one onSuccess checks. The listener is set before the thread starts.
     * Each call replaces requestRunner, so onDestroy() can cancel only the latest request.
     */
    final void loadData() {
        BbsTopicForumsEngine engine = new BbsTopicForumsEngine();
        requestRunner = new NetTask(activity, engine, 1);
        requestRunner.setListener(this);
        new Thread(requestRunner).start();
    }

    private void bindViews(View rootView) {
        forumGrid = (GridView)rootView.findViewById(R.id.theme_grid);
        errorView = rootView.findViewById(R.id.loading_frame);
        progressBar = (ProgressBar)rootView.findViewById(R.id.loading_progress);
        errorText = (TextView)rootView.findViewById(R.id.loading_text);

        forumGrid.setOnItemClickListener(this);

        forumGrid.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * When result is false, the refresh-failure text is shown and a new retry listener is
     * installed; errorMsgId is ignored, and callers pass -1. When result is true, errorMsgId is
     * shown, as in showMessage(true, R.string.no_data), and the click listener is left unchanged.
     */
    private void showMessage(boolean result, int errorMsgId) {
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);

        if (!result) {
            errorText.setText(R.string.ptrl_refresh_fail);
            errorView.setOnClickListener(new ThemeRetryClickListener(this));
        } else {
            errorText.setText(errorMsgId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        MobclickAgent.onEvent(activity, "ThemeForum");
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_bbs_theme_forum, container, false);

            bindViews(rootView);

            loadData();
        }
        return rootView;
    }

    @Override
    public void onSuccess(int requestId, BaseNetEngine engine) {
        if (requestId == 1) {
            String errorMsg;
            BbsTopicForumsResultData resultData = (BbsTopicForumsResultData)engine.getResultData();
            // A non-zero code shows the server's error tip as a toast, or the generic failure text
            // when the tip is empty, and then switches to the retry state.
            if (resultData.getErrorCode() != 0) {
                if (!TextUtils.isEmpty((errorMsg = resultData.getErrorTip()))) {
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
                showMessage(false, -1);

            } else {
                ArrayList forums = resultData.getForums();
                // A successful but empty reply shows the no-data text and keeps the grid hidden.
                if (forums == null || forums.size() == 0) {
                    showMessage(true, R.string.no_data);
                } else {
                    items = forums;
                    adapter = new ForumListAdapter(activity, items);
                    forumGrid.setAdapter(adapter);
                    forumGrid.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onFailure(int requestId) {
        // adapter stays null until a non-empty load succeeds. Before that, a failure shows retry
        // in the frame; after it, a failure only shows a toast, and the grid stays visible.
        if (adapter == null) {
            showMessage(false, -1);
        } else {
            Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(int requestId) {
       // NOP.
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ForumItem item = (ForumItem)items.get(position);
        Intent intent = new Intent(activity, PostListActivity.class);
        intent.putExtra("id", item.getForumId());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("post_data", item);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping rootView makes a later onCreateView inflate the layout again and reload.
        // Clearing the listener after cancel() detaches this fragment from the task.
        rootView = null;
        if (requestRunner != null) {
            requestRunner.cancel();
            requestRunner.setListener(null);
            requestRunner = null;
        }
    }
}
