/*
 * Shows Insurance entries with one expanded row. The row at selectedPosition uses a layout with
 * the name and a button labeled with the phone number, while every other row shows only the name.
 * The two layouts are reported as separate view types, so the list keeps them apart when
 * recycling.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.InsuranceListProto.Insurance;

import java.util.List;

public class InsuranceListAdapter extends BaseListAdapter {
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is expanded until another one is chosen.
     */
    private int selectedPosition = 0;
    public InsuranceListAdapter(Context context, List list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the position. The list redraws once notifyDataSetChanged is called.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == selectedPosition ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values that getItemViewType returns, 0 and 1.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        View view = convertView;
        Insurance entry = (Insurance)items.get(position);
        if (itemType == 1) {
            view = inflater.inflate(R.layout.insurance_list_item_selected, null);
            TextView titleView = (TextView)view.findViewById(R.id.insurance_list_item_selected_title);
            Button button = (Button)view.findViewById(R.id.insurance_list_item_selected_button);
            String name = entry.getName();
            String phone = entry.getPhone();
            titleView.setText(name);
            button.setText(phone);
            // The click listener receives this adapter and the phone number shown on the button.
            button.setOnClickListener(new InsuranceButtonClickListener(this, phone));
        } else {
            view = inflater.inflate(R.layout.insurance_list_item_unselected, null);
            TextView titleView = (TextView)view.findViewById(R.id.insurance_list_item_unselected_title);
            titleView.setText(entry.getName());
        }
        return view;
    }
}
