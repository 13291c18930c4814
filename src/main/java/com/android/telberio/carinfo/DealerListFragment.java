/*
 * Shows the dealers for one car in one city, fetched over the network. onCreate reads carId, type
 * and an optional model list from the arguments. If no model list is passed, it first starts a
 * model request (net type 2) and keeps the list disabled until that succeeds. onCreateView
 * inflates the layout once and starts the dealer request (net type 1). Both requests report back
 * through onSuccess or onFailure, which build or refill the DealerAdapter and switch between the
 * list and the status/retry area. The city code is read from preferences when the fragment is
 * attached, and changeCity can replace it.
 */
package com.android.telberio.carinfo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.DealerAdapter;
import com.android.telberio.model.vehiclemodel.CarModel;
import com.android.telberio.parser.CarTypesParser;
import com.android.telberio.parser.DealerResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.CarCityRequest;
import com.android.telberio.net.request.CarTypesRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;

import java.util.ArrayList;

public class DealerListFragment extends Fragment implements NetTaskListener {

    private Activity activity;

    private String carId; // 车型ID

    private String cityCode; // 城市编码

    /**
     * 0 selects the "cardb_dealers" action and 1 selects "cardb_cartype_dealers"; 1 also marks the
     * adapter as per car type. Any other value sends a null action.
     */
    private int type = 0; // 数据类型

    private View rootView;

    /**
     * Package-private so that DealerRetryClickListener can update the status area when it retries.
     */
    View retryView;

    ProgressBar progressBar;

    TextView statusText;

    private ListView listView;

    private DealerAdapter adapter;

    /**
     * Comes from the arguments or from the model request, and is handed to every adapter this
     * fragment creates.
     */
    private ArrayList modelList; // 车系或车型数据

    private ArrayList dealers; // 经销商列表

    /**
     * The dealer request currently running; each loadDealers call cancels it and replaces it.
     */
    private NetTask request;

    private NetTask modelRequest;

    /**
     * The list is made visible only when this and listEnabled are both true, so it needs both the
     * dealers and the model list.
     */
    private boolean hasDealers = false; // 是否成功获得经销商列表

    /**
     * False while the model list is missing or has failed to load.
     */
    private boolean listEnabled = true; 

    /**
     * Takes the "dealer_city" code first, then the "home_setting" current city code, then an empty
     * string. It reads preferences through activity, so it works only after onAttach has set that
     * field.
     */
    public String loadCityCode() {
        // 优先使用经销商页保存的城市，其次使用首页城市
        String deCityCode = "";
        SharedPreferences homePrefs = activity.getSharedPreferences("home_setting",
                Context.MODE_PRIVATE);
        String homeCityCode = homePrefs.getString("currentCityCode", deCityCode);
        SharedPreferences prefs = activity.getSharedPreferences("dealer_city",
                Context.MODE_PRIVATE);
        return prefs.getString("cityCode", homeCityCode);
    }

    /**
     * Uses net type 2 so that onSuccess can tell this result apart from the dealer result (type
     * 1). The request runs on its own thread.
     */
    private void loadDealersByCarId() {
        CarTypesRequest carTypesRequest = new CarTypesRequest(carId);
        modelRequest = new NetTask(activity, carTypesRequest, 2);
        modelRequest.setListener(this);
        new Thread(modelRequest).start();
    }

    /**
     * Cancels the previous dealer request and detaches this listener from it, so a late reply
     * cannot overwrite a newer one. It then starts a fresh request. Called from onCreateView,
     * changeCity and the retry listener.
     */
    final void loadDealers() {
        String action = null;
        switch (type) {
            case 0:
                action = "cardb_dealers";
                break;
            case 1:
                action = "cardb_cartype_dealers";
                break;
            default:
                break;
        }
        if (this.request != null) {
            this.request.cancel();
            this.request.setListener(null);
        }
        CarCityRequest request = new CarCityRequest(carId, cityCode, action);
        this.request = new NetTask(activity, request, 1);
        this.request.setListener(this);
        new Thread(this.request).start();
    }

    /**
     * Puts the status area back into its waiting state and hides the list before a city change
     * reloads.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        statusText.setText(R.string.loading_wait);
    }

    /**
     * Uses the same lookup order as loadCityCode but for the city name. It is static, so it needs
     * only a Context.
     */
    public static String getSavedCityName(Context context) {
        // 优先使用经销商页保存的城市，其次使用首页城市
        String deCityName = "";
        SharedPreferences homePrefs = context.getSharedPreferences("home_setting",
                Context.MODE_PRIVATE);
        String homeCityName = homePrefs.getString("currentCity", deCityName);
        SharedPreferences prefs = context.getSharedPreferences("dealer_city",
                Context.MODE_PRIVATE);
        return prefs.getString("cityName", homeCityName);
    }

