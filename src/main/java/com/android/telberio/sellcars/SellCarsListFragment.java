/*
 * Shows the user's own sale listings in a pull-to-refresh list, merging cars stored locally as
 * uncommitted with paged results from the server. List, delete and cancel-sale requests each run
 * as a NetTask on a new thread with request codes 0, 1 and 2. onSuccess and onFailure dispatch on
 * that code to update the shared cars list and adapter. A first-page reply rebuilds cars and the
 * adapter, while later pages append and advance pageIndex. Row positions for pending delete and
 * status requests are held in fields until the reply arrives, and a non-cancelable progress dialog
 * covers those requests.
 */
package com.android.telberio.sellcars;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.usedcar.PublishCarActivity;
import com.android.telberio.adapter.SellCarsActionListener;
import com.android.telberio.adapter.SellCarsAdapter;
import com.android.telberio.database.UncommittedCarDao;
import com.android.telberio.model.SaleStatus;
import com.android.telberio.model.SellCarsModel;
import com.android.telberio.parser.SaleListResultData;
import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.SaleListRequest;
import com.android.telberio.net.request.SwitchToSaledEngine;
import com.android.telberio.net.request.UcDeleteCarRequest;
import com.android.telberio.cache.FileCache;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.util.ArrayList;

public class SellCarsListFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SellCarsActionListener,
        NetTaskListener, PullToRefreshListener {

    private static final String TAG = "SellCarsListFragment";
    private View rootView;

    /**
     * Package-private, like adapter, cars and longPressMode, because SelectionResetListener reads
     * and changes these fields directly.
     */
    PullToRefreshListView listView;
    private View loadingView;
    private ProgressBar progressBar;
    private TextView emptyText;

    SellCarsAdapter adapter;

    /**
     * Raw list of SellCarsModel rows that the adapter displays. It stays null until the first
     * successful first-page reply, which replaces it with a new list each time.
     */
    ArrayList cars;

    private NetTask listTask;
    private NetTask deleteTask;
    private NetTask statusTask;

    /**
     * Zero-based index of the last server page appended to cars. A first-page reply resets it to 0
     * and each later-page reply increments it.
     */
    private int pageIndex;
    private ProgressDialog progressDialog;
    private boolean loaded = false;
    /**
     * Set by fetchList so onSuccess knows whether the pending list reply replaces cars or appends
     * to it.
     */
    private boolean firstPage = true;
    /**
     * While set, the list reply handlers end the pull-to-refresh indicator and clear the flag.
     */
    private boolean pullRefreshing = false;
    /**
     * While set, the list reply handlers end the footer load-more state and clear the flag.
     */
    private boolean loadingMore = false;
    /**
     * Set after a successful return from publish and not cleared here. From then on, an empty list
     * no longer reopens the publish screen automatically.
     */
    private boolean returnedFromPublish = false;
    /**
     * Row position of the pending server delete, or -1 when none. It is stored because the reply
     * identifies only the request code, not the row.
     */
    private int deletePosition = -1;
    private int statusPosition = -1;
    /**
     * True while SelectionResetListener has replaced this fragment as the list's item click
     * listener.
     */
    boolean longPressMode = false;

    /**
     * the listener to reset items selection.
     */
    private SelectionResetListener selectionResetListener = new SelectionResetListener(this);

    /**
     * Builds the root view once and caches it in rootView for reuse by onCreateView. It hides the
     * back button and makes the title's right button open a new publish.
     */
    private View createContentView() {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.sell_car_list_layout, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        loadingView = rootView.findViewById(R.id.wait_view_layout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.void_pb_loading);
        emptyText = (TextView) rootView.findViewById(R.id.void_tv_hint);
        ImageButton backButton = (ImageButton) rootView.findViewById(R.id.common_ib_back);
        TextView titleTv = (TextView) rootView.findViewById(R.id.common_tv_title);
        Button publishButton = (Button) rootView.findViewById(R.id.title_right);
        backButton.setVisibility(View.GONE);
        titleTv.setText(R.string.sell_car_list_title);
        publishButton.setText(R.string.sell_car_menu_publish);
        publishButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * Creates an adapter over the current cars list and reattaches every list listener. Because
     * this restores this fragment as the item click listener, it also clears longPressMode.
     */
    private void bindAdapter() {
        adapter = new SellCarsAdapter(getActivity(), cars);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(this);
        longPressMode = false;
        listView.setOnItemLongClickListener(this);
    }

    private void showList() {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * loadingView serves three roles: a progress indicator here, a message in showMessage, and a
     * retry button after a failed load.
     */
    private void showLoading() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.hint_loading_car_list);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Not cancelable, so it cannot be dismissed with back while a delete or status request is
     * pending. It is dismissed only in onSuccess or onFailure.
     */
    private ProgressDialog createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(null);
        dialog.setMessage(getActivity().getResources().getString(R.string.operating));
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        return dialog;
    }

    /**
     * Request code 100 is what onActivityResult checks to reload the list. A null model with
     * isEdit true opens a blank publish form.
     */
    private void openPublish(SellCarsModel model, boolean isEdit) {
        Intent intent = new Intent(getActivity(), PublishCarActivity.class);
        intent.putExtra("data", model);
        intent.putExtra("isEdit", isEdit);
        startActivityForResult(intent, 100);
    }

    /**
     * Replaces the list with a text message inside the loading view. With isRetry the whole
     * loading view becomes clickable, and onClick reloads the first page; without it, any earlier
     * retry click is removed.
     */
    private void showMessage(String text, boolean isRetry) {
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(text);
        if (isRetry) {
            loadingView.setOnClickListener(this);
        } else {
            loadingView.setOnClickListener(null);
        }
    }

    /**
     * The first page always requests page 0. Other pages request the page after the stored
     * pageIndex, which onSuccess advances only when a later page arrives.
     */
    private void fetchList(boolean isFirstPage) {
        // Example: with pageIndex 2, a load-more asks for page 3, but pageIndex only becomes 3
        // when that reply succeeds. A failed load-more therefore requests page 3 again.
        int nextPage = pageIndex + 1;
        firstPage = isFirstPage;
        if (isFirstPage) {
            nextPage = 0;
        }
        SaleListRequest request = new SaleListRequest(nextPage);
        request.setCache(new FileCache(false));
        // Request code 0 routes the reply to the list branch in onSuccess and onFailure.
        listTask = new NetTask(getActivity(), request, 0);
        listTask.setListener(this);
        new Thread(listTask).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The view built on first creation is reused. It must be detached from its previous parent
        // first, because a view can have only one parent and adding it again would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            view = rootView;
        } else {
            view = createContentView();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog.logVerbose(TAG, "onActivityCreated");
        // loaded stays false until a list has been shown or the empty-list publish prompt has
        // opened. Until then, each onActivityCreated starts a fresh load.
        if (!loaded) {
            // Fetch list from server.
            showLoading();
            fetchList(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logVerbose(TAG, "onCreate");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the request-100 publish screen reloads.
        // returnedFromPublish keeps an empty result from reopening publish.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Publish a car, refresh list after return from publish.
            returnedFromPublish = true;
            showLoading();
            fetchList(true);
        }
    }

    @Override
    public void onSuccess(int requestCode, final BaseNetEngine engine) {
        // Replies can arrive after the fragment has been detached. getActivity() is null then, and
        // the reply is ignored entirely.
        if (getActivity() != null) {
            if (requestCode == 0) {
                SaleListResultData data = (SaleListResultData) engine.getResultData();
                // A non-zero error code shows the server's tip, or a generic network hint when the
                // tip is empty.
                if (data.getErrorCode() != 0) {
                    String tip = data.getErrorTip();
                    if (TextUtils.isEmpty(tip)) {
                        Toast.makeText(getActivity(), R.string.hint_check_net,
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), tip,
                                Toast.LENGTH_LONG).show();
                    }
                    // If the full-screen loading view is up (initial or retry load), it turns into
                    // a tap-to-retry message. Otherwise the existing list stays and only the
                    // active indicators are ended.
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText(R.string.hint_load_car_list_failed);
                        loadingView.setOnClickListener(this);
                    }
                    if (pullRefreshing) {
                        listView.finishRefresh();
                        pullRefreshing = false;
                    }
                    if (loadingMore) {
                        // A failed load-more marks the footer as having no more items instead of
                        // just finishing it.
                        listView.setNoMore();
                        loadingMore = false;
                    }
                } else {
                    ArrayList items = (ArrayList) data.getSellCars();
                    int totalPage = data.getTotalPage();
                    if (firstPage) {
                        pageIndex = 0;
                        cars = new ArrayList();
                        // Locally stored uncommitted cars come first, followed by the server's
                        // first page.
                        cars.addAll(UncommittedCarDao.loadAll(getActivity()));
                        if (items != null) {
                            cars.addAll(items);
                        }
                        // Publish a car if list is empty.
                        if (cars.size() == 0) {
                            showMessage(getString(R.string.sell_my_car_tip), false);
                            if (!pullRefreshing && !returnedFromPublish) {
                                openPublish(null, true);
                                loaded = true;
                            }
                            return;
                        }
                        bindAdapter();
                    } else {
                        pageIndex++;
                        if (items != null) {
                            cars.addAll(items);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The pre-decrement turns the page count into the last zero-based index. With
                    // totalPage 3, pages 0 to 2 exist, so the footer is disabled once pageIndex
                    // reaches 2; a totalPage of 0 or 1 disables it immediately.
                    if (pageIndex >= --totalPage) {
                        listView.setFooterEnabled(false);
                    } else {
                        listView.setFooterEnabled(true);
                    }
                    showList();
                    loaded = true;
                    if (pullRefreshing) {
                        listView.finishRefresh();
                        pullRefreshing = false;
                    }
                    if (loadingMore) {
                        listView.finishLoadMore();
                        loadingMore = false;
                    }
                }
            } else if (requestCode == 1) {
                SimpleResultData data = (SimpleResultData) engine.getResultData();
                if (data.getErrorCode() != 0) {
                    String tip = data.getErrorTip();
                    if (TextUtils.isEmpty(tip)) {
                        Toast.makeText(getActivity(), R.string.toast_delete_car_failed,
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), tip,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Removes the row that onDeleteClick recorded when it sent request 1.
                    cars.remove(deletePosition);
                    adapter.notifyDataSetChanged();
                    deletePosition = -1;
                    // Deleting the last row switches to the no-cars message, which offers no
                    // retry.
                    if (cars.size() == 0) {
                        showMessage(getString(R.string.sell_my_car_tip), false);
                    }
                    Toast.makeText(getActivity(), R.string.delete_car_success,
                            Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 2) {
                SimpleResultData data = (SimpleResultData) engine.getResultData();
                String tip = data.getErrorTip();
                if (data.getErrorCode() != 0) {
                    if (TextUtils.isEmpty(tip)) {
                        Toast.makeText(getActivity(), R.string.toast_cancel_sale_failed,
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), tip,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    ((SellCarsModel) cars.get(statusPosition)).setStatusCode(2);
                    adapter.notifyDataSetChanged();
                    statusPosition = -1;
                    Toast.makeText(getActivity(), R.string.toast_cancel_sale_success,
                            Toast.LENGTH_LONG).show();
                }
            }

            // The same dialog field covers both delete and cancel-sale requests, so whichever
            // reply arrives dismisses it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(int requestCode) {
        if (getActivity() != null) {
            // Every failure shows the network hint. The list branch mirrors the server-error path,
            // while delete and status failures only forget their remembered row.
            Toast.makeText(getActivity(), R.string.hint_check_net, Toast.LENGTH_LONG).show();
            if (requestCode == 0) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.hint_load_car_list_failed);
                    loadingView.setOnClickListener(this);
                }
                if (pullRefreshing) {
                    pullRefreshing = false;
                    listView.finishRefresh();
                }
                if (loadingMore) {
                    loadingMore = false;
                    listView.setNoMore();
                }
            } else if (requestCode == 1) {
                deletePosition = -1;
            } else if (requestCode == 2) {
                statusPosition = -1;
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads page 0, which rebuilds cars including local uncommitted cars and
        // rebinds the adapter.
        pullRefreshing = true;
        fetchList(true);
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onDeleteClick(int position) {
        final SellCarsModel model = (SellCarsModel) cars.get(position);
        // Uncommitted cars exist only in the local database, so they are removed immediately with
        // no request. Other cars go to the server as request 1 and leave the list in onSuccess.
        if (model.getStatus() == SaleStatus.UNCOMMITTED) {
            UncommittedCarDao.deleteCar(getActivity(), model.getId());
            cars.remove(position);
            adapter.notifyDataSetChanged();
            if (cars.size() == 0) {
                showMessage(getActivity().getResources().getString(R.string.sell_my_car_tip),
                        false);
            }
            Toast.makeText(getActivity(), R.string.delete_car_success,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Each server action stores a new dialog in the shared progressDialog field, which the
            // reply handlers and onDestroy dismiss.
            progressDialog = createProgressDialog();
            progressDialog.show();

            UcDeleteCarRequest request = new UcDeleteCarRequest(model.getId());
            deleteTask = new NetTask(getActivity(), request, 1);
            deleteTask.setListener(this);
            // The position is saved before the thread starts so the reply handler can find the
            // row.
            deletePosition = position;
            new Thread(deleteTask).start();
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after pageIndex; onSuccess appends it and finishes the footer.
        loadingMore = true;
        fetchList(false);
    }

    @Override
    public void onCancelSaleClick(int position) {
        progressDialog = createProgressDialog();
        progressDialog.show();

        // Sent as request code 2, so the reply reaches the status branch of onSuccess or
        // onFailure.
        SwitchToSaledEngine engine = new SwitchToSaledEngine(((SellCarsModel) cars.get(position)).getId());
        statusTask = new NetTask(getActivity(), engine, 2);
        statusTask.setListener(this);
        statusPosition = position;
        new Thread(statusTask).start();
    }

    @Override
    public void onClick(View view) {
        // The title button always opens a blank publish form. A click on wait_view_layout only
        // arrives while it was made clickable after a failed or retryable load.
        switch (view.getId()) {
            case R.id.title_right:
                openPublish(null, true);
                break;

            case R.id.wait_view_layout:
                AppLog.logVerbose(TAG, "onClick   wait_view_layout");
                showLoading();
                fetchList(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        SellCarsModel m = (SellCarsModel) cars.get(position);
        // UNCOMMITTED and NOPASS cars open the publish screen editable. EXAMINATE, SELLING, SOLD
        // and OUTOFDATE open it with isEdit false, and any other status is ignored.
        switch (m.getStatus()) {
            case UNCOMMITTED:
            case NOPASS:
                openPublish(m, true);
                break;

            case EXAMINATE:
            case SELLING:
            case SOLD:
            case OUTOFDATE:
                openPublish(m, false);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        AppLog.logVerbose(TAG, "onItemLongClick  position=" + position);
        ((SellCarsModel) cars.get(position)).setShowDelete(true);
        adapter.notifyDataSetChanged();
        if (!longPressMode) {
            listView.setOnItemClickListener(selectionResetListener);
            longPressMode = true;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancels any running task and detaches this fragment as its listener so late replies do
        // not reach it. A visible progress dialog is dismissed so its window does not outlive the
        // fragment.
        super.onDestroy();
        if (listTask != null) {
            listTask.cancel();
            listTask.setListener(null);
        }
        if (deleteTask != null) {
            deleteTask.cancel();
            deleteTask.setListener(null);
        }
        if (statusTask != null) {
            statusTask.cancel();
            statusTask.setListener(null);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
