/*
 * Filled once by ReplyListAdapter and stored as the row's tag.
 */
package com.android.telberio.adapter;

import android.widget.TextView;

// 复用ListView中的论坛回复列表的列表项View
class ReplyItemHolder {
    TextView contentView;
    TextView authorView;
    TextView timeView;
    TextView countView;
}
