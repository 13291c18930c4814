/*
 * Lets the user pick a city from a bundled list, either by scrolling, by typing in a search box,
 * or by taking the city found through a Baidu location request. The city list is read from the
 * cities asset once in onCreate. It is then handed to the list adapter and the search adapter and
 * used by the location callbacks, which overwrite element 1 with the located city or a failure
 * entry. A pick ends in finishWithCity. That either returns the name and code to the caller under
 * request code 1003, decoded by parseResult, or opens a target activity given at launch.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.CityListAdapter;
import com.android.telberio.adapter.CitySearchAdapter;
import com.android.telberio.model.CityListProto;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.BaiduLocationHelper;
import com.android.telberio.util.LocationListener;
import com.android.telberio.view.PinnedHeaderListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择界面，实现跳转需要返回值的参照输出参数解析静态代码
 */
public class CityChooseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, LocationListener {

    /**
     * Created in startLocation; onDestroy stops its client only when it exists and reports itself
     * started.
     */
    private BaiduLocationHelper locationHelper;

    private PinnedHeaderListView listView = null;

    /**
     * Stays null if reading or parsing the asset fails.
     */
    List<CityListProto.City> cities = null;

    CityListAdapter cityAdapter;

    AutoCompleteTextView searchView = null;

    private String defaultCity = null;
    /**
     * When set, a pick opens this activity instead of returning a result to the caller.
     */
    private Class targetActivity;

