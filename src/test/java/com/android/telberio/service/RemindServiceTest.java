package com.android.telberio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.activity.LoadingActivity;
import com.android.telberio.util.ReminderPrefs;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The reminder: opening the home screen records the user's visit; NetworkReceiver arms an hourly
 * alarm; RemindService, started by it, reminds a user who has queried violations and not come back
 * for 30 days, at midday (on a coin flip) or in the evening.
 */
@RunWith(RobolectricTestRunner.class)
// These two read the time through Robolectric's clock, which the test moves on.
@Config(instrumentedPackages = {"com.android.telberio.util.ReminderPrefs",
        "com.android.telberio.service.RemindService"})
public class RemindServiceTest {
    static final long DAY = 24 * 3600 * 1000L;
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTheTimeZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the default time zone where it is now the given hour and a half. */
    static void itIsNow(int hour) {
        long offset = (hour * 3600000L + 1800000L - ShadowSystem.currentTimeMillis() % DAY) % DAY;
        if (offset > 12 * 3600000L) {
            offset -= DAY;
        } else if (offset < -12 * 3600000L) {
            offset += DAY;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    /** Moves the clock that ReminderPrefs and RemindService read (see the class's Config) on. */
    static void daysPass(long days) {
        ShadowSystemClock.advanceBy(Duration.ofDays(days));
    }

    /** Runs the service with the intent of the alarm that NetworkReceiver armed; the reminder or null. */
    static Notification alarmRings() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(3600 * 1000L, alarm.interval);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(RemindService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(RemindService.class, intent).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(10241024);
    }

    @Test
    public void theEveningReminderOpensTheAppAndItsDismissalRestartsTheWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReminderPrefs.markQueryWzSucceeded(app);
        Jobs.home();
        daysPass(29);
        itIsNow(21);
        assertNull(alarmRings());
        daysPass(2);
        itIsNow(21);
        Notification reminder = alarmRings();
        assertEquals(app.getString(R.string.remind_notification_title),
                reminder.extras.getString(Notification.EXTRA_TITLE));

        reminder.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("from_notification", false));

        reminder.deleteIntent.send();
        Intent dismissed = shadowOf(app).getNextStartedService();
        Robolectric.buildService(RemindService.class, dismissed).create().startCommand(0, 2);
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(10241024));
        assertEquals(ShadowSystem.currentTimeMillis(), ReminderPrefs.getEnterTime(app));
    }

    /** No reminder without a visit on record, before a query succeeded, or in the afternoon. */
    @Test
    public void noReminderUntilEveryConditionHolds() {
        Application app = RuntimeEnvironment.getApplication();
        itIsNow(21);
        assertNull(alarmRings());
        Jobs.home();
        daysPass(31);
        itIsNow(21);
        assertNull(alarmRings());
        ReminderPrefs.markQueryWzSucceeded(app);
        itIsNow(16);
        assertNull(alarmRings());
        itIsNow(21);
        assertNotNull(alarmRings());
    }
}
