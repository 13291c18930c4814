/*
 * Binds FilterData entries to text-only rows, reusing each inflated row through a FilterItemHolder
 * kept in its tag. getView casts every element it reads to FilterData.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.FilterData;

import java.util.List;

public class FilterListAdapter extends BaseListAdapter {
    /**
     * getView reads rows from this reference, taken from the constructor argument.
     */
    private List filterList;

    public FilterListAdapter(Context context, List list) {
        super(context, list);

        this.filterList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FilterItemHolder holder;
        // Only a newly inflated row looks up its views; a recycled row reads the holder back from
        // its tag, so that tag must always carry a FilterItemHolder.
        if (view == null) {
            holder = new FilterItemHolder();
            view = getInflater().inflate(R.layout.dialog_car_list_item, null);
            holder.imageView = (ImageView)view.findViewById(R.id.dialog_car_list_item_image);
            holder.textView = (TextView)view.findViewById(R.id.dialog_car_list_item_text);
            view.setTag(holder);
        } else {
            holder = (FilterItemHolder)view.getTag();
        }
        // Rows come from the reference kept in this class, and an element that is not a FilterData
        // throws ClassCastException.
        FilterData filterEntry = (FilterData)filterList.get(position);
        holder.textView.setText(filterEntry.getTitle());
        // The image is hidden on every row, so only the title text shows.
        holder.imageView.setVisibility(View.GONE);
        return view;
    }
}