    /**
     * Every launcher uses request code 1003, which parseResult requires; this one routes the
     * result to the fragment's own onActivityResult.
     */
    public static void startFromFragment(Context context, Fragment fragment, String defaultCity) {
        Intent intent = new Intent(context, CityChooseActivity.class);
        Bundle args = new Bundle();
        args.putString("defaultCity", defaultCity);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, 1003);
    }

    public static void start(Context context, String defaultCity) {
        // The context must be an Activity, or the cast below throws ClassCastException.
        Intent intent = new Intent(context, CityChooseActivity.class);
        Bundle args = new Bundle();
        args.putString("defaultCity", defaultCity);
        intent.putExtras(args);
        ((Activity) context).startActivityForResult(intent, 1003);
    }

    public static void startWithTarget(Context context, String defaultCity, Class c) {
        Intent intent = new Intent(context, CityChooseActivity.class);
        Bundle args = new Bundle();
        args.putString("defaultCity", defaultCity);
        // The Class is stored as a Serializable, and readArguments casts it back.
        args.putSerializable("targetActivity", c);
        intent.putExtras(args);
        ((Activity) context).startActivityForResult(intent, 1003);
    }

    final void finishWithCity(final String cityName, final String cityId) {
        // With a target, the city goes to the new activity as extras and no result is set, so a
        // caller waiting on 1003 receives RESULT_CANCELED and parseResult returns null.
        if (null != targetActivity) {
            Intent intent = new Intent(this, targetActivity);
            Bundle bundle = new Bundle();
            bundle.putString("cityName", cityName);
            bundle.putString("cityId", cityId);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("cityName", cityName);
            bundle.putString("cityId", cityId);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 跳转到城市选择界面返回以后，解析结果
     *
     * @param requestCode onActivityResult的requestCode
     * @param resultCode  onActivityResult的resultCode
     * @param data        onActivityResult的data
     * @return 解析结果，如果选择了城市，点击返回不会返回null，如果有错误则返回null，
     * 返回数组元素0为城市名，元素1为城市ID
     */
    public static String[] parseResult(int requestCode, int resultCode, Intent data) {
        // do/while(false) acts as a breakable block: each rejected check breaks out to the shared
        // error log and the null return below.
        do {
            if (resultCode != RESULT_OK || requestCode != 1003 ||
                    null == data) {
                break;
            }

            Bundle bundle = data.getExtras();
            // A missing bundle is logged on its own and also yields null.
            if (null == bundle) {
                AppLog.logError("CityChooseActivity", "bundle is null");
                return null;
            }

            String cityName = bundle.getString("cityName");
            String cityId = bundle.getString("cityId");
            // A missing code becomes -1, so callers always get a non-null id, while the name may
            // still be null.
            if (null == cityId) {
                cityId = "-1";
            }
            AppLog.logVerbose("CityChooseActivity", "cityName:" + cityName + " cityId:" + cityId);
            return new String[]{cityName, cityId};
        } while (false);

        AppLog.logError("CityChooseActivity", "requestCode:" + requestCode + " resultCode:" +
                resultCode + " data:" + data);

        return null;
    }

    private void initTitleBar() {
        findViewById(R.id.title_left_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_mid)).
                setText(R.string.city_choose_title_text);
    }

    /**
     * While true, taps on row 1, the located-city entry, are ignored; both location callbacks
     * clear it.
     */
    private boolean isLocating = false;

    final void startLocation() {
        isLocating = true;
        locationHelper = new BaiduLocationHelper(this, this, "bd0911");
        locationHelper.requestLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city_choose);

        // Order matters: readArguments fills defaultCity for initSearch, and loadCities fills
        // cities before both adapters and the location callbacks use it.
        readArguments();
        loadCities();
        initTitleBar();
        initCityList();
        initSearch();
        startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void loadCities() {
        InputStream stream = null;
        try {
            stream = getAssets().open("cities");
            // The asset holds a protobuf-encoded CityList, parsed straight from the stream.
            CityListProto.CityList cl = CityListProto.CityList.parseFrom(stream);
            List<CityListProto.City> cities = cl.getCityList();
            // Copied into an ArrayList because onLocation replaces element 1 with set(), and
            // protobuf's generated getCityList() list is unmodifiable.
            this.cities = new ArrayList<CityListProto.City>();
            this.cities.addAll(cities);
        } catch (Exception e) {
            // Any failure, including a parse error, is only logged, and cities then stays null.
            e.printStackTrace();
            AppLog.logDebug("CityChooseActivity", "loadData error");
        } finally {
            // Closing is tried even after a failure, and a close error is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationHelper is null until startLocation runs, hence the null check.
        if (locationHelper != null && locationHelper.isStarted()) {
            locationHelper.stopClient();
        }
    }

    private void initCityList() {
        listView = (PinnedHeaderListView) findViewById(R.id.city_list);

        // 添加全局置顶头，在第一项
        listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.pinned_header_view,
                listView, false));

        // The adapter is given the cities list that the location callbacks later modify with set()
        // and then announce through notifyDataSetChanged.
        cityAdapter = new CityListAdapter(this, cities,
                new CityLocatingCallback(this));

        listView.setAdapter(cityAdapter);

        listView.setOnScrollListener(new CityChooseScrollListener(this));
        listView.setOnItemClickListener(this);
    }

    private void initSearch() {
        searchView = (AutoCompleteTextView) findViewById(R.id.city_search);
        searchView.setOnItemClickListener(new CityChooseItemClickListener(this));
        // Threshold 1 starts suggestions after the first typed character.
        searchView.setThreshold(1);
        searchView.setAdapter(new CitySearchAdapter(this, cities));

        // With no default city the plain hint is used; otherwise the default city name is appended
        // to the hint format text.
        if (null == defaultCity || 0 == defaultCity.length()) {
            searchView.setHint(R.string.city_choose_search_city);
        } else {
            final String format = getResources().getString(R.string.city_choose_search_default);
            searchView.setHint(new StringBuilder(format).append(defaultCity).toString());
        }
    }

    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, and each of the three launchers always puts a
        // Bundle.
        defaultCity = bundle.getString("defaultCity");
        // start and startFromFragment leave this absent, giving null and the return-a-result path.
        targetActivity = (Class) bundle.getSerializable("targetActivity");
    }

    @Override
    public void onLocation(int locType, com.baidu.location.BDLocation location) {
        String cityName = null;
        String cityId = null;
        // The name may be null or empty, which the TextUtils check below screens out before
        // matching.
        String name = location.getCity();
        AppLog.logVerbose("CityChooseActivity", "location onFinish locType=" + locType + "   cityName=" + name);

        // 61: GPS定位结果，161: 网络定位结果
        if ((locType == 61 || locType == 161)
                && !TextUtils.isEmpty(name)) {
            // Matching tests whether the longer name contains the shorter one: a located 北京市 (3
            // chars) matches a list entry 北京 (2 chars), while equal lengths need exact equality.
            // The first match in list order wins.
            for (CityListProto.City city : this.cities) {
                boolean equal = false;
                if (name.length() == city.getName().length()) {
                    if (name.equals(city.getName())) {
                        equal = true;
                    }
                } else if (name.length() > city.getName().length()) {
                    if (name.indexOf(city.getName()) != -1) {
                        equal = true;
                    }
                } else {
                    if (city.getName().indexOf(name) != -1) {
                        equal = true;
                    }
                }
                if (equal) {
                    cityName = city.getName();
                    cityId = city.getCode();
                    break;
                }
            }
        }
        // Element 1 is rebuilt rather than edited, since protobuf messages are immutable; type and
        // belongTo are copied from the current entry, and pinyin is set to #####.
        CityListProto.City city = this.cities.get(1);
        CityListProto.City.Builder cityBuilder = CityListProto.City.newBuilder();
        cityBuilder.setType(city.getType()).setPinyin("#####").setBelongTo(city.getBelongTo());
        if (cityName != null && cityId != null) {
            cityBuilder.setName(cityName).setCode(cityId);
        } else {
            // With no usable fix or no matching city, a failure row with code -2 is written; once
            // isLocating is false, tapping it passes -2 to finishWithCity.
            cityBuilder.setName("定位失败，请检查您的网络").setCode("-2");
        }
        CityListProto.City item = cityBuilder.build();
        this.cities.set(1, item);
        cityAdapter.notifyDataSetChanged();
        isLocating = false;
    }

    @Override
    public void onLocationFailed() {
        AppLog.logVerbose("CityChooseActivity", "location onError");
        isLocating = false;
        CityListProto.City city = this.cities.get(1);
        CityListProto.City.Builder cityBuilder = CityListProto.City.newBuilder();
        cityBuilder.setType(city.getType()).setPinyin("#####").setBelongTo(city.getBelongTo()).setName("定位失败，请检查您的网络").setCode
                ("-2");
        CityListProto.City item = cityBuilder.build();
        this.cities.set(1, item);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_left_layout) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLog.logInfo("CityChooseActivity", "isGettingPosition:" + isLocating
                + " position:" + position);
        // The position indexes cities directly, so list rows must line up with the list's
        // elements, including row 1 for the located city.
        if (isLocating && position == 1) {
            return;
        }
        CityListProto.City city = cities.get(position);
        finishWithCity(city.getName(), city.getCode());
    }
}
