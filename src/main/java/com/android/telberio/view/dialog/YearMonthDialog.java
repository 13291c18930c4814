/*
 * Dialog with two wheels for picking a year from 1980 to 2020 and a month from 1 to 12, returning
 * the pick as text. Wheel index and value are linked by the range start: index = value - start, so
 * year index 5 means 1985. The two-argument constructor validates and preselects a year and month,
 * and getDate reads the wheels back and formats them. Cancel calls cancel(); the confirm button
 * does nothing until setConfirmListener is called.
 */
package com.android.telberio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.view.picker.ArrayWheelAdapter;
import com.android.telberio.view.picker.WheelView;

public class YearMonthDialog extends Dialog {

    /**
     * Inclusive bounds; the year wheel gets 2020 - 1980 + 1 = 41 items and the month wheel 12.
     */
    private static final int[] YEAR_RANGE = new int[] { 1980, 2020 };
    private static final int[] MONTH_RANGE = new int[] { 1, 12 };

    private WheelView yearWheel;
    private WheelView monthWheel;
    /**
     * Start at the lowest values; getDate overwrites both from the wheels before use.
     */
    private int year = YEAR_RANGE[0];
    private int month = MONTH_RANGE[0];
    private Button confirmButton;
    private Button cancelButton;

    public YearMonthDialog(Context context) {
        super(context, R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dims the content behind the dialog.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setContentView(R.layout.dialog_year_month);
        initViews();
    }

    public YearMonthDialog(Context context, int year, int month) {
        this(context);
        // Values outside either range throw IllegalArgumentException before the fields change; the
        // wheels have already been built by this(context).
        if (year < YEAR_RANGE[0] || year > YEAR_RANGE[1] || month < MONTH_RANGE[0]
                || month > MONTH_RANGE[1]) {
            throw new IllegalArgumentException("invalid year(1980-2020) or month(1,12) " + year
                    + " " + month);
        }
        this.year = year;
        this.month = month;
        // Converts values to wheel indexes, e.g. month 3 becomes index 2.
        yearWheel.setCurrentItem(this.year - YEAR_RANGE[0]);
        monthWheel.setCurrentItem(this.month - MONTH_RANGE[0]);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.dialog_ym_title)).setText(R.string.goods_all);
        yearWheel = (WheelView) findViewById(R.id.dialog_ym_year);
        monthWheel = (WheelView) findViewById(R.id.dialog_ym_month);
        Integer[] years = new Integer[YEAR_RANGE[1] - YEAR_RANGE[0] + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = YEAR_RANGE[0] + i;
        }
        yearWheel.setAdapter(new ArrayWheelAdapter(years));
        Integer[] monthes = new Integer[MONTH_RANGE[1] - MONTH_RANGE[0] + 1];
        for (int i = 0; i < monthes.length; i++) {
            monthes[i] = MONTH_RANGE[0] + i;
        }
        monthWheel.setAdapter(new ArrayWheelAdapter(monthes));
        confirmButton = (Button) findViewById(R.id.dialog_ym_confirm);
        cancelButton = (Button) findViewById(R.id.dialog_ym_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Reverses the index mapping; it must run before year and month are read, since the fields are
     * not updated while the wheels turn.
     */
    private void readSelection() {
        year = yearWheel.getCurrentItem() + YEAR_RANGE[0];
        month = monthWheel.getCurrentItem() + MONTH_RANGE[0];
    }

    /**
     * Pads single-digit months, so month 3 gives 03 between the year and month strings from
     * resources.
     */
    public String getDate() {
        readSelection();
        String monthStr = month + "";
        if (month < 10) {
            monthStr = "0" + month;
        }
        return year + getContext().getString(R.string.year) + monthStr
                + getContext().getString(R.string.month);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes D-pad keys so they never reach the wheels or buttons.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER // 确定
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN // 向下键
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP // 向上键
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT // 向左键
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) // 向右键
        {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
