package com.android.telberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.telberio.activity.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts jobs the way the program does, behind the integrity check: the home screen as
 * LoadingActivity opens it once a city is chosen, then each screen from the intent that the
 * screen before it started.
 */
public final class Jobs {
    private Jobs() {
    }

    /** HomePageActivity with a home city chosen (北京), as LoadingActivity.openHomePage opens it. */
    public static HomePageActivity home() {
        TestServer.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("home_setting", Context.MODE_PRIVATE).edit()
                .putString("currentCity", "北京").putString("currentCityCode", "110000").commit();
        return Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    /** Starts the activity that `from` last started, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Calls can't start, as without the call permission, while a dialer app takes tel: numbers:
     * screens that call fall back to it.
     */
    public static void callsFailButADialerIsThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(dialer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        pm.addIntentFilterForActivity(dialer, filter);
    }
}
