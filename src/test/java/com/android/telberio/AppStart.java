/*
 * The launch runs in four steps. It builds the intent, either from the launcher entry or from
 * -Dactivity. It then resolves the target to an Activity class and creates it through Robolectric.
 * Next it runs the main looper for about three seconds. Finally show prints every visible text and
 * saves a PNG for the activity window and, if one is showing, for the latest dialog.
 */
package com.android.telberio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric, its host here, and shows what its screen shows: the visible
 * texts of the activity and of any dialog, and a PNG screenshot in target/screens. Run by the
 * README's start command. Without -Dactivity it starts the launcher activity as the manifest
 * declares it; -Dactivity=class starts that activity instead (a try behind the integrity check).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // An empty value, which is also the default, means the launcher activity.
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        }
        Class<? extends Activity> cls;
        try {
            // The intent's component must name an Activity; asSubclass throws ClassCastException
            // otherwise.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(intent.getComponent().getClassName()
                    + " is not in the build yet (pom.xml's exclude list; README says why).");
            // A class left out of the build ends the test without failing it.
            return;
        }
        // setup takes the activity through create, start and resume, so its views exist before the
        // looper runs.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Network answers arrive on the main looper: give them three seconds.
        for (int i = 0; i < 30; i++) {
            // idleMainLooper runs the tasks due now; the sleep gives background work time to post
            // its answers.
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        System.out.println("== " + cls.getName());
        show(activity.getWindow().getDecorView(), cls.getSimpleName());
        // Only the most recent dialog is checked; earlier ones are not shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            show(dialog.getWindow().getDecorView(), cls.getSimpleName() + "-dialog");
        }
    }

    static void show(View root, String file) throws Exception {
        printTexts(root);
        // Measuring and laying out at a fixed 480 by 800 px gives the tree the sizes that drawing
        // needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Bitmap.createBitmap throws on a width or height of 0, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the activity, so a later run overwrites it.
        File png = new File(dir, file + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 makes no difference.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
    }

    static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are printed, depth first in
        // child order.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
