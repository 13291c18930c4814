/*
 * Binds the date-grouped list built by PushFragment. An item of type 1 is a date header, and any
 * other type is a message row. Headers and messages use separate view types and layouts, headers
 * are disabled, and read messages get a grey title. As an ItemBinder it also tells
 * PinnedHeaderListView how to treat and fill the floating header.
 */
package com.android.telberio.push;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.BaseListAdapter;
import com.android.telberio.view.ItemBinder;

import java.util.List;

public class PushListAdapter extends BaseListAdapter implements ItemBinder {
    public PushListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for a negative position, 2 for a row directly before a header (except at
        // position 0), and 1 otherwise. Example for H, m, m, H, m: positions 0, 1, 3 and 4 give 1,
        // and position 2 gives 2.
        if (position < 0)
            return 0;
        else if (position + 1 < items.size()
                && ((PushMessage) items.get(position + 1)).getType() == 1 && position != 0)
            return 2;
        else
            return 1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        // Shows the title of the item at the index stored in this item's belongTo; alpha is not
        // used.
        int belongTo = ((PushMessage) items.get(position)).getBelongTo();
        PushMessage mMessage = (PushMessage) items.get(belongTo);
        TextView titleView = (TextView) headerView.findViewById(R.id.title);
        titleView.setText(mMessage.getTitle());
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, which is how header rows
        // become unclickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return ((PushMessage) items.get(position)).getType() != 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are type 0 and messages type 1. With getViewTypeCount at 2, a recycled view
        // comes back only to a row of its own kind, so the ViewHolder tag always fits the layout.
        return ((PushMessage) items.get(position)).getType() == 1 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        PushMessage message = (PushMessage) items.get(position);
        if (message.getType() == 1) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                v = getInflater().inflate(R.layout.navigation_new_data_item, null);
                holder.titleView = (TextView) v.findViewById(R.id.title);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                v = convertView;
            }
            holder.titleView.setText(message.getTitle());
        } else {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                v = getInflater().inflate(R.layout.push_list_item, null);
                holder.titleView = (TextView) v.findViewById(R.id.push_title);
                holder.contentView = (TextView) v.findViewById(R.id.push_content);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                v = convertView;
            }

            // Both branches set a color because a recycled row may still carry the other one.
            if (message.isRead()) {
                holder.titleView.setTextColor(context.getResources()
                        .getColor(R.color.light_grey));
            } else {
                holder.titleView.setTextColor(context.getResources()
                        .getColor(R.color.black));
            }

            holder.titleView.setText(message.getTitle());
            holder.contentView.setText(message.getMessage());
        }
        return v;
    }
}
