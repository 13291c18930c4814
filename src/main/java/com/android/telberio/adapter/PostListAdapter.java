/*
 * Shows forum posts with an optional feature image, a title, the author, time, view count and
 * response count. On each bind it asks ReadBbsDao whether the post id has been read and colors the
 * title to match, and the ImageLoader fetches feature images. Every view is set on each bind, so a
 * recycled row keeps nothing from the post it showed before.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.database.ReadBbsDao;
import com.android.telberio.model.PostModel;
import com.android.telberio.util.ImageLoader;

import java.util.List;

public class PostListAdapter extends BaseListAdapter {

    private ImageLoader imageLoader;
    public PostListAdapter(Context context, List items) {
        super(context, items);
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder holder = null;
        if (convertView == null) {
            holder = new PostViewHolder();
            convertView = getInflater().inflate(R.layout.item_post, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_post_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_post_title);
            holder.summaryView = (TextView) convertView.findViewById(R.id.item_post_summary);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_post_date);
            holder.replyCountView = (TextView) convertView.findViewById(R.id.item_post_reply_count);
            holder.tagView = (TextView) convertView.findViewById(R.id.item_post_tag);
            convertView.setTag(holder);
        } else {
            holder = (PostViewHolder) convertView.getTag();
        }

        PostModel item = (PostModel) items.get(position);
        // The feature URL is stored as the tag on every bind, even when it is null or empty.
        holder.imageView.setTag(item.getFeaturePic());
        // Posts without a feature picture hide the image view; the placeholder is set first, so no
        // earlier picture stays on it.
        if (TextUtils.isEmpty(item.getFeaturePic())) {
            holder.imageView.setImageResource(R.drawable.post_list_item);
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            imageLoader.display(item.getFeaturePic(), holder.imageView,
                    R.drawable.post_list_item, false);
        }

        // The read state is looked up on every bind, so a post marked read changes color the next
        // time the list redraws.
        if (ReadBbsDao.getInstance(context).isRead(item.getId())) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.title_visited));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.title));
        }
        holder.titleView.setText(item.getTitle());
        // summaryView shows the author, replyCountView the view count and tagView the response
        // count.
        holder.summaryView.setText(item.getAuthor());
        holder.dateView.setText(item.getTime());
        holder.replyCountView.setText(item.getViews());
        holder.tagView.setText(item.getResponses());
        String response = item.getResponses();
        // The response tag is hidden when the value is null or starts with "0"; e.g. "0" hides it
        // and "12" shows it.
        if (response == null || response.startsWith("0")) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
