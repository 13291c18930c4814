package com.android.telberio.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the submit button only while the phone number is valid, without a toast.
 */
class OnTextChangeWatcher implements TextWatcher {

    final ResetPasswordActivity activity;

    OnTextChangeWatcher(ResetPasswordActivity activity) {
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
        activity.submitButton.setEnabled(activity.validatePhone(false));
    }
}
