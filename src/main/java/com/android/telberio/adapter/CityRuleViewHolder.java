/*
 * Caches the name view and, on item rows only, the action button of one city row, along with a
 * reference to its adapter.
 */
package com.android.telberio.adapter;

import android.widget.Button;
import android.widget.TextView;

class CityRuleViewHolder {

    TextView nameView;
    Button actionButton;

    final CityRuleAdapter adapter;
    CityRuleViewHolder(CityRuleAdapter adapter) {
        this.adapter = adapter;
    }
}
