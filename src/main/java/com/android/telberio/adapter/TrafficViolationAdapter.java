/*
 * Lists traffic violations with a running number, location, time, fine and points. It is built
 * from a context alone and reads rows from BaseListAdapter's items list. Rows are inflated with
 * View.inflate and reused through a TrafficViolationViewHolder kept in the tag.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.TrafficViolation;

public class TrafficViolationAdapter extends BaseListAdapter {

    public TrafficViolationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrafficViolationViewHolder holder = null;
        if (convertView == null) {
            holder = new TrafficViolationViewHolder();
            convertView = View.inflate(context, R.layout.traffic_violation_list_item,
                    null);
            holder.indexView = (TextView) convertView.findViewById(R.id.traffic_violation_index);
            holder.titleView = (TextView) convertView.findViewById(R.id.traffic_violation_title);
            holder.dateView= (TextView) convertView.findViewById(R.id.traffic_violation_date);
            holder.fineView = (TextView) convertView.findViewById(R.id.traffic_violation_fine);
            holder.pointsView = (TextView) convertView.findViewById(R.id.traffic_violation_points);
            convertView.setTag(holder);
        } else {
            holder = (TrafficViolationViewHolder) convertView.getTag();
        }
        TrafficViolation item = (TrafficViolation) items.get(position);
        // The shown number is one-based, so position 0 reads "1".
        holder.indexView.setText((position + 1) + "");
        holder.titleView.setText(item.getLocation());
        holder.dateView.setText(item.getTime());
        // A penalty of 0 shows "-", and any other value is prefixed with the currency sign; e.g.
        // 200 gives "￥200".
        holder.fineView.setText(item.getPenalty() == 0 ? "-" : "￥" + item.getPenalty());
        // Points of -1 show "-", and any other value shows the number; e.g. 3 gives "3".
        holder.pointsView.setText(item.getPoints() == -1 ? "-" : item.getPoints() + "");
        
        return convertView;
    }
}
