/*
 * Caches the single image view of a gallery row, stored as its tag.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;

class ImageViewHolder {
    ImageView imageView;
}
