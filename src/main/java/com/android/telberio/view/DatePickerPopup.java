/*
 * Shows a full-width popup at the bottom of an anchor view with three cyclic wheels for year,
 * month and day, and reports the chosen date to an OnDateSelectedListener as a yyyy-MM-dd string.
 * The constructor inflates the layout and wires the two buttons. initWheels then seeds the wheels
 * from initialDate or today by calling fillYears, fillMonths and fillDays in that order, because
 * fillDays reads the month and isLeapYear that the first two set. onChanged keeps the year, month
 * and day fields in step with the wheels and rebuilds the day wheel when the month length can
 * change. dismiss plays an exit animation and only then closes the window.
 */
package com.android.telberio.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.telberio.R;
import com.android.telberio.view.picker.ArrayWheelAdapter;
import com.android.telberio.view.picker.OnWheelChangedListener;
import com.android.telberio.view.picker.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerPopup extends PopupWindow implements View.OnClickListener,
		View.OnKeyListener, OnWheelChangedListener {

	private Context context;
	private View anchorView;
	private OnDateSelectedListener listener;
	/**
	 * Posts the real window dismissal once the exit animation has ended.
	 */
	static Handler handler = new Handler();
	private LinearLayout contentView;
	/**
	 * True between show and dismiss; onKey only reacts while it is set.
	 */
	private boolean showing = false;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	/**
	 * Labels shown by the wheels, each a number plus one suffix character; onChanged looks them up
	 * by wheel index and strips that last character to get the number back.
	 */
	private ArrayList yearItems;
	private ArrayList monthItems;
	private ArrayList dayItems;
	// 当前选中年份是否为闰年
	private boolean isLeapYear = false;
	/**
	 * Selected year, month (1 to 12) and day, kept in step with the wheels by the fill methods and
	 * onChanged; the OK button builds its date from these.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Months with 30 days, filled in initWheels; fillDays reads it, so it must exist before the
	 * first fillDays call.
	 */
	private ArrayList thirtyDayMonths;
	/**
	 * Optional starting date in yyyy-MM-dd form; empty or null means today.
	 */
	private String initialDate;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);
	/**
	 * Used only to turn the year, zero-padded month and day into a Date before formatting it with
	 * dateFormat.
	 */
	private SimpleDateFormat compactDateFormat = new SimpleDateFormat(
			"yyyyMMdd", Locale.CHINA);
	
	public DatePickerPopup(Context context, View anchorView, String initialDate,
			OnDateSelectedListener listener) {
		super(context);
		
		this.context  = context;
		this.anchorView = anchorView;
		this.listener = listener;
		this.initialDate = initialDate;
		
		contentView = (LinearLayout) LinearLayout.inflate(context, R.layout.popup_date_pick, null);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(contentView);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fuchsia_trans_background));
		setFocusable(true);
		setOutsideTouchable(true);
		
		findViews(contentView);
		initWheels();
	}
	
	private void findViews(View container)
	{
		yearWheel = (WheelView) container.findViewById(R.id.pd_year_wheel);
		monthWheel = (WheelView) container.findViewById(R.id.pd_month_wheel);
		dayWheel = (WheelView) container.findViewById(R.id.pd_day_wheel);
		container.findViewById(R.id.pd_cancel_btn).setOnClickListener(this);
		container.findViewById(R.id.pd_ok_btn).setOnClickListener(this);
	}
	
	/**
	 * Builds 41 year labels, from 20 years before to 20 years after the current year; with current
	 * year Y, yearIn Y+3 lands at index 23. A yearIn outside that span selects index 0 and sets
	 * the year to the first one, and isLeapYear is computed for whichever year was chosen.
	 */
	private void fillYears(int yearIn)
	{
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR); // 当前年
		yearItems = new ArrayList();
		int startYear = year - 20;
		int endYear = year + 20;
		int i;
		int y = startYear;
		int selectedItem = 0;
		boolean found = false;
		
		for (i = 0; y <= endYear; i++, y++){
			String yearStr = new StringBuilder(String.valueOf(y)).append("年").toString();
			yearItems.add(yearStr);
			
			if (y == yearIn){
				this.year = y;
				selectedItem = i;
				found = true;
			}
		}
		
		if (!found){
			yearIn = startYear;
			this.year = startYear;
		}
		
		isLeapYear = isLeapYear(yearIn);
		ArrayWheelAdapter adapter = new ArrayWheelAdapter((String[]) yearItems
				.toArray(new String[yearItems.size()]), 50);
		yearWheel.setAdapter(adapter);
		yearWheel.setCurrentItem(selectedItem);
	}
	
	/**
	 * Builds labels for months 1 to 12 and selects monthIn; any other value, such as 0 after a
	 * failed parse, leaves month 1 at index 0.
	 */
	private void fillMonths(int monthIn)
	{
		monthItems = new ArrayList();
		
		int i, selectedItem = 0;
		this.month = 1;
		for (i = 0; i < 12; i++){
			String monthStr = new StringBuilder(String.valueOf((i + 1)))
			.append("月").toString();
			monthItems.add(monthStr);
			
			if ((i + 1) == monthIn){
				this.month = i + 1;
				selectedItem = i;
			}
		}
		
		ArrayWheelAdapter dataAdapter2 = new ArrayWheelAdapter(
				(String[]) monthItems.toArray(new String[monthItems.size()]), 20);
		monthWheel.setAdapter(dataAdapter2);
		monthWheel.setCurrentItem(selectedItem);
	}
	
	private void initWheels()
	{
		thirtyDayMonths = new ArrayList();
		thirtyDayMonths.add(4); // 4月份
		thirtyDayMonths.add(6); // 6月份
		thirtyDayMonths.add(9); // 9月份
		thirtyDayMonths.add(11); // 11月份
		
		Calendar c = Calendar.getInstance();
		int yearNum = 0;
		int monthNum = 0;
		int dayNum = 0;
		
		// TextUtils.isEmpty covers both null and empty strings, so either falls back to today's
		// date.
		if (TextUtils.isEmpty(initialDate)){
			yearNum = c.get(Calendar.YEAR); // 当前年
			monthNum = c.get(Calendar.MONTH) + 1; // 当前月
			dayNum = c.get(Calendar.DAY_OF_MONTH); // 当前日
		} else{
			Calendar calendar = Calendar.getInstance();
			try {
				calendar.setTime(dateFormat.parse(initialDate));
				yearNum = calendar.get(Calendar.YEAR);
				monthNum = calendar.get(Calendar.MONTH) + 1;
				dayNum = calendar.get(Calendar.DAY_OF_MONTH);
			} catch (ParseException e) {
				e.printStackTrace();
			} 
			
		}
		
		// Order matters: fillDays needs month and isLeapYear, which fillMonths and fillYears set.
		fillYears(yearNum);
		fillMonths(monthNum);
		fillDays(dayNum);
		
		
		yearWheel.setCyclic(true);
		monthWheel.setCyclic(true);
		dayWheel.setCyclic(true);

				
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7); 
        
        // Registered after the fills, so the starting selections set above are not routed through
        // onChanged.
        yearWheel.addChangeListener(this);
        monthWheel.addChangeListener(this);
        dayWheel.addChangeListener(this);
        
	}
	
	/**
	 * Sizes the day wheel from the current month and isLeapYear: 29 or 28 days for February, 30
	 * for the months in thirtyDayMonths, 31 otherwise. When dayIn is past the end, the last day is
	 * selected, so day 31 carried into April becomes 30.
	 */
	private void fillDays(int dayIn)
	{
		int days = 31;
		if (month == 2 && isLeapYear){
			days = 29;
		} else if (month == 2 && !isLeapYear){
			days = 28;
		} else if (thirtyDayMonths.contains(month)){
			days = 30;
		}
		
		dayItems = new ArrayList();
		
		boolean found = false;
		int selectedPos = 0;
		for (int i = 0, j = 1; j <= days; i++, j++){
			String dayStr = new StringBuilder(String.valueOf(j)).append("日").toString();
			dayItems.add(dayStr);
			
			if (j == dayIn){
				day = j;
				found = true;
				selectedPos = i;
			}
		}
		
		if (!found){
			day = days;
			selectedPos = dayItems.size() - 1;
		}
		
		ArrayWheelAdapter dataAdapter3 = new ArrayWheelAdapter(
				(String[]) dayItems.toArray(new String[dayItems.size()]), 40);
		dayWheel.setAdapter(dataAdapter3);
		dayWheel.setCurrentItem(selectedPos);
	}
	
	/**
	 * Gregorian rule: a year is leap if divisible by 400, or by 4 but not by 100; 2000 is leap,
	 * 1900 is not.
	 */
	private boolean isLeapYear(int year) {
		if (year % 400 == 0){
			return true;
		} else if (year % 4 == 0 && year % 100 != 0){
			return true;
		} 
		
		return false;
	}
	
	/**
	 * Marks the popup as showing, places it at the bottom of anchorView's window, then slides the
	 * content in.
	 */
	public void show()
	{
		showing = true;
		showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		
		// 动画效果
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_up_enter);
		animation.setInterpolator(AnimationUtils.loadInterpolator(context,
                android.R.anim.accelerate_decelerate_interpolator));
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				
			}
		});
		
		contentView.startAnimation(animation);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Each case parses the new label back to a number by dropping its last character.
		switch (wheel.getId()) {
		case R.id.pd_year_wheel: {
			String yearStr = (String) yearItems.get(newValue);
			year = Integer.valueOf(yearStr.substring(0,
					yearStr.length() - 1));
			boolean newState = isLeapYear(year);
			// Through the year wheel, only a change in leap status can alter a day count, and only
			// for February, so other year changes leave the day wheel alone.
			if (isLeapYear != newState) {
				isLeapYear = newState;
				if (month == 2) {
					fillDays(day);
				}
			}
			break;
		}
		
		case R.id.pd_month_wheel: {
			String monthStr = (String) monthItems.get(newValue);
			month = Integer.valueOf(monthStr.substring(0,
					monthStr.length() - 1));
			
			// The new month may have fewer days; fillDays clamps day to its last valid value and
			// rebuilds the labels.
			fillDays(day);
			break;
		}
			
		case R.id.pd_day_wheel:
		{
			String dayStr = (String) dayItems.get(newValue);
			day = Integer.valueOf(dayStr.substring(0, dayStr.length() - 1));
			break;
		}
			
		}
	}
	
	/**
	 * Animates before closing: the slide-down runs on the content view, and the real PopupWindow
	 * dismissal is posted from onAnimationEnd, so the window stays until the animation finishes.
	 */
	@Override
	public void dismiss() {
		showing = false;
		
		
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down_exit);
		animation.setInterpolator(AnimationUtils.loadInterpolator(context,
                android.R.anim.accelerate_decelerate_interpolator));
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {		
				
				// Posting defers the superclass dismissal out of the animation callback.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						DatePickerPopup.super.dismiss();
					}
				});
			}
		});
		
		contentView.startAnimation(animation);


		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pd_cancel_btn:
			dismiss();
			break;
		// For March 7 this builds the year followed by 03 and 07, parses it with yyyyMMdd and
		// hands the listener the same date as yyyy-MM-dd; a parse failure is only logged.
		case R.id.pd_ok_btn:
			if (listener != null){
				try {
					String dateString = year
							+ String.format("%02d", month)
							+ String.format("%02d", day);
					Date date = compactDateFormat.parse(dateString);
					listener.onDateSelected(dateFormat.format(date));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				
			}
			
			// Dismisses after OK whether or not a listener was set and whether or not the parse
			// worked.
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Consumes the first key-down of MENU or BACK while showing and closes the popup; repeats,
	 * key-ups and other keys return false so they pass on.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN && showing) {
			
			dismiss();
			return true;
		}
		
		return false;
	}

}
