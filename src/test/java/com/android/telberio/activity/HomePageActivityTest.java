/*
 * Opens the home page through Jobs.home() and checks its navigation: the bottom tabs swap the
 * visible fragment, banners and tiles start the right activities, and the back key needs two quick
 * presses to finish. Activities are not launched; each check reads the intent that Robolectric
 * records for the start.
 */
package com.android.telberio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.bbs.BBSMainActivity;
import com.android.telberio.activity.bbs.ThreadActivity;
import com.android.telberio.activity.information.InfoMainActivity;
import com.android.telberio.activity.information.InformationDetailActivity;
import com.android.telberio.activity.usedcar.ContainerActivity;
import com.android.telberio.activity.vehiclemodel.CarModelMainActivity;
import com.android.telberio.fragment.HomeFragment;
import com.android.telberio.fragment.SettingsFragment;
import com.android.telberio.fragment.UserCenterFragment;
import com.android.telberio.fragment.WeatherOilFragment;
import com.android.telberio.push.PushFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    /**
     * Only fragments whose isVisible is true are counted, so the list names the screen on display.
     */
    static List<String> shownFragments(HomePageActivity home) {
        List<String> shown = new ArrayList<String>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.add(f.getClass().getSimpleName());
            }
        }
        return shown;
    }

    @Test
    public void aTappedTabShowsItsScreen() {
        HomePageActivity home = Jobs.home();
        assertEquals("[HomeFragment]", shownFragments(home).toString());
        Class<?>[] tabs = {UserCenterFragment.class, PushFragment.class, HomeFragment.class,
                WeatherOilFragment.class, SettingsFragment.class};
        // Tab view ids are 3000 plus the tab index. The order visits every tab and ends on 2,
        // HomeFragment, so the last check also covers going back home.
        for (int tab : new int[] {0, 1, 3, 4, 2}) {
            home.findViewById(3000 + tab).performClick();
            // Fragment transactions run on the main looper, so it is idled before visibility is
            // read.
            ShadowLooper.idleMainLooper();
            assertEquals("[" + tabs[tab].getSimpleName() + "]", shownFragments(home).toString());
        }
    }

    /** The banners for the home city (北京) and for every city; each opens its screen by its type. */
    @Test
    public void theBannersOfTheCityOpenTheirScreens() {
        HomePageActivity home = Jobs.home();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // The pager has no adapter until the banner answer arrives, so the test waits for it.
        TestServer.await(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());

        // Each row holds the activity a banner must open, the extra's key and the extra's value;
        // the third banner is a page on the test server.
        String[][] expected = {
                {InformationDetailActivity.class.getName(), "information_id", "1"},
                {ThreadActivity.class.getName(), "thread_id", "1"},
                {BrowserActivity.class.getName(), "url", TestServer.get().url() + "page/insurance"},
                {InformationDetailActivity.class.getName(), "information_id", "4"}};
        for (int i = 0; i < expected.length; i++) {
            // Selecting a page and idling creates its view, which is found by the Integer tag of
            // its position.
            pager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            pager.findViewWithTag(Integer.valueOf(i)).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // start its own banner caused.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(expected[i][0], opened.getComponent().getClassName());
            assertEquals(expected[i][2], opened.getStringExtra(expected[i][1]));
        }
    }

    @Test
    public void theTilesOpenTheirScreens() {
        HomePageActivity home = Jobs.home();
        Object[][] tiles = {
                {R.id.home_informationLayout, InfoMainActivity.class},
                {R.id.home_carManageLayout, CarManageActivity.class},
                {R.id.home_modelLayout, CarModelMainActivity.class},
                {R.id.home_forumLayout, BBSMainActivity.class},
                {R.id.home_usedCarLayout, ContainerActivity.class},
                {R.id.home_accountingLayout, AccountingActivity.class},
                {R.id.home_moreLayout, MoreActivity.class},
                {R.id.home_orderLayout, OrderCenterActivity.class},
                {R.id.home_recommendSoftLayout, RecommendSoftActivity.class}};
        // Each tile click must start its own activity class. Taking the intent from the queue each
        // time keeps one tile's start from being read for another.
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aSecondBackPressWithinTwoSecondsExits() throws InterruptedException {
        HomePageActivity home = Jobs.home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed (true) and shows the exit hint instead of closing the
        // screen.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(home.getString(R.string.exit_push_back), ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s lets the two-second window lapse, so the next press counts as a first
        // press again and the activity stays open. The immediate third press falls inside the new
        // window and finishes it.
        Thread.sleep(2100);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
