/*
 * Weather and fuel-price page for the current city. After the activity is created it reads the
 * saved city from home_setting and requests four days of weather plus oil prices through a NetTask
 * on its own thread, with a DailyCache set on the engine. While the request runs, the error view
 * doubles as a loading indicator. A success with weather data swaps in the content view, fills
 * today's panel, up to three following days and up to four oil prices, and saves the city to four
 * preference files; failure, cancel or an empty weather list show a tap-to-retry view. A city
 * picked in CityChooseActivity returns through onActivityResult and starts a new request.
 */
package com.android.telberio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.activity.CityChooseActivity;
import com.android.telberio.model.NewOil;
import com.android.telberio.model.WeatherOfDay;
import com.android.telberio.parser.WeatherOilResultData;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.WeatherOilEngine;
import com.android.telberio.cache.DailyCache;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.ChineseCalendar;
import com.android.telberio.util.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class WeatherOilFragment extends Fragment
        implements View.OnClickListener, NetTaskListener {

    /**
     * Set in onAttach; preferences, the image loader, the NetTask and analytics all rely on it.
     */
    private Activity activity = null;

    private View rootView = null;

    /**
     * contentView and errorView are toggled as a pair: requestWeather and showWeatherError show
     * only errorView, a successful response shows only contentView.
     */
    private View contentView;

    private View errorView;

    private TextView cityText;

    private float density;

    /**
     * cityCode and cityName are first read in loadCity and later change only when a city choice
     * returns with both values non-empty.
     */
    private String cityCode;

    private String cityName;

    /**
     * The current request; requestWeather detaches and cancels the previous task before storing a
     * new one, and onDestroy cancels it and sets it to null.
     */
    private NetTask requestTask;

    /**
     * Missing keys read as empty strings, so on a first run the request goes out with an empty
     * name and code.
     */
    private void loadCity() {
        SharedPreferences settings = activity.getSharedPreferences(
                "home_setting", Activity.MODE_PRIVATE);
        cityName = settings.getString("currentCity", "");
        cityCode = settings.getString("currentCityCode", "");
    }

    /**
     * Runs only from onSuccess after weather data arrived, so the stored city is one that returned
     * weather. The same two keys are then copied into three more preference files through
     * saveCityToPrefs.
     */
    private void saveCity() {
        SharedPreferences settings = activity.getSharedPreferences(
                "home_setting", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("currentCity", cityName);
        editor.putString("currentCityCode", cityCode);
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
        // 保存城市到经销商查询页面的城市记录
        saveCityToPrefs("dealer_city");
        // 保存城市到添加车辆页面的城市记录
        saveCityToPrefs("add_car_city");
        // 保存城市到资讯页面的城市记录
        saveCityToPrefs("information_city");
    }

    /**
     * Turns the error view into a retry target: with this fragment as its click listener, a tap
     * reaches onClick as error_view and repeats requestWeather for the current city. The refresh
     * image is hidden so only the message shows.
     */
    private void showWeatherError() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(this);
        errorView.findViewById(R.id.error_view_refreshImageView)
                .setVisibility(View.GONE);
        TextView textView = (TextView) errorView
                .findViewById(R.id.error_view_descTextView);
        textView.setText("获取天气失败，点击屏幕重试");
        contentView.setVisibility(View.GONE);
    }

    /**
     * Expects a non-empty list, which onSuccess checks before calling. Index 0 fills today's panel
     * and indexes 1 to 3, where present, fill the three next-day slots; slots past the end of the
     * list keep whatever they showed before.
     */
    private void bindWeatherViews(View rootView,
            ArrayList<WeatherOfDay> weathers) {
        ImageLoader imageLoader = ImageLoader
                .getInstance(activity);
        TextView tV;
        ImageView iV;
        // 第一个元素为当天
        WeatherOfDay weather = weathers.get(0);
        iV = (ImageView) rootView.findViewById(R.id.weather_todayImageView);
        TextView weatherTV = (TextView) rootView
                .findViewById(R.id.weather_todayWeatherTextView);
        TextView temTV = (TextView) rootView
                .findViewById(R.id.weather_todayTemperatureTextView);
        TextView dateTV = (TextView) rootView
                .findViewById(R.id.weather_todayDateTextView);
        TextView solarCalendarTV = (TextView) rootView
                .findViewById(R.id.weather_todaySolarCalendarTextView);
        TextView zodiacTV = (TextView) rootView
                .findViewById(R.id.weather_todayZodiacTextView);
        TextView yeardayTV = (TextView) rootView
                .findViewById(R.id.weather_todayYeardayTextView);
        TextView restrictTV = (TextView) rootView
                .findViewById(R.id.weather_todayRestrictTextView);
        TextView carProV = (TextView) rootView
                .findViewById(R.id.weather_todayCarProTextView);
        TextView carProDetailV = (TextView) rootView
                .findViewById(R.id.weather_todayCarDetailTextView);

        imageLoader.display(weather.getPicUrl(), iV,
                R.drawable.weather_default_icon, false);
        weatherTV.setText(weather.getDescribe());
        // Range reads low~high℃; a low of 12 and high of 20 give "12~20℃".
        temTV.setText(new StringBuilder(
                String.valueOf(weather.getTemperatureLow()))
                .append("~")
                .append(weather.getTemperatureHight())
                .append("℃").toString());
        // 今天的日期
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH counts from 0, so 1 is added: for March MONTH is 2 and month becomes 3,
        // which both ChineseCalendar and the month/day label receive.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 阴历信息
        ChineseCalendar chineseCalendar = new ChineseCalendar(
                calendar.get(Calendar.YEAR),
                month,
                day);
        // 公历日期
        solarCalendarTV.setText(String.format(
                "%d月%d日", month, day).toString());
        String sDate = chineseCalendar.getLunarDate();
        String sAnimal = chineseCalendar.getYearSign();
        String sAlmanacYi = chineseCalendar.getAlmanac();
        // 阴历日期
        dateTV.setText(new StringBuilder(String.valueOf(getResources().getString(R.string.weather_date_default))).append(sDate).toString());
        // 生肖年
        zodiacTV.setText(new StringBuilder(String.valueOf(sAnimal)).append(getResources().getString(R.string.zodiac_year)).toString());
        // 黄历
        yeardayTV.setText(sAlmanacYi);
        // Without a car-wash tip the tip views are hidden and padding goes on top of the
        // temperature; with one the tips show and the padding moves to below the weather text and
        // above the icon.
        if (TextUtils.isEmpty(weather.getWashCar())) {
            carProV.setVisibility(View.GONE);
            carProDetailV.setVisibility(View.GONE);
            temTV.setPadding(0,
                    (int) (10 * density),
                    0,
                    0);
            weatherTV.setPadding(0, 0, 0, 0);
            iV.setPadding(0, 0, 0, 0);
        } else {
            carProV.setVisibility(View.VISIBLE);
            carProDetailV.setVisibility(View.VISIBLE);
            String worksInfo = weather.getWashDetail();
            // Wash details longer than 9 characters stack the tip views vertically, 9 or fewer
            // keep them side by side; a 12-character detail gives VERTICAL.
            if (worksInfo.length() > 9) {
                ((LinearLayout) rootView
                        .findViewById(R.id.weather_todayCarInfoLinearLayout))
                        .setOrientation(LinearLayout.VERTICAL);
            } else {
                ((LinearLayout) rootView
                        .findViewById(R.id.weather_todayCarInfoLinearLayout))
                        .setOrientation(LinearLayout.HORIZONTAL);
            }
            carProV.setText(weather.getWashCar());
            carProDetailV.setText(worksInfo);
            temTV.setPadding(0, 0, 0, 0);
            weatherTV.setPadding(0,
                    0,
                    0,
                    (int) (15 * density));
            iV.setPadding(0,
                    (int) (10 * density),
                    0,
                    0);
        }
        // The restriction text and its icon are shown or hidden together, depending on whether
        // restrict is empty.
        if (TextUtils.isEmpty(weather.getRestrict())) {
            restrictTV.setVisibility(View.GONE);
            (rootView.findViewById(R.id.weather_todayRestrictImageView))
                    .setVisibility(View.GONE);
        } else {
            restrictTV.setVisibility(View.VISIBLE);
            (rootView.findViewById(R.id.weather_todayRestrictImageView))
                    .setVisibility(View.VISIBLE);
            restrictTV.setText(weather.getRestrict());
        }
        // 第二天的天气
        if (weathers.size() > 1) {
            weather = weathers.get(1);
            iV = (ImageView) rootView
                    .findViewById(R.id.weather_nextDayOneImageView);
            tV = (TextView) rootView
                    .findViewById(R.id.weather_nextDayOneTemperatureTextView);
            TextView dateV = (TextView) rootView
                    .findViewById(R.id.weather_nextDayOneDateTextView);
            imageLoader.display(weather.getPicUrl(), iV,
                    R.drawable.weather_default_small_icon, false);
            tV.setText(new StringBuilder(
                    String.valueOf(weather.getTemperatureLow())).append("~")
                    .append(weather.getTemperatureHight()).append("℃")
                    .toString());
            // getDay is read as year-month-day text and turned into the month/day label by
            // formatMonthDay.
            dateV.setText(formatMonthDay(weather.getDay()));
        }
        if (weathers.size() > 2) {
            // 第三天的天气
            weather = weathers.get(2);
            iV = (ImageView) rootView
                    .findViewById(R.id.weather_nextDayTwoImageView);
            tV = (TextView) rootView
                    .findViewById(R.id.weather_nextDayTwoTemperatureTextView);
            TextView dateV = (TextView) rootView
                    .findViewById(R.id.weather_nextDayTwoDateTextView);
            imageLoader.display(weather.getPicUrl(), iV,
                    R.drawable.weather_default_small_icon, false);
            tV.setText(new StringBuilder(
                    String.valueOf(weather.getTemperatureLow())).append("~")
                    .append(weather.getTemperatureHight()).append("℃")
                    .toString());
            dateV.setText(formatMonthDay(weather.getDay()));
        }
        if (weathers.size() > 3) {
            weather = weathers.get(3);
            iV = (ImageView) rootView
                    .findViewById(R.id.weather_nextDayThreeImageView);
            tV = (TextView) rootView
                    .findViewById(R.id.weather_nextDayThreeTemperatureTextView);
            TextView dateV = (TextView) rootView
                    .findViewById(R.id.weather_nextDayThreeDateTextView);
            imageLoader.display(weather.getPicUrl(), iV,
                    R.drawable.weather_default_small_icon, false);
            tV.setText(new StringBuilder(
                    String.valueOf(weather.getTemperatureLow())).append("~")
                    .append(weather.getTemperatureHight()).append("℃")
                    .toString());
            dateV.setText(formatMonthDay(weather.getDay()));
        }
    }

    /**
     * Writes the current name and code under currentCity and currentCityCode, the same keys
     * loadCity reads, into the named preference file.
     */
    private void saveCityToPrefs(String settingsName) {
        SharedPreferences settings = activity.getSharedPreferences(
                settingsName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("currentCity", cityName);
        editor.putString("currentCityCode", cityCode);
        editor.commit();
    }

    /**
     * Shows the loading state with the error view's click listener removed, then runs the request
     * on a new thread. The result comes back to onSuccess, onFailure or onCancel with type
     * 0.
     */
    private void requestWeather(String cityName, String cityCode) {
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(null);
        errorView.findViewById(R.id.error_view_refreshImageView)
                .setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.error_view_descTextView))
                .setText(R.string.error_view_loading);
        // Shows the cityName field rather than the parameter; every caller passes the fields, so
        // the two agree.
        cityText.setText(this.cityName);

        // The old task has this fragment removed as its listener before it is cancelled, so only
        // the newest task reports here.
        if (requestTask != null) {
            requestTask.setListener(null);
            requestTask.cancel();
        }
        // 发送请求
        WeatherOilEngine engine = new WeatherOilEngine(cityCode, 4/* 天数 */);
        engine.setCache(new DailyCache());
        requestTask = new NetTask(activity, engine, 0);
        requestTask.setListener(this);
        new Thread(requestTask).start();
    }

    /**
     * Splits on '-' and needs exactly three parts; "Y-03-05" gives month 3 and day 5, so "3月5日",
     * with leading zeros dropped by the integer parse and the year part never read. Any other part
     * count, or a month or day that is not a number, falls back to 1月1日.
     */
    private String formatMonthDay(String fullDay) {
        String result = null;
        String[] smallDay = fullDay.split("-");
        // 理论不应该越界
        int month, day;
        if (smallDay.length != 3) {
            result = "1月1日";
        } else {
            try {
                month = Integer.valueOf(smallDay[1]);
                day = Integer.valueOf(smallDay[2]);
                result = String.format(
                        "%d月%d日",
                        month,
                        day);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = "1月1日";
            }
        }
        return result;
    }

    /**
     * Null, empty and all-whitespace prices show as --.--; any other value is returned as given,
     * untrimmed.
     */
    private String formatPriceOrDefault(String pirce) {
        if (TextUtils.isEmpty(pirce)) {
            pirce = "--.--";
        } else if (TextUtils.isEmpty(pirce.trim())) {
            pirce = "--.--";
        }
        return pirce;
    }

    /**
     * Sorts the list in place with NewOil's own ordering, then puts the first four entries into
     * the four fixed name/price slots in that order, so which oil lands in each slot depends only
     * on the sort. Extra entries are ignored and missing ones leave their slots unchanged. Names
     * get a trailing '#', so name 93 shows as "93#".
     */
    private void bindOilPrices(View rootView, ArrayList<NewOil> oils) {
        // 排序
        Collections.sort(oils);
        TextView oilTypeTV, oilPriceTV;
        if (oils.size() > 0) {
            NewOil oil = oils.get(0);
            oilTypeTV = (TextView) rootView.findViewById(R.id.number0OilName);
            oilPriceTV = (TextView) rootView.findViewById(R.id.number0OilPrice);
            oilTypeTV.setText(new StringBuilder(String.valueOf(oil.getName())).append("#")
                    .toString());
            oilPriceTV.setText(formatPriceOrDefault(oil.getPrice()));
        }
        if (oils.size() > 1) {
            NewOil oil = oils.get(1);
            oilTypeTV = (TextView) rootView.findViewById(R.id.number90OilName);
            oilPriceTV = (TextView) rootView.findViewById(R.id.number90OilPrice);
            oilTypeTV.setText(new StringBuilder(String.valueOf(oil.getName())).append("#")
                    .toString());
            oilPriceTV.setText(formatPriceOrDefault(oil.getPrice()));
        }
        if (oils.size() > 2) {
            NewOil oil = oils.get(2);
            oilTypeTV = (TextView) rootView.findViewById(R.id.number93OilName);
            oilPriceTV = (TextView) rootView.findViewById(R.id.number93OilPrice);
            oilTypeTV.setText(new StringBuilder(String.valueOf(oil.getName())).append("#")
                    .toString());
            oilPriceTV.setText(formatPriceOrDefault(oil.getPrice()));
        }
        if (oils.size() > 3) {
            NewOil oil = oils.get(3);
            oilTypeTV = (TextView) rootView.findViewById(R.id.number96OilName);
            oilPriceTV = (TextView) rootView.findViewById(R.id.number96OilPrice);
            oilTypeTV.setText(new StringBuilder(String.valueOf(oil.getName())).append("#")
                    .toString());
            oilPriceTV.setText(formatPriceOrDefault(oil.getPrice()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_ attributes have no container
        // to resolve against; a new view is built on every call.
        rootView = inflater.inflate(R.layout.fragment_weather_oil,
                null);
        cityText = (TextView) rootView
                .findViewById(R.id.weather_cityTextView);
        cityText.requestFocus();
        rootView.findViewById(R.id.actionbar_citySelectButton)
                .setOnClickListener(this);
        contentView = rootView.findViewById(R.id.fragment_weather_oilLinearLayout);
        // The error view's click listener is set by showWeatherError and cleared by
        // requestWeather, so taps retry only after an error.
        errorView = rootView.findViewById(R.id.error_view);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode,
            int resultCode,
            Intent data) {
        // 如果是城市选择返回
        super.onActivityResult(requestCode, resultCode, data);
        // A null result is ignored; otherwise index 0 is read as the city name and index 1 as the
        // code.
        String[] result = CityChooseActivity.parseResult(requestCode,
                resultCode,
                data);
        if (result != null) {
            String oldCityName = result[0];
            String oldCityCode = result[1];
            // Both must be non-empty, or the city stays as it was and only a log line is written.
            if (TextUtils.isEmpty(oldCityName) || TextUtils.isEmpty(oldCityCode)) {
                AppLog.logInfo("WeatherOilFragment",
                        "city choose error");
            } else {
                cityName = oldCityName;
                cityCode = oldCityCode;
                requestWeather(cityName, cityCode);
            }
        }

    }

    /**
     * Only type 0 is handled. A missing or empty weather list counts as an error even when oil
     * prices came back, and missing oil prices leave the price slots as they were while weather
     * still shows.
     */
    @Override
    public void onSuccess(int type, BaseNetEngine engine) {
        // 处理天气成功以后的处理
        if (type == 0) {
            WeatherOilResultData data = (WeatherOilResultData) engine
                    .getResultData();
            if (data.getWeathers() == null || data.getWeathers().size() == 0) {
                showWeatherError();
                return;
            }
            errorView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            bindWeatherViews(rootView, data.getWeathers());
            // 这里是汽油成功的操作
            if (data.getOils() == null || data.getOils().size() == 0) {
                // 这里不做任何处理
            } else {
                bindOilPrices(rootView, data.getOils());
            }
            saveCity();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Failures and cancels of any type lead to the same retry view.
     */
    @Override
    public void onFailure(int type) {
        // 处理天气出错的情况
        showWeatherError();
    }

    @Override
    public void onCancel(int type) {
        showWeatherError();
    }

    /**
     * Runs after onCreateView, so contentView, errorView and cityText exist when requestWeather
     * touches them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 先读取保存的城市名和城市代码，然后发送请求
        loadCity();
        requestWeather(cityName, cityCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only the first.
        MobclickAgent.onEvent(activity, "Weather");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_view:
                requestWeather(cityName, cityCode);
                break;
            case R.id.actionbar_citySelectButton:
                // Opens the city chooser with this fragment passed in; the choice is read back in
                // onActivityResult through parseResult.
                CityChooseActivity.startFromFragment(activity, this, "");
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any outstanding request, removes this fragment as its listener and drops the
     * reference so nothing more is held after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestTask != null) {
            requestTask.cancel();
            requestTask.setListener(null);
            requestTask = null;
        }
    }

}
