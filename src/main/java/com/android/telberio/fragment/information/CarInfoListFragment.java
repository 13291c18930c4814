package com.android.telberio.fragment.information;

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
import com.android.telberio.activity.information.InformationDetailActivity;
import com.android.telberio.adapter.InformationListAdapter;
import com.android.telberio.model.Banner;
import com.android.telberio.model.InformationModel;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.InformationHomeRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.parser.InformationHomeResultData;
import com.android.telberio.view.BannerClickListener;
import com.android.telberio.view.CustomBanners;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.PullToRefreshListener;

import java.util.ArrayList;

/**
 * One information list: the information_home pages of the category in the "type" argument, for
 * the car in "id" when one is given and the city saved for information. With "showTitle" (true
 * when absent) the banners of the first page head the list. Each load's task id is the page it
 * asks for, so page 0 replaces the list and later pages are appended.
 */
public class CarInfoListFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, NetTaskListener, PullToRefreshListener,
        BannerClickListener {

    private CarInfoType type;
    private String carId;
    private boolean showTitle;

    private View rootView;
    private PullToRefreshListView listView;
    private View emptyView;
    private ProgressBar progressBar;
    private TextView emptyText;
    private CustomBanners bannerView;
    private boolean bannersShown = false;
    private InformationListAdapter adapter;
    private NetTask loadTask;

    /** Page asked for by the next load-more. */
    private int nextPage = 0;

    private void load(int page) {
        InformationHomeRequest request = new InformationHomeRequest(type.getValue(),
                InformationModel.getCurrentCityName(getActivity()), carId, page);
        loadTask = new NetTask(getActivity(), request, page);
        loadTask.setListener(this);
        new Thread(loadTask).start();
    }

    private void showLoading() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(null);
        progressBar.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.loading);
    }

    /**
     * Shows the message in place of the list; with retry a tap loads the first page again.
     */
    private void showStatus(int resId, boolean retry) {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        emptyText.setText(resId);
        emptyView.setOnClickListener(retry ? this : null);
    }

    /**
     * The list follows the city saved for information, which the caller has just changed, so the
     * first page is loaded again.
     */
    public void changeCity(String cityCode) {
        if (rootView != null) {
            showLoading();
            load(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        type = (CarInfoType) args.getSerializable("type");
        carId = args.getString("id");
        showTitle = args.getBoolean("showTitle", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is built once and kept, so switching tabs does not load again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.car_model_lib_tab_layout, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_to_refresh_list);
        emptyView = rootView.findViewById(R.id.empty_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.files_list_loading);
        emptyText = (TextView) rootView.findViewById(R.id.loading_text);
        if (showTitle) {
            // Added before the adapter; it shifts the item positions by one.
            bannerView = new CustomBanners(getActivity());
            bannerView.setOnBannersItemClickListener(this);
            listView.addHeaderView(bannerView);
        }
        adapter = new InformationListAdapter(getActivity(), new ArrayList());
        listView.setAdapter(adapter);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setFooterEnabled(false);
        showLoading();
        load(0);
        return rootView;
    }

    @Override
    public void onSuccess(int page, BaseNetEngine engine) {
        if (getActivity() == null) {
            return;
        }
        InformationHomeResultData data = (InformationHomeResultData) engine.getResultData();
        if (data.getErrorCode() != 0) {
            String tip = data.getErrorTip();
            if (!TextUtils.isEmpty(tip)) {
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
            }
            onFailure(page);
            return;
        }
        ArrayList list = data.getInformations();
        if (page == 0) {
            listView.finishRefresh();
            // CustomBanners adds an indicator per banner on every call, so it is filled once.
            if (bannerView != null && !bannersShown && data.getBanners() != null
                    && data.getBanners().size() > 0) {
                bannerView.setBanners(data.getBanners(), R.drawable.loading_default);
                bannersShown = true;
            }
            if (list == null || list.size() == 0) {
                adapter.setItems(new ArrayList());
                adapter.notifyDataSetChanged();
                showStatus(R.string.no_data, true);
                return;
            }
            adapter.setItems(list);
        } else {
            listView.finishLoadMore();
            if (list != null) {
                adapter.getItems().addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
        nextPage = page + 1;
        // Pages count from 0, so the page after the last one is totalPage.
        listView.setFooterEnabled(data.getCurrentPage() + 1 < data.getTotalPage());
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int page) {
        if (getActivity() == null) {
            return;
        }
        if (page == 0) {
            listView.finishRefresh();
            if (adapter.getCount() == 0 || listView.getVisibility() != View.VISIBLE) {
                showStatus(R.string.fail_reload, true);
            } else {
                Toast.makeText(getActivity(), R.string.data_loading_fail, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            listView.setNoMore();
        }
    }

    @Override
    public void onCancel(int page) {
    }

    @Override
    public void onRefresh() {
        load(0);
    }

    @Override
    public void onLoadMore() {
        load(nextPage);
    }

    @Override
    public void onClick(View v) {
        showLoading();
        load(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = bannerView != null ? position - 1 : position;
        if (index < 0 || index >= adapter.getCount()) {
            return;
        }
        InformationModel information = (InformationModel) adapter.getItem(index);
        Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
        intent.putExtra("information_id", information.getId());
        startActivity(intent);
    }

    /**
     * Only information banners open from here, in the information detail screen.
     */
    @Override
    public void onBannerClick(Banner banner, int position) {
        if ("information_page".equals(banner.getType())) {
            Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
            intent.putExtra("information_id", banner.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Titles read in the detail screen change colour.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (bannerView != null) {
            bannerView.startSwitch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopSwitch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel();
            loadTask.setListener(null);
        }
    }
}
