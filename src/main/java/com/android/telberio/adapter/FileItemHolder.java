/*
 * Caches a file row's thumbnail and type-badge views for FileListAdapter's reuse.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;

class FileItemHolder {
    ImageView thumbView;
    ImageView iconView;
}
