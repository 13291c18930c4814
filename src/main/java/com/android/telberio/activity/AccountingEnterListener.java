/*
 * Editor-action listener that swallows hardware Enter key events and lets every other editor
 * action through.
 */
package com.android.telberio.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class AccountingEnterListener implements TextView.OnEditorActionListener {

    final AccountingActivity activity;

    AccountingEnterListener(AccountingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // True is returned only when a key event carries Enter; IME actions arrive with a null
        // event and return false.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        } else {
            return false;
        }
    }
}
