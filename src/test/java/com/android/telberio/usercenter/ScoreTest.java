/*
 * Drives the user center tab of the home screen against accounts on the test server: level and
 * score, daily check-in, task detail pages, the activity grid and avatar upload. The helper
 * userCenter logs in, shows tab 0 and waits until the user's nickname is shown, which marks the
 * level data as loaded. Failures are caused by pointing the app at an unreachable address, by
 * logging a check-in on the server first, or by removing the account from the users table. Avatar
 * tests answer the camera, gallery and crop intents by hand: they write image files where the
 * intents ask and deliver the results, then compare the bytes the server stored.
 */
package com.android.telberio.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.usercenter.TaskDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The user center's score, level, daily tasks, activities and avatar. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The home screen on the user center tab of a logged-in user, once the level has come. */
    private static HomePageActivity userCenter(Map<String, String> user) {
        Users.logIn(RuntimeEnvironment.getApplication(), user);
        HomePageActivity home = Jobs.home();
        Users.tab(home, 0);
        // The name is filled in by the level answer, so waiting for it means the level fields are
        // set too.
        TestServer.await(() -> text(home, R.id.user_name).equals(user.get("nick_name")));
        return home;
    }

    @Test
    public void checkInRaisesScoreAndLevel() {
        // The account starts with 97 experience and 10 silvers, 3 short of the 100 needed for the
        // next level.
        HomePageActivity home = userCenter(Users.create("1", 97, 10));
        assertEquals("Level 1", text(home, R.id.current_level));
        assertEquals("97/100", text(home, R.id.exp_view));
        assertEquals("去完成", text(home, R.id.sign_status));
        assertEquals(View.VISIBLE, home.findViewById(R.id.check_in_btn).getVisibility());

        home.findViewById(R.id.check_in_btn).performClick();
        TestServer.await(() -> home.findViewById(R.id.checked_view).getVisibility() == View.VISIBLE);
        // The check-in adds 5: 97 + 5 = 102 passes 100, so the level becomes 2, and the bar shows
        // 102 - 100 = 2 of the next 200. The silvers go from 10 to 15.
        assertEquals("+5", text(home, R.id.score_gain_view));
        assertEquals("Level 2", text(home, R.id.current_level));
        assertEquals("初级车友", text(home, R.id.user_description));
        assertEquals("2/200", text(home, R.id.exp_view));
        assertEquals("15银两", text(home, R.id.label_money));
        assertEquals("已完成", text(home, R.id.sign_status));
        assertEquals("去完成", text(home, R.id.share_status));
    }

    @Test
    public void aRefusedCheckInShowsTheButtonAgain() {
        Map<String, String> user = Users.create("1", 0, 0);
        HomePageActivity home = userCenter(user);
        // Meanwhile the user has checked in on another phone.
        Map<String, String> log = new LinkedHashMap<>();
        log.put("uid", user.get("id"));
        log.put("task", "sign");
        // Keeps the day part of the server's current time, so the log matches today's sign-in
        // task.
        log.put("day", stubserver.StubServer.now(0).substring(0, 10));
        TestServer.get().store.insert("user_task_log", log);

        home.findViewById(R.id.check_in_btn).performClick();
        // The server refuses a second sign-in for the same day; the check-in button must be shown
        // again and no checked mark appears.
        TestServer.await(() -> "签到失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.check_in_btn).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.checked_view).getVisibility());
    }

    @Test
    public void aFailedLevelLoadShowsNoCheckedMark() {
        Map<String, String> user = Users.create("1", 0, 0);
        Users.logIn(RuntimeEnvironment.getApplication(), user);
        // No network when the user tab opens: the level load fails.
        String url = TestServer.get().url();
        // Nothing listens on this address, so the level request fails as with no network.
        System.setProperty("telberio.server.url", "http://localhost:1/");
        HomePageActivity home;
        try {
            home = Jobs.home();
            Users.tab(home, 0);
            TestServer.await(() -> home.findViewById(R.id.level_load_progress).getVisibility() == View.INVISIBLE);
        } finally {
            // The server address is restored in finally so later tests reach the server even if
            // the wait fails.
            System.setProperty("telberio.server.url", url);
        }
        assertEquals(View.INVISIBLE, home.findViewById(R.id.check_in_btn).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.checked_view).getVisibility());

        // The account is gone on the server: the next load is answered with an error code.
        TestServer.get().store.table("users").remove(user);
        // Pausing and resuming the home screen makes it load the level again, and this time the
        // server answers with an error code.
        Users.backTo(home);
        TestServer.await(() -> home.findViewById(R.id.level_load_progress).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.check_in_btn).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.checked_view).getVisibility());
    }

    @Test
    public void tasksOpenTheirPagesAndActivitiesTheirs() throws Exception {
        HomePageActivity home = userCenter(Users.create("1", 0, 0));
        int[] tasks = {R.id.task_sign, R.id.task_share, R.id.task_reply};
        String[] pages = {"sign", "share", "reply"};
        for (int i = 0; i < tasks.length; i++) {
            home.findViewById(tasks[i]).performClick();
            TaskDetailActivity detail = Jobs.next(home, TaskDetailActivity.class);
            String url = "file:///android_asset/taskintro/" + pages[i] + ".html";
            // Each task opens the detail screen with its own HTML page from the assets.
            assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.wv_tip)).getLastLoadedUrl());
            // Opening the asset throws if the page is missing, so the test also checks that the
            // file exists.
            home.getAssets().open("taskintro/" + pages[i] + ".html").close();
        }

        GridView activities = (GridView) home.findViewById(R.id.badge_list);
        // The grid holds 3 activities; the first opens the browser on the ranking page under the
        // server's URL.
        assertEquals(3, activities.getAdapter().getCount());
        activities.performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("车友江湖榜单", intent.getStringExtra("title"));
        assertEquals(TestServer.get().url() + "page/user/ranking", intent.getStringExtra("url"));
    }

    private static byte[] jpeg(int color) throws Exception {
        // An 8 by 8 image filled with one colour; each colour gives different bytes, so the
        // uploaded file shows which image was sent.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static void write(Uri uri, byte[] data) throws Exception {
        // The URI is a file URI, so its path can be written directly after creating the missing
        // folders.
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /** Picks an avatar source in the dialog; the camera or gallery and then the crop answer. */
    private static Intent pick(HomePageActivity home, int item) {
        home.findViewById(R.id.avatar_img_view).performClick();
        // The dialog lists the sources: item 0 is the camera and item 1 the gallery.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        list.performItemClick(null, item, item);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void cropAndUpload(HomePageActivity home, Map<String, String> user, byte[] image) throws Exception {
        // Answering the camera or gallery starts the crop screen, so its intent is the next one
        // started.
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped image is written where the crop intent asks, as a crop app would.
        write((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), image);
        String before = user.get("avatar");
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, null);
        // The user map is the store's own row, so the upload shows up as a changed avatar value.
        TestServer.await(() -> !user.get("avatar").equals(before));
        // The avatar value is a path under files/, and the stored file must equal the cropped
        // image.
        assertArrayEquals(image, TestServer.get().store.file(user.get("avatar").substring("files/".length())));
    }

    @Test
    public void uploadAnAvatarFromTheCameraOrTheGallery() throws Exception {
        Map<String, String> user = Users.create("1", 0, 0);
        HomePageActivity home = userCenter(user);

        Intent camera = pick(home, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera picture is red and the crop is green, so matching bytes prove the crop output
        // is uploaded rather than the camera picture.
        write((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), jpeg(0xffff0000));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        cropAndUpload(home, user, jpeg(0xff00ff00));

        Intent gallery = pick(home, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        Files.write(picture.toPath(), jpeg(0xff0000ff));
        // The gallery answers with a file URI in its data, as a picker would.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        cropAndUpload(home, user, jpeg(0xffffff00));
        // Runs the main-thread tasks still queued after the second upload before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
