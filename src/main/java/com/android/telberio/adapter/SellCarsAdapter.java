/*
 * Binds SellCarsModel items to rows of a car sale list. Each bind fills brand and price text, maps
 * the status enum to a label, shows the action button only for cars on sale, switches the corner
 * icon between delete and favorite, and loads the photo through the shared ImageLoader. Taps
 * become SellCarsActionClickListener objects carrying the row position and an action code to the
 * listener set by setListener.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.SellCarsModel;
import com.android.telberio.util.ImageLoader;

import java.util.List;

/**
 * 卖车的适配器。
 * 
 * @see SellCarsHolder
 * @see SellCarsActionListener
 */
public class SellCarsAdapter extends BaseListAdapter {
    
    private ImageLoader imageLoader;
    /**
     * Package-private so SellCarsActionClickListener can read it; null until setListener is
     * called.
     */
    SellCarsActionListener listener;
    
    public SellCarsAdapter(Context context, List items) {
        super(context, items);
        imageLoader = ImageLoader.getInstance(context);
    }
    
    public void setListener(SellCarsActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SellCarsHolder holder = null;
        if (convertView == null) {
            holder = new SellCarsHolder();
            convertView = getInflater().inflate(R.layout.item_sell_cars, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.sell_car_photo);
            holder.titleView = (TextView) convertView.findViewById(R.id.sell_car_cartype);
            holder.priceContainer = (LinearLayout) convertView.findViewById(R.id.sell_price_container);
            holder.priceView = (TextView) convertView.findViewById(R.id.sell_car_price);
            holder.statusView = (TextView) convertView.findViewById(R.id.sell_car_status);
            holder.actionButton = (Button) convertView.findViewById(R.id.update_view);
            holder.favoriteView = (ImageView) convertView.findViewById(R.id.favorite);
            convertView.setTag(holder);
        } else {
            holder = (SellCarsHolder) convertView.getTag();
        }
        SellCarsModel item = (SellCarsModel) items.get(position);
        if (TextUtils.isEmpty(item.getBrandName())) {
            // INVISIBLE rather than GONE keeps the title's space, so rows with and without a brand
            // keep the same layout.
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.getBrandName());
        }
        // The price slot is filled from getValidity; an empty value hides the whole container
        // while keeping its space.
        if (TextUtils.isEmpty(item.getValidity())) {
            holder.priceContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.priceContainer.setVisibility(View.VISIBLE);
            holder.priceView.setText(item.getValidity());
        }
        // Hidden first on every bind so a recycled row from a selling car does not keep its
        // button; only the SELLING case shows it again.
        holder.actionButton.setVisibility(View.GONE);
        // Switching on a null enum throws NullPointerException, hence this guard.
        if (item.getStatus() != null) {
            switch (item.getStatus()) {
            case UNCOMMITTED:
                holder.statusView.setText(R.string.sell_car_status_uncommitted);
                break;
            case EXAMINATE:
                holder.statusView.setText(R.string.sell_car_status_examinate);
                break;
            case NOPASS:
                holder.statusView.setText(R.string.sell_car_status_no_pass);
                break;
            case SELLING:
                holder.statusView.setText(R.string.sell_car_status_selling);
                holder.actionButton.setVisibility(View.VISIBLE);
                // A new listener is set on each bind so a recycled button reports the current row.
                holder.actionButton.setOnClickListener(new SellCarsActionClickListener(this, position,
                        SellCarsActionClickListener.ACTION_CANCEL_SALE));
                break;
            case SOLD:
                holder.statusView.setText(R.string.sell_car_status_sold);
                break;
            case OUTOFDATE:
                holder.statusView.setText(R.string.sell_car_status_outofdate);
                break;
            default:
                break;
            }
        }

        // Otherwise the click listener is cleared so a recycled row cannot fire a delete for an
        // earlier position.
        if (item.isShowDelete()) {
            holder.favoriteView.setImageResource(R.drawable.icon_delete_selector);
            holder.favoriteView.setOnClickListener(new SellCarsActionClickListener(SellCarsAdapter.this,
                    position, SellCarsActionClickListener.ACTION_DELETE));
        } else {
            holder.favoriteView.setImageResource(R.drawable.icon_favorite_selector);
            holder.favoriteView.setOnClickListener(null);
        }

        String iconUrl = item.getIconUrl();
        // An empty URL sets the default photo directly instead of going through the loader.
        if (!TextUtils.isEmpty(iconUrl)) {
            imageLoader.display(iconUrl, holder.photoView, R.drawable.lease_default_photo, false);
        } else {
            holder.photoView.setImageResource(R.drawable.lease_default_photo);
        }
        return convertView;
    }
}
