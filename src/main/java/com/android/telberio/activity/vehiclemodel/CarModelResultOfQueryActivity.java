/*
 * Lists car series that match filter values (price, level, country) from the launching Intent,
 * fetched page by page with CarFilterRequest. A single loadPage serves the first load, retries and
 * load-more; onSuccess tells them apart by whether resultAdapter exists yet and by loadingMore.
 * Before the first page arrives, the list is hidden and the error view acts as loading, empty or
 * retry state; after it, the list shows with a load-more footer. pageIndex is the next page to
 * request. Tapping a row opens CarModelActivity with that series' id and name.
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
import com.android.telberio.adapter.CarBrandAdapter;
import com.android.telberio.model.vehiclemodel.CarDbBrandsItem;
import com.android.telberio.parser.CarDbFilterParser;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.CarFilterRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CarModelResultOfQueryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        NetTaskListener, PullToRefreshListener {

    private TextView titleView;
    private PullToRefreshListView resultList;
    /**
     * The same list instance backs the adapter; load-more appends to it.
     */
    private List results;
    private TextView resultCountView;
    // adapter
    private CarBrandAdapter resultAdapter;
    
    View emptyView;
    ProgressBar loadingBar;
    TextView emptyTextView;
    
    // key value used by request
    private String level = null;
    private String country = null;
    private int price = 0;
    
    
    /**
     * True between onLoadMore and its response, so the response is appended instead of treated as
     * a first load.
     */
    private boolean loadingMore = false;
    /**
     * The next page to request: 0 at start, 1 after the first page, and one more after each
     * appended page.
     */
    private int pageIndex = 0;
    // request
    private NetTask requestTask;
    
    /**
     * Without a message it shows the retry text and installs a retry click listener. With a
     * message it shows textId and adds no click, so textId is ignored when hasMsg is false;
     * callers then pass -1.
     */
    private void showEmptyState(boolean hasMsg, int textId) {
        loadingBar.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.VISIBLE);
        if (!hasMsg) {
            emptyTextView.setText(R.string.str_none_content_retry);
            emptyView.setOnClickListener(new CarModelQueryRetryListener(this));
        } else {
            emptyTextView.setText(textId);
        }
    }

    /**
     * First load, retry and load-more all use this method; onSuccess tells them apart by
     * resultAdapter and loadingMore.
     */
    final void loadPage() {
        // Uses the current pageIndex, so a retry before the first page asks for page 0 again.
        CarFilterRequest req = new CarFilterRequest(price, level, country, pageIndex);
        requestTask = new NetTask(this, req, 1);
        requestTask.setListener(this);
        new Thread(requestTask).start();
    }
    
    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.txt_title);
        LinearLayout backButton = (LinearLayout)this.findViewById(R.id.layoutBack);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.result_of_screening);
        emptyView = this.findViewById(R.id.error_view);
        loadingBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        emptyTextView = (TextView) this.findViewById(R.id.txt_error_message);
        resultList = (PullToRefreshListView) this.findViewById(R.id.listView);
        resultCountView = (TextView) this.findViewById(R.id.txt_count);
        resultList.setOnItemClickListener(this);
        // The load-more footer is on and pull-to-refresh is off, which is why onRefresh does
        // nothing.
        resultList.setFooterEnabled(true);
        resultList.setPullEnabled(false);
        resultList.setRefreshListener(this);
        resultList.setOnItemClickListener(this);
        resultList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
    
    private void readExtras() {
        Bundle bundle = this.getIntent().getExtras();
        level = bundle.getString("level");
        country = bundle.getString("country");
        // getInt yields 0 if "price" is absent. The Intent must carry extras, since bundle is used
        // directly.
        price = bundle.getInt("price");
    }

    @Override
    public void onSuccess(int id, BaseNetEngine re) {
        CarDbFilterParser parser = (CarDbFilterParser) re.getResultData();
        // On a server error the tip, or a default network message, is toasted. A pending load-more
        // is ended with "no more", and if no page has been shown yet the retry state appears.
        if (parser.getErrorCode() != 0) {
            String errorTip = parser.getErrorTip();
            if (TextUtils.isEmpty(errorTip)) {
                Toast.makeText(this, R.string.str_bad_net_2, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, errorTip, Toast.LENGTH_SHORT).show();
            }
            if (loadingMore) {
                resultList.setNoMore();
                loadingMore = false;
            }
            if (resultAdapter == null) {
                showEmptyState(false, -1);
            }
        } else {
            List temp = parser.getSeries();
            if (resultAdapter == null) {
                // An empty first page shows the no-results message with no retry.
                if (temp == null || temp.size() == 0) {
                    showEmptyState(true, R.string.empty_result_of_screening);
                } else {
                    results = temp;
                    // Shows the server's total, e.g. "共25个筛选结果" for 25.
                    resultCountView.setText("共" + parser.getTotal() + "个筛选结果");
                    resultCountView.setVisibility(View.VISIBLE);
                    resultAdapter = new CarBrandAdapter(this, results, ImageLoader.getInstance(this));
                    resultList.setAdapter(resultAdapter);
                    resultList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // The next load-more asks for the second page.
                    pageIndex = 1;
                }
            } else if (loadingMore && temp != null) {
                results.addAll(temp);
                resultCountView.setText("共" + parser.getTotal() + "个筛选结果");
                resultCountView.setVisibility(View.VISIBLE);
                
                // The same list is passed back to the adapter before it is refreshed.
                resultAdapter.setItems(results);
                resultAdapter.notifyDataSetChanged();
                resultList.finishLoadMore();
                loadingMore = false;
                pageIndex++;
            } else if (loadingMore) {
                resultList.finishLoadMore();
                loadingMore = false;
            }
            // Runs after every successful response. For example, currentPage 2 with totalPage 3
            // gives 3 >= 3, so the footer is turned off.
            if (parser.getCurrentPage() + 1 >= parser.getTotalPage()) {
                resultList.setFooterEnabled(false);
            }
        }
    }

    @Override
    public void onFailure(int id) {
        // Before the first page, failure shows the retry state; after it, failure stops the footer
        // and toasts.
        if (resultAdapter == null) {
            showEmptyState(false, -1);
        } else {
            resultList.setNoMore();
            loadingMore = false;
            Toast.makeText(this, R.string.str_bad_net_2, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onRefresh() {
        
    }

    @Override
    public void onCancel(int id) {
        
    }

    @Override
    public void onLoadMore() {
        // The flag is set before loadPage so that onSuccess appends the response.
        loadingMore = true;
        loadPage();
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.layoutBack:
            this.finish();
            break;
        case R.id.error_view:
            // A retry reloads the current pageIndex.
            loadPage();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_car_result_of_screening);
        // The filter values are read before loadPage uses them, and the views are set up before
        // any callback can touch them.
        readExtras();
        initViews();
        loadPage();
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes results directly.
        CarDbBrandsItem item = (CarDbBrandsItem) results.get(position);
        Intent intent = new Intent(this, CarModelActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("title", item.getName());
        startActivity(intent);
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
