/*
 * Caches the three child views of one brand row and is kept as that row's tag.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 品牌选择,ListView项的ViewHolder
 * 
 */
class BrandAdapterViewHolder {

	ImageView logo; // 品牌logo
	TextView name; // 品牌名称
	TextView count; // 品牌价格（万）

}
