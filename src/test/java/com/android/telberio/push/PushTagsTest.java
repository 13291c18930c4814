/*
 * Saves a car with a plate, starts the test server, and opens HomePageActivity with a city name
 * and id. It then waits until the push client's jpush preferences hold a tag set and compares that
 * set as a whole.
 */
package com.android.telberio.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.telberio.TestServer;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.model.UserCarInfo;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTagsTest {

    /**
     * The home page, opened with the chosen city, asks the server for the device's tags and hands
     * the push client those, the city's and the cars' tags.
     */
    @Test
    public void theHomePageHandsTheCityCarAndServerTagsToThePushClient() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserCarInfo car = new UserCarInfo();
        car.setLpn("京A12345");
        // The car is stored through update so that the home page can find it when it builds the
        // car tags.
        car.update(context);

        TestServer.get();
        Intent chosen = new Intent(context, HomePageActivity.class);
        chosen.putExtra("cityName", "杭州");
        chosen.putExtra("cityId", "330100");
        Robolectric.buildActivity(HomePageActivity.class, chosen).setup();

        SharedPreferences jpush = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        // The tags are written after a server request completes, so the test polls until the set
        // exists instead of reading it once.
        TestServer.await(() -> jpush.getStringSet("tags", null) != null);
        assertEquals(new HashSet<String>(Arrays.asList("geo_hangzhou", "wz_jingA", "cp_jingA5", "ver_1_0")),
                jpush.getStringSet("tags", null));
    }
}
