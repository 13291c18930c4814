/*
 * Supplies city suggestions for an autocomplete field: the full CityRule list is kept in
 * originalValues, and CityRuleFilter writes each result into filteredValues, which getCount,
 * getView and getItem read. Both lists start as copies of the constructor's list, so every city
 * shows before any filtering. lock is shared with the filter, which holds it while copying
 * originalValues.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.CityRule;

import java.util.ArrayList;

public class CityAutoCompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * Package-visible so CityRuleFilter can synchronize on it.
     */
    final Object lock = new Object();
    ArrayList originalValues = null;
    ArrayList filteredValues = null;

    private LayoutInflater inflater;

    private CityRuleFilter filter;

    public CityAutoCompleteAdapter(Context context, ArrayList objects) {
        // Copies are taken, so later changes to the caller's list do not reach the adapter.
        originalValues = new ArrayList(objects);
        filteredValues = new ArrayList(objects);
         inflater = (LayoutInflater) context.getSystemService(
                 Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Shared by getView and getDropDownView, so both draw the same row.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cityrule_dropdown_item, null);
            holder = new DropDownViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.cityrule_dropdown_name);
            convertView.setTag(holder);
        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }
        final CityRule item = (CityRule) filteredValues.get(position);
        holder.textView.setText(item.getName());
        return convertView;
    }

    /**
     * Returns the live list; the filter replaces it with a new list on each publish, so a held
     * reference can go stale.
     */
    public ArrayList getFilteredValues() {
        return filteredValues;
    }

    @Override
    public int getCount() {
        return filteredValues.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created on first use and then reused, so all filtering for this adapter goes through
            // one CityRuleFilter.
            filter = new CityRuleFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        // Returns the city name rather than the CityRule, so the selected item is plain text.
        return ((CityRule)filteredValues.get(position)).getName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
}
