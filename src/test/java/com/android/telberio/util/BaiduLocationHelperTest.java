/*
 * Checks that a location request reports its result to the listener only after the main looper
 * runs, and that stopping the helper right after a second request drops that result. The listener
 * writes each callback into a list as one string, so the list shows both which callbacks came and
 * in what order.
 */
package com.android.telberio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduLocationHelperTest {

    @Test
    public void aRequestBringsTheCityAndAStoppedHelperNothing() {
        // Each callback adds one entry, so the list's size counts the callbacks and its contents
        // show what each one carried.
        final List<String> cities = new ArrayList<String>();
        LocationListener listener = new LocationListener() {
            public void onLocation(int locType, BDLocation location) {
                cities.add(locType + " " + location.getCity());
            }

            public void onLocationFailed() {
                cities.add("failed");
            }
        };
        BaiduLocationHelper helper = new BaiduLocationHelper(RuntimeEnvironment.getApplication(),
                listener, "bd0911");
        helper.requestLocation();
        // Idling the main looper runs the callback that requestLocation posted. Without this the
        // list would still be empty at the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[161 北京]", cities.toString());

        helper.requestLocation();
        // stopClient comes before the looper is idled, so the pending second result must be
        // dropped rather than delivered. The size check then proves that no second entry and no
        // "failed" entry were added.
        helper.stopClient();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.isStarted());
        assertEquals(1, cities.size());
    }
}
