/*
 * Caches a model-select row's checkbox, title and delete button as that row's tag.
 */
package com.android.telberio.adapter;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

class CarModelSelectViewHolder {

	CheckBox checkBox;

	TextView title;

	ImageButton deleteButton;

}
