/*
 * Fills each row with a cover image, the car name and the price from a UsedCarDetailOtherCarInfo.
 * The cover image is loaded by ImageLoader with default_image as the fallback drawable. getView
 * looks up the three views once per inflated row, keeps them in an OtherCarViewHolder tag, and
 * rebinds them on every call.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.UsedCarDetailOtherCarInfo;
import com.android.telberio.util.ImageLoader;

import java.util.List;

/**
 * 二手车详细信息界面的其他车源列表适配器
 *
 */
public class UsedCarOtherCarAdapter extends BaseListAdapter {
    private ImageLoader imageLoader;

    public UsedCarOtherCarAdapter(Context c, List list) {
        super(c, list);
        imageLoader = ImageLoader.getInstance(c);
    }

    private void bindOtherCarView(OtherCarViewHolder holder, UsedCarDetailOtherCarInfo info) {
        // Loads the URL from getImg into the cover, passing default_image as the placeholder
        // resource.
        imageLoader.display(info.getImg(), holder.cover, R.drawable.default_image, false);
        holder.titleView.setText(info.getCarName());
        holder.subtitleView.setText(info.getPrice());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherCarViewHolder holder;
        if (convertView == null) {
            holder = new OtherCarViewHolder();
            convertView = getInflater().inflate(R.layout.used_car_other_car_list_item, null);
            holder.cover = (ImageView)convertView.findViewById(R.id.used_car_other_car_image);
            holder.titleView = (TextView)convertView.findViewById(R.id.used_car_other_car_title_view);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.used_car_other_car_subtitle_view);
            convertView.setTag(holder);
        } else {
            holder = (OtherCarViewHolder)convertView.getTag();
        }
        // items must hold UsedCarDetailOtherCarInfo objects, because any other type fails this
        // cast.
        UsedCarDetailOtherCarInfo info = (UsedCarDetailOtherCarInfo)items.get(position);
        bindOtherCarView(holder, info);
        return convertView;
    }
}
