/*
 * Filled by ImageListAdapter and kept as the row's tag between rebinds.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;

// 复用ListView中的图片列表的列表项
class ImageItemHolder {
    ImageView imageView;
}
