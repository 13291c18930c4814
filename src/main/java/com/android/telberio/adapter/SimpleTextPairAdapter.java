/*
 * Shows two-column text rows where each item is a String array whose first two elements fill text0
 * and text1. AreaAdapter creates one per row for its nested grid, over that area's list.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.telberio.R;

import java.util.List;

public class SimpleTextPairAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private LayoutInflater inflater;

    public SimpleTextPairAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no empty fallback as in BaseListAdapter.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is kept, so both TextViews are found again on every bind.
            convertView = inflater.inflate(R.layout.item_text_pair, null);
        }
        TextView text0 = (TextView) convertView.findViewById(R.id.text0);
        TextView text1 = (TextView) convertView.findViewById(R.id.text1);
        // Each element must be a String[] of length at least 2, or item[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] item = (String[]) items.get(position);
        text0.setText(item[0]);
        text1.setText(item[1]);
        return convertView;
    }
}
