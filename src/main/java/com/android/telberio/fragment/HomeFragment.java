/*
 * Home screen: a banner carousel plus a grid of entry tiles, each of which logs an analytics event
 * and opens another activity. The view is inflated once and kept in rootView; later onCreateView
 * calls detach and return that same view, so tile listeners and the banner request are set up only
 * on the first call. Banners are fetched by a NetTask on its own thread, tagged with type 1, and
 * come back through the NetTaskListener callbacks; a banner tap is then routed by the banner's
 * type string to an information, forum or web page.
 */
package com.android.telberio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.ShareSDK;

import com.android.telberio.R;
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.CarManageActivity;
import com.android.telberio.activity.bbs.BBSMainActivity;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.activity.AccountingActivity;
import com.android.telberio.activity.MoreActivity;
import com.android.telberio.activity.OrderCenterActivity;
import com.android.telberio.activity.RecommendSoftActivity;
import com.android.telberio.activity.information.InfoMainActivity;
import com.android.telberio.activity.usedcar.ContainerActivity;
import com.android.telberio.activity.information.InformationDetailActivity;
import com.android.telberio.activity.vehiclemodel.CarModelMainActivity;
import com.android.telberio.model.Banner;
import com.android.telberio.parser.HomeBannerResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.HomeBannerRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.view.BannerClickListener;
import com.android.telberio.view.CustomBanners;
import com.umeng.analytics.MobclickAgent;

