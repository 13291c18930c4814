/*
 * Robolectric tests that drive the car list as the home screen's car tile opens it, with cars put
 * in local storage beforehand through Cars.store so that the list is built with them. The sync and
 * delete tests choose the sync item of the edit button's popup menu, log in on the screen the list
 * then starts for a result, and check the TestServer's user_cars rows against the cars left on the
 * phone. The quote test follows a row button into the browser and reads the served page.
 */
package com.android.telberio.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.BrowserActivity;
import com.android.telberio.activity.CarManageActivity;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.model.UserCarInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The car list: its rows, the sync with the server's copy, deleting a car and the insurance quote. */
@RunWith(RobolectricTestRunner.class)
public class CarManageTest {

    /** Logs in through the screen that the list opens for it, as a user of the server's data. */
    static void logIn(CarManageActivity cars, String account) {
        // Cars.child asserts that the list last started UserLoginActivity for a result with
        // request code 1000, so logIn must come right after the action that asks for a login.
        UserLoginActivity login = Cars.child(cars, UserLoginActivity.class, 1000);
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // The login screen finishes itself once the server accepts the account; waiting for
        // isFinishing makes sure its result code is set before it is handed back.
        login.findViewById(R.id.btn_login).performClick();
        TestServer.await(login::isFinishing);
        // Delivering the login's result to the list is what lets the sync that asked for it carry
        // on.
        Cars.back(cars, login);
    }

    /**
     * Rows of the server's user_cars table for one uid; the tests pair account 13800000001 with
     * uid "1" and 13800000002 with uid "2".
     */
    static List<Map<String, String>> serverCars(String uid) {
        return TestServer.get().store.select("user_cars", c -> c.get("uid").equals(uid));
    }

    @Test
    public void listsTheStoredCars() {
        // Cars are listed in the order they were stored, which is the row order checked below.
        Cars.store("京A12345", "北京", "110000", "123456", "");
        Cars.store("沪C10086", "上海", "310000", "ENG0001", "");
        CarManageActivity cars = Cars.open();

        ListView list = Cars.list(cars, R.id.activity_car_manage_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, cars.findViewById(R.id.activity_car_manage_empty).getVisibility());
        assertEquals("京A12345", Cars.text(list.getChildAt(0), R.id.specific_title));
        assertEquals("沪C10086", Cars.text(list.getChildAt(1), R.id.specific_title));
        // A car stored without a mileage shows "0".
        assertEquals("0", Cars.text(list.getChildAt(0), R.id.specific_mileage));
    }

    @Test
    public void syncsTheCarsWithTheServerAfterLoggingIn() {
        Cars.store("京A12345", "北京", "110000", "123456", "");
        CarManageActivity cars = Cars.open();

        cars.findViewById(R.id.activity_car_manage_btn_edit).performClick();
        // The shadow of the latest popup gives its item listener, which is fired directly with the
        // sync item instead of a tap on the menu.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.sync_car_action));
        logIn(cars, "13800000001");
        // The expected toast is sync_car_info_total with its %d replaced by the number of cars
        // synced, here "1" for the one stored car.
        TestServer.await(() -> cars.getString(R.string.sync_car_info_total).replace("%d", "1")
                .equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, serverCars("1").size());
        // After the sync, the local car's getLocal reads "1".
        assertEquals("1", ((UserCarInfo) UserCarInfo.loadAllCars(cars).get(0)).getLocal());
    }

    @Test
    public void deletesACarHereAndOnTheServer() {
        Cars.store("京A12345", "北京", "110000", "123456", "");
        Cars.store("沪C10086", "上海", "310000", "ENG0001", "");
        CarManageActivity cars = Cars.open();
        cars.findViewById(R.id.activity_car_manage_btn_edit).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.sync_car_action));
        logIn(cars, "13800000002");
        // Two stored cars, so the count in the toast is "2".
        TestServer.await(() -> cars.getString(R.string.sync_car_info_total).replace("%d", "2")
                .equals(ShadowToast.getTextOfLatestToast()));

        // In edit mode a tap asks first, then removes the car from the phone and from the server.
        cars.findViewById(R.id.activity_car_manage_btn_update).performClick();
        ListView list = Cars.list(cars, R.id.activity_car_manage_list);
        // In edit mode, tapping row 0 (京A12345) opens a confirm dialog rather than the car.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Cars.dialog().findViewById(R.id.dialog_with_message_button_positive).performClick();
        TestServer.await(() -> "删除车辆成功".equals(ShadowToast.getTextOfLatestToast()));
        // One car is left on the phone, and the only uid-2 row left on the server is the second
        // car.
        assertEquals(1, UserCarInfo.loadAllCars(cars).size());
        assertEquals("沪C10086", serverCars("2").get(0).get("lpn"));
    }

    @Test
    public void theInsuranceQuoteOpensInTheBrowser() throws Exception {
        UserCarInfo car = Cars.store("京A12345", "北京", "110000", "123456", "");
        // The brand id is set after the first store, so a second update is needed to put it in the
        // stored car that the quote page must show.
        car.setBrandId("1001");
        car.update(RuntimeEnvironment.getApplication());
        CarManageActivity cars = Cars.open();

        Cars.list(cars, R.id.activity_car_manage_list).getChildAt(0).findViewById(R.id.specific_delete_button)
                .performClick();
        // peekNextStartedActivity leaves the recorded start in place, so Jobs.next can still take
        // it two lines below.
        TestServer.await(() -> shadowOf(cars).peekNextStartedActivity() != null);
        Intent intent = shadowOf(cars).peekNextStartedActivity();
        BrowserActivity browser = Jobs.next(cars, BrowserActivity.class);
        String url = intent.getStringExtra("url");
        // The WebView loads exactly the URL passed in the intent's "url" extra.
        assertEquals(url, shadowOf((android.webkit.WebView) browser.findViewById(R.id.browser_webview)).getLastLoadedUrl());
        // Fetches the same page straight from the test server and checks that it carries the
        // plate, the city and the brand id.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), "UTF-8");
            assertTrue(page, page.contains("车牌号：京A12345") && page.contains("投保城市：北京")
                    && page.contains("车型编号：1001"));
        }
        // No toast was shown along the way.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
