package com.android.cheyooh.adapter;

import android.widget.ImageView;

/**
 * Holds the thumbnail and the type icon of one recycled file row.
 */
class FileItemHolder {
    ImageView thumbView;
    ImageView iconView;
}
