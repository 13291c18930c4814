/*
 * Lists one type of the user's favorites, taken from the "type" argument, and lets items be opened
 * or removed. loadData fetches a page with CollectListRequest on a new thread; onSuccess builds
 * the adapter from the first non-empty page and appends later pages only while onLoadMore has set
 * loadingMore. A null adapter means nothing is listed yet, so a failure then shows a retry prompt
 * through RetryClickListener. Removal goes through AccountRequestController, whose DeleteCallback
 * edits the models list shared with the adapter, and toggleEditMode makes a tap delete an item
 * instead of opening it.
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
import com.android.telberio.adapter.UserFavoriteAdapter;
import com.android.telberio.adapter.OnDeleteListener;
import com.android.telberio.activity.bbs.PostListActivity;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.activity.information.InformationDetailActivity;
import com.android.telberio.activity.usercenter.UserFavoriteActivity;
import com.android.telberio.activity.usercenter.AccountRequestController;
import com.android.telberio.activity.vehiclemodel.CarModelActivity;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.CollectListRequest;
import com.android.telberio.parser.UserCollectResultData;
import com.android.telberio.model.UserFavoriteModel;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.util.ArrayList;

public class UserFavoriteFragment extends Fragment
        implements AdapterView.OnItemClickListener, OnDeleteListener, NetTaskListener, PullToRefreshListener {
    /**
     * These package-private views and data are read and changed directly by DeleteCallback and
     * RetryClickListener.
     */
    PullToRefreshListView listView;
    UserFavoriteActivity activity;
    View emptyView;
    ProgressBar progressBar;
    TextView emptyText;
    private NetTask requestTask;
    /**
     * Stays null until the first non-empty page; the adapter is built on this list, and later
     * pages and deletions change it in place.
     */
    ArrayList models;
    /**
     * Favorite type from the arguments; onDelete and onItemClick act only on information,
     * bbs_forum, cartype and bbs_thread.
     */
    private String type = "";
    private boolean loadingMore = false;
    /**
     * Next page for a load-more: set to 1 once page 0 is shown, then incremented for each appended
     * page.
     */
    private int pageIndex = 0;

    /**
     * Null until a first non-empty page arrives; the callbacks treat null as nothing listed yet.
     */
    UserFavoriteAdapter adapter;
    private boolean editMode = false;
    private View rootView;

    /**
     * 初始化视图
     *
     * @param v
     */
    private void initViews(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.favorite_list_view);
        emptyView = v.findViewById(R.id.empty_view);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        emptyText = (TextView) v.findViewById(R.id.empty_text);
        listView.setFooterEnabled(true);
        // Pull is off and onRefresh does nothing, so page 0 is only requested again through the
        // retry listener.
        listView.setPullEnabled(false);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(this);

        // Starts on the empty view with its spinner until the first response decides what to show.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 删除一个Item
     *
     * @param type
     * @param id
     * @param position
     */
    private void cancelFavorite(String type, String id, int position) {
        // The item is removed from the list only when the controller reports success to the
        // DeleteCallback, which holds the position.
        AccountRequestController controller
                = new AccountRequestController(activity, type, id, true);
        controller.setCallback(new DeleteCallback(this, position));
        controller.startRequest();
    }

    /**
     * 根据情况显示出错页面
     *
     * @param resid
     */
    void showEmptyState(boolean hasData, int resid) {
        // hasData false means the load failed: resid is ignored, the failure text is shown and the
        // empty view becomes a retry button. true shows resid with no listener.
        progressBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        //表示联网出错的情况
        if (hasData == false) {
            emptyText.setText(R.string.load_data_failed);
            emptyView.setOnClickListener(new RetryClickListener(this));
        } else {
            emptyText.setText(resid);
        }
    }

    /**
     * 从服务器上获取收藏数据
     *
     * @param isRefresh, 是否为刷新
     */
    void loadData(boolean isRefresh) {
        // Example: after the first page pageIndex is 1, so a load-more asks for page 1, while a
        // retry still asks for page 0.
        int index = pageIndex;
        // A refresh always asks for page 0 without touching pageIndex. Only onSuccess
        // advances pageIndex.
        if (isRefresh) index = 0;
        CollectListRequest request = new CollectListRequest(type, index);
        // Id 1 is the only task id onSuccess handles.
        requestTask = new NetTask(activity, request, 1);
        requestTask.setListener(this);
        new Thread(requestTask).start();
    }

    /**
     * 显示/隐藏删除按钮
     */
    public void toggleEditMode() {
        // The adapter's flag and this fragment's flag are flipped together; the activity is told a
        // list is shown, since true is passed as the data flag.
        if (editMode) {
            adapter.setEditMode(false);
            editMode = false;
        } else {
            adapter.setEditMode(true);
            editMode = true;
        }
        adapter.notifyDataSetChanged();
        activity.updateActionButton(true, editMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused; it is detached from its old parent, since a view
        // may have only one, and only the first inflation loads data.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_user_favorite, container, false);
            initViews(rootView);
            loadData(true);
        }
        return rootView;
    }

    @Override
    public void onSuccess(int id, BaseNetEngine engine) {
        // Only id 1 is processed, which every task from loadData uses.
        if (id == 1) {
            UserCollectResultData result = (UserCollectResultData) engine.getResultData();
            if (result.getErrorCode() != 0) {
                String errorTip = result.getErrorTip();
                if (TextUtils.isEmpty(errorTip)) {
                    Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, errorTip, Toast.LENGTH_SHORT).show();
                }
                // A failed load-more ends the footer and clears the flag so the next onLoadMore
                // sets it again.
                if (loadingMore) {
                    listView.setNoMore();
                    loadingMore = false;
                }
                // With nothing listed yet, the failure text and retry listener replace the
                // spinner; an existing list is kept and only the toast shows.
                if (adapter == null) {
                    showEmptyState(false, -1);
                }
                return;
            }
            ArrayList data = result.getCollects();
            // First data: an empty result shows the no-favorites text and leaves adapter null;
            // otherwise models backs a new adapter and pageIndex becomes 1 because page 0 is
            // shown.
            if (adapter == null) {
                if (data == null || data.size() == 0) {
                    showEmptyState(true, R.string.favorite_empty);
                } else {
                    models = data;
                    adapter = new UserFavoriteAdapter(activity, models);
                    adapter.setOnDeleteListener(this);
                    listView.setAdapter(adapter);
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    pageIndex = 1;
                }
            } else if (loadingMore) {
                if (data != null) {
                    models.addAll(data);
                    adapter.setItems(models);
                    adapter.notifyDataSetChanged();
                    pageIndex++;
                }
                listView.finishLoadMore();
                loadingMore = false;
            }
            // Example: currentPage 2 with totalPage 3 gives 3 >= 3, so the footer is turned off;
            // this check also runs after an empty first page.
            if ((result.getCurrentPage() + 1) >= result.getTotalPage()) {
                listView.setFooterEnabled(false);
            }
            // The action button gets whether any favorites are listed, together with the edit
            // flag.
            activity.updateActionButton((models != null && models.size() != 0), editMode);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be UserFavoriteActivity; any other host throws
        // ClassCastException.
        this.activity = (UserFavoriteActivity) activity;
    }

    @Override
    public void onFailure(int id) {
        // Without an adapter the failure shows as a retry prompt; with one, the list stays, an
        // active load-more is ended and a network-error toast is shown.
        if (adapter == null) {
            showEmptyState(false, -1);
        } else {
            if (loadingMore) {
                listView.setNoMore();
                loadingMore = false;
            }
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDelete(int position) {
        // Only the four known types start a removal, each passing its own type string and the
        // item's id; any other type does nothing.
        UserFavoriteModel model = (UserFavoriteModel) models.get(position);
        if ("information".equals(type)) {
            cancelFavorite("information", model.getId(), position);
        } else if ("bbs_forum".equals(type)) {
            cancelFavorite("bbs_forum", model.getId(), position);
        } else if ("cartype".equals(type)) {
            cancelFavorite("cartype", model.getId(), position);
        } else if ("bbs_thread".equals(type)) {
            cancelFavorite("bbs_thread", model.getId(), position);
        }
    }

    @Override
    public void onCancel(int id) {
    }

    @Override
    public void onLoadMore() {
        // Set before the request so that onSuccess appends the page instead of skipping it.
        loadingMore = true;
        loadData(false);
    }

    //从参数中读取收藏类型
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments type keeps its empty default; if the bundle lacks the key, getString
        // returns null.
        Bundle param = getArguments();
        if (param != null) {
            type = param.getString("type");
        }
    }

    //退出编辑状态并更新标题栏按钮
    @Override
    public void onResume() {
        super.onResume();
        editMode = false;
        // models is null before a first non-empty page, which reports no data to the action
        // button.
        activity.updateActionButton((models != null && models.size() != 0), editMode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap deletes the item; otherwise each type opens its own screen with the
        // id, plus the title for forums and car types.
        UserFavoriteModel model = (UserFavoriteModel) models.get(position);
        if (!editMode) {
            if ("information".equals(type)) {
                Intent intent = new Intent(activity, InformationDetailActivity.class);
                intent.putExtra("information_id", model.getId());
                startActivity(intent);
            } else if ("bbs_forum".equals(type)) {
                Intent intent = new Intent(activity, PostListActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("title", model.getTitle());
                startActivity(intent);
            } else if ("cartype".equals(type)) {
                Intent intent = new Intent(activity, CarModelActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("title", model.getTitle());
                startActivity(intent);
            } else if ("bbs_thread".equals(type)) {
                Intent intent = new Intent(activity, ThreadActivity.class);
                intent.putExtra("thread_id", model.getId());
                startActivity(intent);
            }
        } else {
            onDelete(position);
        }
    }

    //释放缓存的视图并取消未完成的请求
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the cached view means any later onCreateView inflates and loads again.
        rootView = null;
        if (requestTask != null) {
            // The listener is also removed so a task finishing after destruction has no fragment
            // to report to.
            requestTask.cancel();
            requestTask.setListener(null);
            requestTask = null;
        }
    }
}
