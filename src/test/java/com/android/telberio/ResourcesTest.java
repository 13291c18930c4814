/*
 * Loads every entry in the generated R layout, drawable and anim tables inside a Robolectric
 * activity, and collects each failure's name rather than stopping at the first, so one assertion
 * reports all broken resources together.
 */
package com.android.telberio;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Every layout inflates with the app's own views, and every drawable and anim loads. */
    @Test
    public void everyLayoutInflatesAndEveryDrawableLoads() throws Exception {
        // A set-up activity is the context for inflating and loading, so resources resolve against
        // the activity's theme.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // getFields returns the public static id fields and getInt(null) reads each static value.
        // Each layout is inflated with a throwaway FrameLayout as parent and attach false, so its
        // root layout params resolve without the view being added anywhere.
        for (Field field : R.layout.class.getFields()) {
            try {
                inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        for (Field field : R.drawable.class.getFields()) {
            // Only a null drawable is recorded here; an exception from getDrawable is not caught
            // and fails the test at once.
            if (activity.getResources().getDrawable(field.getInt(null), null) == null) {
                failed.add(field.getName());
            }
        }
        for (Field field : R.anim.class.getFields()) {
            try {
                android.view.animation.AnimationUtils.loadAnimation(activity, field.getInt(null));
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        // The message puts each failure on its own line and is shown only when the list is not
        // empty.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
