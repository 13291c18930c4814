/*
 * Covers the launch screen. A normal launch shows the integrity dialog, and the tests check that
 * dialog. LoadingActivity's own steps are also invoked by reflection to cover the data
 * directories, the splash ad, and the choice between the city chooser and the home page. The ad
 * tests read the private task field to wait for the request to start and then to end, because its
 * answer is handled on the main looper.
 */
package com.android.telberio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.model.UserInfo;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.util.StoragePaths;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start. The integrity check stays in force (the netlib stand-in refuses), so the tests of what
 * lies behind it run the steps that onCreate takes after the check on a started LoadingActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    static LoadingActivity launch() {
        TestServer.get();
        // The package's own launcher intent is used, so the activity starts as it would from the
        // launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
    }

    /** Runs a step of onCreate's branch behind the integrity check. */
    static void behindTheCheck(LoadingActivity activity, String step) throws Exception {
        // getDeclaredMethod with no parameter types finds the no-argument method of that name;
        // setAccessible allows calling it whatever its access.
        Method m = LoadingActivity.class.getDeclaredMethod(step);
        m.setAccessible(true);
        m.invoke(activity);
    }

    /** Starts the splash ad request and waits until its answer has been handled. */
    static void loadAd(LoadingActivity activity) throws Exception {
        behindTheCheck(activity, "startLoadingAd");
        // The ad request is kept in the field task. Waiting first for isRunning and then for its
        // end keeps the test from passing before the request has even started.
        Field field = LoadingActivity.class.getDeclaredField("task");
        field.setAccessible(true);
        NetTask task = (NetTask) field.get(activity);
        TestServer.await(task::isRunning);
        TestServer.await(() -> !task.isRunning());
    }

    /** Gives a picture that is (wrongly) on its way the time to arrive, then shows the ad if any. */
    static void settle(LoadingActivity activity) throws InterruptedException {
        // Twenty rounds of 40 ms, about 0.8 s of looper turns, give a picture load time to land,
        // so a null drawable afterwards does not simply mean it was late.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(40);
        }
        new LoadingImageShowRunnable(activity).run();
    }

    @Test
    public void theLauncherShowsTheIntegrityDialogWhoseButtonUninstalls() {
        LoadingActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.loading_app_integrate_detect_failed_title),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        // The confirm button asks to delete the app's package "com.telberio", closes the dialog
        // and finishes the activity.
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.telberio", uninstall.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void behindTheCheckTheSplashAdShowsAndTheDataDirectoriesExist() throws Exception {
        LoadingActivity activity = launch();
        // The ad image starts INVISIBLE and becomes visible only when an ad is shown.
        assertEquals(View.INVISIBLE, activity.adImage.getVisibility());
        // createDataDirs must create all four StoragePaths directories; each assert's message is
        // the path that failed.
        behindTheCheck(activity, "createDataDirs");
        for (String dir : new String[] {StoragePaths.downloadDir, StoragePaths.cacheDir,
                StoragePaths.carImageDir, StoragePaths.uploadDir}) {
            assertTrue(dir, new File(dir).isDirectory());
        }

        loadAd(activity);
        // Visibility changes only after the picture itself arrives, so this waits past the end of
        // the request.
        TestServer.await(() -> activity.adImage.getVisibility() == View.VISIBLE);
        assertNotNull(activity.adImage.getDrawable());
    }

    /** The stand-in server's ad for this screen size has expired. */
    @Test
    @Config(qualifiers = "w480dp-h854dp")
    public void anExpiredSplashAdIsNotShown() throws Exception {
        LoadingActivity activity = launch();
        loadAd(activity);
        settle(activity);
        assertNull(activity.adImage.getDrawable());
        assertEquals(View.INVISIBLE, activity.adImage.getVisibility());
    }

    /** A uid that the server doesn't know (its store was lost) is answered with an error. */
    @Test
    public void aRefusedAdRequestShowsNoAd() throws Exception {
        LoadingActivity activity = launch();
        // The uid is saved before loadAd, so the ad request carries it.
        UserInfo.saveUserId(activity, "999999");
        loadAd(activity);
        settle(activity);
        assertNull(activity.adImage.getDrawable());
        assertEquals(View.INVISIBLE, activity.adImage.getVisibility());
    }

    @Test
    public void theHomePageOpensOnceACityIsKeptAndTheCityChooserBefore() {
        LoadingActivity first = launch();
        // With no city kept, finishing the splash opens the city chooser, passes HomePageActivity
        // as the screen to open afterwards, and finishes the splash.
        new LoadingFinishRunnable(first).run();
        Intent choose = shadowOf(first).getNextStartedActivity();
        assertEquals(CityChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(HomePageActivity.class, choose.getSerializableExtra("targetActivity"));
        assertTrue(first.isFinishing());

        // commit writes synchronously, so the second launch already finds the kept city and goes
        // straight to the home page.
        first.getSharedPreferences("home_setting", Context.MODE_PRIVATE).edit()
                .putString("currentCity", "上海").putString("currentCityCode", "310000").commit();
        LoadingActivity again = launch();
        new LoadingFinishRunnable(again).run();
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
