/*
 * Caches the logo view and the two text views of one brand row.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class BrandViewHolder {
	protected BrandViewHolder() {

	}

	ImageView logo;
	TextView brandName;
	TextView salesCount;
}
