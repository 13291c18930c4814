/*
 * Shows comments from the base adapter's items list, one recycled row for each. Each row's avatar
 * is loaded through the image loader with a default photo resource, and the comment's name, time
 * and text fill three labels.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.Comment;
import com.android.telberio.util.ImageLoader;

public class CommentAdapter extends BaseListAdapter {
	private ImageLoader imageLoader;
	
	public CommentAdapter(Context context) {
		super(context);
		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// The holder caches the view lookups, so a recycled row is rebound without searching its
		// views again.
		if(convertView == null){
			holder = new CommentViewHolder();
			convertView = View.inflate(context, R.layout.list_item_comment, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.list_item_comment_photo);
			holder.nickname = (TextView) convertView.findViewById(R.id.list_item_comment_nickname);
			holder.content = (TextView) convertView.findViewById(R.id.list_item_comment_time);
			holder.time = (TextView) convertView.findViewById(R.id.comment_time);
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}
		Comment comment = (Comment) items.get(position);
		// This runs on every bind, because a recycled row still holds the previous comment's
		// avatar.
		imageLoader.display(comment.getAvatar(), holder.photo, R.drawable.default_photo, false);
		holder.nickname.setText(comment.getName());
		holder.content.setText(comment.getTime());
		holder.time.setText(comment.getText());
		return convertView;
	}
}
