/*
 * Caches the title view and delete icon of one favorite row, stored as its tag.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserFavoriteViewHolder {
    TextView titleView;
    ImageView deleteView;
}
