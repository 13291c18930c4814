/*
 * Copies the description field's text into the fragment's record after each edit, so the record
 * holds the latest full text.
 */
package com.android.telberio.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the record's accident description in step with the description input.
 */
class DescriptionTextWatcher implements TextWatcher {

    final SceneForensicsFragment fragment;

    DescriptionTextWatcher(SceneForensicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole Editable is stored, not just the changed span, so deletions and pastes replace
        // the earlier value instead of adding to it.
        fragment.record.setAccidentDescription(s.toString());
    }
}
