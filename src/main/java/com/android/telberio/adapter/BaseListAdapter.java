/*
 * Shared base for list adapters that keep a Context, a raw List of items and a LayoutInflater
 * built from that context; subclasses supply getView and read items and getInflater. Item ids
 * equal positions, and a null list counts as empty.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
    
    protected Context context;
    protected List items;
    private LayoutInflater inflater;
    
    /**
     * Leaves items null, so getCount returns 0 until setItems supplies a list.
     */
    public BaseListAdapter(Context context) {
        initInflater(context);
    }

    public BaseListAdapter(Context context, List items) {
        super();
        this.items = items;
        initInflater(context);
    }
    
    private void initInflater(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    public List getItems() {
        return items;
    }
    
    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setItems(List items) {
        this.items = items;
    }
    
    protected LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
