/*
 * Keeps the login button in step with the form, because each edit re-runs the activity's own input
 * check.
 */
package com.android.telberio.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the login button only while account and password pass checkInputs, without toasts.
 */
class UserLoginTextWatcher implements TextWatcher {

    final UserLoginActivity activity;

    UserLoginTextWatcher(UserLoginActivity activity) {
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
        // Runs after every edit of a watched field, so the button state follows each keystroke.
        activity.loginButton.setEnabled(activity.checkInputs(false));
    }
}
