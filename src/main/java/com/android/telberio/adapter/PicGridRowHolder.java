package com.android.telberio.adapter;

import android.widget.ImageView;

/**
 * Holder fields for a row's logo, icon and arrow images.
 */
class PicGridRowHolder {
	ImageView logo;
	ImageView icon;
	ImageView arrow;
}
