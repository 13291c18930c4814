/*
 * Callback run when the action button on a city row is clicked.
 */
package com.android.telberio.adapter;

public interface OnCityButtonClickListener {

    void onButtonClick();
}
