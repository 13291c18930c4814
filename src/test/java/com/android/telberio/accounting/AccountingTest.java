/*
 * Drives the accounting screens through their views and checks both what they show and what
 * AccountingDao stores. Expenses are entered through the form or written straight to the DAO
 * before a screen opens, so the screen finds them when it starts. All dates are built relative to
 * the current month by date(), so the tests hold on whatever day they run. rows() waits for the
 * charge list's status view to hide before reading the adapter.
 */
package com.android.telberio.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.telberio.Jobs;
import com.android.telberio.R;
import com.android.telberio.TestServer;
import com.android.telberio.activity.AccountingActivity;
import com.android.telberio.activity.ChargeDetailActivity;
import com.android.telberio.activity.ChargeInfoActivity;
import com.android.telberio.activity.HomePageActivity;
import com.android.telberio.database.AccountingDao;
import com.android.telberio.model.AccountingModel;
import com.android.telberio.model.AccountingModel.ConsumptionType;
import com.android.telberio.model.ChargeItem;
import com.android.telberio.view.picker.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounting from the home screen's tile: adding an expense with the form's checks, the totals per
 * period, a month's expenses with the type filter, and one expense viewed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountingTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Day `day` of the month `months` from this one, as yyyy-MM-dd. */
    private static String date(int months, int day) {
        // Pinning day 1 before the month shift keeps the shift off a day the target month may
        // lack. For example, run on the 31st, date(-2, 28) moves to day 1, back two months, then
        // to the 28th.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, day);
        // These strings are compared with the screen's date text and with what the DAO returns, so
        // this pattern has to match the app's own.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Saves through the DAO with the application context, so a screen opened afterwards finds the
     * expense without the form.
     */
    private static void save(double amount, ConsumptionType type, String date, String remark) {
        AccountingModel m = new AccountingModel();
        m.setAmount(amount);
        m.setType(type);
        m.setDate(date);
        m.setRemark(remark);
        AccountingDao.getInstance(RuntimeEnvironment.getApplication()).save(m);
    }

    /**
     * Clicks the home screen's accounting tile and returns the AccountingActivity that Jobs.next
     * gives for that start.
     */
    private static AccountingActivity accounting(HomePageActivity home) {
        home.findViewById(R.id.home_accountingLayout).performClick();
        return Jobs.next(home, AccountingActivity.class);
    }

    /** The rows the charge list shows: "date total" for a day, "type amount remark" for an expense. */
    private static List<String> rows(ChargeDetailActivity detail) {
        // The test treats the status view going GONE as the end of the list's load; reading the
        // adapter before then could see an empty list.
        TestServer.await(() -> detail.findViewById(R.id.charge_info_status).getVisibility() == View.GONE);
        ListView list = (ListView) detail.findViewById(R.id.charge_info_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Each row is rendered through getView with no recycled view. Item type 0 is a day header
        // and is read as name and amount. Any other type is an expense and is read as type, value
        // and remark joined by spaces, so an empty remark leaves a trailing space, as in "洗车 10 ".
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            ChargeItem item = (ChargeItem) adapter.getItem(i);
            rows.add(item.getItemType() == 0
                    ? ((TextView) row.findViewById(R.id.charge_item_name)).getText() + " "
                            + ((TextView) row.findViewById(R.id.charge_item_amount)).getText()
                    : ((TextView) row.findViewById(R.id.charge_item_type)).getText() + " "
                            + ((TextView) row.findViewById(R.id.charge_item_value)).getText() + " "
                            + ((TextView) row.findViewById(R.id.charge_item_remark)).getText());
        }
        return rows;
    }

    @Test
    public void addAnExpense() {
        AccountingActivity acc = accounting(Jobs.home());
        // With nothing saved, the count line shows its empty-state prompt.
        assertEquals("还没有记账，快来记第一笔吧", text(acc, R.id.acc_tv_alldays));

        // The amount is checked before the type: the first submit gives the amount message, and
        // only after an amount is entered does the type message appear.
        acc.findViewById(R.id.acc_submit).performClick();
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) acc.findViewById(R.id.acc_costs_input)).setText("35.5");
        acc.findViewById(R.id.acc_submit).performClick();
        assertEquals("请选择消费类型", ShadowToast.getTextOfLatestToast());

        acc.findViewById(R.id.acc_type_layout).performClick();
        // Position 3 of the type dialog is the car-wash type, as the label here and the stored
        // CARWASH below confirm.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.dialog_list)).performItemClick(null, 3, 3);
        assertEquals("洗车", text(acc, R.id.acc_type_view));
        // A lone "." is no amount: the same message, and nothing is saved.
        ((EditText) acc.findViewById(R.id.acc_costs_input)).setText(".");
        // Clearing the toasts ensures the next assert sees a toast raised for the lone dot, not
        // the one left from the first refusal.
        ShadowToast.reset();
        acc.findViewById(R.id.acc_submit).performClick();
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        assertEquals("还没有记账，快来记第一笔吧", text(acc, R.id.acc_tv_alldays));
        ((EditText) acc.findViewById(R.id.acc_costs_input)).setText("35.5");

        acc.findViewById(R.id.acc_day_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.pd_day_wheel)).setCurrentItem(0);
        // Wheel index 0 is the first day of the current month, which the picker writes as date(0,
        // 1) once OK is pressed.
        popup.getContentView().findViewById(R.id.pd_ok_btn).performClick();
        assertEquals(date(0, 1), text(acc, R.id.acc_day_view));

        ((EditText) acc.findViewById(R.id.acc_remarks_input)).setText("精洗");
        acc.findViewById(R.id.acc_submit).performClick();
        assertEquals("记账成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已记账1笔", text(acc, R.id.acc_tv_alldays));
        // The totals show whole numbers: the 35.5 just saved appears as 36 in both the all-time
        // and monthly totals.
        assertEquals("36", text(acc, R.id.sta_all_text));
        assertEquals("36", text(acc, R.id.sta_month_text));
        // After a successful save, the type field returns to its prompt text.
        assertEquals("请选择消费类型", text(acc, R.id.acc_type_view));

        // Reading the month back from the DAO checks each stored field. The amount is still
        // exactly 35.5 (delta 0), even though the totals above display 36.
        List<?> saved = AccountingDao.getInstance(acc).listMonthOf(date(0, 1));
        assertEquals(1, saved.size());
        AccountingModel m = (AccountingModel) saved.get(0);
        assertEquals(ConsumptionType.CARWASH, m.getType());
        assertEquals(date(0, 1), m.getDate());
        assertEquals("精洗", m.getRemark());
        assertEquals(35.5, m.getAmount(), 0);
    }

    @Test
    public void totalsPerPeriod() {
        HomePageActivity home = Jobs.home();
        // Each amount uses its own decimal place, so every total shows exactly which rows it
        // counted.
        save(100, ConsumptionType.REFUEL, date(0, 1), "");
        save(20, ConsumptionType.PARK, date(-2, 28), "");
        save(3, ConsumptionType.PENALTY, date(-3, 1), "");
        save(4000, ConsumptionType.INSURANCE, date(-5, 15), "");
        save(50000, ConsumptionType.MAINTAIN, date(-12, 1), "");
        save(600000, ConsumptionType.OTHER, date(-13, 28), "");
        AccountingActivity acc = accounting(home);
        assertEquals("已记账6笔", text(acc, R.id.acc_tv_alldays));
        // 654123 is the sum of all six. The month counts only 100. Three months adds 20 and 3,
        // giving 123, so day 1 three months back is inside that window. Six months adds 4000,
        // giving 4123. The year adds 50000 from day 1 twelve months back, giving 54123. The 600000
        // from thirteen months back counts only toward the all-time total.
        assertEquals("654123", text(acc, R.id.sta_all_text));
        assertEquals("100", text(acc, R.id.sta_month_text));
        assertEquals("123", text(acc, R.id.sta_three_month_text));
        assertEquals("4123", text(acc, R.id.sta_six_month_text));
        assertEquals("54123", text(acc, R.id.sta_year_text));
    }

    @Test
    public void monthListedWithTypeFilter() {
        HomePageActivity home = Jobs.home();
        // Two days of this month plus one day of last month; the list opens on the current month
        // only.
        save(200, ConsumptionType.REFUEL, date(0, 2), "中石化");
        save(15, ConsumptionType.PARK, date(0, 2), "商场");
        save(300, ConsumptionType.REFUEL, date(0, 1), "中石油");
        save(40, ConsumptionType.TOLLS, date(-1, 20), "高速");
        AccountingActivity acc = accounting(home);
        acc.findViewById(R.id.acc_charge_detail_layout).performClick();
        ChargeDetailActivity detail = Jobs.next(acc, ChargeDetailActivity.class);

        // Days are listed newest first. Each header carries the day's total after "支： ", for
        // example 200 + 15 = 215 on day 2, followed by that day's expenses.
        assertEquals(List.of(date(0, 2) + " 支： 215", "加油 200 中石化", "停车 15 商场",
                date(0, 1) + " 支： 300", "加油 300 中石油"), rows(detail));
        // The footer text holds the month's total, 215 + 300 = 515; last month's 40 is not
        // included.
        assertEquals("总支出：515", text(detail, R.id.charge_info_empty_view));

        detail.findViewById(R.id.charge_info_filter_button).performClick();
        // Filter position 2 is 停车; with it set, the day keeps only the parking row and its header
        // total drops to 15.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 2, 2);
        assertEquals("停车", text(detail, R.id.charge_info_filter_button));
        assertEquals(List.of(date(0, 2) + " 支： 15", "停车 15 商场"), rows(detail));

        // Last month has no parking expense, so with the filter still set the status reports an
        // empty month. Choosing filter position 0 then brings the 过路费 row back, lifting the type
        // restriction.
        detail.findViewById(R.id.charge_info_last_month).performClick();
        TestServer.await(() -> text(detail, R.id.charge_info_status_text).equals("当月没有记录"));
        detail.findViewById(R.id.charge_info_filter_button).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 0, 0);
        assertEquals(List.of(date(-1, 20) + " 支： 40", "过路费 40 高速"), rows(detail));
    }

    @Test
    public void viewAndDeleteAnExpense() {
        HomePageActivity home = Jobs.home();
        save(88.8, ConsumptionType.CARPAYMENT, date(0, 2), "首付");
        save(10, ConsumptionType.CARWASH, date(0, 1), "");
        AccountingActivity acc = accounting(home);
        acc.findViewById(R.id.acc_charge_detail_layout).performClick();
        ChargeDetailActivity detail = Jobs.next(acc, ChargeDetailActivity.class);
        rows(detail);
        ListView list = (ListView) detail.findViewById(R.id.charge_info_list);
        // Position 1 is the first expense under the header at position 0: the 88.8 car payment on
        // day 2, which is listed first because it is the newer day.
        list.performItemClick(null, 1, 1);
        ChargeInfoActivity info = Jobs.next(detail, ChargeInfoActivity.class);
        // The detail screen shows 88.8 as 88, unlike the totals, which showed 35.5 as 36.
        assertEquals("88", text(info, R.id.charge_info_cost));
        assertEquals("车款", text(info, R.id.charge_info_type));
        assertEquals(date(0, 2), text(info, R.id.charge_info_date));
        assertEquals("首付", text(info, R.id.charge_info_remark));

        info.findViewById(R.id.charge_info_delete_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming deletes the expense and finishes the info screen. Reopening the list from the
        // accounting screen then shows only the car wash.
        dialog.findViewById(R.id.dialog_with_message_button_positive).performClick();
        assertTrue(info.isFinishing());
        acc.findViewById(R.id.acc_charge_detail_layout).performClick();
        assertEquals(List.of(date(0, 1) + " 支： 10", "洗车 10 "), rows(Jobs.next(acc, ChargeDetailActivity.class)));
    }
}
