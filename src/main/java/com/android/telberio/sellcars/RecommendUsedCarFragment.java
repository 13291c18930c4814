/*
 * Shows recommended used cars for one city, with pull-to-refresh and paged load-more. The first
 * onActivityCreated reads the city from preferences, labels the header button with it, and either
 * reads the cached first page on a background thread or asks the network for page 0. Network loads
 * run NetTask on new threads, with request code 0 for the first page in latestTask and 1 for later
 * pages in moreTask; onSuccess and onFailure use that code to replace or extend the adapter's
 * items. A shared empty view shows the loading, retry or no-result state. Picking a new city
 * cancels both tasks and loads page 0 again.
 */
package com.android.telberio.sellcars;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.CityChooseActivity;
import com.android.telberio.adapter.UsedCarListAdapter;
import com.android.telberio.parser.UcHotRecommandResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.HotRecommendRequest;
import com.android.telberio.cache.FileCache;
import com.android.telberio.cache.FilePathCache;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * 二手车推荐页面。
 */
public class RecommendUsedCarFragment extends Fragment implements NetTaskListener,
        PullToRefreshListener {
    /**
     * Created at class initialization and bound to that thread's looper; RecommendLoadRunnable
     * posts the cached result here.
     */
    static Handler handler = new Handler();
    /**
     * Inflated once and returned again by later onCreateView calls.
     */
    private View rootView = null;
    /**
     * Makes the city lookup and the first refresh run only once per fragment instance, even if
     * onActivityCreated runs again.
     */
    private boolean initialized = false;
    private CityInfo cityInfo = null;
    
    PullToRefreshListView listView = null;
    View emptyView = null;
    /**
     * Zero-based index of the last requested page; loadNextPage raises it before requesting, and
     * handleLoadError lowers it again when a later-page load fails.
     */
    private int page = 0;
    private NetTask latestTask = null;
    private NetTask moreTask = null;
    UsedCarListAdapter adapter = null;

    /**
     * Package-private so RetryClickListener can call it; the progress bar and status text are
     * looked up from rootView on each call.
     */
    final void showLoadingState() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(null);
        ProgressBar progressBar = (ProgressBar) rootView
                .findViewById(R.id.loading_progress_bar);
        TextView statusTextView = (TextView) rootView.findViewById(R.id.loading_text_view);
        progressBar.setVisibility(View.VISIBLE);
        statusTextView.setText(R.string.loading);
    }
    
    /**
     * The retry state is the only one that makes the empty view tappable, through
     * RetryClickListener.
     */
    private void showRetryState() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(null);
        ProgressBar progressBar = (ProgressBar) rootView
                .findViewById(R.id.loading_progress_bar);
        TextView statusTextView = (TextView) rootView.findViewById(R.id.loading_text_view);
        progressBar.setVisibility(View.GONE);
        statusTextView.setText(R.string.toast_network_bad_and_retry_later);
        emptyView.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * No click listener is set, so an empty result offers no tap-to-retry.
     */
    private void showEmptyState() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(null);
        ProgressBar progressBar = (ProgressBar) rootView
                .findViewById(R.id.loading_progress_bar);
        TextView statusTextView = (TextView) rootView.findViewById(R.id.loading_text_view);
        progressBar.setVisibility(View.GONE);
        statusTextView.setText(R.string.load_no_used_car_list_result);
    }

    /**
     * The path is the cache directory, the file separator, and the fixed name
     * RecommendUsedCarFragment; cacheExists, readCache and the page-0 FilePathCache all use this
     * one path.
     */
    private String cacheFilePath() {
        StringBuilder buffer = new StringBuilder(String.valueOf(StoragePaths.cacheDir));
        buffer.append(File.separator);
        buffer.append("RecommendUsedCarFragment"); //$NON-NLS-1$

        return buffer.toString();
    }

    private boolean cacheExists() {
        String fileName = cacheFilePath();
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * Page 0 is cached at cacheFilePath, the file that refresh and readCache look for; other pages
     * get FileCache(false, null) instead.
     */
    private HotRecommendRequest buildRequest() {
        FileCache cache;

        // 仅首页缓存结果。
        if (page == 0) {
            cache = new FilePathCache(cacheFilePath());
        } else {
            cache = new FileCache(false, null);
        }

        // cityInfo must already be set by onActivityCreated, because its code goes into every
        // request.
        return new HotRecommendRequest(page, cityInfo.cityCode, cache);
    }

    /**
     * A running later-page task is cancelled, detached and its footer finished before page is
     * reset to 0.
     */
    final void loadFirstPage() {
        if (moreTask != null && moreTask.isRunning()) {
            moreTask.cancel();
            moreTask.setListener(null);
            listView.finishLoadMore();
        }
        page = 0;
        HotRecommendRequest request = buildRequest();
        // Request code 0 tells onSuccess and handleLoadError that this is a first-page load.
        latestTask = new NetTask(getActivity(), request, 0);
        latestTask.setListener(this);
        new Thread(latestTask).start();
    }

    private void loadNextPage() {
        // page rises before the request: after page 0, this asks for page 1, and if that fails
        // handleLoadError sets page back to 0.
        page++;
        HotRecommendRequest request = buildRequest();
        moreTask = new NetTask(getActivity(), request, 1);
        moreTask.setListener(this);
        new Thread(moreTask).start();
    }

    /**
     * Returns the parsed first page only if parse reports success and the error code is 0. In
     * every other case, including a missing file, it returns null and deletes the file, so the
     * next refresh goes to the network.
     */
    final UcHotRecommandResultData readCache() {
        FileInputStream stream = null;
        UcHotRecommandResultData resultData = null;

        try {
            stream = new FileInputStream(cacheFilePath());
            UcHotRecommandResultData result = new UcHotRecommandResultData();

            // A parse that returns false or a nonzero error code leaves resultData null.
            if (result.parse(stream) && result.getErrorCode() == 0) {
                resultData = result;
            }
        } catch (FileNotFoundException e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }

        // Any unusable cache file is removed here, so readCache won't be handed the same file
        // again.
        if (resultData == null) {
            String fileName = cacheFilePath();
            File file = new File(fileName);

            if (file.exists()) {
                file.delete();
            }
        }
        return resultData;
    }

    /**
     * Reads the cache file off the calling thread; the result comes back through the static
     * handler.
     */
    private void loadFromCache() {
        new Thread(new RecommendLoadRunnable(this)).start();
    }

    /**
     * The cache is only checked for existence here; readCache decides later whether its contents
     * can be used.
     */
    private void refresh() {
        showLoadingState();

        if (!cacheExists()) {
            loadFirstPage();
        } else {
            loadFromCache();
        }
    }

    /**
     * Looks in three places in turn: cityName and cityCode in "usedCarHotCommend", then
     * currentCity and currentCityCode in "home_setting", then a fixed default. A source is used
     * only if it has both name and code. Only the default is saved back, so a city taken from
     * "home_setting" is read from there again next time. A null context gives null.
     */
    private CityInfo loadCityInfo(Context context) {
        if (context == null) {
            return null;
        }

        SharedPreferences preferences = context.getSharedPreferences(
                "usedCarHotCommend", Context.MODE_PRIVATE); //$NON-NLS-1$
        String currentCity = preferences.getString("cityName", null); //$NON-NLS-1$
        String currentCityCode = preferences.getString("cityCode", null); //$NON-NLS-1$

        if (currentCity == null || currentCityCode == null) {
            preferences = context.getSharedPreferences("home_setting", //$NON-NLS-1$
                    Context.MODE_PRIVATE);
            currentCity = preferences.getString("currentCity", null); //$NON-NLS-1$
            currentCityCode = preferences.getString("currentCityCode", null); //$NON-NLS-1$

            if (currentCity == null || currentCityCode == null) {
                // 默认城市为深圳。
                currentCity = "深圳"; //$NON-NLS-1$
                currentCityCode = "95"; //$NON-NLS-1$
                saveCity(context, currentCity, currentCityCode);
            }
        }

        CityInfo city = new CityInfo(this);
        city.cityName = currentCity;
        city.cityCode = currentCityCode;

        return city;
    }
    
    private void saveCity(Context context, String city, String cityCode) {
        SharedPreferences preferences = context.getSharedPreferences(
                "usedCarHotCommend", Context.MODE_PRIVATE); //$NON-NLS-1$
        Editor editor = preferences.edit();
        editor.putString("cityName", city); //$NON-NLS-1$
        editor.putString("cityCode", cityCode); //$NON-NLS-1$
        // commit writes the preferences synchronously before returning.
        editor.commit();
    }

    private void initHeader(View parent) {
        ((ImageButton) parent.findViewById(R.id.image_button_back)).setVisibility(View.GONE);
        ((TextView) parent.findViewById(R.id.text_view_title)).setText(R.string.hot_recommand);

        // The right header button opens the city chooser; onActivityCreated sets its text to the
        // city name.
        Button button = (Button) parent.findViewById(R.id.button_right);
        button.setOnClickListener(new CityChooseClickListener(this));
    }

    private void bindViews(View parent) {
        initHeader(parent);

        listView = (PullToRefreshListView) parent.findViewById(R.id.pull_to_refresh_list_view);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(new RecommendItemClickListener(this));
        emptyView = parent.findViewById(R.id.loading_progress_bar_layout);
    }

    /**
     * For request code 0: while the empty view is showing, no list is on screen, so the retry
     * state appears; otherwise the current list stays and the pull-to-refresh ends. For a later
     * page, page drops back by one and the footer goes to no-more, so a failed page 2 leaves page
     * at 1.
     */
    private void handleLoadError(int requestCode) {
        if (requestCode == 0) {
            if (emptyView.getVisibility() == View.VISIBLE) {
                showRetryState();
            } else {
                listView.finishRefresh();
            }
        } else {
            page--;
            listView.setNoMore();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused rootView is removed from its old parent before it is returned, since a view can
        // have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_recommend_used_car, container,
                    false);
            bindViews(rootView);
        }

        return rootView;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent date) {
        // Request code 1003 is the one this method handles for the city chooser's result.
        if (requestCode == 1003) {
            String[] result = CityChooseActivity.parseResult(requestCode,
                    resultCode, date);
            
            // A usable result is two non-null strings, name first and then code.
            if (result != null && result.length == 2 && result[0] != null
                    && result[1] != null) {
                // Picking the city already in use changes nothing and starts no load.
                if (!result[0].equals(cityInfo.cityName) ||
                        !result[1].equals(cityInfo.cityCode)) {
                    saveCity(getActivity(), result[0], result[1]);
                    cityInfo.cityCode = result[1];
                    cityInfo.cityName = result[0];
                    
                    // 刷新城市按钮。
                    Button chooseCityButton = (Button) rootView.findViewById(R.id.button_right);
                    chooseCityButton.setText(result[0]);

                    // 取消旧的请求。
                    if (latestTask != null && latestTask.isRunning()) {
                        latestTask.cancel();
                        latestTask.setListener(null);
                    }
                    
                    if (moreTask != null && moreTask.isRunning()) {
                        moreTask.cancel();
                        moreTask.setListener(null);
                        listView.finishLoadMore();
                    }
                    
                    // 重新获取最新的数据
                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.startRefresh();
                    } else {
                        showLoadingState();
                        loadFirstPage();
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, BaseNetEngine engine) {
        // Both task kinds are built from a HotRecommendRequest, so the engine is cast to that
        // type.
        HotRecommendRequest request = (HotRecommendRequest) engine;
        UcHotRecommandResultData data = (UcHotRecommandResultData) request
                .getResultData();

        if (data.getErrorCode() != 0) {
            String errorMsg = data.getErrorTip();
            if (!TextUtils.isEmpty(errorMsg)) {
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.load_list_failed,
                        Toast.LENGTH_LONG).show();
            }
            handleLoadError(requestCode);
        } else {
            List list = data.getCars();

            // The footer stays on only while more pages exist. With totalPage 3, page 1 gives 3 <=
            // 2 false, so the footer is on; page 2 gives 3 <= 3, so it is off. The test uses the
            // field page as it stands when the callback runs.
            if (data.getTotalPage() <= page + 1) {
                listView.setFooterEnabled(false);
            } else {
                listView.setFooterEnabled(true);
            }

            // First-page result: the first success creates and attaches the adapter, and later
            // ones replace its items and end the pull-to-refresh.
            if (requestCode == 0) {
                if (list != null && list.size() != 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // 数据改变了，复位状态。

                    if (adapter == null) {
                        adapter = new UsedCarListAdapter(getActivity());
                        adapter.setItems(list);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setItems(list);
                        adapter.notifyDataSetChanged();
                        listView.finishRefresh();
                    }
                } else {
                    // An empty first page shows the no-result state.
                    showEmptyState();
                }
            } else {
                // Later-page result: the new cars are appended to the list returned by
                // adapter.getItems. An empty page gets the same toast and rollback as a failure.
                if (list != null && list.size() != 0) {
                    listView.finishLoadMore(); // 恢复状态
                    List oldList = adapter.getItems();
                    oldList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), R.string.load_list_failed,
                            Toast.LENGTH_LONG).show();
                    handleLoadError(requestCode);
                }
            }
        }
    }

    @Override
    public void onFailure(int requestCode) {
        Toast.makeText(getActivity(), R.string.load_list_failed, Toast.LENGTH_LONG)
                .show();
        // Network failure: a toast, then the error handling chosen by request code.
        handleLoadError(requestCode);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onCancel(int requestCode) {
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!initialized) {
            initialized = true;
            
            cityInfo = loadCityInfo(getActivity());
            Button chooseCityButton = (Button) rootView.findViewById(R.id.button_right);
            // The header button shows the chosen city's name before the first load starts.
            chooseCityButton.setText(cityInfo.cityName);
            
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both tasks are cancelled and detached when the fragment is destroyed.
        if (latestTask != null) {
            latestTask.cancel();
            latestTask.setListener(null);
        }

        if (moreTask != null) {
            moreTask.cancel();
            moreTask.setListener(null);
        }
    }
}
