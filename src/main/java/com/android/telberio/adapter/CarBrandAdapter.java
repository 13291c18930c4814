/*
 * Shows the same mixed header and brand list as its parent, with the same enabling, view types and
 * pinned header. Brand rows are inflated from a different layout with their own view ids.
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

public class CarBrandAdapter extends BaseCarBrandAdapter {

	public CarBrandAdapter(Context context, List<CarDbBrandsItem> items,
			ImageLoader imageLoader) {
		super(context, items, imageLoader);
	}

	/**
	 * Only the brand-row layout and its ids differ from the parent. Header rows, the 万 price
	 * suffix, the default logo and the selection backgrounds work the same way. Header views must
	 * still never reach the brand branch, whose tag is cast to BrandViewHolder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// type 1 marks a section header row
		if (brands.get(position).getType() == 1) {
			if (convertView == null) {
				convertView = getInflater().inflate(
						R.layout.list_item_brand_header, null);
				textView = (TextView) convertView
						.findViewById(R.id.list_item_brand_header);
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}
			textView.setText(brands.get(position).getName());
		} else {
			BrandViewHolder holder = null;
			if (convertView == null) {
				holder = new BrandViewHolder();
				convertView = getInflater().inflate(
						R.layout.list_item_car_brand, null);
				holder.logo = (ImageView) convertView
						.findViewById(R.id.list_item_car_brand_logo);
				holder.brandName = (TextView) convertView
						.findViewById(R.id.list_item_vehicle_brand_title);
				holder.salesCount = (TextView) convertView
						.findViewById(R.id.list_item_vehicle_brand_sales);
				convertView.setTag(holder);
			} else {
				holder = (BrandViewHolder) convertView.getTag();
			}
			CarDbBrandsItem item = brands.get(position);
			holder.brandName.setText(item.getName());
			holder.salesCount.setText(item.getPriceRange() + "万");
			// A null picture shows the default logo directly. Setting it here matters because a
			// recycled view would otherwise keep the previous brand's logo.
			if (item.getPic() != null)
				imageLoader.display(item.getPic(), holder.logo,
						R.drawable.car_brand_logo_default, false);
			else {
				holder.logo.setImageResource(R.drawable.car_brand_logo_default);
			}
			if (position == selectedPosition) {
				convertView.setBackgroundResource(R.drawable.bg_list_item_selected);
			} else {
				convertView.setBackgroundResource(R.drawable.bg_list_item_common);
			}
		}
		return convertView;
	}

}
