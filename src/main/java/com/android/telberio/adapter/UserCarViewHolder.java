/*
 * Caches one car row's child views and is kept as that row's tag by UserCarAdapter. The two
 * buttons are plain View fields, so their lookups need no cast.
 */
package com.android.telberio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class UserCarViewHolder {

	ImageView logo;

	TextView title;

	TextView violationCount;

	TextView penalty;

	TextView points;

	/**
	 * 查违章
	 */
	View queryButton;

	/**
	 * 车险报价
	 */
	View insuranceButton;

	ImageView statusIcon;

}
