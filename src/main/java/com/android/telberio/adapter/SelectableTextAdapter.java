/*
 * Shows a list of titles in which at most one row is expanded. The selected row turns green and
 * reveals its detail text, and an icon appears only when that row is iconPosition. titles and
 * contents hold string resource ids at matching indexes, passed to setText(int). setSelected
 * toggles the selection and refreshes the list itself.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;

/**
 * 可选择的文本列表Adapter
 *
 */
public class SelectableTextAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;
    private int[] titles;
    /**
     * Indexed like titles and read only for the selected row, so it must be at least as long as
     * titles.
     */
    private int[] contents;
    /**
     * The row index that may show the icon, and only while that row is selected.
     */
    private int iconPosition;
    private int iconResId;

    public SelectableTextAdapter(Context context, int[] titles, int[] contents, int iconPosition, int iconResId) {
        this.context = context;
        this.titles = titles;
        this.contents = contents;
        this.iconPosition = iconPosition;
        this.iconResId = iconResId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Choosing the selected row again collapses it. With 2 selected, setSelected(2) gives -1,
     * while setSelected(3) gives 3.
     */
    public void setSelected(int position) {
        if (selectedPosition == -1 || selectedPosition != position) {
            selectedPosition = position;
        } else {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the title's string resource id as a boxed Integer, not the text.
        return titles == null ? null : titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableTextHolder holder;
        if (convertView == null) {
            holder = new SelectableTextHolder();
            convertView = inflater.inflate(R.layout.selectable_text_list_item, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.selectable_text_list_item_title);
            holder.detailLayout = (LinearLayout)convertView.findViewById(R.id.selectable_text_list_item_detail_layout);
            holder.contentView = (TextView)convertView
                    .findViewById(R.id.selectable_text_list_item_detail_content);
            holder.iconView = (ImageView)convertView.findViewById(R.id.selectable_text_list_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (SelectableTextHolder)convertView.getTag();
        }
        // Both branches set the title and its color because views are recycled. The unselected
        // branch hides the whole detail layout rather than clearing its text.
        if (position == selectedPosition) {
            holder.titleView.setText(titles[position]);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.green_normal));
            holder.contentView.setText(contents[position]);
            holder.detailLayout.setVisibility(View.VISIBLE);
            if (iconPosition == position) {
                holder.iconView.setImageResource(iconResId);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
        } else {
            holder.titleView.setText(titles[position]);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black_normal));
            holder.detailLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
