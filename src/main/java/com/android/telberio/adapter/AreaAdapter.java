/*
 * Renders a list of areas, each row showing a heading and a nested grid of text pairs. getView
 * reads the AreaData at the position, sets the heading from getArea, gives the grid a fresh
 * SimpleTextPairAdapter over that area's list, and attaches an AreaItemClickListener that reports
 * row and cell to the constructor's OnSubItemClickListener.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.AreaData;
import com.android.telberio.view.FullGridView;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private LayoutInflater inflater;
    /**
     * Package-private so AreaItemClickListener can read it; when null, grid clicks are ignored.
     */
    OnSubItemClickListener listener;

    public AreaAdapter(Context context, List items, OnSubItemClickListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_area, null);
        }
        TextView headView = (TextView) convertView.findViewById(R.id.head_text);
        FullGridView gridView = (FullGridView) convertView.findViewById(R.id.grid_view);

        headView.setText(((AreaData) items.get(position)).getArea());
        // A new grid adapter and listener are set on every bind, so a recycled row never keeps the
        // previous position's cells or row index.
        gridView.setAdapter(new SimpleTextPairAdapter(context, ((AreaData) items.get(position)).getList()));
        gridView.setOnItemClickListener(new AreaItemClickListener(this, position));
        return convertView;
    }
}
