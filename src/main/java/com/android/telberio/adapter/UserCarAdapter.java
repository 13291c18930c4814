/*
 * Shows the user's cars as rows with a picture, the getLpn text, and three totals computed from
 * the car with the context. Each bind attaches new CarQueryClickListener and
 * CarInsuranceClickListener objects that carry the row's car and forward taps to this adapter's
 * listener field. One highlighted flag chooses the status icon for every row at once.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.UserCarInfo;
import com.android.telberio.util.ImageLoader;

import java.util.List;

/**
 * 已添加车辆列表的adapter
 * 
 */
public class UserCarAdapter extends BaseListAdapter {

	/**
	 * 图片加载工具
	 */
	private ImageLoader imageLoader;

	/**
	 * 车辆处理回调接口
	 */
	UserCarActionListener listener;

	private boolean highlighted = false;

	/**
	 * The listener may be null, because the click listeners check it only when a tap happens.
	 */
	public UserCarAdapter(Context context, List items,
			ImageLoader imageLoader, UserCarActionListener listener) {
		super(context, items);
		this.items = items;
		this.listener = listener;
		this.imageLoader = imageLoader;
	}

	/**
	 * This does not call notifyDataSetChanged, so rows already on screen change their icon only
	 * when they are rebound.
	 */
	public void setHighlighted(boolean determined) {
		this.highlighted = determined;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserCarViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new UserCarViewHolder();
			convertView = getInflater().inflate(
					R.layout.adapter_item_car_specific, null);
			viewHolder.logo = (ImageView) convertView
					.findViewById(R.id.specific_image);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.specific_title);
			viewHolder.violationCount = (TextView) convertView
					.findViewById(R.id.specific_mileage);
			viewHolder.penalty = (TextView) convertView
					.findViewById(R.id.specific_insurance);
			viewHolder.points = (TextView) convertView
					.findViewById(R.id.specific_date);
			viewHolder.queryButton = convertView
					.findViewById(R.id.specific_edit_button);
			viewHolder.insuranceButton = convertView
					.findViewById(R.id.specific_delete_button);
			viewHolder.statusIcon = (ImageView) convertView
					.findViewById(R.id.specific_status_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UserCarViewHolder) convertView.getTag();
		}

		UserCarInfo car = (UserCarInfo) items.get(position);
		// The loader is called for every row with the default icon, whatever getCarPic returns.
		imageLoader.display(car.getCarPic(), viewHolder.logo,
				R.drawable.icon_table_default, false);
		viewHolder.title.setText(car.getLpn());
		// The totals are recomputed on every bind. Concatenating with "" passes text, so setText
		// never treats a number as a string resource id.
		viewHolder.violationCount.setText(car.countViolations(context) + "");
		viewHolder.penalty.setText(car.sumPenalty(context) + "");
		viewHolder.points.setText(car.sumPoints(context) + "");
		// New listeners are created per bind so a recycled row forwards the car now shown in it.
		viewHolder.queryButton.setOnClickListener(new CarQueryClickListener(this,
				car));
		viewHolder.insuranceButton.setOnClickListener(new CarInsuranceClickListener(
				this, car));
		// Both branches set the background, so a recycled row always shows the current highlighted
		// state.
		if (highlighted) {
			viewHolder.statusIcon
					.setBackgroundResource(R.drawable.icon_insurance_add_status_on);
		} else {
			viewHolder.statusIcon
					.setBackgroundResource(R.drawable.icon_insurance_add_status_off);
		}

		return convertView;
	}

}
