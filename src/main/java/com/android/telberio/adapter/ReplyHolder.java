/*
 * Caches the avatar and six text views of a reply row so ReplyAdapter finds them once per row.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReplyHolder {
    ImageView iconView;
    TextView nameView;
    TextView contentView;
    TextView floorView;
    TextView timeView;
    TextView quoteView;
    TextView countView;
}
