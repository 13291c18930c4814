/*
 * Shows paged forum search results for a keyword taken from the intent. startSearch runs a NetTask
 * on a new thread for the current page, and onSuccess or onFailure either show the first page or
 * append a load-more page. A null resultAdapter means no page has been shown yet, and loadingMore
 * marks a request started from the list footer. Until the first non-empty page arrives, an empty
 * view shows a loading bar, then a "no result" text or a tap-to-retry message. Tapping a row opens
 * ThreadActivity with that post's id.
 */
package com.android.telberio.activity.bbs;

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
import com.android.telberio.adapter.PostListAdapter;
import com.android.telberio.model.PostModel;
import com.android.telberio.parser.BbsSearchResultData;
import com.android.telberio.net.request.BbsSearchEngine;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BBSSearchResultActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, NetTaskListener, PullToRefreshListener {

    private PullToRefreshListView listView;
    View emptyView;
    ProgressBar loadingBar;
    TextView statusText;

    // Keyword for search result
    private String keyword;

    private PostListAdapter resultAdapter;
    /**
     * Page index sent with each request: 0 for the first, set to 1 once the first page shows, then
     * raised by one per appended page, so after one load-more it is 2.
     */
    private int page = 0;
    /**
     * Set by onLoadMore and cleared when that request's answer arrives; answers that arrive while
     * it is false take no append path.
     */
    private boolean loadingMore = false;

    /**
     * The same list object the adapter shows; appended pages are added here and item clicks index
     * into it.
     */
    private ArrayList results;
    /**
     * Holds only the latest task; each startSearch replaces it.
     */
    private NetTask searchTask;

    /**
     * When loaded is false, textRes is ignored and the retry text is shown, with a click on the
     * empty view wired to retry; callers pass -1 in that case.
     */
    private void showStatus(boolean loaded, int textRes) {
        loadingBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);

        if (!loaded) {
            statusText.setText(R.string.tips_load_failed_retry);
            emptyView.setOnClickListener(new BBSSearchResultRetryListener(this));
        } else {
            statusText.setText(textRes);
        }
    }

    private void readKeyword() {
        // Stays null if the extra is missing, and is passed to the engine unchanged.
        keyword = this.getIntent().getStringExtra("keyword");
    }

    private void initViews() {
        LinearLayout backLayout = (LinearLayout) this.findViewById(R.id.title_layout_left_button);
        TextView titleText = (TextView) this.findViewById(R.id.title_text);

        backLayout.setOnClickListener(this);
        titleText.setText(R.string.title_bbs_search_result);

        listView = (PullToRefreshListView) this.findViewById(R.id.bbs_searchresult_list);
        emptyView = this.findViewById(R.id.empty_view);
        loadingBar = (ProgressBar) this.findViewById(R.id.empty_list_loading_bar);
        statusText = (TextView) this.findViewById(R.id.empty_list_tips);

        // The footer drives load-more, while pull-to-refresh is off, which is why onRefresh is
        // empty.
        listView.setFooterEnabled(true);
        listView.setPullEnabled(false);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(this);

        // The list stays hidden behind the empty view until a first non-empty page arrives.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the current page of search results on a background thread.
     */
    final void startSearch() {
        // Uses the current page field, so onLoadMore requests the page after the last one shown.
        BbsSearchEngine engine = new BbsSearchEngine(keyword, page);
        // Token 1 is the only one that onSuccess handles.
        searchTask = new NetTask(this, engine, 1);
        searchTask.setListener(this);

        Thread t = new Thread(searchTask);
        t.start();
    }

    @Override
    public void onSuccess(int token, BaseNetEngine netEngine) {
        if (token == 1) {
            BbsSearchResultData data = (BbsSearchResultData) netEngine
                    .getResultData();
            // A non-zero error code shows the server's tip, or a generic message when the tip is
            // empty.
            if (data.getErrorCode() != 0) {
                String tips = data.getErrorTip();
                if (TextUtils.isEmpty(tips)) {
                    Toast.makeText(this, R.string.tips_load_data_failed,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
                }

                // Load more failed
                if (loadingMore) {
                    listView.setNoMore();
                    loadingMore = false;
                }

                // Load first page failed, show status
                if (resultAdapter == null) {
                    // Only when no page has been shown yet does the empty view switch to retry.
                    showStatus(false, -1);
                }
            } else {
                // This local list shadows the field; it becomes the field only on the first
                // non-empty page.
                ArrayList results = data.getPosts();

                // First time to load results
                if (resultAdapter == null) {
                    // An empty first page leaves resultAdapter null, so a later answer would still
                    // be handled as a first page.
                    if (results == null || results.size() == 0) {
                        showStatus(true, R.string.no_search_result);
                    } else {
                        this.results = results;
                        resultAdapter = new PostListAdapter(this, this.results);
                        listView.setAdapter(resultAdapter);

                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                        // Page 0 has been shown, so the next request asks for page 1.
                        this.page = 1;
                    }
                }

                // Load more
                else {
                    if (loadingMore) {
                        // A null page appends nothing and keeps page unchanged, but the footer is
                        // still finished.
                        if (results != null) {
                            this.results.addAll(results);
                            resultAdapter.setItems(this.results);
                            resultAdapter.notifyDataSetChanged();
                            page += 1;
                        }
                        listView.finishLoadMore();

                        loadingMore = false;
                    }
                }

                // No more when page >= total pages
                if (data.getCurrentPage() + 1 >= data.getTotalPage()) {
                    listView.setFooterEnabled(false);
                }
            }
        }
    }

    @Override
    public void onFailure(int token) {
        // Show status if this is the first time to load results
        if (resultAdapter == null) {
            // A failed first load leaves the retry status; a failed load-more stops the footer and
            // shows a toast instead.
            showStatus(false, -1);
        }

        // Failed to load mores
        else {
            listView.setNoMore();
            loadingMore = false;
            Toast.makeText(this, R.string.tips_load_data_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(int token) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request so its answer takes the append path.
        loadingMore = true;
        startSearch();
    }

    @Override
    public void onClick(View view) {
        // Only the back layout registers this listener, so any click here closes the screen.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.bbs_search_result);

        readKeyword();
        initViews();
        // Requests page 0 right away, using the keyword read above.
        startSearch();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Rows exist only after results has been set by the first page, so the list is non-null
        // here.
        PostModel post = (PostModel) results.get(pos);
        Intent i = new Intent(this, ThreadActivity.class);
        i.putExtra("thread_id", post.getId());

        this.startActivity(i);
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
