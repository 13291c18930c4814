package com.android.telberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the uri that the reset answer gave (a number to call, for instance) in the app that
 * handles it.
 */
class OpenUriClickListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    private final String uri;

    OpenUriClickListener(ResetPasswordActivity activity, String uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public void onClick(View v) {
        // No app for the uri is only logged.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri.trim())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
