package com.android.telberio.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.activity.CarManageActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.model.UserCarInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test support for the cars area: the car list as the home tile opens it, and results handed back. */
final class Cars {
    private Cars() {
    }

    /** The car list, opened from the home screen's car tile. */
    static CarManageActivity open() {
        HomePageActivity home = Jobs.home();
        home.findViewById(R.id.home_carManageLayout).performClick();
        return Jobs.next(home, CarManageActivity.class);
    }

    /** A car stored the way the car form stores it. */
    static UserCarInfo store(String lpn, String city, String cityCode, String vin, String vfn) {
        UserCarInfo car = new UserCarInfo();
        car.setLpn(lpn);
        car.setVao(city);
        car.setCityId(cityCode);
        car.setVin(vin);
        car.setVfn(vfn);
        car.update(RuntimeEnvironment.getApplication());
        return car;
    }

    /** Starts the activity that `from` last started for a result, which must be of the given class. */
    static <T extends Activity> T child(Activity from, Class<T> expected, int requestCode) {
        return childController(from, expected, requestCode).get();
    }

    static <T extends Activity> ActivityController<T> childController(Activity from, Class<T> expected, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no activity started for a result", started);
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(expected, started.intent).setup();
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void back(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /**
     * Answers the intent that `from` last started for a result (camera, gallery, crop) as the
     * other app does: it writes a picture where the intent asks for one, if it asks, and returns.
     */
    static Intent answer(Activity from, int requestCode, Intent data) throws IOException {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no activity started for a result", started);
        assertEquals(requestCode, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            picture(new File(output.getPath()));
        }
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, data);
        return started.intent;
    }

    /** A small JPEG picture. */
    static File picture(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Lets the list's delayed refresh (300 ms after startRefresh) run. */
    static void idle() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
