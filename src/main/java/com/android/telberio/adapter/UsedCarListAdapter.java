/*
 * Shows used-car listings with a picture, the name, a mileage and registration line, the price,
 * and a reference-price line whose first six characters are colored. Rows are reused through a
 * UsedCarViewHolder kept in the tag. Pictures are loaded by the ImageLoader with the
 * used_car_default drawable as fallback. Every field is set on each bind, so recycled rows show
 * only the current item.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.UsedCarListItemModel;
import com.android.telberio.util.ImageLoader;

public class UsedCarListAdapter extends BaseListAdapter {

    private ImageLoader imageLoader;
    public UsedCarListAdapter(Context context) {
        super(context);
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UsedCarViewHolder holder = null;
        if (convertView == null) {
            holder = new UsedCarViewHolder();
            convertView = getInflater().inflate(R.layout.item_carlist, null);
            holder.carImageView = (ImageView) convertView.findViewById(R.id.item_carlist_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_carlist_title);
            holder.detailView= (TextView) convertView.findViewById(R.id.item_carlist_info);
            holder.priceView = (TextView) convertView.findViewById(R.id.item_carlist_price);
            holder.stateView = (TextView) convertView.findViewById(R.id.item_carlist_status);
            convertView.setTag(holder);
        } else {
            holder = (UsedCarViewHolder) convertView.getTag();
        }
        UsedCarListItemModel item = (UsedCarListItemModel) items.get(position);
        holder.titleView.setText(item.getName());

        // The slash is added only when both mileage and registration date are non-null and
        // non-blank; otherwise the two values are joined with nothing between them.
        CharSequence separator = "";
        if (item.getMile() != null && item.getRegistrationDate() != null
                && !item.getMile().trim().equals("") && !item.getRegistrationDate().trim().equals("")) {
            separator = "/";
        }
        holder.detailView.setText(item.getMile() + separator + item.getRegistrationDate());
        // An empty price clears the view, so a recycled row does not keep the previous car's
        // price.
        if (!TextUtils.isEmpty(item.getPrice())) {
            holder.priceView.setText("￥" + item.getPrice());
        } else {
            holder.priceView.setText("");
        }
        // The span covers characters 0 to 6 of the label plus completion, so the combined text
        // must be at least six characters long or setSpan throws.
        SpannableString span = new SpannableString(context.getString(R.string.used_car_refer_price) + item.getCompletion());
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_view_yellow)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.stateView.setText(span);
        imageLoader.display(item.getIconUrl(), holder.carImageView, R.drawable.used_car_default, false);
        return convertView;
    }
}
