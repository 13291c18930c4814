/*
 * Feeds a sectioned car-brand list: rows whose CarBrandInfoData type is 0 are drawn with the head
 * layout and cannot be clicked, and all other rows show a brand name and logo. The pinned-header
 * methods use each row's belongTo index to find the head row whose name the header shows.
 * setSelectedPosition marks one brand row with a highlighted background and asks the list to
 * redraw.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.CarBrandInfoData;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.view.ItemBinder;

import java.util.List;

public class CarBrandListAdapter extends BaseListAdapter implements ItemBinder {

    private ImageLoader imageLoader;
    /**
     * -1 matches no row, so no brand is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * Refers to the list passed to the constructor, and every row lookup below indexes it
     * directly.
     */
    private List brands;

    public CarBrandListAdapter(Context context, List objects,
            ImageLoader imageLoader) {
        super(context, objects);
        brands = objects;
        this.imageLoader = imageLoader;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // belongTo is an index into brands, so the header text comes from the head row that owns
        // this position; e.g. a brand at position 5 with belongTo 3 shows the name of row 3.
        int belongTo = ((CarBrandInfoData) brands.get(position)).getBelongTo();
        String text = ((CarBrandInfoData) brands.get(belongTo)).getName();
        ((TextView) header.findViewById(R.id.brand_head_name)).setText(text);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, which keeps head rows from
        // being clicked.
        return false;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for a negative position, 2 when the next row is a head row and this is not row
        // 0, and 1 otherwise; e.g. with head rows at 0 and 4, position 3 gives 2 and position 1
        // gives 1.
        if (position < 0) {
            return 0;
        }

        if ((position + 1) < brands.size()) {
            int m = ((CarBrandInfoData) brands.get(position + 1)).getType();
            if (m == 0) {
                if (position != 0) {
                    return 2;
                }
            }
        }

        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-zero type becomes view type 1, so the value stays below getViewTypeCount's 2
        // and recycled views always match the row kind.
        return ((CarBrandInfoData) brands.get(position)).getType() == 0 ? 0
                : 1;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Because view types keep head rows and brand rows apart, a recycled convertView here
        // always carries the tag set by the same branch, so the casts hold.
        if (((CarBrandInfoData) brands.get(position)).getType() == 0) {
            TextView title;
            if (convertView == null) {
                convertView = getInflater().inflate(
                        R.layout.carbrand_list_head, null);
                title = (TextView) convertView
                        .findViewById(R.id.brand_head_name);
                // Head rows store the TextView itself as the tag instead of a holder.
                convertView.setTag(title);
            } else {
                title = (TextView) convertView.getTag();
            }
            title.setText(((CarBrandInfoData) brands.get(position)).getName());
        } else {
            CarBrandViewHolder holder = null;
            if (convertView == null) {
                holder = new CarBrandViewHolder();
                convertView = getInflater().inflate(R.layout.car_brand_item,
                        null);
                holder.logoView = (ImageView) convertView
                        .findViewById(R.id.brand_item_img);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.brand_item_name);
                convertView.setTag(holder);
            } else {
                holder = (CarBrandViewHolder) convertView.getTag();
            }

            CarBrandInfoData item = (CarBrandInfoData) brands.get(position);
            holder.nameView.setText(item.getName());
            // Without a picture URL the placeholder is set directly, which also replaces any logo
            // left on a recycled view.
            if (item.getPic() != null) {
                imageLoader.display(item.getPic(), holder.logoView,
                        R.drawable.title_select_car, false);
            }  else {
                holder.logoView.setImageResource(R.drawable.title_select_car);
            }

            // Both branches set a background, so a recycled row never keeps the highlight of the
            // row it showed before.
            if (position == selectedPosition) {
                convertView.setBackgroundResource(R.drawable.item_bg_selected_t);
            } else {
                convertView.setBackgroundResource(R.drawable.car_brand_item_bg);
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return ((CarBrandInfoData) brands.get(position)).getType() != 0;
    }
}
