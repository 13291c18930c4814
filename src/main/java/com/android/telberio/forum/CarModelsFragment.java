/*
 * Fetches the car-brand list on a background NetTask and shows it in a pinned-header list with a
 * letter filter, or a loading, error or empty message in the shared loading frame. onCreateView
 * inflates the layout, binds the views and starts the load only once; later calls detach the
 * cached rootView from its old parent and reuse it. Tapping a brand records selectedIndex and
 * fills the sliding drawer with that brand's forums. The drawer, scroll and model-click listeners
 * read the package-private fields. A failed load makes the loading frame clickable so the user can
 * retry.
 */
package com.android.telberio.forum;

import android.app.Activity;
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
import com.android.telberio.adapter.CarBrandListAdapter;
import com.android.telberio.adapter.ForumAdapter;
import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.parser.CarBrandResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.BbsCarBrandsEngine;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.util.Pair;
import com.android.telberio.view.FilterView;
import com.android.telberio.view.PinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CarModelsFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, NetTaskListener {

    private View rootView;

    Activity activity;

    private NetTask requestRunner;

    private PinnedHeaderListView brandList;

    private ListView modelList;

    private View emptyModelView;

    private View loadingView;

    CarBrandListAdapter adapter;

    /**
     * CarBrandInfoData entries from the last successful response. Positions in brandList index
     * this list directly.
     */
    List brands;

    SlidingDrawer drawer;

    private TextView titleText;

    FilterView filterView;

    /**
     * The brand row whose forums the drawer shows. It starts at 0, so a first tap on row 0 takes
     * the toggle branch of onItemClick, which opens the closed drawer.
     */
    int selectedIndex;

    /**
     * Created along with the fragment and attached to modelList in bindViews.
     */
    private AdapterView.OnItemClickListener modelItemClickListener =
            new CarModelItemClickListener(this);

    /**
     * Needs brands to be set and non-empty. A new adapter, pinned header and scroll listener are
     * attached on each successful load.
     */
    private void bindBrandList() {
        adapter = new CarBrandListAdapter(activity, brands,
                ImageLoader.getInstance(activity));
        brandList.setPinnedHeaderView(activity.getLayoutInflater().inflate(
                R.layout.bbs_brand_letter_header, brandList, false));
        brandList.setAdapter(adapter);
        brandList.setOnScrollListener(new CarBrandScrollListener(this));
        brandList.setOnItemClickListener(this);

        // Only type-0 entries feed the filter. Each one adds a Pair of the first character of its
        // name and its getBelongTo() value; for example, a type-0 brand named "Audi" adds ("A",
        // its belongTo). The name must be non-empty for substring(0, 1).
        ArrayList array = new ArrayList();
        for (Object brand : brands) {
            CarBrandInfoData brandData = (CarBrandInfoData)brand;
            if (brandData.getType() != 0) {
                continue;
            }
            array.add(new Pair(brandData.getName().substring(0, 1),
                    brandData.getBelongTo()));
        }
        // The filter gets its letters first, then the list it moves.
        filterView.setArray(array);
        filterView.setListView(brandList);
    }

    /**
     * Request id 0. onSuccess does not check it, because this fragment sends only this one
     * request.
     */
    private void loadBrands() {
        // The spinner is shown before the thread starts, so the frame reads as loading until
        // onSuccess or onFailure replaces it.
        showLoading();

        BbsCarBrandsEngine engine = new BbsCarBrandsEngine();
        requestRunner = new NetTask(activity, engine, 0);
        requestRunner.setListener(this);
        new Thread(requestRunner).start();
    }

    /**
     * This is the only state that makes the loading frame clickable; onClick reloads when
     * R.id.loading_frame is tapped.
     */
    private void showLoadError() {
        brandList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setOnClickListener(this);
        loadingView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
        ((TextView)loadingView.findViewById(R.id.loading_text))
                .setText(R.string.load_faild_please_try_again);
    }

    private void showLoading() {
        brandList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
        ((TextView)loadingView.findViewById(R.id.loading_text))
                .setText(R.string.loading_wait);
    }

    private void showEmptyState() {
        brandList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Removes any retry listener left from an earlier error, so tapping the empty message does
        // nothing.
        loadingView.setOnClickListener(null);
        loadingView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
        ((TextView)loadingView.findViewById(R.id.loading_text))
                .setText(R.string.no_brand_category_forum);
    }

    private void showBrandList() {
        brandList.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The loading frame starts visible and the drawer starts gone. The open and close listeners
     * change the drawer's visibility later.
     */
    private void bindViews(View rootView) {
        brandList = (PinnedHeaderListView)rootView.findViewById(R.id.brand_list);

        modelList = (ListView)rootView.findViewById(R.id.model_list);
        modelList.setOnItemClickListener(modelItemClickListener);
        emptyModelView = rootView.findViewById(R.id.empty_container);

        loadingView = rootView.findViewById(R.id.loading_frame);

        drawer = (SlidingDrawer)rootView.findViewById(R.id.model_drawer);
        titleText = (TextView)rootView.findViewById(R.id.drawer_handle);
        filterView = (FilterView)rootView.findViewById(R.id.filter_layout);

        brandList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        drawer.setOnDrawerOpenListener(new CarBrandDrawerOpenListener(this));
        drawer.setOnDrawerCloseListener(new CarBrandDrawerCloseListener(this));
        drawer.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Logs an analytics event on every onCreateView, including when the cached view is reused.
        MobclickAgent.onEvent(activity, "ModelsForum");
        // When the view is reused, it is detached from its previous container so the caller can
        // add it again, and the brands are not loaded again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_bbs_car_models, container, false);
            bindViews(rootView);

            loadBrands();
        }
        return rootView;
    }

    @Override
    public void onSuccess(int requestId, BaseNetEngine engine) {
        CarBrandResultData resultData = (CarBrandResultData)engine.getResultData();
        // An error code of 0 means success. Any other code shows the retry state, as onFailure
        // does.
        if (resultData.getErrorCode() == 0) {
            this.brands = resultData.getCarBrands();

            // A null or empty list shows the no-brand message and binds nothing, so the adapter is
            // not created.
            if (this.brands == null || this.brands.size() == 0) {
                showEmptyState();
            } else {
                // The list is made visible before its adapter and filter are bound.
                showBrandList();
                bindBrandList();
            }
        } else {
            showLoadError();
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
                loadBrands();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A new row is recorded and either opens the closed drawer or, if the drawer is open,
        // moves the highlight. Tapping the same row toggles the drawer. For example, with the
        // drawer open on row 2, a tap on row 5 highlights row 5; another tap on row 5 closes the
        // drawer, and the close listener clears the highlight. In every case the drawer content is
        // rebuilt below.
        if (selectedIndex != position) {
            selectedIndex = position;
            if (!drawer.isOpened()) {
                drawer.open();
            } else {
                adapter.setSelectedPosition(position);
            }
        } else {
            drawer.toggle();
        }
        CarBrandInfoData brand = (CarBrandInfoData)brands.get(position);
        List forums = brand.getForums();
        // A brand with no forums shows the empty view and clears the handle title, and the model
        // list is left as it was.
        if (forums == null || forums.size() == 0) {
            modelList.setVisibility(View.GONE);
            emptyModelView.setVisibility(View.VISIBLE);
            titleText.setText("");
            return;
        }
        modelList.setVisibility(View.VISIBLE);
        emptyModelView.setVisibility(View.GONE);

        // A new ForumAdapter is built on each tap; it is local and does not replace the brand
        // adapter field.
        ForumAdapter adapter = new ForumAdapter(activity, forums);
        adapter.setItems(forums);
        modelList.setAdapter(adapter);

        // The drawer handle shows the selected brand's name.
        titleText.setText(((CarBrandInfoData)brands.get(position)).getName());
    }
}
