/*
 * Receives the date chosen in DatePickerPopup, formatted as yyyy-MM-dd.
 */
package com.android.telberio.view;

public interface OnDateSelectedListener {

	public void onDateSelected(String date);
}
