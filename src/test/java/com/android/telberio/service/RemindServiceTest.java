package com.android.telberio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.android.telberio.util.ReminderPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {

    /** Dismissing the reminder is reported and restarts the 30 days from now. */
    @Test
    public void dismissingTheReminderRecordsTheTime() {
        assertEquals(-1, ReminderPrefs.getEnterTime(RuntimeEnvironment.getApplication()));
        Intent dismissed = new Intent("com.android.telberio.action.DELETENOTIFICATION");
        Robolectric.buildService(RemindService.class, dismissed).create().startCommand(0, 1);
        assertNotEquals(-1, ReminderPrefs.getEnterTime(RuntimeEnvironment.getApplication()));
    }
}
