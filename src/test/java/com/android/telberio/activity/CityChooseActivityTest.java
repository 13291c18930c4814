/*
 * Opens the city chooser the way the first start does and checks that the chosen city is kept for
 * the home page. The chosen city may come from location, from a pinyin search, or from a retried
 * location. Each test picks the located city through the system property telberio.location.city,
 * and the @After hook clears it so the next test starts without one.
 */
package com.android.telberio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.model.CityListProto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The city choice at the first start, as LoadingActivity.openHomePage opens it. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseActivityTest {

    static CityChooseActivity openedByTheStart() {
        // Starting the test server first puts its URL and key into the system properties before
        // the loading activity starts.
        TestServer.get();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        loading.openHomePage();
        CityChooseActivity activity = Jobs.next(loading, CityChooseActivity.class);
        // Idling the main looper lets the chooser's queued work, such as the location result,
        // reach the list before any rows are read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static String row(CityChooseActivity activity, int position) {
        // Reads the adapter's items directly, so section headers and city rows can be checked
        // without laying out the list.
        return ((CityListProto.City) activity.cityAdapter.getItem(position)).getName();
    }

    static void tapRow(CityChooseActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.city_list);
        list.performItemClick(null, position, position);
    }

    /**
     * The city name and code are read from home_setting and the push tag from push_tags, all after
     * the chooser has started the home page.
     */
    static void assertHomeKeeps(CityChooseActivity activity, String city, String code, String tag) {
        HomePageActivity home = Jobs.next(activity, HomePageActivity.class);
        assertEquals(city, home.getSharedPreferences("home_setting", Context.MODE_PRIVATE)
                .getString("currentCity", null));
        assertEquals(code, home.getSharedPreferences("home_setting", Context.MODE_PRIVATE)
                .getString("currentCityCode", null));
        assertEquals(tag, home.getSharedPreferences("push_tags", Context.MODE_PRIVATE)
                .getString("city_tag", null));
    }

    @After
    public void locateInTheDefaultCity() {
        System.clearProperty("telberio.location.city");
    }

    @Test
    public void theLocatedCityIsChosenAndKeptByTheHomePage() {
        System.setProperty("telberio.location.city", "深圳市");
        CityChooseActivity activity = openedByTheStart();
        // Rows 0 and 2 are section headers, with the located city between them in row 1.
        assertEquals("定位城市", row(activity, 0));
        assertEquals("热门城市", row(activity, 2));
        assertEquals("深圳", row(activity, 1));

        tapRow(activity, 1);
        assertHomeKeeps(activity, "深圳", "440300", "geo_shenzhen");
    }

    @Test
    public void aCityFoundByItsPinyinIsChosen() {
        CityChooseActivity activity = openedByTheStart();
        AutoCompleteTextView search = (AutoCompleteTextView) activity.findViewById(R.id.city_search);
        // The prefix "hang" must narrow the suggestions to exactly one city. They update
        // asynchronously, so the count is awaited.
        search.setText("hang");
        TestServer.await(() -> search.getAdapter().getCount() == 1);
        assertEquals("杭州", search.getAdapter().getItem(0));

        // The listener is called with a null parent and null view, so only position 0 identifies
        // the choice.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertHomeKeeps(activity, "杭州", "330100", "geo_hangzhou");
    }

    /** A city that isn't in the list fails the location; the row's button locates again. */
    @Test
    public void aFailedLocationCanBeRetried() {
        // 火星 matches no listed city, so row 1 shows the failure message instead of a city.
        System.setProperty("telberio.location.city", "火星");
        CityChooseActivity activity = openedByTheStart();
        assertEquals("定位失败，请检查您的网络", row(activity, 1));

        System.setProperty("telberio.location.city", "上海市");
        ListView list = (ListView) activity.findViewById(R.id.city_list);
        // Measuring and laying out the list at an exact 480×800 creates real row views, so
        // getChildAt(1) can reach that row's retry button.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View button = list.getChildAt(1).findViewById(R.id.list_item_city_select);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The row switches to the locating text at once and shows the new city only after the
        // looper runs.
        assertEquals("正在定位城市...", row(activity, 1));
        ShadowLooper.idleMainLooper();
        assertEquals("上海", row(activity, 1));
    }
}
