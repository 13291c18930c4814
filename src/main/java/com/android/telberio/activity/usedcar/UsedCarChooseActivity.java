package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Window;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.util.CarBrandDao;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Picks a car step by step from the brand table of the bundled database: the brands first, then
 * at each step the rows whose parent is the row picked before. Mode 0 (filter) ends at step 1
 * with a series, mode 1 (publish) at step 3 with a model and also lists the custom entry "-2".
 * The result goes back under request code 1001 and is read with parseResult.
 */
public class UsedCarChooseActivity extends FragmentActivity {

	private static final int REQUEST_CODE = 1001;

	/** Step of the list on screen, 0 for the brands. */
	int stepIndex = 0;

	/** Row the lists highlight; -1 for none. */
	int selectedPosition = -1;

	/** 0 when choosing for the filter, 1 for publishing a car. */
	int searchMode;

	/** Names of the rows picked so far, one per step behind the list on screen. */
	Stack<String> pathStack = new Stack<String>();

	public static void launch(Activity activity, int mode) {
		Intent intent = new Intent(activity, UsedCarChooseActivity.class);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Null unless this is an accepted result of request 1001. Index 0 is the car id and 1 the
	 * picked names joined by "##". For the custom entry 1 is the typed brand and model.
	 */
	public static SparseArray<String> parseResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || resultCode != RESULT_OK || data == null) {
			return null;
		}
		SparseArray<String> result = new SparseArray<String>();
		result.put(0, data.getStringExtra("id"));
		result.put(1, data.getStringExtra("info"));
		return result;
	}

	/**
	 * The price range that the custom entry's dialog asks for has no place in the result: the
	 * publish form takes the price, gearbox and output volume in its own rows.
	 */
	final void selectCar(String id, String brand, String model, String price) {
		Intent data = new Intent();
		data.putExtra("id", id);
		if ("-2".equals(id)) {
			data.putExtra("info", brand + " " + model);
		} else {
			data.putExtra("info", TextUtils.join("##", pathStack));
		}
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Shows the list of step stepIndex: the brands, or the children of parentId. Every step after
	 * the first goes on the back stack, so back returns to the list before it.
	 */
	final void showCarList(String parentId) {
		if (isFinishing()) {
			return;
		}
		CarBrandDao dao = CarBrandDao.getInstance();
		ArrayList cars = stepIndex == 0 ? dao.getBrands(this, searchMode)
				: dao.getBrandsByParent(this, stepIndex, parentId);
		CarChooseFragment fragment = new CarChooseFragment();
		fragment.carType = searchMode;
		Bundle args = new Bundle();
		args.putParcelableArrayList("cardata", cars);
		fragment.setArguments(args);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.car_choose_fragment, fragment);
		if (stepIndex > 0) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.used_car_choose);
		searchMode = getIntent().getIntExtra("mode", 0);
		((TextView) findViewById(R.id.titlebar_center_title))
				.setText(R.string.buy_car_choose_car_brand);
		findViewById(R.id.titlebar_left_btn_back).setOnClickListener(new UsedCarBackListener(this));
		showCarList(null);
	}

	@Override
	public void onBackPressed() {
		// The same as the title's back button: one step up, or close on the brands.
		new UsedCarBackListener(this).onClick(null);
	}
}
