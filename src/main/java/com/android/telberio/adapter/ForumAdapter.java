/*
 * Shows each ForumItem's title in a single-text row, keeping a SimpleTextViewHolder in the row's
 * tag so recycled rows skip the view lookups.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.ForumItem;

import java.util.List;

public class ForumAdapter extends BaseListAdapter {

    public ForumAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleTextViewHolder holder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_simple_text, null);
            holder = new SimpleTextViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (SimpleTextViewHolder) convertView.getTag();
        }
        // Every element must be a ForumItem, or this cast throws ClassCastException.
        ForumItem item = (ForumItem) items.get(position);
        holder.textView.setText(item.getTitle());
        return convertView;
    }
}
