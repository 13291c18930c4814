/*
 * Caches the avatar view and the three text views of one comment row.
 */
package com.android.telberio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	ImageView photo;
	TextView nickname;
	TextView content;
	TextView time;
}
