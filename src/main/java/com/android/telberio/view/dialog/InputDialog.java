/*
 * Dialog that asks for up to four values described by a ParamErrorResult. It shows an optional
 * reason text and four edit fields; each field appears only when the result's city rule has the
 * matching length, and is prefilled with the current value and a hint from that rule. Callers
 * attach confirm and cancel listeners and read the four fields through the getters.
 */
package com.android.telberio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.parser.ParamErrorResult;

public class InputDialog extends Dialog {
	private EditText firstEdit;
	private EditText secondEdit;
	private EditText thirdEdit;
	private EditText fourthEdit;
	private Button confirmButton;
	private Button cancelButton;
	private ParamErrorResult info;

	public InputDialog(Context context, ParamErrorResult info) {
		super(context, R.style.Dialog);
		this.info = info;

		initViews();
	}

	/**
	 * With a null info the method returns before any view is looked up, so the listener setters
	 * and text getters rely on info being non-null; getCityRule must also return non-null.
	 */
	private void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_vin_rule);
		if (info == null) {
			return;
		}

		TextView reasonView = (TextView) findViewById(R.id.dialog_intro);
		LinearLayout firstContainer = (LinearLayout) findViewById(R.id.dialog_first_container);
		firstEdit = (EditText) findViewById(R.id.dialog_first_edit);
		LinearLayout secondContainer = (LinearLayout) findViewById(R.id.dialog_second_container);
		secondEdit = (EditText) findViewById(R.id.dialog_second_edit);
		LinearLayout thirdContainer = (LinearLayout) findViewById(R.id.dialog_third_container);
		thirdEdit = (EditText) findViewById(R.id.dialog_third_edit);
		LinearLayout fourthContainer = (LinearLayout) findViewById(R.id.dialog_fourth_container);
		fourthEdit = (EditText) findViewById(R.id.dialog_fourth_edit);
		confirmButton = (Button) findViewById(R.id.dialog_input_confirm);
		cancelButton = (Button) findViewById(R.id.dialog_input_cancel);

		// A null, empty or whitespace-only reason hides the intro text.
		if (info.getReason() == null || info.getReason().trim().equals("")) {
			reasonView.setVisibility(View.GONE);
		} else {
			reasonView.setVisibility(View.VISIBLE);
			reasonView.setText(info.getReason());
		}

		// Each block shows its row only when the rule reports that length; hidden rows keep their
		// views, so their getters still return the field's text.
		if (info.getCityRule().hasVinLen()) {
			firstEdit.setHint(info.getCityRule().getVinInputHint());
			firstEdit.setText(info.getVin());
			firstContainer.setVisibility(View.VISIBLE);
		} else {
			firstContainer.setVisibility(View.GONE);
		}

		if (info.getCityRule().hasVfnLen()) {
			secondEdit.setHint(info.getCityRule().getVfnInputHint());
			secondEdit.setText(info.getVfn());
			secondContainer.setVisibility(View.VISIBLE);
		} else {
			secondContainer.setVisibility(View.GONE);
		}

		if (info.getCityRule().hasRnLen()) {
			thirdEdit.setHint(info.getCityRule().getRnInputHint());
			thirdEdit.setText(info.getRn());
			thirdContainer.setVisibility(View.VISIBLE);
		} else {
			thirdContainer.setVisibility(View.GONE);
		}

		if (info.getCityRule().hasOwnerLen()) {
			fourthEdit.setHint(info.getCityRule().getOwnerInputHint());
			fourthEdit.setText(info.getOwner());
			fourthContainer.setVisibility(View.VISIBLE);
		} else {
			fourthContainer.setVisibility(View.GONE);
		}
	}

	public InputDialog setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
		return this;
	}

	/**
	 * Returns the field text even when its row is hidden.
	 */
	public String getFirstText() {
		return firstEdit.getText().toString();
	}

	public InputDialog setCancelListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
		return this;
	}

	public String getSecondText() {
		return secondEdit.getText().toString();
	}

	public String getThirdText() {
		return thirdEdit.getText().toString();
	}

	public String getFourthText() {
		return fourthEdit.getText().toString();
	}

	/**
	 * Returns the ParamErrorResult passed to the constructor.
	 */
	public ParamErrorResult getInfo() {
		return info;
	}
}