    /**
     * After this, loadCityCode and getSavedCityName prefer these values over the home setting.
     * commit writes both keys synchronously in one edit.
     */
    public static void saveCity(Context context, String cityName, String cityCode) {
        SharedPreferences prefs = context.getSharedPreferences("dealer_city", Context.MODE_PRIVATE);
        prefs.edit().putString("cityName", cityName).putString("cityCode", cityCode).commit();
    }

    /**
     * The list starts hidden; only onSuccess reveals it.
     */
    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.lv_dealers_list);
        retryView = rootView.findViewById(R.id.layout_operating_tips);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_operating_tips);
        statusText = (TextView) rootView.findViewById(R.id.tv_operating_status);

        listView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
    }

    /**
     * A load failure (findNothing false) shows the refresh-failed text and arms a retry click. An
     * empty result shows resId and offers no retry.
     */
    private void showError(boolean findNothing, int resId) {
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        if (!findNothing) {
            statusText.setText(R.string.ptrl_refresh_fail);
            retryView.setOnClickListener(new DealerRetryClickListener(this));
        } else {
            statusText.setText(resId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reports an analytics event each time the view is requested.
        com.umeng.analytics.MobclickAgent.onEvent(activity, "DistributorCall");
        // Reuses the view from an earlier call without sending a new request. Removing it from its
        // old parent lets the caller attach it again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_dealer_list, container, false);
        initViews(rootView);
        loadDealers();
        return rootView;
    }

    @Override
    public void onSuccess(int netType, BaseNetEngine netEngine) {
        // Net type 1 carries the dealer result and net type 2 carries the model result, as set in
        // loadDealers and loadDealersByCarId.
        if (netType == 1) {
            DealerResultData resultData = (DealerResultData) netEngine.getResultData();
            // A nonzero error code shows the server's tip, or a generic message when the tip is
            // empty, and then shows the retry state.
            if (resultData.getErrorCode() != 0) {
                hasDealers = false;
                String error = resultData.getErrorTip();
                if (TextUtils.isEmpty(error)) {
                    Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
                showError(false, -1);
                return;
            }

            ArrayList arrayList = resultData.getDealers();
            // A null or empty list shows the "no data" text with no retry.
            if (arrayList == null || arrayList.size() == 0) {
                showError(true, R.string.no_data);
                return;
            }

            dealers = arrayList;
            hasDealers = true;
            // The first success creates the adapter with whatever modelList holds at that moment;
            // later successes only swap in the new items.
            if (adapter == null) {
                boolean isCarType = type == 1;
                adapter = new DealerAdapter(activity, dealers, isCarType, modelList);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(dealers);
                adapter.notifyDataSetChanged();
            }

            if (listEnabled && hasDealers) {
                listView.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
            }
        } else if (netType == 2) {
            CarTypesParser jsonResult = (CarTypesParser) netEngine.getResultData();

            if (jsonResult.getErrorCode() != 0) {
                // A failed model load keeps the list hidden even when dealers have already loaded.
                listEnabled = false;
                String error = jsonResult.getErrorTip();
                if (TextUtils.isEmpty(error)) {
                    Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
                showError(false, -1);
                return;
            }

            CarModel carModel = jsonResult.getCarModel();
            // A null car model leaves listEnabled unchanged and shows no message.
            if (carModel != null) {
                modelList = carModel.getItems();

                listEnabled = true;
                boolean isCarType = type == 1;
                // The adapter is recreated so it picks up the new modelList. If dealers have not
                // arrived yet, dealers is null and the list stays hidden until the dealer result
                // comes in and fills it through setItems.
                adapter = new DealerAdapter(activity, dealers, isCarType, modelList);
                listView.setAdapter(adapter);

                if (listEnabled && hasDealers) {
                    listView.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Read here because the preferences need the activity, and this must happen before
        // onCreateView calls loadDealers.
        cityCode = loadCityCode();
    }

    /**
     * Does not save the city; saveCity does that. It touches the views, so it needs onCreateView
     * to have run.
     */
    public void changeCity(String newCityCode) {
        cityCode = newCityCode;
        // 显示等待信息
        showLoading();
        // 重新获取数据
        loadDealers();
    }

    @Override
    public void onFailure(int netType) {
        // Handles a failure of either request the same way. The retry then reloads only the dealer
        // list.
        showError(false, -1);
        Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(int netType) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads "carId", "type" (default 0) and an optional serialized "carModelItemList".
        Bundle args = getArguments();
        if (args != null) {
            carId = args.getString("carId");
            type = args.getInt("type", 0);
            modelList = (ArrayList) args.getSerializable("carModelItemList");
        }

        // 没有传入车型数据时先从网络获取
        if (modelList == null) {
            listEnabled = false;
            loadDealersByCarId();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the view kept for reuse. Both requests are cancelled and detached so that no
        // callback reaches this fragment afterwards.
        rootView = null;
        if (request != null) {
            request.cancel();
            request.setListener(null);
            request = null;
        }
        if (modelRequest != null) {
            modelRequest.cancel();
            modelRequest.setListener(null);
            modelRequest = null;
        }
    }
}
