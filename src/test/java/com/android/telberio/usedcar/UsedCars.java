package com.android.telberio.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.usedcar.ContainerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the used-car jobs as a user takes them: screens, lists, option dialogs and results. */
final class UsedCars {
    private UsedCars() {
    }

    /**
     * The used-car screen, opened from the home screen's tile, on a device of its own (so that the
     * server gives it a user of its own, with no cars for sale yet).
     */
    static ContainerActivity open() {
        String device = "uc" + System.nanoTime();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(device);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        HomePageActivity home = Jobs.home();
        home.findViewById(R.id.home_usedCarLayout).performClick();
        return Jobs.next(home, ContainerActivity.class);
    }

    /** The fragment on screen in the used-car screen's container. */
    static Fragment tab(ContainerActivity container) {
        container.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : container.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab on screen");
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Waits until the list shows rows (its adapter holds more than header and footer). */
    static ListView rows(View root, int listId) {
        ListView list = (ListView) root.findViewById(listId);
        TestServer.await(() -> shown(list) && list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    /** Taps row i of the list's own items (after its headers). */
    static void click(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    /** Taps the row of the latest dialog's list that shows the text. */
    static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.dialog_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                click(list, i);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    /** Starts the activity that `from` started for a result, of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Jobs.next(from, expected);
    }

    /** Hands the finished activity's result back to the activity that started it. */
    static void back(Activity from, Activity finished) {
        assertEquals(true, finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Starts an activity as another app would answer an intent, e.g. the camera. */
    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
