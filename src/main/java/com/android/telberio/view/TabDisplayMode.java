package com.android.telberio.view;

/**
 * What CustomTabbar's tabs show: text, an icon, or an icon above text.
 */
enum TabDisplayMode {
	TEXT, DRAWABLE, TEXT_AND_DRAWABLE
}
