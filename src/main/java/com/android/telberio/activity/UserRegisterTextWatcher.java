/*
 * Keeps the register button in step with the form by re-running the activity's input check after
 * each edit.
 */
package com.android.telberio.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the register button only while the inputs pass checkInputs, without toasts.
 */
class UserRegisterTextWatcher implements TextWatcher {

    final UserRegisterActivity activity;

    UserRegisterTextWatcher(UserRegisterActivity activity) {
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
        // Runs after every change to a watched field, so the button is enabled the moment the
        // inputs pass.
        activity.registerButton.setEnabled(activity.checkInputs(false));
    }
}
