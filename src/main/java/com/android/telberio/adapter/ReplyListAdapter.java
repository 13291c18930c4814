/*
 * Binds ReplyModel entries to rows with four text fields. The views are looked up once per
 * inflated row and kept in a ReplyItemHolder tag. Each bind sets all four texts, so a recycled row
 * shows only the current item.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.ReplyModel;

public class ReplyListAdapter extends BaseListAdapter {
    /**
     * Passes only the context to BaseListAdapter, and no list is supplied here.
     */
    public ReplyListAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyItemHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ReplyItemHolder();
            view = getInflater().inflate(R.layout.reply_list_item, null);
            holder.authorView = (TextView)view.findViewById(R.id.reply_list_item_author_view);
            holder.contentView = (TextView)view.findViewById(R.id.reply_list_item_content_view);
            holder.timeView = (TextView)view.findViewById(R.id.reply_list_item_time_view);
            holder.countView = (TextView)view.findViewById(R.id.reply_list_item_count_view);
            view.setTag(holder);
        } else {
            holder = (ReplyItemHolder)view.getTag();
        }
        // items must hold ReplyModel objects, because any other type fails this cast.
        ReplyModel entry = (ReplyModel)items.get(position);
        holder.authorView.setText(entry.getReplyContent());
        holder.contentView.setText(entry.getContent());

        holder.timeView.setText(entry.getLastReplyTime());
        holder.countView.setText(entry.getForum());
        return view;
    }
}
