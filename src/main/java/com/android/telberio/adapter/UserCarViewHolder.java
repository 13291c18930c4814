package com.android.telberio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one user car row, kept as the row's tag.
 */
class UserCarViewHolder {

	ImageView logo;

	TextView title;

	TextView mileage;

	TextView insurance;

	TextView date;

	/**
	 * 编辑车辆
	 */
	View editButton;

	/**
	 * 删除车辆
	 */
	View deleteButton;

	ImageView statusIcon;

}
