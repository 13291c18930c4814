/*
 * Normalises a number typed into an EditText and copies the final text into PublishCarActivity's
 * car model. afterTextChanged makes at most one rewrite per call and returns right after it. When
 * this watcher is attached to the same EditText, each setText fires afterTextChanged again on the
 * new text, so the rules run in turn until none applies. Only text that passes every rule reaches
 * the store step. Only fieldIds 4 and 3 write to the model, and a stored change sets the
 * activity's isDirty flag.
 */
package com.android.telberio.activity.usedcar;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.android.telberio.util.AppLog;

/**
 * Keeps a decimal input within maxIntegerDigits before and maxDecimalDigits after the point
 * and stores the resulting text into the activity's car model.
 */
public class DecimalInputWatcher implements TextWatcher {
	final PublishCarActivity activity;
	private EditText editText;
	private int maxIntegerDigits;
	private int maxDecimalDigits;
	private int fieldId;

	public DecimalInputWatcher(PublishCarActivity activity, int fieldId, EditText editText, int maxIntegerDigits,
			int maxDecimalDigits) {
		this.activity = activity;
		this.maxIntegerDigits = maxIntegerDigits;
		this.maxDecimalDigits = maxDecimalDigits;
		this.editText = editText;
		this.fieldId = fieldId;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// With no EditText the watcher neither rewrites nor stores anything.
		if (editText != null) {
			String text = s.toString();
			// Empty text skips every rule and goes straight to the store step, so clearing the
			// field stores "".
			int len = text.length();
			if (len > 0) {
				int i = text.indexOf(".");
				// A leading point gets a "0" in front. "." becomes "0.". With maxDecimalDigits 2,
				// ".12345" is cut to substring(0, 3) = ".12" and becomes "0.12".
				if (i == 0) {
					if (len == 1) {
						editText.setText("0" + text);
						editText.setSelection(editText.length());
						return;
					} else {
						String sub = text.substring(i + 1);
						if (sub.length() > maxDecimalDigits) {
							editText.setText("0" + text.substring(0, i + maxDecimalDigits + 1));
							editText.setSelection(editText.length());
							return;
						} else {
							editText.setText("0" + text);
							editText.setSelection(editText.length());
							return;
						}
					}
				} else if (i > 0) {
					String intPart = text.substring(0, i);
					String decPart = text.substring(i + 1);
					// Only one leading zero is dropped per pass, so "005.1" needs two passes to
					// reach "5.1".
					if (intPart.startsWith("0") && intPart.length() > 1) {
						editText.setText(text.subSequence(1, text.length()));
						editText.setSelection(editText.length());
						return;
					} else if (intPart.length() > maxIntegerDigits) {
						editText.setText(intPart.substring(0, maxIntegerDigits) + text.substring(i));
						editText.setSelection(editText.length());
						return;
					} else if (decPart.length() > maxDecimalDigits) {
						editText.setText(text.substring(0, i + 1) + decPart.substring(0, maxDecimalDigits));
						editText.setSelection(editText.length());
						return;
					}
				} else {
					if (text.startsWith("0") && text.length() > 1) {
						editText.setText(text.subSequence(1, text.length()));
						editText.setSelection(editText.length());
						return;
					} else if (text.length() > maxIntegerDigits) {
						editText.setText(text.substring(0, maxIntegerDigits));
						editText.setSelection(editText.length());
						return;
					}
				}
			}

			// This is reached only when no rule rewrote the text, so the value read back from the
			// widget is already in range.
			String currentText = editText.getText().toString();
			AppLog.logVerbose("numberinput", "text=" + currentText);
			// fieldId 4 stores the price and 3 the mileage, as PublishCarActivity numbers its
			// fields; any other id is only logged. A null value becomes "" first, so an empty
			// field does not count as a change.
			switch (fieldId) {
			case 4:
				if (activity.carModel.getPrePrice() == null) {
					activity.carModel.setPrePrice("");
				}
				if (!currentText.equals(activity.carModel.getPrePrice())) {
					activity.isDirty = true;
					activity.carModel.setPrePrice(currentText);
				}
				break;
			case 3:
				if (activity.carModel.getMileage() == null) {
					activity.carModel.setMileage("");
				}
				if (!currentText.equals(activity.carModel.getMileage())) {
					activity.isDirty = true;
					activity.carModel.setMileage(currentText);
				}
				break;
			default:
				break;
			}
		}
	}
}
