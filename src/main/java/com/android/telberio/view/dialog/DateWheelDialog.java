/*
 * Builds a picker dialog with a year wheel and, for every reminder type except VEHICLE_TAX, a
 * month wheel. The reminder type chooses the title and the year list, and the current value
 * ("year" or "year-month") chooses the starting position. The years sit in options in the same
 * order as the wheel's text labels, so onChanged maps a wheel index straight back to a year. A
 * caller attaches a confirm listener with setConfirmListener and reads getDateString inside it,
 * which returns "-1", "YYYY" or "YYYY-MM".
 */
package com.android.telberio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.view.picker.ArrayWheelAdapter;
import com.android.telberio.view.picker.OnWheelChangedListener;
import com.android.telberio.view.picker.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateWheelDialog extends Dialog implements OnWheelChangedListener {

	private WheelView yearWheel;
	private WheelView monthWheel;

	/**
	 * Integer years kept in the same order as the year wheel's labels, so wheel index i means
	 * options.get(i); an entry of -1 stands for the invalid-value hint.
	 */
	private List options;

	/**
	 * Year currently chosen from options; it stays -1 when no option matches the initial year and
	 * the wheel is not moved, and getDateString then returns "-1".
	 */
	private int selectedValue = -1;
	/**
	 * Zero-based month index; the starting 1 is replaced only when initMonth lies in 0..11 or the
	 * month wheel moves, so it would format as "02".
	 */
	private int selectedMonthIndex = 1;

	public DateWheelDialog(Context context, ReminderType type,
			String currentValue) {
		super(context, R.style.Theme_Transparent);
		setContentView(R.layout.dialog_date_wheel);

		yearWheel = (WheelView) findViewById(R.id.dialog_date_wheel_year);
		monthWheel = (WheelView) findViewById(R.id.dialog_date_wheel_month);
		TextView title = (TextView) findViewById(R.id.dialog_date_wheel_title);

		// Only FIRST_REG starts from 1990; other types start from -1, which matches their
		// invalid-hint option, so an empty value preselects that hint.
		int firstYear = -1;
		if (type == ReminderType.FIRST_REG) {
			firstYear = 1990;
		}

		int initYear = firstYear;
		int initMonth = 0;

		if (!TextUtils.isEmpty(currentValue)
				&& !currentValue.equals(context
						.getString(R.string.hint_invalid_value))) {
			// Example: "2015-03" splits into {"2015","03"}, giving initYear 2015 and initMonth 2,
			// while "2015" alone gives initMonth 0; a non-numeric part makes Integer.valueOf throw
			// NumberFormatException.
			String[] contents = currentValue.split("-");

			initYear = Integer.valueOf(contents[0]);
			initMonth = (contents.length == 2) ? (Integer
					.valueOf(contents[1]) - 1) : 0;
		}

		options = new ArrayList();
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);

		// The three later types put -1 first so the top wheel item is the invalid hint; a type
		// matching no branch leaves options and the wheel empty.
		if (type == ReminderType.FIRST_REG) {
			title.setText(context.getString(R.string.hint_select_initial_date));

			for (int y = 1990; y <= currentYear; y++) {
				options.add(y);
			}
		} else if (type == ReminderType.VEHICLE_TAX) {
			title.setText(context.getString(R.string.hint_select_tax_date));

			options.add(-1);
			options.add(currentYear);
			options.add(currentYear + 1);
		} else if (type == ReminderType.NEXT_CHECK) {
			title.setText(context.getString(R.string.hint_select_annial_check_date));

			options.add(-1);
			options.add(currentYear);
			options.add(currentYear + 1);
			options.add(currentYear + 2);
		} else if (type == ReminderType.TRAFFIC_INS) {
			title.setText(context.getString(R.string.hint_select_insurance_date));

			options.add(-1);
			options.add(currentYear);
			options.add(currentYear + 1);
		}

		List yearContents = new ArrayList();

		// With current year Y, options {-1, Y, Y+1} become the labels {invalid hint, Y plus the
		// year unit, Y+1 plus the year unit}.
		for (int i = 0; i < options.size(); i++) {
			int year = ((Integer) options.get(i));
			if (year == -1) {
				yearContents.add(context.getString(R.string.hint_invalid_value));
			} else {
				yearContents.add(year + context.getString(R.string.unit_year));
			}
		}

		String[] years = (String[]) yearContents.toArray(new String[yearContents
				.size()]);

		// A maximum length of 100 makes WheelView size its width from 100 characters instead of
		// scanning the labels.
		ArrayWheelAdapter yearAdapter = new ArrayWheelAdapter(years, 100);
		yearWheel.setAdapter(yearAdapter);
		yearWheel.addChangeListener(this);

		// Hiding the month wheel with GONE acts as the flag that both the month preselection and
		// getDateString check.
		if (type != ReminderType.VEHICLE_TAX) {
			List monthContents = new ArrayList();
			for (int i = 1; i <= 12; i++) {
				monthContents.add(String.valueOf(i)
						+ context.getString(R.string.unit_month));
			}

			String[] months = (String[]) monthContents
					.toArray(new String[monthContents.size()]);
			ArrayWheelAdapter monthAdapter = new ArrayWheelAdapter(months, 100);
			monthWheel.setAdapter(monthAdapter);
			monthWheel.addChangeListener(this);
		} else {
			monthWheel.setVisibility(View.GONE);
		}

		// Preselects the first option equal to initYear; when none matches, for example a saved
		// year outside the list, the wheel stays at item 0 and selectedValue stays -1.
		for (int i = 0; i < options.size(); i++) {
			if (initYear == ((Integer) options.get(i))) {
				yearWheel.setCurrentItem(i);
				// This is assigned directly because setCurrentItem(0) fires no change callback
				// when the wheel already sits at item 0.
				selectedValue = (Integer) options.get(i);

				break;
			}
		}

		if (!(monthWheel.getVisibility() == View.GONE)) {
			// The loop simply selects initMonth when it lies in 0..11.
			for (int i = 0; i < 12; i++) {
				if (initMonth == i) {
					monthWheel.setCurrentItem(i);
					selectedMonthIndex = i;
					break;
				}
			}
		}

		findViewById(R.id.dialog_date_wheel_cancel)
				.setOnClickListener(new CancelListener(this));
	}

	/**
	 * Example: year Y with month index 2 gives "Y-03", and with the month wheel hidden it gives
	 * "Y"; a year of -1 gives "-1" whatever the month is.
	 */
	public String getDateString() {
		String selectedDate;

		if (selectedValue != -1) {
			selectedDate = String.valueOf(selectedValue);

			if (!(monthWheel.getVisibility() == View.GONE)) {
				selectedDate += "-"
						+ String.format("%02d", selectedMonthIndex + 1);
			}
		} else {
			selectedDate = "-1";
		}

		return selectedDate;
	}

	/**
	 * The confirm button gets a click listener only through this call.
	 */
	public void setConfirmListener(View.OnClickListener listener) {
		findViewById(R.id.dialog_date_wheel_confirm)
				.setOnClickListener(listener);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The year wheel's index is translated through options; the month index is stored as is,
		// zero-based.
		if (wheel == yearWheel) {
			selectedValue = (Integer) options.get(newValue);
		} else if (wheel == monthWheel) {
			selectedMonthIndex = newValue;
		}
	}

}
