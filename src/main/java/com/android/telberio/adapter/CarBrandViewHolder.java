/*
 * Caches the logo and name views of one brand row, stored as its tag.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CarBrandViewHolder {
    ImageView logoView;
    TextView nameView;
}
