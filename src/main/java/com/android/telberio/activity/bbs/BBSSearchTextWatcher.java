/*
 * Switches BBSSearchActivity's clear button between GONE and VISIBLE to follow whether the search
 * input holds text; only afterTextChanged does work, and the other two callbacks are empty.
 */
package com.android.telberio.activity.bbs;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class BBSSearchTextWatcher implements TextWatcher {

    final BBSSearchActivity activity;
    
    BBSSearchTextWatcher(BBSSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Visibility changes only on a transition: typing a second character leaves an already
        // visible button untouched, and a button that is INVISIBLE matches neither branch.
        if (!TextUtils.isEmpty(editable) && activity.clearButton.getVisibility() == View.GONE) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(editable)
                && activity.clearButton.getVisibility() == View.VISIBLE) {
            activity.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

}
