/*
 * Tests the "more" screen reached from the home screen's tile. Helpers open the screen, click an
 * item and return the intent it started, and read a URL's whole body. The tests check the about
 * screen's version and dial intent. They also check the share, rate, emergency-call, update and
 * feedback items, and the in-app browser intents, whose pages are fetched from the test server.
 * The last two tests cover the map app download: a prompt is confirmed and the progress dialog is
 * waited out. Then the install intent and file are checked, including a resume from a partial temp
 * file and a restart from an oversized one.
 */
package com.android.telberio.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.AboutActivity;
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.MoreActivity;
import com.android.telberio.util.AccountUtils;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.view.dialog.DownloadProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "more" screen from the home screen's tile: about, the items handed to other apps and web
 * pages, and the map app downloaded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * The entry point used by the other test classes in this package.
     */
    static MoreActivity more() {
        HomePageActivity home = Jobs.home();
        home.findViewById(R.id.home_moreLayout).performClick();
        return Jobs.next(home, MoreActivity.class);
    }

    /**
     * Reads the whole response body; exceptions from the connection reach the caller.
     */
    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * getNextStartedActivity consumes the intent, so back-to-back calls each see their own click's
     * intent. If the click started nothing, the result is null.
     */
    static Intent clicked(MoreActivity more, int id) {
        more.findViewById(id).performClick();
        return shadowOf(more).getNextStartedActivity();
    }

    @Test
    public void about() {
        MoreActivity more = more();
        more.findViewById(R.id.about_item).performClick();
        AboutActivity about = Jobs.next(more, AboutActivity.class);
        assertEquals(AccountUtils.getVersionName(about), ((TextView) about.findViewById(R.id.about_version_value)).getText().toString());
        about.findViewById(R.id.about_phone).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void itemsHandedOnAndWebPages() throws Exception {
        MoreActivity more = more();
        Intent share = clicked(more, R.id.share_menu_item);
        // The started intent carries the send intent in EXTRA_INTENT; the outer intent's action is
        // not checked.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(more.getString(R.string.share_app_message), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=" + more.getPackageName(), clicked(more, R.id.rate_for_us_item).getDataString());
        Intent call = clicked(more, R.id.emergency_call_layout);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:122", call.getDataString());
        // After this Jobs call, the same emergency click starts a dial intent with the same number
        // instead of a call intent.
        Jobs.callsFailButADialerIsThere();
        Intent dial = clicked(more, R.id.emergency_call_layout);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:122", dial.getDataString());
        more.findViewById(R.id.update_menu_item).performClick();
        assertEquals("您当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        // Only clicked; nothing about its result is asserted.
        more.findViewById(R.id.feedback_menu_item).performClick(); // hands the feedback service the user's contact

        // The web links open in the app's browser at the server's host, which serves the pages.
        Intent offers = clicked(more, R.id.btn_preferential);
        assertEquals(BrowserActivity.class.getName(), offers.getComponent().getClassName());
        // The address is the server URL with "redirect=app_preferential" added, and the page it
        // serves must contain the matching title.
        assertEquals(TestServer.get().url() + "redirect=app_preferential", offers.getStringExtra("url"));
        assertEquals("优惠活动", offers.getStringExtra("title"));
        assertTrue(new String(get(offers.getStringExtra("url")), StandardCharsets.UTF_8).contains("<title>优惠活动</title>"));
        Intent hotels = clicked(more, R.id.btn_hotel_book);
        assertTrue(new String(get(hotels.getStringExtra("url")), StandardCharsets.UTF_8).contains("<title>酒店预订</title>"));
    }

    /** The map item: the install prompt confirmed, the download's progress dialog until it closes. */
    static DownloadProgressDialog download(MoreActivity more) {
        // Order matters: the latest dialog after the confirm click must be the
        // DownloadProgressDialog, or the cast fails. The method returns once that dialog has
        // closed, so the caller can read its progress bar.
        more.findViewById(R.id.telberio_map).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.dialog_with_message_button_positive).performClick();
        DownloadProgressDialog progress = (DownloadProgressDialog) ShadowDialog.getLatestDialog();
        TestServer.await(() -> !progress.isShowing());
        return progress;
    }

    @Test
    public void mapAppDownloadedAndInstalled() throws Exception {
        MoreActivity more = more();
        DownloadProgressDialog progress = download(more);
        // A finished download leaves the bar at 100.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.dialog_download_progress)).getProgress());

        Intent install = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install data's path must be AutoMap.apk in the download folder, holding exactly the
        // bytes the server serves at that address.
        File apk = new File(install.getData().getPath());
        assertEquals(new File(StoragePaths.downloadDir, "AutoMap.apk"), apk);
        assertArrayEquals(get(TestServer.get().url() + "wzcx/wap/apk/AutoMap.apk"), Files.readAllBytes(apk.toPath()));
    }

    /** A download left half done goes on from its temp file; a temp file longer than the app starts over. */
    @Test
    public void mapDownloadResumes() throws Exception {
        // Fetched directly first, as the reference the finished file must equal.
        byte[] served = get(TestServer.get().url() + "wzcx/wap/apk/AutoMap.apk");
        File temp = new File(StoragePaths.downloadDir, "AutoMap.apk.temp");
        MoreActivity more = more();
        // Two runs on the same screen. The first temp file holds the first 5000 served bytes. The
        // second holds all the bytes plus ten padding bytes that Arrays.copyOf fills with zeros.
        // Both must end with a file equal to the served bytes.
        for (byte[] left : new byte[][] {Arrays.copyOf(served, 5000), Arrays.copyOf(served, served.length + 10)}) {
            // The download folder may not exist before the first run, so it is created before each
            // temp file is written.
            temp.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(left);
            }
            download(more);
            assertArrayEquals(served, Files.readAllBytes(new File(StoragePaths.downloadDir, "AutoMap.apk").toPath()));
        }
    }
}