public class HomeFragment extends Fragment implements View.OnClickListener,
        NetTaskListener, BannerClickListener {

    /**
     * Host activity saved in onAttach; intents, the preference read and analytics calls all use
     * it, and it is null before attach.
     */
    private Activity activity;

    /**
     * The banner request built by loadBanners, held while it runs on its worker thread.
     */
    private NetTask requestTask;

    /**
     * Kept across onCreateView calls so the layout, its click listeners and the banner request are
     * created only once per fragment instance.
     */
    private View rootView = null;

    private boolean initialized = false;

    // 广告图片
    private CustomBanners bannerView;

    /**
     * Reads currentCityCode from the home_setting preferences, the key WeatherOilFragment.saveCity
     * writes; with nothing saved yet the request goes out with an empty code. The task is tagged
     * 1, which is the type onSuccess accepts.
     */
    private void loadBanners() {
        String cityCode = activity.getSharedPreferences("home_setting",
                Context.MODE_PRIVATE).getString("currentCityCode",
                        "");
        HomeBannerRequest engine = new HomeBannerRequest(cityCode);
        requestTask = new NetTask(activity, engine,
                1);
        requestTask.setListener(this);
        // A plain new thread runs the task; the result returns through this fragment's
        // NetTaskListener methods.
        new Thread(requestTask).start();
    }

    /**
     * Makes this fragment the click listener of all nine entry tiles, which onClick tells apart by
     * view id, and of the banner view.
     */
    private void initViews(View rootView) {
        bannerView = (CustomBanners) rootView.findViewById(R.id.home_bannerView);
        bannerView.setOnBannersItemClickListener(this);
        // 资讯界面
        rootView.findViewById(R.id.home_informationLayout).setOnClickListener(
                this);
        // 车管家
        rootView.findViewById(R.id.home_carManageLayout).setOnClickListener(
                this);
        // 车型库
        rootView.findViewById(R.id.home_modelLayout).setOnClickListener(this);
        rootView.findViewById(R.id.home_forumLayout).setOnClickListener(this);
        rootView.findViewById(R.id.home_usedCarLayout).setOnClickListener(this);
        rootView.findViewById(R.id.home_accountingLayout).setOnClickListener(this);
        rootView.findViewById(R.id.home_moreLayout).setOnClickListener(this);
        rootView.findViewById(R.id.home_orderLayout).setOnClickListener(this);
        rootView.findViewById(R.id.home_recommendSoftLayout).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView != null) {
            // 复用已创建的视图，先从原父容器中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // Android refuses to add a view that already has a parent, so the reused view is
            // removed from its old container before being returned.
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_home,
                    container,
                    false);
            initViews(rootView);
            // Banners are requested only when the view is first built; later returns to this
            // fragment keep the banners already shown.
            loadBanners();
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode,
            int resultCode,
            Intent data) {
        // No request code is handled here; results only pass to the superclass.
        super.onActivityResult(requestCode,
                resultCode,
                data);
    }

    @Override
    public void onSuccess(int type, BaseNetEngine engine) {
        // Only type 1 is this fragment's request. onFailure and onCancel do nothing, so the
        // banner view keeps its current content.
        if (type == 1) {
            // A type 1 request was built as a HomeBannerRequest, so its result data is cast to
            // HomeBannerResultData and its list is handed to the banner view together with
            // loading_default.
            HomeBannerResultData resultData = (HomeBannerResultData) engine
                    .getResultData();
            bannerView.setBanners(resultData.getBanners(), R.drawable.loading_default);
        }
    }

    @Override
    public void onFailure(int type) {
    }

    @Override
    public void onCancel(int type) {
    }

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreate, so activity is already set when ShareSDK.initSDK uses it.
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onBannerClick(Banner banner, int position) {
        // Routing by type string: information_page and forum_page pass the banner id as
        // information_id or thread_id, web_page passes desc as title and url in a bundle, a null
        // type is only logged, and any other type does nothing.
        if (banner.getType() == null) {
            AppLog.logInfo("HomeFragment", "type is null");
        } else if ("information_page".equals(banner.getType())) {
            Intent intent = new Intent(activity,
                    InformationDetailActivity.class);
            intent.putExtra("information_id", banner.getId());
            startActivity(intent);
        } else if ("forum_page".equals(banner.getType())) {
            Intent intent = new Intent(activity, ThreadActivity.class);
            intent.putExtra("thread_id", banner.getId());
            startActivity(intent);
        } else if ("web_page".equals(banner.getType())) {
            Intent intent = new Intent(activity, BrowserActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", banner.getDesc());
            bundle.putString("url", banner.getUrl());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * ShareSDK.initSDK here is paired with ShareSDK.stopSDK in onDestroy().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * bannerView is set only once the view is built, hence the null check. stopSwitch is called
     * from onPause().
     */
    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * Each tile logs its own MobclickAgent event name before starting its activity; an unknown id
     * falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_informationLayout:
                MobclickAgent.onEvent(activity, "Information");
                startActivity(new Intent(activity, InfoMainActivity.class));
                break;
            case R.id.home_carManageLayout:
                MobclickAgent.onEvent(activity, "WeiZhang");
                startActivity(new Intent(activity, CarManageActivity.class));
                break;
            case R.id.home_modelLayout:
                MobclickAgent.onEvent(activity, "Models");
                startActivity(new Intent(activity, CarModelMainActivity.class));
                break;
            case R.id.home_forumLayout:
                MobclickAgent.onEvent(activity, "Forum");
                startActivity(new Intent(activity, BBSMainActivity.class));
                break;
            case R.id.home_usedCarLayout:
                MobclickAgent.onEvent(activity, "UsedCar");
                startActivity(new Intent(activity, ContainerActivity.class));
                break;
            case R.id.home_accountingLayout:
                MobclickAgent.onEvent(activity, "Accounting");
                startActivity(new Intent(activity, AccountingActivity.class));
                break;
            case R.id.home_moreLayout:
                MobclickAgent.onEvent(activity, "More");
                startActivity(new Intent(activity, MoreActivity.class));
                break;
            case R.id.home_orderLayout:
                MobclickAgent.onEvent(activity, "OrderCenter");
                startActivity(new Intent(activity, OrderCenterActivity.class));
                break;
            case R.id.home_recommendSoftLayout:
                MobclickAgent.onEvent(activity, "RecommendSoft");
                startActivity(new Intent(activity, RecommendSoftActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy comes before onDetach, so stopSDK gets the same activity that initSDK got.
        ShareSDK.stopSDK(activity);
    }
}
