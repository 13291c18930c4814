/*
 * Shows the soft keyboard when the watched view gains focus, and hides it through the view's
 * window token when focus leaves, using the InputMethodManager that BBSSearchActivity passes in.
 */
package com.android.telberio.activity.bbs;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BBSSearchFocusListener implements View.OnFocusChangeListener {

    private final InputMethodManager inputMethodManager;

    final BBSSearchActivity activity;
    
    BBSSearchFocusListener(BBSSearchActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            inputMethodManager.showSoftInput(view, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
