/*
 * Dials the single number fixed at construction when the row is clicked, so each rescue row can
 * call its own number.
 */
package com.android.telberio.activity;

import android.view.View;

import com.android.telberio.util.CallUtils;

/**
 * Calls the rescue number of its row.
 */
class RescuePhoneCallListener implements View.OnClickListener {

    final RescuePhoneActivity activity;

    private final String phone;

    RescuePhoneCallListener(RescuePhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public void onClick(View v) {
        CallUtils.call(activity, phone);
    }
}
