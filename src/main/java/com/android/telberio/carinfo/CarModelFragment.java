/*
 * Loads a brand's car models over the network and shows them as a header plus a list of model
 * items under a pinned header. The brand id comes from the "id" argument. The first onCreateView
 * inflates the view, shows the loading view and starts a NetTask with task code 1 on a new thread;
 * its result arrives in onSuccess or onFailure. A successful parse stores the CarModel, and
 * bindCarModel fills the header, the list and the host activity; later list callbacks index into
 * that stored model. Compare state lives in CarModelCompareDao, and the host's count mirrors it on
 * bind and on resume.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.activity.vehiclemodel.CarModelActivity;
import com.android.telberio.activity.vehiclemodel.CarModelDetailActivity;
import com.android.telberio.activity.vehiclemodel.CarModelLowestPriceActivity;
import com.android.telberio.activity.vehiclemodel.CarPicsActivity;
import com.android.telberio.adapter.CarModelActionListener;
import com.android.telberio.adapter.CarModelActionAdapter;
import com.android.telberio.database.CarModelCompareDao;
import com.android.telberio.model.vehiclemodel.CarModel;
import com.android.telberio.model.vehiclemodel.CarModelItem;
import com.android.telberio.parser.CarTypesParser;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.CarTypesRequest;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;
import com.android.telberio.util.ImageLoader;
import com.android.telberio.view.PinnedHeaderListView;

import java.util.ArrayList;

public class CarModelFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, CarModelActionListener, NetTaskListener {
	/**
	 * Set in onAttach; the host must be a CarModelActivity, or the cast throws ClassCastException.
	 */
	private CarModelActivity activity;
	private View rootView;
	private String brandId;
	/**
	 * This is null until a successful load. onItemClick, addToCompare and onAskLowestPrice read
	 * its items, so they rely on the list being populated only after it is set.
	 */
	private CarModel carModel;

	private View loadingView;
	private PinnedHeaderListView listView;

	private View headerView;

	private CarModelActionAdapter adapter;

	/**
	 * Kept so onDestroy can cancel the request and detach this listener.
	 */
	private NetTask task;

	private void initViews(View view) {
		loadingView = view.findViewById(R.id.car_model_fragment_content_layout);
		headerView = view.findViewById(R.id.car_model_header_layout);
		listView = (PinnedHeaderListView) view
				.findViewById(R.id.car_model_list);

		// The loading view is visible from the start; the outcome of the load is reported through
		// the host's showStatus.
		loadingView.setVisibility(View.VISIBLE);
	}

	private void bindCarModel(CarModel carModel) {
		// A null model leaves the view untouched.
		if (carModel != null) {
			ImageView ivPic = (ImageView) headerView
					.findViewById(R.id.car_model_fragment_image_iv);
			TextView tvTitle = (TextView) headerView
					.findViewById(R.id.car_model_fragment_image_count_tv);
			TextView tvBrand = (TextView) headerView
					.findViewById(R.id.car_model_fragment_brand_tv);
			TextView tvLevel = (TextView) headerView
					.findViewById(R.id.car_model_fragment_level_tv);
			TextView tvPrice = (TextView) headerView
					.findViewById(R.id.car_model_fragment_guide_price_tv);
			ImageView btnGallery = (ImageView) headerView
					.findViewById(R.id.car_model_fragment_image_click_iv);

			if (TextUtils.isEmpty(carModel.getPicUrl())) {
				ivPic.setImageResource(R.drawable.car_model_default_pic);
			} else {
				ImageLoader.getInstance(activity).display(
						carModel.getPicUrl(),
						ivPic,
						R.drawable.car_model_default_pic, false);
			}

			// An empty count string becomes 0, and only a non-zero count wires the gallery button.
			int count = Integer
					.valueOf(TextUtils.isEmpty(carModel.getPicCount()) ? "0" : carModel.getPicCount());
			tvTitle.setText(count + getString(R.string.picture));
			tvBrand.setText(carModel.getBrandName());
			tvLevel.setText(carModel.getLevel());
			tvPrice.setText(carModel.getGuidePrice());
			if (count != 0) {
				btnGallery.setOnClickListener(this);
			}

			if (carModel.getItems() != null
					&& carModel.getItems().size() > 0) {
				// The adapter reports compare and lowest-price actions back to addToCompare and
				// onAskLowestPrice.
				adapter = new CarModelActionAdapter(activity, carModel.getItems());
				adapter.setListener(this);
				listView.setPinnedHeaderView(activity.getLayoutInflater()
						.inflate(R.layout.car_model_pinned_header, listView, false));
				listView.setAdapter(adapter);
				listView.setOnScrollListener(new PinnedHeaderScrollListener(this));
				listView.setOnItemClickListener(this);
				// Long presses go to ItemLongClickListener, which only logs the position and
				// consumes the press.
				listView.setOnItemLongClickListener(new ItemLongClickListener(this));
			} else {
				listView.setVisibility(View.GONE);
			}

			// The host receives the model and the current compare count only after a successful
			// bind.
			activity.showCarModel(carModel);

			CarModelCompareDao dao = CarModelCompareDao.getInstance(activity);
			activity.setCount(dao.count());
		}
	}

	/**
	 * Each call replaces task with a new NetTask; the code 1 passed here is the one onSuccess
	 * checks.
	 */
	public void requestCarModel() {
		CarTypesRequest request = new CarTypesRequest(brandId);

		task = new NetTask(activity, request, 1);
		task.setListener(this);
		new Thread(task).start();
	}

	/**
	 * Returns the model's forum id, or null when no model has loaded yet or its forum id is empty.
	 */
	public String getCarId() {
		if (carModel != null
				&& !TextUtils.isEmpty(carModel.getForumId())) {
			return carModel.getForumId();
		}
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view is removed from its old parent before being returned again, since a view
		// can have only one parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		} else {
			rootView = inflater.inflate(R.layout.fragment_car_model,
					container, false);
			initViews(rootView);
			// The request starts only on the first inflation; later view recreations reuse the
			// bound view and do not reload.
			requestCarModel();
		}
		return rootView;
	}

	@Override
	public void onSuccess(int taskCode, BaseNetEngine netTask) {
		if (taskCode == 1) {
			CarTypesParser carParser = (CarTypesParser) netTask
					.getResultData();
			// Any non-zero error code shows the server's tip, or a generic retry message when the
			// tip is empty, and reports a failed status to the host.
			if (carParser.getErrorCode() != 0) {
				String tip = carParser.getErrorTip();
				if (TextUtils.isEmpty(tip)) {
					Toast.makeText(activity, R.string.load_faild_please_try_again, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
				}
				activity.showStatus(false, -1);
			} else {
				CarModel carModel = carParser.getCarModel();
				// A successful response without a model is shown as the no-data state, not as an
				// error.
				if (carModel == null) {
					activity.showStatus(true,
							R.string.no_data);
				} else {
					this.carModel = carModel;
					bindCarModel(carModel);
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (CarModelActivity) activity;
	}

	@Override
	public void onFailure(int taskCode) {
		activity.showStatus(false, -1);
		Toast.makeText(activity, R.string.load_failed,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(int taskCode) {
	}

	@Override
	public boolean addToCompare(int position) {
		CarModelCompareDao dao = CarModelCompareDao
				.getInstance(activity);
		int count = dao.count();
		// The limit is 9, as on the detail screen: with 9 stored, nothing is added, a hint is
		// shown and false is returned.
		if (count < 9) {
			// position indexes the model's item list directly, so it must be a valid position in
			// that list.
			boolean result = dao.add((CarModelItem) carModel
					.getItems().get(position));
			if (result) {
				activity.setCount(++count);
				return true;
			} else {
				Toast.makeText(activity,
						R.string.add_failed,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			Toast.makeText(activity,
					R.string.add_compare_is_too_much_hint, Toast.LENGTH_SHORT)
					.show();
		}
		return false;
	}

	@Override
	public void onAskLowestPrice(int position) {
		ArrayList<CarModelItem> carModelitems = carModel.getItems();
		Intent intent = new Intent(activity, CarModelLowestPriceActivity.class);
		// The whole item list is passed, not only the item at position.
		intent.putExtra("carModelItemList", carModelitems);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The brand id must be in the arguments under "id" before onCreateView sends the request.
		brandId = getArguments().getString("id");
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter is set only after a successful bind, so resumes before data arrives skip this.
		// Otherwise the count and the rows are refreshed, so compare changes made in other screens
		// appear.
		if (adapter != null) {
			CarModelCompareDao dao = CarModelCompareDao.getInstance(activity);
			activity.setCount(dao.count());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.car_model_fragment_image_click_iv:
			Intent intent = new Intent(activity, CarPicsActivity.class);
			intent.putExtra("brand_id", brandId);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped item is sent along with the full list, both as serializable extras.
		CarModelItem item = (CarModelItem) carModel.getItems()
				.get(position);
		ArrayList<CarModelItem> carModelitems = carModel.getItems();
		Intent intent = new Intent(activity, CarModelDetailActivity.class);
		intent.putExtra("carModelItemList", carModelitems);
		intent.putExtra("data", item);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the cached view makes the next onCreateView inflate the view again and send a
		// new request.
		rootView = null;
		if (task != null) {
			// The listener is removed as well, so a response that arrives after destruction does
			// not reach this fragment.
			task.cancel();
			task.setListener(null);
			task = null;
		}
	}
}
