/*
 * Restyles the car brand text field as its content changes, using only the after-change callback:
 * an empty field gets smaller text and a left inset, and a non-empty one gets larger text with no
 * inset.
 */
package com.android.telberio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;

class EditCarTextWatcher implements TextWatcher {
    
    final EditCarActivity activity;
    private final DisplayMetrics metrics;

    EditCarTextWatcher(EditCarActivity activity, DisplayMetrics metrics) {
        this.activity = activity;
        this.metrics = metrics;
    }

    @Override
    public void afterTextChanged(Editable edit) {
        int len = edit.length();
        // The empty case uses 14sp text and a 20dp left padding converted with the screen density;
        // for example, a density of 2.0 gives 40 px, and 1.5 gives 30 px.
        if (len == 0) {
            activity.brandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pix = (int) (20 * metrics.density);
            activity.brandText.setPadding(pix, 0, 0, 0);
        } else {
            // Once any character is present, the padding is removed and the text grows to 18sp.
            activity.brandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            activity.brandText.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
            int count) {
    }
}
