/*
 * Touch listener that never consumes an event: returning false lets the web view handle every
 * touch as usual.
 */
package com.android.telberio.activity;

import android.view.MotionEvent;
import android.view.View;

class BrowserTouchListener implements View.OnTouchListener {

    final BrowserActivity activity;

    BrowserTouchListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
