/*
 * Drives the recommended-cars tab end to end under Robolectric. UsedCars.open gives the run a
 * fresh device, the third tab is tapped, and UsedCars.tab returns whichever fragment is visible.
 * Rows are read through OverviewTest.name. Tapping the first row must start DetailActivity. The
 * city chooser's answer is then handed back by hand with receiveResult, and the test waits for the
 * list to refill with the other city's cars.
 */
package com.android.telberio.usedcar;

import static com.android.telberio.usedcar.UsedCars.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.CityChooseActivity;
import com.android.telberio.activity.usedcar.ContainerActivity;
import com.android.telberio.activity.usedcar.DetailActivity;
import com.android.telberio.sellcars.RecommendUsedCarFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Recommended cars: the most viewed cars for sale in the home city, then in a city chosen on the
 * tab; each opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Test
    public void recommendedCarsOfTheCity() {
        ContainerActivity container = UsedCars.open();
        container.findViewById(R.id.tab_third).performClick();
        RecommendUsedCarFragment recommend = (RecommendUsedCarFragment) UsedCars.tab(container);
        // The right-hand button shows the current city, so its label is the home city before any
        // choice is made.
        assertEquals("北京", ((Button) recommend.getView().findViewById(R.id.button_right)).getText().toString());
        ListView list = rows(recommend.getView(), R.id.pull_to_refresh_list_view);
        assertEquals("丰田 卡罗拉 2014款 1.6L GL 手动", OverviewTest.name(list, 0));
        assertEquals("大众 速腾 2015款 1.4T 1.4TSI 手动舒适型", OverviewTest.name(list, 1));

        UsedCars.click(list, 0);
        Intent detail = shadowOf(container).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default 0 makes a missing "from" extra fail against the expected 3 instead of
        // passing unnoticed.
        assertEquals(3, detail.getIntExtra("from", 0));

        // Another city, as the city chooser answers.
        recommend.getView().findViewById(R.id.button_right).performClick();
        Intent choose = shadowOf(container).getNextStartedActivity();
        assertEquals(CityChooseActivity.class.getName(), choose.getComponent().getClassName());
        Intent city = new Intent().putExtra("cityName", "上海").putExtra("cityId", "310000");
        // receiveResult is given the same Intent the chooser was started with, so the fragment's
        // request is the one answered; the extras mimic what the chooser returns.
        shadowOf(container).receiveResult(choose, Activity.RESULT_OK, city);
        // Idling the main looper runs work posted while the result is handled, before the wait on
        // the list begins.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The reload goes through the test server and is asynchronous, so the first row is polled
        // until it changes to the other city's car.
        TestServer.await(() -> OverviewTest.name(list, 0).startsWith("奥迪 奥迪A4L"));
        assertEquals("上海", ((Button) recommend.getView().findViewById(R.id.button_right)).getText().toString());
    }
}
