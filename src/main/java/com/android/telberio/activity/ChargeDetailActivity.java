/*
 * Shows one month of charge records in a list. The user can step back or forward a month, pick a
 * consumption-type filter from a popup, or open a record's detail screen. The calendar field holds
 * the selected month: the month buttons shift it, refresh the header text, then call loadData,
 * which switches to the loading state and starts a ChargeDataLoadThread with a date string built
 * from the calendar. showList and showEmpty move the screen out of that loading state, and the
 * items list backs the taps on record rows.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.database.AccountingDao;
import com.android.telberio.model.AccountingModel.ConsumptionType;
import com.android.telberio.model.ChargeItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ChargeDetailActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    static final String TAG = ChargeDetailActivity.class.getSimpleName();

    private TextView dateText;
    Button filterButton;
    ListView listView;
    TextView emptyView;
    private View statusView;

    // 加载线程
    private Thread loadThread;


    /**
     * Bound to the Looper of whichever thread first initialises this class; being static, one
     * instance is shared by every ChargeDetailActivity.
     */
    static Handler handler = new Handler();

    private Calendar calendar;
    PopupWindow filterPopup; // 过滤
    /**
     * null stands for no type filter.
     */
    ConsumptionType consumptionType = null; // 消费过滤类型

    /**
     * Raw list of ChargeItem records; onItemClick casts by row position, and while it is null,
     * taps on rows are ignored.
     */
    List items;
    AccountingDao dataManager;
    double total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_charge_detail);

        // initViews must run before initData, since initData calls updateDateText, which writes
        // into the dateText view that initViews looks up.
        initTitleBar();
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity comes back to the foreground, so the list reflects the
        // current store after returning from the detail screen.
        loadData();

        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.title_mid)).setText("账目明细");
        ((ImageButton) findViewById(R.id.title_left)).
                setOnClickListener(new ChargeDetailCloseListener(this));
        findViewById(R.id.title_right).setVisibility(View.GONE);
    }

    private void initViews() {
        dateText = (TextView) findViewById(R.id.charge_info_date_text);
        filterButton = (Button) findViewById(R.id.charge_info_filter_button);
        listView = (ListView) findViewById(R.id.charge_info_list);
        emptyView = (TextView) findViewById(R.id.charge_info_empty_view);
        statusView = findViewById(R.id.charge_info_status);

        findViewById(R.id.charge_info_next_month).setOnClickListener(this);
        findViewById(R.id.charge_info_last_month).setOnClickListener(this);

        filterButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        dataManager = AccountingDao.getInstance(this);
        // Starts on the current month; the current day of month and time are kept as well and end
        // up in the date string built by loadData.
        calendar = Calendar.getInstance();
        updateDateText();
    }

    private void updateDateText() {
        // The header shows year and month only, with the month zero-padded, so month 3 appears as
        // 03.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        String time = sdf.format(calendar.getTime());
        dateText.setText(time);
    }

    final void loadData() {
        showLoading();
        // The loader receives a day-precision date (yyyy-MM-dd) carrying whatever day the calendar
        // currently holds, not the first day of the month.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(calendar.getTime());
        // Each call starts a fresh thread and overwrites loadThread; a previous thread is not
        // interrupted here, so quick month changes can leave several loaders running.
        loadThread = new ChargeDataLoadThread(this, date);
        loadThread.start();
    }

    final void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    /**
     * The loading and empty states share statusView and differ only in whether the spinner shows
     * and which text is set.
     */
    private void showLoading() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusView.findViewById(R.id.charge_info_status_progress).setVisibility(View.VISIBLE);
        ((TextView) statusView.findViewById(R.id.charge_info_status_text)).setText(R.string.wait);
    }

    final void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusView.findViewById(R.id.charge_info_status_progress).setVisibility(View.GONE);
        ((TextView) statusView.findViewById(R.id.charge_info_status_text)).setText("当月没有记录");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.items != null) {
            // The row position is used directly as an index into items, so items must be in the
            // same order as the rows the list shows.
            ChargeItem item = (ChargeItem) this.items.get(position);
            Intent intent = new Intent(this, ChargeInfoActivity.class);
            // The ChargeItem travels as a Parcelable under the key charge_info, the same key
            // ChargeInfoActivity reads back.
            intent.putExtra("charge_info", item);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_info_next_month: // 下个月
                // Calendar.add carries into the year, so stepping forward from December lands on
                // January of the next year, and stepping back from January lands on December of
                // the year before.
                calendar.add(Calendar.MONTH, 1);
                updateDateText();
                loadData();
                break;
            case R.id.charge_info_last_month: // 上个月
                calendar.add(Calendar.MONTH, -1);
                updateDateText();
                loadData();
                break;
            case R.id.charge_info_filter_button:
                // The screen density converts dp into pixels: at density 1.5 the popup is 160 ×
                // 1.5 = 240 px wide and is shifted left by 110 × 1.5 = 165 px from the button's
                // left edge.
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // A new popup is built on every tap of the filter button, replacing the reference
                // to any earlier one.
                filterPopup = new PopupWindow(this);
                filterPopup.setOutsideTouchable(true);
                filterPopup.setFocusable(true);
                filterPopup.setWidth((int) (160 * metrics.density));
                filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                List<String> list = Arrays.asList(getResources().getStringArray(R.array.charge_filter));
                List<String> items = new ArrayList<String>();
                // 全部 is placed at index 0, so popup row p matches R.array.charge_filter entry p −
                // 1, and row 0 has no entry in that array.
                items.add(0, "全部");
                items.addAll(list);
                filterPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.charge_filter_bg));
                filterPopup.setContentView(createListView(items));
                filterPopup.showAsDropDown(filterButton, (int) (-110 * metrics.density), 0);
                break;
        }
    }

    /**
     * Builds the popup's content; ChargeTypeItemClickListener receives the same list, including
     * the leading 全部 entry, so its positions line up with the rows shown.
     */
    private ListView createListView(List<String> list) {
        ListView listView = new ChargeDetailListView(this, this, false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Padding is 2 dp per side, truncated rather than rounded by the int cast: at density
        // 1.33, 2.66 becomes 2 px.
        listView.setPadding((int) (2 * metrics.density),
                (int) (2 * metrics.density),
                (int) (2 * metrics.density),
                (int) (2 * metrics.density)
        );
        ChargeDetailTextAdapter adapter = new ChargeDetailTextAdapter(this, this);
        adapter.setItems(list);
        listView.setAdapter(adapter);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.setDivider(getResources().getDrawable(R.drawable.charge_detail_item_divider));
        listView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        listView.setOnItemClickListener(new ChargeTypeItemClickListener(this, list));
        return listView;
    }
}
