/*
 * Feeds a sectioned city list: rows of type 0 use the head layout and cannot be clicked, and other
 * rows show a city name and, in one case, an action button whose clicks reach the
 * OnCityButtonClickListener given to the constructor. The pinned-header methods use each row's
 * belongTo index, as in the car-brand list. The items list is kept as given, so changes to it show
 * once the list redraws.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.CityRule;
import com.android.telberio.view.ItemBinder;

import java.util.ArrayList;

public class CityRuleAdapter extends BaseAdapter implements ItemBinder {

    private LayoutInflater inflater = null;

    private ArrayList items = null;

    /**
     * Package-visible so CityButtonClickListener can read it on each click.
     */
    OnCityButtonClickListener buttonListener;

    public CityRuleAdapter(Context context, ArrayList objects, OnCityButtonClickListener buttonListener) {
        inflater = LayoutInflater.from(context);
        items = objects;
        this.buttonListener = buttonListener;
    }

    public void configurePinnedHeader(View header, int position, int alpha) {
        // belongTo indexes items, so the header shows the name of the head row that owns this
        // position.
        int belongTo = ((CityRule) items.get(position)).getBelongTo();
        String text = ((CityRule) items.get(belongTo)).getName();
        ((TextView)header.findViewById(R.id.cityrule_head_title)).setText(text);
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returns 0 for a negative position, 2 when the next row is a head row and this is not row 0,
     * and 1 otherwise; e.g. for rows head, city, city, head, position 2 gives 2 and position 1
     * gives 1.
     */
    public int getPinnedHeaderState(int position) {
        if (position < 0)
            return 0;

        if ((position + 1) < items.size()) {
            int m = ((CityRule) items.get(position + 1)).getType();
            if (m == 0) {
                if (position != 0)
                    return 2;
            }
        }

        return 1;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The raw type is returned, and the list needs it below getViewTypeCount's 2, so every type
     * must be 0 or 1.
     */
    public int getItemViewType (int position) {
        return ((CityRule) items.get(position)).getType();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Any non-zero type takes the item layout; only type 0 takes the head layout, which
        // matches isEnabled.
        if (((CityRule) items.get(position)).getType() != 0) {
            CityRuleViewHolder holder = null;
            if (convertView == null) {
                holder = new CityRuleViewHolder(this);
                convertView = inflater.inflate(
                        R.layout.cityrule_list_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.cityrule_item_name);
                holder.actionButton = (Button) convertView.findViewById(R.id.cityrule_item_action);
                convertView.setTag(holder);
            } else {
                holder = (CityRuleViewHolder) convertView.getTag();
            }
            holder.nameView.setText(((CityRule) items.get(position)).getName());
            // The button shows only on the second row when its city code is "-2"; every other row
            // hides it, which also clears a button left visible on a recycled view.
            if (position == 1 && ((CityRule)items.get(position)).getCityCode().equals("-2")) {
                holder.actionButton.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, and it reads buttonListener at click time.
                holder.actionButton.setOnClickListener(new CityButtonClickListener(this));
            } else {
                holder.actionButton.setVisibility(View.GONE);
            }
        }  else {
            CityRuleViewHolder holder = null;
            if (convertView == null) {
                // Head rows reuse CityRuleViewHolder but leave actionButton null, since only the
                // title is looked up in the head layout.
                holder = new CityRuleViewHolder(this);
                convertView = inflater.inflate(
                        R.layout.cityrule_list_head, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.cityrule_head_title);
                convertView.setTag(holder);
            } else {
                holder = (CityRuleViewHolder) convertView.getTag();
            }
            holder.nameView.setText(((CityRule) items.get(position)).getName());
        }

        return convertView;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public boolean isEnabled(int position) {
        return ((CityRule) items.get(position)).getType() != 0;
    }

}
