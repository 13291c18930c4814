/*
 * Caches the picture view and four text views of one used-car row, stored as its tag.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UsedCarViewHolder {
   ImageView carImageView;
   TextView titleView;
   TextView detailView;
   TextView priceView;
   TextView stateView;
}
