/*
 * Re-checks the owning activity's input after each edit and switches its submit button to match,
 * reaching both through the activity's fields. The two earlier callbacks are left empty.
 */
package com.android.telberio.activity.vehiclemodel;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the submit button only while name and phone pass validateInput, without toasts.
 */
class InputTextWatcher implements TextWatcher {

    final CarModelLowestPriceActivity activity;

    InputTextWatcher(CarModelLowestPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the edit is applied, so validateInput sees the new text. Each edit decides
        // the state again, so the button is turned off as well as on.
        activity.submitButton.setEnabled(activity.validateInput(false));
    }
}
