/*
 * Turns a list of CarDbBrandsItem objects into brand rows showing a logo, a name and a price
 * range. Row views are recycled, with a BrandAdapterViewHolder kept as each view's tag.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.vehiclemodel.CarDbBrandsItem;
import com.android.telberio.util.ImageLoader;

import java.util.List;

/**
 * 品牌选择时的Adapter
 * 
 */
public class BrandAdapter extends BaseListAdapter {

	private ImageLoader imageLoader;

	public BrandAdapter(Context context, List brands) {
		super(context, brands);
		this.items = brands;
		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandAdapterViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is offered. The holder caches the three
		// child views so later binds skip findViewById.
		if (convertView == null) {
			viewHolder = new BrandAdapterViewHolder();
			convertView = getInflater().inflate(
					R.layout.adapter_item_brand_selector, null);
			viewHolder.logo = (ImageView) convertView
					.findViewById(R.id.brand_logo);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.brand_name);
			viewHolder.count = (TextView) convertView
					.findViewById(R.id.brand_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BrandAdapterViewHolder) convertView.getTag();
		}

		CarDbBrandsItem brand = (CarDbBrandsItem) items.get(position);
		viewHolder.name.setText(brand.getName());
		// Appends the 万 (ten thousand) unit to the range text as getPriceRange returns it.
		viewHolder.count.setText(brand.getPriceRange() + "万");
		// When pic is null, the default icon is set directly, so a recycled row does not keep the
		// previous brand's logo. The same icon is also passed to the loader.
		if (brand.getPic() != null) {
			imageLoader.display(brand.getPic(), viewHolder.logo,
					R.drawable.icon_car_logo, false);
		} else {
			viewHolder.logo.setImageResource(R.drawable.icon_car_logo);
		}

		return convertView;
	}

}
