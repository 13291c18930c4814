package com.android.telberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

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
        // A failure to start the call, such as a missing permission, falls back to the dialer,
        // and if that fails too the number is shown to the user.
        try {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(activity, phone, Toast.LENGTH_LONG).show();
            }
        }
    }
}
