/*
 * Shows one car model item passed in as the serialized "data" argument. The screen has a header
 * (picture, picture count, name, gearbox and price) and a list of the item's parameters under a
 * pinned section header. The user can add the item to a compare list kept by CarModelCompareDao,
 * and the host CarModelDetailActivity shows that list's size as a badge. Each onResume re-reads
 * the compare list, so the badge and the compare button's enabled state follow changes made in
 * other screens. Tapping the gallery image opens CarPicsActivity for this item's id.
 */
package com.android.telberio.carinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.vehiclemodel.CarModelDetailActivity;
import com.android.telberio.activity.vehiclemodel.CarPicsActivity;
import com.android.telberio.adapter.CarModelItemAdapter;
import com.android.telberio.database.CarModelCompareDao;
import com.android.telberio.model.vehiclemodel.CarModelItem;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.view.PinnedHeaderListView;

public class CarModelDetailFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Set in onAttach; the host must be a CarModelDetailActivity, or the cast there throws
	 * ClassCastException.
	 */
	private CarModelDetailActivity activity;
	private CarModelItem carModelItem;

	private View rootView;
	private PinnedHeaderListView listView;
	private CarModelItemAdapter adapter;

	private LinearLayout compareLayout;

	/**
	 * 初始化对比项
	 */
	private void refreshCompareState() {
		CarModelCompareDao dao = CarModelCompareDao.getInstance(activity);
		activity.setBadgeCount(dao.count());

		compareLayout.setOnClickListener(this);
		CarModelCompareDao dao2 = CarModelCompareDao
				.getInstance(activity);
		// The compare button is disabled when this item's id is already stored, so the same item
		// cannot be added twice from this screen.
		if (dao2.exists(carModelItem.getId())) {
			compareLayout.setEnabled(false);
		} else {
			compareLayout.setEnabled(true);
		}
	}

	/**
	 * 添加对比
	 */
	private boolean addItemToCompare() {
		CarModelCompareDao dao = CarModelCompareDao
				.getInstance(activity);
		// Adding is refused once the list holds 9 entries. With 8 stored, the add goes through and
		// the badge becomes 9; with 9 stored, only the too-many hint is shown and false is
		// returned.
		int count = dao.count();
		if (count < 9) {
			boolean result = dao.add(carModelItem);
			if (result) {
				// The badge is raised from the count read before the add, without querying the DAO
				// again.
				activity.setBadgeCount(++count);
				return true;
			} else {
				Toast.makeText(activity,
						R.string.add_failed,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			Toast.makeText(activity,
					R.string.add_compare_is_too_much_hint,
					Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	private void initViews(View view) {
		ImageView ivPic = (ImageView) view
				.findViewById(R.id.car_model_param_fragment_image_iv);
		TextView tvTitle = (TextView) view
				.findViewById(R.id.car_model_param_fragment_image_count_tv);
		TextView tvBrand = (TextView) view
				.findViewById(R.id.car_model_param_fragment_name_tv);
		TextView tvLevel = (TextView) view
				.findViewById(R.id.car_model_param_fragment_gearbox_tv);
		TextView tvPrice = (TextView) view
				.findViewById(R.id.car_model_param_fragment_guide_price_tv);
		ImageView btnGallery = (ImageView) view
				.findViewById(R.id.car_model_param_fragment_image_click_iv);
		compareLayout = (LinearLayout) view
				.findViewById(R.id.car_model_detail_bottom);

		listView = (PinnedHeaderListView) view
				.findViewById(R.id.car_model_detail_list);

		if (TextUtils.isEmpty(carModelItem.getPicUrl())) {
			ivPic.setImageResource(R.drawable.car_model_default_pic);
		} else {
			ImageLoader.getInstance(activity).display(carModelItem.getPicUrl(),
					ivPic, R.drawable.car_model_default_pic,
					false);
		}
		// An empty count string is treated as 0; "12" gives the label 12 followed by the picture
		// string. A non-numeric string makes Integer.valueOf throw NumberFormatException.
		int count = Integer.valueOf(TextUtils.isEmpty(carModelItem.getPicCount()) ? "0" : carModelItem.getPicCount());
		tvTitle.setText(count + getString(R.string.picture));
		tvBrand.setText(carModelItem.getName());
		tvLevel.setText(carModelItem.getGearbox());
		tvPrice.setText(carModelItem.getPrice());
		// With no pictures, the gallery button gets no listener, so tapping it does nothing.
		if (count != 0) {
			btnGallery.setOnClickListener(this);
		}

		// A null or empty parameter list hides the list view instead of installing an adapter.
		if (carModelItem.getParams() != null
				&& carModelItem.getParams().size() > 0) {
			adapter = new CarModelItemAdapter(activity, carModelItem.getParams());
			listView.setPinnedHeaderView(activity.getLayoutInflater().inflate(
					R.layout.car_model_detail_pinned_header, listView, false));
			listView.setAdapter(adapter);
			// The scroll listener keeps the pinned header in step with the first visible row.
			listView.setOnScrollListener(new DetailScrollListener(this));
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view is removed from its old parent before being returned again, since a view
		// can have only one parent; initViews is not rerun.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		} else {
			rootView = inflater.inflate(R.layout.fragment_car_model_detail,
					container, false);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (CarModelDetailActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be a serializable CarModelItem under "data". It is read before onCreateView,
		// which depends on it.
		carModelItem = (CarModelItem) getArguments()
				.getSerializable("data");
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshCompareState();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.car_model_param_fragment_image_click_iv:
			Intent intent = new Intent(activity, CarPicsActivity.class);
			intent.putExtra("car_id", carModelItem.getId());
			startActivity(intent);
			break;
		case R.id.car_model_detail_bottom:
			boolean result = addItemToCompare();
			// Disabling the clicked view matches what refreshCompareState would do on the next
			// resume, now that the item is in the compare list.
			if (result) {
				view.setEnabled(false);
			}
			break;
		}
	}
}
