/*
 * Adapts one flat list, in which section header rows and brand rows are mixed, to a pinned-header
 * list view. Header rows are disabled and only show a name; brand rows show a logo, a name and a
 * price range. The ItemBinder methods tell, for each position, whether the next row opens a new
 * section, and fill the pinned header view with the name of the header that owns the row.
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
import com.android.telberio.view.ItemBinder;

import java.util.List;

public class BaseCarBrandAdapter extends BaseListAdapter implements ItemBinder {
	/**
	 * This is the same list that is given to the base adapter. Every method indexes it by list
	 * position, so header rows count as positions.
	 */
	protected List<CarDbBrandsItem> brands;
	protected ImageLoader imageLoader;
	/**
	 * Holds the row index that gets the selected background. The value -1 matches no row, so until
	 * it changes every brand row gets the common background.
	 */
	protected int selectedPosition = -1;

	public BaseCarBrandAdapter(Context context, List<CarDbBrandsItem> items,
			ImageLoader imageLoader) {
		super(context, items);
		this.brands = items;
		this.imageLoader = imageLoader;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return brands.get(position).getType() != 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Headers map to view type 0 and brands to type 1, both inside the two types declared above.
	 * This keeps a recycled header view, whose tag is a TextView, out of the brand branch, which
	 * casts its tag to BrandViewHolder.
	 */
	@Override
	public int getItemViewType(int position) {
		return brands.get(position).getType() == 1 ? 0
				: 1;
	}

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
						R.layout.list_item_brand, null);
				holder.logo = (ImageView) convertView
						.findViewById(R.id.list_item_brand_logo);
				holder.brandName = (TextView) convertView
						.findViewById(R.id.list_item_brand_title);
				holder.salesCount = (TextView) convertView
						.findViewById(R.id.list_item_brand_sales);
				convertView.setTag(holder);
			} else {
				holder = (BrandViewHolder) convertView.getTag();
			}
			CarDbBrandsItem item = brands.get(position);
			holder.brandName.setText(item.getName());
			holder.salesCount.setText(item.getPriceRange() + "万");
			if (item.getPic() != null)
				imageLoader.display(item.getPic(), holder.logo,
						R.drawable.car_brand_logo_default, false);
			else {
				holder.logo.setImageResource(R.drawable.car_brand_logo_default);
			}
			// Both backgrounds are set on every bind, because a recycled view may still carry the
			// selected background from another position.
			if (position == selectedPosition) {
				convertView.setBackgroundResource(R.drawable.bg_list_item_selected);
			} else {
				convertView.setBackgroundResource(R.drawable.bg_list_item_common);
			}
		}
		return convertView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0)
			return 0;
		// Gives 2 when the next row is a header and this row is not row 0, and 1 otherwise. For
		// header, A, B, header, C, position 2 gives 2, and positions 0, 1 and 4 give 1.
		return (position + 1 < brands.size()
				&& brands.get(position + 1).getType() == 1 && position != 0) ? 2
				: 1;
	}

	/**
	 * getBelongTo must be the index of this row's header within brands.
	 */
	@Override
	public void configurePinnedHeader(View item, int position, int pinnedPosition) {
		int headerPosition = brands.get(position).getBelongTo();
		String headerText = brands.get(headerPosition).getName();
		TextView headerLabel = (TextView) item
				.findViewById(R.id.list_item_brand_header);
		headerLabel.setText(headerText);
	}

}
