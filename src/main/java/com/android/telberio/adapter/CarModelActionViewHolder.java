package com.android.telberio.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Child views of one model row in CarModelActionAdapter, kept as the row's tag.
 */
class CarModelActionViewHolder {

	ImageButton selectButton;

	TextView nameView;

	TextView priceView;

	TextView gearboxView;

	ImageButton enquiryButton;

}
