/*
 * Checks the weather tab against TestServer. It covers the home city's weather, forecast, oil
 * prices and lunar date, a switch to another city that is saved for other screens, and a failed
 * load that a tap retries. weatherTab switches tabs through the view with id 3003 and then calls
 * awaitLoad. awaitLoad waits until either the oil prices show or the error text appears, so
 * success and failure both end the wait. The lunar date is not a fixed value: it is computed from
 * the device's clock with the same lunar calendar library.
 */
package com.android.telberio.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.CityChooseActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.model.CityListProto;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The weather tab: weather and oil prices of the home city with the lunar date, another city, a failed load. */
@RunWith(RobolectricTestRunner.class)
public class WeatherOilTest {

    /**
     * Reads a TextView's text by id; the cast fails if the id belongs to another kind of view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the weather tab and waits until its load has ended. */
    static void weatherTab(HomePageActivity home) {
        // The tab is found by the numeric id 3003. Idling the looper lets the tab switch start its
        // load before the wait.
        home.findViewById(3003).performClick();
        ShadowLooper.idleMainLooper();
        awaitLoad(home);
    }

    static void awaitLoad(HomePageActivity home) {
        // Success shows the oil prices and failure shows an error text, so the same wait serves
        // both the success tests and the failure test.
        TestServer.await(() -> home.findViewById(R.id.fragment_weather_oilLinearLayout).getVisibility() == View.VISIBLE
                || text(home, R.id.error_view_descTextView).startsWith("获取天气失败"));
    }

    @Test
    public void weatherAndOilOfTheHomeCityWithTheLunarDate() {
        HomePageActivity home = Jobs.home();
        weatherTab(home);

        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_weather_oilLinearLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.error_view).getVisibility());
        assertEquals("北京", text(home, R.id.weather_cityTextView));
        assertEquals("晴", text(home, R.id.weather_todayWeatherTextView));
        assertEquals("-6~5℃", text(home, R.id.weather_todayTemperatureTextView));
        // Tomorrow is cloudy, the day after it snows.
        assertEquals("不宜洗车", text(home, R.id.weather_todayCarProTextView));
        assertEquals("-7~0℃", text(home, R.id.weather_nextDayTwoTemperatureTextView));
        // The forecast dates depend on today, so the expected label is computed from the clock.
        // For example, on 30 January, adding 3 days gives 2 February and the label "2月2日".
        Calendar today = Calendar.getInstance();
        Calendar after = (Calendar) today.clone();
        after.add(Calendar.DAY_OF_MONTH, 3);
        // Calendar months start at 0, hence the + 1.
        assertEquals((after.get(Calendar.MONTH) + 1) + "月" + after.get(Calendar.DAY_OF_MONTH) + "日",
                text(home, R.id.weather_nextDayThreeDateTextView));
        // Oil grades in the order of their ids, 0# first.
        assertEquals("0#", text(home, R.id.number0OilName));
        assertEquals("7.45", text(home, R.id.number0OilPrice));
        assertEquals("97#", text(home, R.id.number96OilName));
        assertEquals("8.40", text(home, R.id.number96OilPrice));

        // Today's lunar date, as the lunar calendar library gives it for the device's solar date.
        com.nlf.calendar.Lunar lunar = com.nlf.calendar.Solar.fromYmd(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)).getLunar();
        assertEquals((today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
                text(home, R.id.weather_todaySolarCalendarTextView));
        assertEquals("农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(),
                text(home, R.id.weather_todayDateTextView));
        assertEquals(lunar.getYearShengXiao() + "年", text(home, R.id.weather_todayZodiacTextView));
    }

    @Test
    public void anotherCityIsShownAndKeptForTheOtherScreens() {
        HomePageActivity home = Jobs.home();
        weatherTab(home);
        home.findViewById(R.id.actionbar_citySelectButton).performClick();
        // The city button starts CityChooseActivity for a result, and that started intent is then
        // used to build the chooser directly.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CityChooseActivity.class.getName(), started.intent.getComponent().getClassName());
        CityChooseActivity choose = Robolectric.buildActivity(CityChooseActivity.class, started.intent).setup().get();
        ListView list = choose.findViewById(R.id.city_list);
        // Scans the adapter's City items for 上海. The null view is passed because the click is
        // handled by position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("上海".equals(((CityListProto.City) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        // Passes the chooser's result code and intent back to the home screen the way a returning
        // activity would, which starts the reload for the new city.
        shadowOf(home).receiveResult(started.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        awaitLoad(home);

        assertEquals("上海", text(home, R.id.weather_cityTextView));
        assertEquals("阴", text(home, R.id.weather_todayWeatherTextView));
        assertEquals("7.40", text(home, R.id.number0OilPrice));
        // The chosen city and its code must be saved in each of the four preference files. The
        // file name is passed as the assertion message, so a failure shows which file is wrong.
        for (String prefs : new String[] {"home_setting", "dealer_city", "add_car_city", "information_city"}) {
            SharedPreferences city = home.getSharedPreferences(prefs, Context.MODE_PRIVATE);
            assertEquals(prefs, "上海", city.getString("currentCity", null));
            assertEquals(prefs, "310000", city.getString("currentCityCode", null));
        }
    }

    @Test
    public void aFailedLoadIsRetriedByATap() {
        // No network: nothing reaches the server, not even the device's registration.
        String url = TestServer.get().url();
        // The server URL is pointed at localhost port 1 only while the home screen and the tab
        // load, so every request fails.
        System.setProperty("telberio.server.url", "http://localhost:1/");
        HomePageActivity home;
        try {
            home = Jobs.home();
            weatherTab(home);
        } finally {
            // Restoring the URL in finally lets the retry below and later tests reach the test
            // server again.
            System.setProperty("telberio.server.url", url);
        }
        assertEquals("获取天气失败，点击屏幕重试", text(home, R.id.error_view_descTextView));
        assertEquals(View.GONE, home.findViewById(R.id.fragment_weather_oilLinearLayout).getVisibility());
        // The refresh image stays hidden until the error view is tapped.
        assertEquals(View.GONE, home.findViewById(R.id.error_view_refreshImageView).getVisibility());

        home.findViewById(R.id.error_view).performClick();
        // The tap shows the refresh image at once, before the retried load ends.
        assertEquals(View.VISIBLE, home.findViewById(R.id.error_view_refreshImageView).getVisibility());
        awaitLoad(home);
        // The retry uses the restored URL, so this time the oil prices and weather appear.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_weather_oilLinearLayout).getVisibility());
        assertEquals("晴", text(home, R.id.weather_todayWeatherTextView));
    }
}
