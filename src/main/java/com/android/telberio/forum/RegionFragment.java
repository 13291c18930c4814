/*
 * Loads region forums on a background NetTask and shows them as RegionInfoData rows in a
 * pinned-header list with a letter filter, or a loading, error or empty message in the shared
 * loading frame. onItemClick treats position 1 differently: it opens the sliding drawer with that
 * entry's sub-forums, while any other row opens its own forum in PostListActivity. The view is
 * inflated and the load started only once; later onCreateView calls reuse the cached rootView. The
 * drawer, scroll and sub-item listeners read the package-private fields.
 */
package com.android.telberio.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.ForumAdapter;
import com.android.telberio.adapter.RegionAdapter;
import com.android.telberio.activity.bbs.PostListActivity;
import com.android.telberio.model.ForumItem;
import com.android.telberio.model.RegionInfoData;
import com.android.telberio.parser.RegionParser;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.BbsRegionForumsEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.Pair;
import com.android.telberio.view.FilterView;
import com.android.telberio.view.PinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RegionFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, NetTaskListener {

    private View rootView;

    Activity activity;

    private NetTask requestRunner;

    private PinnedHeaderListView regionList;

    private ListView subList;

    private View emptySubView;

    private View loadingView;
    
    RegionAdapter adapter;

    /**
     * RegionInfoData entries from the last response. Positions in regionList index this list
     * directly, and RegionItemClickListener reads entry 1.
     */
    List regions;

    SlidingDrawer drawer;

    private TextView titleText;

    FilterView filterView;

    /**
     * The index handed to adapter.refresh when the drawer opens; this class leaves it at its
     * default of 0.
     */
    int selectedIndex;

    /**
     * Created along with the fragment and attached to subList in bindViews.
     */
    private AdapterView.OnItemClickListener subItemClickListener =
            new RegionItemClickListener(this);

    /**
     * Request id 0; onSuccess does not check the id.
     */
    private void loadRegions() {
        // The spinner is shown before the thread starts, so the frame reads as loading until a
        // callback replaces it.
        showLoading();

        BbsRegionForumsEngine engine = new BbsRegionForumsEngine();
        requestRunner = new NetTask(activity, engine, 0);
        requestRunner.setListener(this);
        new Thread(requestRunner).start();
    }

    private void showEmptyState() {
        regionList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Removes any retry listener left from an earlier error, so tapping the empty message does
        // nothing.
        loadingView.setOnClickListener(null);
        loadingView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
        ((TextView)loadingView.findViewById(R.id.loading_text))
                .setText(R.string.no_region_category_forum);
    }

    private void showList() {
        regionList.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Needs regions to be set and non-empty. A new adapter, header and scroll listener are
     * attached on each successful load.
     */
    private void bindRegionList() {
        adapter = new RegionAdapter(activity, regions);
        regionList.setPinnedHeaderView(activity.getLayoutInflater().inflate(
                R.layout.bbs_region_letter_header, regionList, false));
        regionList.setAdapter(adapter);
        regionList.setOnScrollListener(new RegionScrollListener(this));
        regionList.setOnItemClickListener(this);

        // Only type-0 entries feed the filter, each as a Pair of its name's first character and
        // its getBelongTo() value; for example, a type-0 entry named "North" adds ("N", its
        // belongTo). Names must be non-empty for substring(0, 1).
        ArrayList array = new ArrayList();
        for (Object reg : regions) {
            RegionInfoData region = (RegionInfoData)reg;
            if (region.getType() != 0) {
                continue;
            }
            array.add(new Pair(region.getName().substring(0, 1),
                    region.getBelongTo()));
        }
        filterView.setArray(array);
        filterView.setListView(regionList);
    }

    private void showLoadError() {
        regionList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // This is the only state that makes the loading frame clickable; onClick reloads when
        // R.id.loading_frame is tapped.
        loadingView.setOnClickListener(this);
        loadingView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
        ((TextView)loadingView.findViewById(R.id.loading_text))
                .setText(R.string.load_faild_please_try_again);
    }

    private void showLoading() {
        regionList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
        ((TextView)loadingView.findViewById(R.id.loading_text))
                .setText(R.string.loading_wait);
    }

    private void bindViews(View rootView) {
        regionList = (PinnedHeaderListView)rootView.findViewById(R.id.region_list);

        subList = (ListView)rootView.findViewById(R.id.other_region_list);
        subList.setOnItemClickListener(subItemClickListener);
        emptySubView = rootView.findViewById(R.id.region_empty_container);

        loadingView = rootView.findViewById(R.id.loading_frame);

        drawer = (SlidingDrawer)rootView.findViewById(R.id.region_drawer);
        titleText = (TextView)rootView.findViewById(R.id.region_drawer_handle);
        filterView = (FilterView)rootView.findViewById(R.id.region_filter_layout);

        // The loading frame starts visible and the drawer starts gone; the drawer listeners change
        // its visibility later.
        regionList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        drawer.setOnDrawerOpenListener(new RegionDrawerOpenListener(this));
        drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        drawer.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Logs an analytics event on every onCreateView, including when the cached view is reused.
        MobclickAgent.onEvent(activity, "AreaForum");
        // When the view is reused, it is detached from its previous container and the regions are
        // not loaded again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_bbs_region, container, false);

            bindViews(rootView);
            loadRegions();
        }
        return rootView;
    }

    @Override
    public void onSuccess(int requestId, BaseNetEngine engine) {
        RegionParser parser = (RegionParser)engine.getResultData();
        regions = parser.getRegions();
        // A non-zero error code shows the retry state. Otherwise a null or empty list shows the
        // no-region message, and a non-empty list is shown and then bound.
        if (parser.getErrorCode() != 0) {
            showLoadError();
            return;
        }

        regions = parser.getRegions();
        if (regions == null || regions.size() == 0) {
            showEmptyState();
        } else {
            showList();
            bindRegionList();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onFailure(int requestId) {
        showLoadError();
    }

    @Override
    public void onCancel(int requestId) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loading_frame:
                loadRegions();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The entry at position 1 shows its sub-forums in the drawer; every other entry opens its forum.
        if (position == 1 && !drawer.isOpened()) {
            drawer.open();
            // With the drawer closed, position 1 opens it and fills it with that entry's
            // sub-forums.
            RegionInfoData region = (RegionInfoData)regions.get(position);
            List forums = region.getForums();
            // With no sub-forums, the empty view is shown and the handle title is cleared.
            if (forums == null || forums.size() == 0) {
                subList.setVisibility(View.GONE);
                emptySubView.setVisibility(View.VISIBLE);
                titleText.setText("");
            } else {
                subList.setVisibility(View.VISIBLE);
                emptySubView.setVisibility(View.GONE);
                // A local ForumAdapter for the sub-list; the RegionAdapter field is left
                // unchanged.
                ForumAdapter adapter = new ForumAdapter(activity, forums);
                adapter.setItems(forums);
                subList.setAdapter(adapter);
                titleText.setText(((RegionInfoData)regions.get(position)).getName());
            }
        } else if (position == 1 && drawer.isOpened()) {
            // A second tap on position 1 closes the drawer and leaves its content as it is.
            drawer.close();
        } else {
            // Every other row closes the drawer, then opens its forum, passing a ForumItem built
            // from the region's forum id and name as post_data.
            drawer.close();
            Intent intent = new Intent(activity, PostListActivity.class);
            RegionInfoData region = (RegionInfoData)regions.get(position);
            intent.putExtra("id", region.getForumId());
            intent.putExtra("title", region.getName());
            intent.putExtra("post_data", new ForumItem(region.getForumId(),
                    region.getName()));
            startActivity(intent);
        }

    }
}
