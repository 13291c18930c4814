/*
 * Binds ReplyModel items to reply rows: an avatar loaded through the shared ImageLoader with the
 * default user icon, then name, last reply time, content, reply content, forum and reply count
 * text. All seven views are cached in a ReplyHolder in the row's tag.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.ReplyModel;
import com.android.telberio.util.ImageLoader;

public class ReplyAdapter extends BaseListAdapter {
    
    private ImageLoader imageLoader;
    
    /**
     * Uses the one-argument base constructor, so no rows appear until setItems supplies a list.
     */
    public ReplyAdapter(Context context) {
        super(context);
        imageLoader = ImageLoader.getInstance(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyHolder holder = null;
        if (convertView == null) {
            holder = new ReplyHolder();
            convertView = getInflater().inflate(R.layout.item_reply, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.floorView = (TextView) convertView.findViewById(R.id.floor);
            holder.quoteView = (TextView) convertView.findViewById(R.id.quote);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ReplyHolder) convertView.getTag();
        }
        ReplyModel data = (ReplyModel) items.get(position);
        imageLoader.display(data.getAvatar(), holder.iconView,
                R.drawable.default_user_icon, false);
        holder.nameView.setText(data.getNikename());
        holder.timeView.setText(data.getLastReplyTime());
        holder.contentView.setText(data.getContent());
        // The floor view shows getReplyContent and the quote view shows getForum.
        holder.floorView.setText(data.getReplyContent());
        holder.quoteView.setText(data.getForum());
        holder.countView.setText(data.getReplyCount());
        return convertView;
    }
}
