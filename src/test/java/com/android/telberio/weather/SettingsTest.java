/*
 * Tests the items on the settings tab and the about screen, starting each time from Jobs.home().
 * settingsTab switches to the tab through the view with id 3004 and idles the looper. The tests
 * cover several items. Clearing the cache shows its size and empties it. A push switch is kept in
 * preferences and decides whether an incoming push message posts a notification. Other items check
 * for updates, open feedback with the device id as contact, and share, rate or call the service
 * line. The about screen shows the version, its links and a close button.
 */
package com.android.telberio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.AboutActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.model.UserInfo;
import com.android.telberio.util.StoragePaths;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings tab's items (the account item is in usercenter/AccountTest) and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static HomePageActivity settingsTab() {
        HomePageActivity home = Jobs.home();
        // The tabs are found by the numeric id 3004, not by an R.id constant. The looper is idled
        // so the tab switch finishes before its views are read.
        home.findViewById(3004).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * Reads a TextView's text by id; the cast fails if the id belongs to another kind of view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void clearTheCacheWithItsSizeShown() throws Exception {
        // The cache folder is created before the file, so the size label has something to measure
        // when the tab opens.
        File cache = new File(StoragePaths.cacheDir);
        cache.mkdirs();
        File file = new File(cache, "images/big");
        file.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // setLength creates a file of 3 MB plus 100 bytes without writing any data. The label
            // shows "3MB", so the extra bytes do not show up in it.
            f.setLength(3 * 1024 * 1024 + 100);
        }
        HomePageActivity home = settingsTab();
        assertEquals("3MB", text(home, R.id.settingsClearCacheSizeTxt));

        home.findViewById(R.id.settingsClearCacheItem).performClick();
        // Clearing runs asynchronously, so the test waits until the label reads "0KB" before
        // checking the toast and the file.
        TestServer.await(() -> "0KB".equals(text(home, R.id.settingsClearCacheSizeTxt)));
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        // After a clear the item is disabled, so it cannot be tapped again.
        assertFalse(home.findViewById(R.id.settingsClearCacheItem).isEnabled());
    }

    @Test
    public void thePushSwitchIsKeptAndDecidesWhetherAMessageIsShown() {
        HomePageActivity home = settingsTab();
        CompoundButton push = home.findViewById(R.id.settingsPushSwitch);
        // Push starts switched on. Turning it off must write push_enable = false into the
        // push_cfg.xml preferences, as checked below.
        assertTrue(push.isChecked());
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);

        push.performClick();
        assertFalse(push.isChecked());
        assertFalse(home.getSharedPreferences("push_cfg.xml", Context.MODE_PRIVATE).getBoolean("push_enable", true));
        // With push off, the message is received but posts no notification.
        home.sendBroadcast(message());
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(notifications).size());

        // Turning push back on lets the next message post exactly one notification.
        push.performClick();
        home.sendBroadcast(message());
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(notifications).size());
    }

    private static Intent message() {
        // The intent has the action, package category, title and message extras of a received push
        // message.
        return new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.android.telberio")
                .putExtra("cn.jpush.android.TITLE", "限行提醒").putExtra("cn.jpush.android.MESSAGE", "明日限行尾号3和8");
    }

    @Test
    public void checkForUpdates() {
        HomePageActivity home = settingsTab();
        home.findViewById(R.id.settingsCheckUpdateItem).performClick();
        assertEquals("您当前已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackTakesTheDeviceAsContact() throws Exception {
        HomePageActivity home = settingsTab();
        // The feedback contact is the user id, so the test waits until one is stored before
        // tapping the item.
        TestServer.await(() -> UserInfo.hasUserId(home));
        home.findViewById(R.id.settingsFedbackItem).performClick();
        // UMFeedbackService keeps the contact in a static map field named contact, read here by
        // reflection, with the user id stored under the key "qq".
        java.lang.reflect.Field contact = com.umeng.fb.UMFeedbackService.class.getDeclaredField("contact");
        contact.setAccessible(true);
        assertEquals(UserInfo.getUserId(home), ((Map<?, ?>) contact.get(null)).get("qq"));
    }

    @Test
    public void shareRateAndCall() throws Exception {
        HomePageActivity home = settingsTab();
        home.findViewById(R.id.settingsRecommendItem).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra, so the share
        // text is read from there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.settings_recommendFriendText), send.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.settingsCommendItem).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.android.telberio", market.getDataString());

        home.findViewById(R.id.settingsCallSerivceItem).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        // After this call the same item starts ACTION_DIAL instead of ACTION_CALL.
        Jobs.callsFailButADialerIsThere();
        home.findViewById(R.id.settingsCallSerivceItem).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutShowsTheVersionAndItsLinks() {
        HomePageActivity home = settingsTab();
        home.findViewById(R.id.settingsAboutItem).performClick();
        AboutActivity about = Jobs.next(home, AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.titlebar_title_view));
        // The version label reads "1.0".
        assertEquals("1.0", text(about, R.id.about_version_value));

        about.findViewById(R.id.about_website).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
        about.findViewById(R.id.about_phone).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        about.findViewById(R.id.about_weibo).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());

        // The title bar's close area must finish the about screen.
        about.findViewById(R.id.titlebar_close_layout).performClick();
        assertTrue(about.isFinishing());
    }
}
