/*
 * Robolectric tests of the violation query screen, opened through a car row's button by the query
 * helper, which waits for the screen's first answer. The car's stored city and numbers decide what
 * the TestServer answers: a list of records, a captcha, a request for missing numbers, a query
 * accepted for later, or an unsupported city. The tests check how the answers reach the screen's
 * list, status text, dialogs and toasts, the local WeizhangTB and WZQueryTimeTB tables, and the
 * server's wz_notified and wz_captchas tables. The status button's popup menu leads to the bureau
 * page and to the city chooser.
 */
package com.android.telberio.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.CarManageActivity;
import com.android.telberio.activity.TrafficViolationQueryActivity;
import com.android.telberio.activity.VAOCityChooseActivity;
import com.android.telberio.database.DatabaseOpenHelper;
import com.android.telberio.model.CityRule;
import com.android.telberio.model.UserCarInfo;
import com.android.telberio.view.PullToRefreshListView;
import com.android.telberio.view.dialog.CaptchaDialog;

import java.io.InputStream;
import java.net.URL;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * A car's traffic violations, queried from the car list: the list with fines and points, the
 * detail dialog, the stored records and query time, and the server's other answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationQueryTest {

    /** Opens the query screen from the car list's row button and waits for the first answer. */
    static TrafficViolationQueryActivity query(CarManageActivity list, int row) {
        // In each row, the button with id specific_edit_button opens the query screen for that
        // car.
        Cars.list(list, R.id.activity_car_manage_list).getChildAt(row).findViewById(R.id.specific_edit_button)
                .performClick();
        TrafficViolationQueryActivity screen = com.android.telberio.Jobs.next(list, TrafficViolationQueryActivity.class);
        // Runs the screen's 300 ms delayed refresh; without it the first query would never be
        // sent.
        Cars.idle();
        // The helper stops waiting at the first of three outcomes: the list shown, the status text
        // moved off its loading message, or a dialog up (captcha or number input). Each test then
        // checks which outcome it got.
        TestServer.await(() -> screen.findViewById(R.id.list_view).getVisibility() == View.VISIBLE
                || !Cars.text(screen.getWindow().getDecorView(), R.id.status)
                        .equals(screen.getString(R.string.query_violation_loading)) || Cars.dialog() != null);
        return screen;
    }

    @Test
    public void listsTheViolationsWithFinesAndPoints() {
        Cars.store("京A12345", "北京", "110000", "123456", "");
        CarManageActivity cars = Cars.open();
        // Counting the notices before the query lets the later check look only at the rows this
        // query adds.
        int notified = TestServer.get().store.table("wz_notified").size();
        TrafficViolationQueryActivity screen = query(cars, 0);

        ListView list = Cars.list(screen, R.id.list_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The pull-to-refresh list has header and footer views, so the record count is the adapter
        // count minus both; two records are expected here.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The first record sits just after the headers, at index getHeaderViewsCount().
        View first = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("北京市海淀区中关村大街", Cars.text(first, R.id.traffic_violation_title));
        assertEquals("￥200", Cars.text(first, R.id.traffic_violation_fine));
        assertEquals("0", Cars.text(first, R.id.traffic_violation_points));
        assertTrue(Cars.text(screen.getWindow().getDecorView(), R.id.violation_stat).startsWith("北京 违章信息 更新于"));

        // The records and the query day are kept; the car list counts them.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // One query reads both the number of stored records for the plate and the stored query
        // day, which must equal today formatted as yyyy-MM-dd.
        try (Cursor c = DatabaseOpenHelper.getInstance(screen).getReadableDatabase().rawQuery(
                "SELECT (SELECT count(*) FROM WeizhangTB WHERE lpn='京A12345'),"
                        + " (SELECT time FROM WZQueryTimeTB WHERE lpn='京A12345')", null)) {
            c.moveToFirst();
            assertEquals(2, c.getInt(0));
            assertEquals(today, c.getString(1));
        }
        // The app tells the server it has received them.
        TestServer.await(() -> TestServer.get().store.table("wz_notified").size() == notified + 2);

        // A row opens its details.
        list.performItemClick(first, list.getHeaderViewsCount(), 0);
        View dialog = Cars.dialog().getWindow().getDecorView();
        assertEquals("机动车违反规定停放", Cars.text(dialog, R.id.dialog_violation_reason));
        assertEquals("￥200", Cars.text(dialog, R.id.dialog_violation_amount));
        assertEquals("0分", Cars.text(dialog, R.id.dialog_violation_points));
    }

    @Test
    public void aCaptchaAsksForTheCodeInThePicture() {
        // A Guangzhou car with an empty vin and vfn 654321; the server answers it with a captcha.
        Cars.store("粤A66666", "广州", "440100", "", "654321");
        TrafficViolationQueryActivity screen = query(Cars.open(), 0);

        // A wrong code: the server's error shows and the list stays empty.
        CaptchaDialog dialog = (CaptchaDialog) Cars.dialog();
        ImageView picture = (ImageView) dialog.findViewById(R.id.dc_captcha);
        // The captcha picture loads asynchronously, so the code is typed only once the image holds
        // a drawable.
        TestServer.await(() -> picture.getDrawable() != null);
        ((EditText) dialog.findViewById(R.id.dc_input)).setText("0000");
        dialog.findViewById(R.id.dc_confirm).performClick();
        // Confirming closes the dialog before the server has judged the code.
        assertFalse(dialog.isShowing());
        TestServer.await(() -> Cars.text(screen.getWindow().getDecorView(), R.id.status)
                .equals(screen.getString(R.string.data_server_error)));
        assertEquals("验证码错误，请重新查询", ShadowToast.getTextOfLatestToast());

        // Pulled again: a new picture, and its code answers the list.
        ((PullToRefreshListView) Cars.list(screen, R.id.list_view)).startRefresh();
        Cars.idle();
        TestServer.await(() -> Cars.dialog() != dialog);
        CaptchaDialog second = (CaptchaDialog) Cars.dialog();
        List<Map<String, String>> captchas = TestServer.get().store.table("wz_captchas");
        // The last wz_captchas row holds the code of the newest picture, which is the one the
        // second dialog shows.
        String code = captchas.get(captchas.size() - 1).get("code");
        ((EditText) second.findViewById(R.id.dc_input)).setText(code);
        second.findViewById(R.id.dc_confirm).performClick();
        TestServer.await(() -> screen.findViewById(R.id.list_view).getVisibility() == View.VISIBLE);
        ListView list = Cars.list(screen, R.id.list_view);
        assertEquals("广州市天河区天河路", Cars.text(list.getChildAt(list.getHeaderViewsCount()), R.id.traffic_violation_title));
    }

    @Test
    public void missingNumbersAreAskedForAndKept() {
        // A Beijing car with neither number stored, so the query first asks for one.
        Cars.store("京A12345", "北京", "110000", "", "");
        TrafficViolationQueryActivity screen = query(Cars.open(), 0);

        // Closing the input dialog leaves the screen without records; tapping the status asks again.
        Dialog dialog = Cars.dialog();
        assertEquals("北京的违章查询需要：请输入发动机号。", Cars.text(dialog.getWindow().getDecorView(), R.id.dialog_intro));
        // Only one number is asked for, so the second input row stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_second_container).getVisibility());
        dialog.findViewById(R.id.dialog_input_cancel).performClick();
        assertEquals(screen.getString(R.string.status_no_violations), Cars.text(screen.getWindow().getDecorView(), R.id.status));
        // Tapping the status panel opens the input dialog again.
        screen.findViewById(R.id.panel_status).performClick();
        TestServer.await(() -> Cars.dialog() != dialog);

        // A number of the wrong length is refused by the city's rule; the right one is kept and queried.
        Dialog input = Cars.dialog();
        EditText engine = (EditText) input.findViewById(R.id.dialog_first_edit);
        assertEquals("请输入发动机号后6位", engine.getHint().toString());
        assertEquals("发动机号", ((TextView) ((ViewGroup) input.findViewById(R.id.dialog_first_container)).getChildAt(0)).getText().toString());
        // "12" is shorter than the six digits the hint asks for; the dialog stays open and the
        // hint is shown as a toast.
        engine.setText("12");
        input.findViewById(R.id.dialog_input_confirm).performClick();
        assertTrue(input.isShowing());
        assertEquals("请输入发动机号后6位", ShadowToast.getTextOfLatestToast());
        engine.setText("123456");
        input.findViewById(R.id.dialog_input_confirm).performClick();
        assertFalse(input.isShowing());
        // The accepted number is stored on the car as its vin.
        assertEquals("123456", ((UserCarInfo) UserCarInfo.loadAllCars(screen).get(0)).getVin());
        // Saving the number starts a delayed query, which idle lets run.
        Cars.idle();
        TestServer.await(() -> screen.findViewById(R.id.list_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAcceptedQueryAndAServerErrorShowTheirStatus() {
        // A Shenzhen car and a Tianjin car, listed as rows 0 and 1 in this order.
        Cars.store("粤B88888", "深圳", "440300", "123456", "654321");
        Cars.store("津A00001", "天津", "120000", "123456", "");
        CarManageActivity cars = Cars.open();

        // The bureau takes the query first and answers it on the next pull.
        TrafficViolationQueryActivity screen = query(cars, 0);
        // The Shenzhen query is first only accepted: the status shows accept_operation_failure and
        // a toast asks for a later refresh.
        assertEquals(screen.getString(R.string.accept_operation_failure), Cars.text(screen.getWindow().getDecorView(), R.id.status));
        assertEquals("查询已受理，请稍后刷新查看结果", ShadowToast.getTextOfLatestToast());
        ((PullToRefreshListView) Cars.list(screen, R.id.list_view)).startRefresh();
        Cars.idle();
        TestServer.await(() -> screen.findViewById(R.id.list_view).getVisibility() == View.VISIBLE);

        // A city the server can't query: its message and the server error status.
        TrafficViolationQueryActivity other = query(cars, 1);
        // Tianjin is refused by the server, so the second screen shows the server error status and
        // the server's message.
        assertEquals(other.getString(R.string.data_server_error), Cars.text(other.getWindow().getDecorView(), R.id.status));
        assertEquals("暂不支持查询该城市的违章: 天津", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuOpensTheBureauPageAndChangesTheCity() throws Exception {
        Cars.store("京A12345", "北京", "110000", "123456", "");
        TrafficViolationQueryActivity screen = query(Cars.open(), 0);

        // Here retry_button opens a popup menu instead of querying again.
        screen.findViewById(R.id.retry_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 2 of the menu opens the bureau's page; item 1 below changes the city.
        assertEquals(screen.getString(R.string.action_jump_query), menu.getMenu().findItem(2).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The ACTION_VIEW intent's data URL is fetched to check that the page names the Beijing
        // bureau.
        try (InputStream in = new URL(page.getDataString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("北京市公安局交通管理局"));
        }

        screen.findViewById(R.id.retry_button).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        // The city chooser must have been started for a result with request code 1000.
        VAOCityChooseActivity cities = Cars.child(screen, VAOCityChooseActivity.class, 1000);
        ListView list = Cars.list(cities, R.id.city_list);
        // The adapter is set only once the city list has loaded.
        TestServer.await(() -> list.getAdapter() != null);
        // From index 2 on, each row of type 1 named 上海 is clicked, with a null view since the
        // click needs only the position.
        for (int i = 2; i < list.getAdapter().getCount(); i++) {
            CityRule city = (CityRule) list.getAdapter().getItem(i);
            if (city.getType() == 1 && city.getName().equals("上海")) {
                list.performItemClick(null, i, i);
            }
        }
        // Handing the chooser's result back stores the new city on the car, and the screen queries
        // again for it.
        Cars.back(screen, cities);
        assertEquals("上海", ((UserCarInfo) UserCarInfo.loadAllCars(screen).get(0)).getVao());
        TestServer.await(() -> screen.findViewById(R.id.list_view).getVisibility() == View.VISIBLE);
        assertTrue(Cars.text(screen.getWindow().getDecorView(), R.id.violation_stat).startsWith("上海 违章信息"));
    }
}
