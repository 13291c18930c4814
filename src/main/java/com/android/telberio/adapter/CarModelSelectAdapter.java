/*
 * Shows model rows that carry either a checkbox reflecting each item's selected flag or, in edit
 * mode, a delete button in its place. setEditMode calls notifyDataSetChanged, so every visible row
 * switches at once. Rows are recycled, with a CarModelSelectViewHolder kept as each view's tag.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.vehiclemodel.CarModelItem;

import java.util.List;

public class CarModelSelectAdapter extends BaseListAdapter {

    private boolean editMode = false;

    public CarModelSelectAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * notifyDataSetChanged makes the list rebind its rows, and getView reads editMode when it
     * does.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarModelSelectViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CarModelSelectViewHolder();
            convertView = getInflater().inflate(R.layout.adapter_item_car_model_select, null);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.car_model_select_check_box);
            viewHolder.title = (TextView) convertView.findViewById(R.id.car_model_select_title);
            viewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.car_model_select_delete_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CarModelSelectViewHolder) convertView.getTag();
        }

        CarModelItem carModel = (CarModelItem) items.get(position);
        viewHolder.title.setText(carModel.getName());
        // In normal mode the checkbox is set from isSelected on every bind, so a recycled row does
        // not keep a stale check. INVISIBLE rather than GONE keeps the hidden view's space, so the
        // row layout stays the same in both modes.
        if (!editMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setChecked(carModel.isSelected());
        } else {
            // In edit mode only visibility changes, and the checkbox's checked state is left as it
            // was.
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
