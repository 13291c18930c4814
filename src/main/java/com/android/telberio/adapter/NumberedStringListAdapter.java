/*
 * Lists strings with a 1-based number beside each, caching both TextViews in a StringListHolder
 * kept in the row's tag.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;

import java.util.List;

public class NumberedStringListAdapter extends BaseListAdapter {

    private List texts;

    public NumberedStringListAdapter(Context context, List items) {
        super(context, items);
        // texts keeps the list passed here; setItems replaces only the inherited items, so getView
        // keeps reading this list while getCount follows items.
        texts = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringListHolder holder = null;
        if (convertView == null) {
            holder = new StringListHolder();
            convertView = getInflater().inflate(R.layout.item_string, null);
            holder.indexView = (TextView) convertView.findViewById(R.id.index);
            holder.textView = (TextView) convertView.findViewById(R.id.string_text);
            convertView.setTag(holder);
        } else {
            holder = (StringListHolder) convertView.getTag();
        }
        // Position 0 shows "1", position 4 shows "5".
        holder.indexView.setText(String.valueOf(position + 1));
        // Each element must be a CharSequence, such as a String.
        holder.textView.setText((CharSequence) texts.get(position));
        return convertView;
    }

}
