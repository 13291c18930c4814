/*
 * An expense-entry screen where the user enters an amount, picks a consumption type from a list
 * dialog and a date from a popup, adds a remark, and submits. saveRecord checks the input, builds
 * an AccountingModel and stores it through AccountingDao. The fields consumptionType and
 * selectedDate hold the choices made in onItemClick and onDateSelected until the submit click
 * reads them. After each successful save, and on every onResume, the totals and the record count
 * are re-read from the DAO. onCreate must set up the DAO before onResume calls refreshCount and
 * refreshStats.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.database.AccountingDao;
import com.android.telberio.model.AccountingModel;
import com.android.telberio.model.AccountingModel.ConsumptionType;
import com.android.telberio.model.UserInfo;
import com.android.telberio.view.DatePickerPopup;
import com.android.telberio.view.OnDateSelectedListener;
import com.android.telberio.view.dialog.ListDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AccountingActivity extends Activity implements
		OnClickListener, OnItemClickListener, OnDateSelectedListener {
	private AccountingDao accountingManager;
	private TextView typeView, dateView, countView;
	private EditText remarkInput, amountInput;
	private ListDialog typeDialog;

	/**
	 * A null value means no type has been chosen, and saveRecord refuses to save while it is null.
	 * onItemClick sets it, and it is reset to null after every successful save.
	 */
	private ConsumptionType consumptionType = null;
	/**
	 * Holds a date in yyyy-MM-dd form. bindViews sets it to today, the date popup replaces it, and
	 * a successful save resets it to today.
	 */
	private String selectedDate = null;
	/**
	 * The labels come from R.array.spend_type. The list position the user picks is passed to
	 * ConsumptionType.fromValue, so the array order must match that mapping.
	 */
	private String[] consumptionTypes;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);
	private View rootView;
	/**
	 * Set and cleared around a synchronous saveRecord call inside one onClick.
	 */
	private boolean submitting = false;

	private void initData() {
		accountingManager = AccountingDao.getInstance(this);
		consumptionTypes = getResources().getStringArray(R.array.spend_type);
	}

	private void initViews() {
		bindViews();
		bindChargeEntry();
	}

	/**
	 * Looks up the count view on every call. A count of zero shows the first-time text; otherwise
	 * the view shows prefix, count and suffix, for example prefix + 5 + suffix. Focus then moves
	 * to the count view rather than to an input field.
	 */
	private void refreshCount() {
		countView = (TextView) findViewById(R.id.acc_tv_alldays);
		int count = accountingManager.countAll();
		if (count == 0) {
			countView.setText(R.string.manager_souzhuang_first);
		} else {
			countView.setText(getString(R.string.manager_souzhuang_prefixion)
					+ count + getString(R.string.manager_souzhuang_subfixion));
		}
		countView.requestFocus();
	}

	/**
	 * The type view starts in the hint colour with placeholder text, and the date starts as today.
	 * saveRecord restores the same defaults after a save.
	 */
	private void bindViews() {
		amountInput = (EditText) findViewById(R.id.acc_costs_input);
		LinearLayout typeLayout = (LinearLayout) findViewById(R.id.acc_type_layout);
		typeView = (TextView) findViewById(R.id.acc_type_view);
		LinearLayout dateLayout = (LinearLayout) findViewById(R.id.acc_day_layout);
		dateView = (TextView) findViewById(R.id.acc_day_view);
		remarkInput = (EditText) findViewById(R.id.acc_remarks_input);
		Button submitButton = (Button) findViewById(R.id.acc_submit);
		LinearLayout remarkLayout = (LinearLayout) findViewById(R.id.acc_remarks_layout);

		typeLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		remarkLayout.setOnClickListener(this);

		remarkInput.setSingleLine(false);
		remarkInput.setOnEditorActionListener(new AccountingEnterListener(this));

		amountInput.setHint("0");
		typeView.setTextColor(getResources().getColor(R.color.hint_color));
		typeView.setText(R.string.busi_profit);
		Calendar now = Calendar.getInstance();
		String today = dateFormat.format(now.getTime());
		dateView.setText(today);
		selectedDate = today;
	}

	private void bindChargeEntry() {
		LinearLayout chargeDetailLayout = (LinearLayout) findViewById(R.id.acc_charge_detail_layout);
		chargeDetailLayout.setOnClickListener(this);
	}

	/**
	 * Each DAO sum is formatted with %.0f, which rounds to a whole number, so 12.6 shows as "13".
	 */
	private void refreshStats() {
		TextView allText = (TextView) findViewById(R.id.sta_all_text);
		TextView monthText = (TextView) findViewById(R.id.sta_month_text);
		TextView threeMonthText = (TextView) findViewById(R.id.sta_three_month_text);
		TextView sixMonthText = (TextView) findViewById(R.id.sta_six_month_text);
		TextView yearText = (TextView) findViewById(R.id.sta_year_text);

		allText.setText(String.format("%.0f", accountingManager.sumAll()));
		monthText.setText(String
				.format("%.0f", accountingManager.sumThisMonth()));
		threeMonthText.setText(String.format("%.0f",
				accountingManager.sumLast3Months()));
		sixMonthText.setText(String.format("%.0f",
				accountingManager.sumLast6Months()));
		yearText.setText(String.format("%.0f",
				accountingManager.sumLastYear()));
	}

	/**
	 * A new dialog is built on each click. It is kept in typeDialog so that onItemClick can
	 * dismiss it.
	 */
	private void showTypeDialog() {
		typeDialog = new ListDialog(this, getString(R.string.acc_choose_type),
				consumptionTypes);
		typeDialog.setOnItemClickListener(AccountingActivity.this);
		typeDialog.show();
	}

	private void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(amountInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The checks run in order: empty amount, then missing type, then an amount that will not
	 * parse. Each failure shows a toast and stops. For example, "." passes the empty check but
	 * makes Double.valueOf throw, so it gets the same toast as an empty amount. If the DAO reports
	 * failure, the inputs are kept so the user can submit again.
	 */
	private void saveRecord() {
		String amountStr = amountInput.getText().toString();
		if (TextUtils.isEmpty(amountStr)) {
			Toast.makeText(AccountingActivity.this,
					R.string.acc_input_spend_count, Toast.LENGTH_SHORT).show();
			amountInput.requestFocus();
		} else {
			if (consumptionType == null) {
				Toast.makeText(AccountingActivity.this,
						R.string.acc_choose_spend_type, Toast.LENGTH_SHORT)
						.show();
				return;
			}

			Double amount;
			try {
				amount = Double.valueOf(amountStr);
			} catch (NumberFormatException e) {
				Toast.makeText(AccountingActivity.this,
						R.string.acc_input_spend_count, Toast.LENGTH_SHORT).show();
				amountInput.requestFocus();
				return;
			}
			AccountingModel model = new AccountingModel();
			model.setAmount(amount);
			model.setType(consumptionType);
			model.setDate(selectedDate);
			model.setRemark(remarkInput.getText().toString());
			model.setUid(UserInfo.getLoginId(this));
			// The form is reset only when save returns true.
			boolean ok = accountingManager.save(model);
			if (ok) {
				refreshStats();
				refreshCount();
				Toast.makeText(AccountingActivity.this, R.string.acc_mgr_success,
						Toast.LENGTH_SHORT).show();
				amountInput.setText("");
				remarkInput.setText("");
				consumptionType = null;
				typeView.setTextColor(getResources().getColor(
						R.color.hint_color));
				typeView.setText(R.string.busi_profit);
				Calendar now = Calendar.getInstance();
				selectedDate = dateFormat.format(now.getTime());
				dateView.setText(selectedDate);
				amountInput.clearFocus();
				remarkInput.clearFocus();
				hideKeyboard();
			} else {
				Toast.makeText(AccountingActivity.this, R.string.acc_mgr_fail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onDateSelected(String date) {
		selectedDate = date;
		dateView.setText(date);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.acc_type_layout:
			showTypeDialog();
			break;
		case R.id.acc_day_layout:
			// The popup is anchored on rootView and opens at the current selectedDate. It reports
			// the user's choice back through onDateSelected.
			DatePickerPopup datePicker = new DatePickerPopup(
					AccountingActivity.this, rootView, selectedDate, this);
			datePicker.show();
			break;
		case R.id.acc_submit: {
			if (!submitting) {
				submitting = true;
				saveRecord();
				submitting = false;
			}
			break;
		}
		case R.id.acc_remarks_layout:
			remarkInput.requestFocus();
			break;
		case R.id.acc_charge_detail_layout:
			intent = new Intent(this, ChargeDetailActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The root view is inflated here instead of by layout id, so it can serve as the anchor
		// for DatePickerPopup.
		rootView = View.inflate(this, R.layout.accounting_activity_main, null);
		setContentView(rootView);

		initData();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The list position is used both as the fromValue key and as the index into
		// consumptionTypes for the label.
		consumptionType = ConsumptionType.fromValue(position);
		typeView.setTextColor(getResources()
				.getColor(R.color.black_shallow_color));
		typeView.setText(consumptionTypes[position]);
		typeDialog.dismiss();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here means the count and totals reflect any records changed while this screen
		// was not visible.
		refreshCount();
		refreshStats();
		MobclickAgent.onResume(this);
	}
}
