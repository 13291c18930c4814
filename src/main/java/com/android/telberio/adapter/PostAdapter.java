/*
 * Binds PostModel items to post rows: an icon loaded through the shared ImageLoader, a title
 * colored by whether ReadBbsDao marks the post's id as read, the author, and a response field
 * hidden when null or starting with "0". Views are cached in a PostHolder in each row's tag.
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

/**
 * 帖子列表用的适配器。
 * 
 */
public class PostAdapter extends BaseListAdapter {
    
    private ImageLoader imageLoader;
    
    public PostAdapter(Context context, List items) {
        super(context, items);
        this.imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostHolder holder = null;
        if (convertView == null) {
            holder = new PostHolder();
            convertView = getInflater().inflate(R.layout.item_post, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.post_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.post_title);
            holder.authorView = (TextView) convertView.findViewById(R.id.author);
            holder.dateView = (TextView) convertView.findViewById(R.id.post_date);
            convertView.setTag(holder);
        } else {
            holder = (PostHolder) convertView.getTag();
        }
        PostModel data = (PostModel) items.get(position);
        String pic = data.getPic();
        // A null or empty pic sets the default image directly without the loader; the icon is set
        // in both branches so a recycled row never keeps an earlier post's picture.
        if (!TextUtils.isEmpty(pic)) {
            imageLoader.display(pic, holder.iconView, R.drawable.hot_topic_default_image, false);
        } else {
            holder.iconView.setImageResource(R.drawable.hot_topic_default_image);
        }
        // Read state is looked up on every bind, so after a post is marked read,
        // notifyDataSetChanged is enough to recolor its title.
        if (ReadBbsDao.getInstance(context).isRead(data.getId())) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.read_textview_color));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.unread_textview_color));
        }
        holder.titleView.setText(data.getTitle());
        holder.authorView.setText(data.getAuthor());
        holder.dateView.setText(data.getResponses());
        String responses = data.getResponses();
        // For example "0" or "05" hide the view and "12" shows it; visibility is set in both
        // branches because rows are recycled.
        if (responses == null || responses.startsWith("0")) {
            holder.dateView.setVisibility(View.GONE);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
