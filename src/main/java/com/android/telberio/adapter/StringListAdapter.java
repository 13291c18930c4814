/*
 * Shows each item as one line of text, reusing rows through a StringItemHolder kept as the view
 * tag.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;

import java.util.List;

public class StringListAdapter extends BaseListAdapter {
    public StringListAdapter(Context c, List list) {
        super(c, list);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        StringItemHolder holder;
        if (view == null) {
            holder = new StringItemHolder();
            view = getInflater().inflate(R.layout.string_list_item, null);
            holder.textView = (TextView)view.findViewById(R.id.string_list_item_text);
            view.setTag(holder);
        } else {
            holder = (StringItemHolder)view.getTag();
        }
        // items must hold CharSequence values such as String, because other types fail this cast.
        holder.textView.setText((CharSequence)items.get(position));
        return view;
    }
}
