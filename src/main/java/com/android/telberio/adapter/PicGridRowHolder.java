package com.android.telberio.adapter;

import android.widget.ImageView;

/**
 * Holder fields for a row's first, second and third picture.
 */
class PicGridRowHolder {
	ImageView firstPicView;
	ImageView secondPicView;
	ImageView thirdPicView;
}
