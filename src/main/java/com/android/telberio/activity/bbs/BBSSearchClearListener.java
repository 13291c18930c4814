/*
 * Click handler for BBSSearchActivity's clear button: it empties the activity's searchInput, and
 * skips the setText call when the field already holds no text.
 */
package com.android.telberio.activity.bbs;

import android.text.TextUtils;
import android.view.View;

class BBSSearchClearListener implements View.OnClickListener {

    final BBSSearchActivity activity;
    
    BBSSearchClearListener(BBSSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.searchInput.getText().toString())) {
            activity.searchInput.setText("");
        }
    }

}
