/*
 * Shows one swatch per row, painting the row's image view with a drawable resource taken from a
 * Pair.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.telberio.R;
import com.android.telberio.util.Pair;

import java.util.List;

public class ResourceBackgroundAdapter extends BaseListAdapter {

    public ResourceBackgroundAdapter(Context context, List items) {
        super(context, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is kept as it is, because the background is set again on every call.
        if (view == null) {
            view = getInflater().inflate(R.layout.resource_background_item, null);
        }
        View item = view.findViewById(R.id.resource_background_item_image_view);
        // Each item is a Pair whose second value is an Integer drawable resource id. Any other
        // type fails the cast.
        Pair entry = (Pair)items.get(position);
        item.setBackgroundResource((Integer)entry.second);
        return view;
    }
}
