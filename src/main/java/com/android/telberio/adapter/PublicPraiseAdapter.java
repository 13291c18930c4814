/*
 * Binds PublicPraise items to rows with title, summary and date text views, cached in a
 * PublicPraiseHolder in each row's tag so recycled rows skip the lookups.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.PublicPraise;

import java.util.List;

public class PublicPraiseAdapter extends BaseListAdapter {
    
    public PublicPraiseAdapter(Context context, List items) {
        super(context, items);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublicPraiseHolder holder = null;
        if (convertView == null) {
            holder = new PublicPraiseHolder();
            convertView = getInflater().inflate(R.layout.item_public_praise, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summary);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (PublicPraiseHolder) convertView.getTag();
        }
        // Every element must be a PublicPraise, or this cast throws ClassCastException.
        PublicPraise data = (PublicPraise) items.get(position);
        holder.titleView.setText(data.getTitle());
        // The summary slot shows the item's author value.
        holder.summaryView.setText(data.getAuthor());
        holder.dateView.setText(data.getTime());
        return convertView;
    }
}
