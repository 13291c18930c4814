/*
 * Drives the order center and order detail through the app's screens against TestServer's
 * in-memory store. orderCenter waits for the device's user id, replaces that id's rows in
 * user_cars with the given plates, and then opens the screen from the home tile. Finding the
 * pager's fragments therefore needs no extra state. page finds each tab's fragment by the tag the
 * pager adapter gives it and waits for its load to end. orders then renders every adapter row into
 * one line of order number, plate, count and price. The tests compare those lines and the detail
 * labels with the orders the server holds for those cars.
 */
package com.android.telberio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.activity.OrderCenterActivity;
import com.android.telberio.activity.OrderDetailActivity;
import com.android.telberio.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The order center (orders of the user's synced cars, done and failed) and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Reads a TextView's text by id; the cast fails if the id belongs to another kind of view.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The order center from the home screen's tile, once the server has just the given cars of
     * this device, as synced (the device keeps its uid across tests).
     */
    static OrderCenterActivity orderCenter(String... plates) {
        HomePageActivity home = Jobs.home();
        // Waits until a user id is stored, because the car rows below are keyed by it and the id
        // is read right after.
        TestServer.await(() -> UserInfo.hasUserId(home));
        String uid = UserInfo.getUserId(home);
        // Removing the uid's earlier rows first means only the plates passed in decide which
        // orders the server returns.
        TestServer.get().store.table("user_cars").removeIf(c -> uid.equals(c.get("uid")));
        for (String plate : plates) {
            Map<String, String> car = new LinkedHashMap<>();
            car.put("uid", uid);
            car.put("lpn", plate);
            TestServer.get().store.insert("user_cars", car);
        }
        // Opening the screen after the cars are stored means its first request already sees them.
        home.findViewById(R.id.home_orderLayout).performClick();
        return Jobs.next(home, OrderCenterActivity.class);
    }

    /** The tab's page, once its orders have loaded. */
    static View page(OrderCenterActivity center, int tab) {
        // The tag has the form "android:switcher:" plus the pager id, a colon and the tab's
        // position. For example, tab 1 is "android:switcher:" + R.id.order_center_vPager + ":1",
        // which is how a pager adapter tags its fragments.
        Fragment fragment = center.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.order_center_vPager + ":" + tab);
        View page = fragment.getView();
        // Either a visible list or a hidden progress bar ends the wait. An empty tab keeps its
        // list gone, so waiting for the list alone would never end for it.
        TestServer.await(() -> page.findViewById(R.id.ongoingOrderListView).getVisibility() == View.VISIBLE
                || page.findViewById(R.id.rushRefreshProgress).getVisibility() == View.GONE);
        return page;
    }

    static List<String> orders(View page) {
        ListView list = page.findViewById(R.id.ongoingOrderListView);
        List<String> rows = new ArrayList<>();
        // This reads the adapter rather than the list's children, so rows that are not laid out on
        // screen are counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, so no recycled
            // view carries another row's text.
            View row = list.getAdapter().getView(i, null, list);
            // Each entry becomes one line such as "2026112101 京A12345 1 ¥210", which the tests
            // compare as whole strings.
            rows.add(text(row, R.id.order_list_item_order_no_view) + " " + text(row, R.id.order_list_item_goods_view) + " "
                    + text(row, R.id.order_list_item_count_view) + " " + text(row, R.id.order_list_item_price_view));
        }
        return rows;
    }

    @Test
    public void doneAndFailedOrdersInTwoTabs() {
        OrderCenterActivity center = orderCenter("京A12345", "粤A66666");
        assertEquals("订单中心", text(center.getWindow().getDecorView(), R.id.tvTitle));
        // Penalties and late fees of the order's violations with the postage.
        assertEquals(Arrays.asList("2026112101 京A12345 1 ¥210"), orders(page(center, 0)));

        // The second tab label switches the pager. Idling the looper applies the page change
        // before getCurrentItem is read.
        center.findViewById(R.id.tvTwo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) center.findViewById(R.id.order_center_vPager)).getCurrentItem());
        assertEquals(Arrays.asList("2026120502 粤A66666 1 ¥300"), orders(page(center, 1)));
    }

    @Test
    public void noOrdersWithoutTheUsersCars() {
        // With no plates both tabs load empty, so each one hides its list and shows its own empty
        // hint.
        OrderCenterActivity center = orderCenter();
        View done = page(center, 0);
        assertEquals(View.GONE, done.findViewById(R.id.ongoingOrderListView).getVisibility());
        assertEquals("暂无成功的订单", text(done, R.id.emptyHintTxt));
        assertEquals("暂无失败的订单", text(page(center, 1), R.id.emptyHintTxt));
    }

    @Test
    public void anOrdersDetailWithItsViolations() {
        OrderCenterActivity center = orderCenter("粤A66666");
        center.findViewById(R.id.tvTwo).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = page(center, 1).findViewById(R.id.ongoingOrderListView);
        // getChildAt(0) needs the list to be laid out, which page's wait for visibility already
        // ensures.
        list.performItemClick(list.getChildAt(0), 0, 0);
        OrderDetailActivity detail = Jobs.next(center, OrderDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        // The detail's content becomes visible only after it has loaded, so the texts are read
        // once that happens.
        TestServer.await(() -> screen.findViewById(R.id.lmOrderDetailAll).getVisibility() == View.VISIBLE);

        assertEquals("订单号：2026120502", text(screen, R.id.order_detail_order_number));
        assertEquals("订单总额：¥300", text(screen, R.id.order_detail_order_total));
        assertEquals("申请人：李娜", text(screen, R.id.order_detail_applicant));
        assertEquals("交易时间：2026-12-06 09:12:00", text(screen, R.id.order_detail_delivery));
        assertEquals("备注：交管系统中未找到该违章记录，费用已退还", text(screen, R.id.order_detail_remark));
        // For this failed order both the hint block and the pay button stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.order_detail_hint_lm).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.actionPay).getVisibility());

        // The car's violations under its plate.
        TextView plate = screen.findViewById(R.id.violations_title);
        assertEquals("粤A66666", plate.getText().toString());
        // The plate title and the violation rows share one parent, so a count of 2 means one
        // violation, at index 1.
        LinearLayout violations = (LinearLayout) plate.getParent();
        assertEquals(2, violations.getChildCount());
        View violation = violations.getChildAt(1);
        assertEquals("违章时间：2026-10-05 14:22", text(violation, R.id.violation_time));
        assertEquals("广州市天河区天河路", text(violation, R.id.violation_location));
        assertEquals("扣分：6分", text(violation, R.id.violation_points));
        assertEquals("违章罚款：¥200", text(violation, R.id.violation_wz_fine));
        // The late fee is shown with one decimal place while the fine above has none, and the two
        // expected strings pin both formats.
        assertEquals("滞纳金：¥100.0", text(violation, R.id.violation_late_fine));
        assertEquals("状态：处理失败", text(violation, R.id.violation_status));
    }

    @Test
    public void returnGoesBackToThePassedScreen() {
        // TestServer.get() runs before the activity is built, so the server is in place when the
        // screen starts.
        TestServer.get();
        // The screen is built directly from an intent whose prev_activity extra is a Class. The
        // back button must start that class and finish the center.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCenterActivity.class)
                .putExtra("prev_activity", HomePageActivity.class);
        OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class, intent).setup().get();
        center.findViewById(R.id.btnTitleLeft).performClick();
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertTrue(center.isFinishing());
    }
}
