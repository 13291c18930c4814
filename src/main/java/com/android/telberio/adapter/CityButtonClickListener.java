/*
 * Forwards a click to the owning CityRuleAdapter's buttonListener, which is read at click time and
 * skipped when null.
 */
package com.android.telberio.adapter;

import android.view.View;

class CityButtonClickListener implements View.OnClickListener {

    final CityRuleAdapter adapter;
    CityButtonClickListener(CityRuleAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        if (adapter.buttonListener != null) {
            adapter.buttonListener.onButtonClick();
        }
    }
}
