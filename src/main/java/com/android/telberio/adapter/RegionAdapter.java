/*
 * Shows a sectioned region list where type 0 entries are group headers and other types are
 * selectable items, and implements ItemBinder to drive a pinned header. Header rows use their own
 * layout and are disabled; for the pinned header, an item's getBelongTo value is an index into the
 * same list naming its group. getPinnedHeaderState returns 2 when the next row starts a new group
 * and 1 otherwise.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.RegionInfoData;
import com.android.telberio.view.ItemBinder;

import java.util.List;

public class RegionAdapter extends BaseListAdapter implements ItemBinder {
    
    private List regions;
    
    public RegionAdapter(Context context, List regions) {
        super(context, regions);
        this.regions = regions;
    }
    
    /**
     * The index is not used; every row is redrawn.
     */
    public void refresh(int index) {
        notifyDataSetChanged();
    }
    
    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        RegionInfoData data = (RegionInfoData) regions.get(position);
        int belongTo = data.getBelongTo();
        // belongTo must be a valid index into regions; an item with belongTo 3 shows the name of
        // regions.get(3).
        RegionInfoData parent = (RegionInfoData) regions.get(belongTo);
        String name = parent.getName();
        TextView group = (TextView) v.findViewById(R.id.group_text);
        group.setText(name);
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    
    @Override
    public int getPinnedHeaderState(int position) {
        // Negative positions report state 0.
        if (position < 0) {
            return 0;
        }
        
        if (position + 1 < regions.size()) {
            int nextType = ((RegionInfoData) regions.get(position + 1)).getType();
            // With rows [header, a, b, header, c], position 2 returns 2 because row 3 is a header;
            // position 0 returns 1 even when row 1 is a header.
            if (nextType == 0 && position != 0) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        int type = ((RegionInfoData) regions.get(position)).getType();
        // Types 0 and 1 map to themselves and all others to 2, keeping the result below
        // getViewTypeCount's 3.
        if (type == 0) {
            return 0;
        } else if (type == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = ((RegionInfoData) regions.get(position)).getType();
        // Recycled views come only from rows of the same view type, so the TextView stored
        // directly in the tag matches the layout used here.
        if (type == 0) {
            TextView textView = null;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_text_n, null);
                textView = (TextView) convertView.findViewById(R.id.group_text);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            textView.setText(((RegionInfoData) regions.get(position)).getName());
        } else {
            TextView textView = null;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_text_1, null);
                textView = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            textView.setText(((RegionInfoData) regions.get(position)).getName());
        }
        return convertView;
    }
    
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    
    @Override
    public boolean isEnabled(int position) {
        int type = ((RegionInfoData) regions.get(position)).getType();
        return type != 0;
    }
}
