/*
 * Grid adapter that packs PicModel items into rows. Each row loads up to three pictures with
 * ImageLoader and forwards taps to an OnPositionSelectedListener as item indexes.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.telberio.R;
import com.android.telberio.model.PicModel;
import com.android.telberio.util.ImageLoader;

/**
 * Shows items three per row. The three slots are firstPicView, secondPicView and thirdPicView.
 */
public class PicGridAdapter extends BaseListAdapter {

	private ImageLoader picLoader;

	OnPositionSelectedListener listener;

	public PicGridAdapter(Context context,OnPositionSelectedListener listener) {
		super(context);
		picLoader = ImageLoader.getInstance(context);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		} else {
			// Rounds up: 7 items give (7+2)/3 = 3 rows, 6 items give 2 rows, and an empty list
			// gives 0.
			return (items.size() + 2) / 3;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PicGridRowHolder holder;
		if (convertView == null) {
			holder = new PicGridRowHolder();
			convertView = getInflater().inflate(R.layout.carmodel_grid, null);
			holder.firstPicView = (ImageView) convertView.findViewById(R.id.brand_logo_view);
			holder.secondPicView = (ImageView) convertView.findViewById(R.id.brand_name_view);
			holder.thirdPicView = (ImageView) convertView.findViewById(R.id.brand_index_view);

			convertView.setTag(holder);
		} else {
			holder = (PicGridRowHolder) convertView.getTag();
		}

		// Row p maps to item indexes 3p, 3p+1 and 3p+2. For row 2 of 7 items only index 6 exists,
		// so the second and third slots become INVISIBLE and keep their space in the layout.
		int index = position * 3;
		PicModel pic = (PicModel) items.get(index);
		picLoader.display(pic.getUrl(), holder.firstPicView, R.drawable.loading_default, false);
		holder.firstPicView.setOnClickListener(new GridItemClickListener(this,index));
		// Visibility is set in both branches because a recycled row may still have slots hidden
		// from a shorter last row.
		if (index + 1 < items.size()) {
			holder.secondPicView.setVisibility(View.VISIBLE);
			pic = (PicModel) items.get(index + 1);
			picLoader.display(pic.getUrl(), holder.secondPicView, R.drawable.loading_default, false);
			// This listener receives the row's first index and adds one itself before reporting.
			holder.secondPicView.setOnClickListener(new GridItemNextClickListener(this,index));
		} else {
			holder.secondPicView.setVisibility(View.INVISIBLE);
		}

		if (index + 2 < items.size()) {
			holder.thirdPicView.setVisibility(View.VISIBLE);
			pic = (PicModel) items.get(index + 2);
			picLoader.display(pic.getUrl(), holder.thirdPicView, R.drawable.loading_default, false);
			holder.thirdPicView.setOnClickListener(new IndexClickListener(this,index));
		} else {
			holder.thirdPicView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
