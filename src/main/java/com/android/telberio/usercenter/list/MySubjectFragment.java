/*
 * Pages ThreadModel records from UserSubjectRequest into a pull-to-refresh list, with an empty
 * view that turns into a retry button after a failed first load. loadData runs a NetTask on a new
 * thread for the current pageIndex, and onSuccess or onFailure adjusts the list, empty view and
 * footer from the result. onLoadMore sets loadingMore and onRefresh clears it; the callbacks use
 * it to decide between appending and replacing the adapter's items. pageIndex moves only after a
 * non-empty result, and a tapped row opens ThreadActivity for that thread's id.
 */
package com.android.telberio.usercenter.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.ThreadListAdapter;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.net.request.UserSubjectRequest;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.parser.UserSubjectResult;
import com.android.telberio.util.AppLog;
import com.android.telberio.model.ThreadModel;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.util.List;

public class MySubjectFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, NetTaskListener, PullToRefreshListener {
    private PullToRefreshListView listView;
    private ThreadListAdapter adapter;
    /**
     * Page count from the last non-empty response, compared with pageIndex to switch the footer.
     */
    private int totalPages;
    /**
     * True from onLoadMore until the next onRefresh; completing or failing a load-more does not
     * clear it.
     */
    private boolean loadingMore;
    private Activity activity;
    private View emptyView;
    private NetTask requestTask;
    private View rootView;
    /**
     * Zero-based page for the next request: 0 after onRefresh, otherwise the server's current page
     * plus one from the last non-empty result.
     */
    private int pageIndex = 0;

    /**
     * Shows the no-data text for an empty first page; clearing the click listener means that text
     * does not retry.
     */
    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(null);
        ProgressBar progressBar = (ProgressBar) emptyView.findViewById(R.id.progress_bar);
        TextView empytText = (TextView) emptyView.findViewById(R.id.empty_text);
        progressBar.setVisibility(View.GONE);
        empytText.setText(R.string.server_nodata);
    }

    private void loadData() {
        UserSubjectRequest request = new UserSubjectRequest(pageIndex);
        // Task id 0. onSuccess never checks the id.
        requestTask = new NetTask(activity, request, 0);
        requestTask.setListener(this);
        // A new thread per call; the previous task in requestTask is overwritten without being
        // cancelled.
        new Thread(requestTask).start();
    }

    private void initViews(View view) {
        adapter = new ThreadListAdapter(activity);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // Both gestures start enabled; onSuccess disables the footer once the last page is shown.
        listView.setFooterEnabled(true);
        listView.setPullEnabled(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setRefreshListener(this);

        emptyView = view.findViewById(R.id.empty_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused when the view is re-created, after detaching it from its
        // previous parent, since a view may have only one; the first page is fetched only when it
        // is first inflated.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_user_list, container, false);
            initViews(rootView);
            loadData();
        }
        return rootView;
    }

    @Override
    public void onSuccess(int id, BaseNetEngine engine) {
        // All tasks here carry a UserSubjectRequest, so the result is cast without looking at id.
        UserSubjectResult result = (UserSubjectResult) engine.getResultData();
        // On a nonzero error code the server's tip is shown, or a generic text when it is empty,
        // then the active indicator is settled.
        if (result.getErrorCode() != 0) {
            if (!TextUtils.isEmpty(result.getErrorTip())) {
                Toast.makeText(activity, result.getErrorTip(), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(activity, R.string.server_ouput_error, Toast.LENGTH_SHORT)
                        .show();
            }
            if (!loadingMore) {
                // With the empty view showing, nothing is listed, so it swaps the spinner for
                // failure text and becomes a retry button. findViewById checks the view's own id
                // first, so this is emptyView itself.
                if (emptyView.getVisibility() == View.VISIBLE) {
                    ProgressBar progressBar = (ProgressBar) emptyView.findViewById(R.id.progress_bar);
                    TextView empytText = (TextView) emptyView.findViewById(R.id.empty_text);
                    progressBar.setVisibility(View.GONE);
                    empytText.setText(R.string.list_load_failed);
                    emptyView.findViewById(R.id.empty_view).setOnClickListener(this);
                } else {
                    listView.finishRefresh();
                }
            } else {
                // A failed load-more just ends the footer and keeps the threads already listed.
                listView.setNoMore();
            }
        } else {
            List<ThreadModel> results = result.getThreads();
            if (results != null && results.size() > 0) {
                List<ThreadModel> allResults = adapter.getItems();
                // A non-empty page restores the list and hides the empty view, dropping its retry
                // listener.
                if (listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                }
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                    emptyView.setOnClickListener(null);
                }
                // Only a load-more onto a non-empty list appends; every other case, including a
                // refresh, replaces the items with this page.
                if (allResults != null && allResults.size() > 0 && loadingMore) {
                    allResults.addAll(results);
                } else {
                    adapter.setItems(results);
                }

                if (loadingMore) {
                    listView.finishLoadMore();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                    listView.finishRefresh();
                    AppLog.logDebug("MySubjectFragment", "headerRefreshingCompleted called...");
                }

                // Example: currentPage 4 of totalPages 5 gives pageIndex 5, equal to totalPages,
                // so the footer is disabled; currentPage 1 of 5 gives 2 and keeps it enabled.
                totalPages = result.getTotalPage();
                int currentPage = result.getCurrentPage();
                pageIndex = currentPage + 1;
                if (pageIndex == totalPages) {
                    listView.setFooterEnabled(false);
                } else {
                    listView.setFooterEnabled(true);
                }
            } else {
                // A successful response without threads ends a load-more with no more data;
                // otherwise it hides the list and shows the no-data text.
                if (loadingMore) {
                    listView.setNoMore();
                } else {
                    showEmptyView();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is kept as the context for the adapter, the task, the toasts and the item
        // intent.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onFailure(int id) {
        // Mirrors the error-code branch of onSuccess without a toast: a retry prompt on a visible
        // empty view, otherwise finish the refresh, or end the footer during a load-more.
        if (!loadingMore) {
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                TextView empytText = (TextView) emptyView.findViewById(R.id.empty_text);
                empytText.setText(R.string.list_load_failed);
                emptyView.setOnClickListener(this);
            } else {
                listView.finishRefresh();
            }
        } else {
            listView.setNoMore();
        }
    }

    @Override
    public void onRefresh() {
        //执行刷新
        loadingMore = false;
        // Page 0 with loadingMore false makes onSuccess replace the list rather than append.
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onCancel(int id) {
    }

    @Override
    public void onLoadMore() {
        //执行加载数据
        loadingMore = true;
        // Asks for pageIndex, which already points past the last page received.
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Only the empty view carries this listener, after a failure; it is cleared before
        // reloading so further taps do not start extra requests.
        if (v.getId() == R.id.empty_view) {
            ProgressBar progressBar = (ProgressBar) emptyView.findViewById(R.id.progress_bar);
            TextView empytText = (TextView) emptyView.findViewById(R.id.empty_text);
            progressBar.setVisibility(View.VISIBLE);
            empytText.setText(R.string.list_loading);
            emptyView.setOnClickListener(null);
            loadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into the adapter's list; only the thread id is
        // passed on.
        final ThreadModel model = (ThreadModel) adapter.getItems().get(position);
        Intent intent = new Intent(this.activity, ThreadActivity.class);
        intent.putExtra("thread_id", model.getId());
        startActivity(intent);
    }
}
