/*
 * Lets the user pick seven used-car search filters and shows each current choice. The bottom
 * confirm button pushes the choices into the shared SearchParams and stores them through
 * FilterRuleDao. Each filter is a FilterData field paired with a TextView; onCreate builds the
 * fields from stored rules and then paints the labels. Tapping a row opens a chooser activity for
 * result, and onActivityResult writes the returned title and value into the matching field and
 * label. A value of "-1" is drawn in the normal colour and any other value in the selected colour.
 */
package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.activity.CityChooseActivity;
import com.android.telberio.database.FilterRuleDao;
import com.android.telberio.model.FilterData;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.SearchParams;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends Activity implements View.OnClickListener {

	/**
	 * One FilterData per filter. loadFilters creates all seven, and refreshLabels, saveFilters and
	 * applyFilterSettings dereference them, so they must be set before any of those run.
	 */
	FilterData brandData;
	FilterData priceData;
	FilterData regionData;
	FilterData levelData;
	FilterData ageData;
	FilterData rangeData;
	FilterData gearData;

	/**
	 * Label colours for an unset filter (value "-1") and a set one, read once in onCreate.
	 */
	private int defaultColor;
	private int selectedColor;
	private TextView brandView;
	private TextView priceView;
	private TextView regionView;
	private TextView levelView;
	private TextView ageView;
	private TextView rangeView;
	private TextView gearView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.used_car_filter);

		selectedColor = getResources().getColor(
				R.color.used_car_button_text_selected);
		defaultColor = getResources().getColor(
				R.color.used_car_button_text_normal);
		initTitleBar();
		initViews();
		// loadFilters must run before refreshLabels, which reads every data field. initViews must
		// also run first, to bind the TextViews that refreshLabels writes to.
		loadFilters();
		refreshLabels();
	}

	/**
	 * Routes every row click to onClick and binds the label TextViews. The level label sits in the
	 * displacement row and the range label in the miles row, matching how onActivityResult maps
	 * option types "4" and "3".
	 */
	private void initViews() {
		findViewById(R.id.fs_bottom_btn_confirm).setOnClickListener(this);
		findViewById(R.id.fs_item_brand).setOnClickListener(this);
		findViewById(R.id.fs_item_price_range).setOnClickListener(this);
		findViewById(R.id.fs_item_region).setOnClickListener(this);
		findViewById(R.id.fs_item_age).setOnClickListener(this);
		findViewById(R.id.fs_item_miles).setOnClickListener(this);
		findViewById(R.id.fs_item_displacement).setOnClickListener(this);
		findViewById(R.id.fs_item_gear).setOnClickListener(this);

		brandView = (TextView) findViewById(R.id.fs_item_brand_tv);
		priceView = (TextView) findViewById(R.id.fs_item_price_range_tv);
		regionView = (TextView) findViewById(R.id.fs_item_region_tv);
		levelView = (TextView) findViewById(R.id.fs_item_displacement_tv);
		ageView = (TextView) findViewById(R.id.fs_item_age_tv);
		rangeView = (TextView) findViewById(R.id.fs_item_miles_tv);
		gearView = (TextView) findViewById(R.id.fs_item_gear_tv);
	}

	private void initTitleBar() {
		ImageButton btnBack = (ImageButton) findViewById(R.id.titlebar_left_btn_back);
		TextView titleBar = (TextView) findViewById(R.id.titlebar_center_title);
		Button btnConfirm = (Button) findViewById(R.id.titlebar_right_btn_confirm);

		titleBar.setText(R.string.used_car_btn_open_filters);
		btnConfirm.setText(R.string.station_confirm);

		btnBack.setOnClickListener(new FilterBackListener(this));
		btnConfirm.setOnClickListener(new FilterConfirmListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Order matters here: the search parameters are set from the current fields, the same
		// fields are then persisted, and only then is RESULT_OK returned and the screen closed.
		case R.id.fs_bottom_btn_confirm:
			applyFilterSettings();
			saveFilters();
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.fs_item_brand:
			UsedCarChooseActivity.launch(FilterActivity.this, 0);
			break;
		case R.id.fs_item_region:
			CityChooseActivity.start(FilterActivity.this, "");
			break;
		// The last argument is the option type that OptionActivity lists and hands back.
		// onActivityResult maps "1" to price, "2" to age, "3" to range, "4" to level and "6" to
		// gear, and every option screen returns under request code 1002.
		case R.id.fs_item_price_range:
			OptionActivity.launch(this, getString(R.string.used_car_option_title_price_range),
					"1");
			break;
		case R.id.fs_item_age:
			OptionActivity.launch(this, getString(R.string.used_car_option_title_age), "2");
			break;
		case R.id.fs_item_miles:
			OptionActivity
					.launch(this, getString(R.string.used_car_option_title_miles), "3");
			break;
		case R.id.fs_item_displacement:
			OptionActivity
					.launch(this, getString(R.string.used_car_option_title_range), "4");
			break;
		case R.id.fs_item_gear:
			OptionActivity.launch(this, getString(R.string.used_car_option_title_gear), "6");
			break;
		default:
			break;
		}
	}

	/**
	 * Copies each field's title into its label and colours it: a value equal to "-1" gets
	 * defaultColor and anything else gets selectedColor. It runs once after loading; later choices
	 * update single labels in onActivityResult instead.
	 */
	final void refreshLabels() {
		brandView.setText(brandData.getTitle());
		priceView.setText(priceData.getTitle());
		regionView.setText(regionData.getTitle());
		levelView.setText(levelData.getTitle());
		ageView.setText(ageData.getTitle());
		rangeView.setText(rangeData.getTitle());
		gearView.setText(gearData.getTitle());

		brandView.setTextColor(brandData.getValue().equals("-1") ? defaultColor
				: selectedColor);
		priceView.setTextColor(priceData.getValue().equals("-1") ? defaultColor
				: selectedColor);
		regionView.setTextColor(regionData.getValue().equals("-1") ? defaultColor
				: selectedColor);
		levelView.setTextColor(levelData.getValue().equals("-1") ? defaultColor
				: selectedColor);
		ageView.setTextColor(ageData.getValue().equals("-1") ? defaultColor
				: selectedColor);
		rangeView.setTextColor(rangeData.getValue().equals("-1") ? defaultColor
				: selectedColor);
		gearView.setTextColor(gearData.getValue().equals("-1") ? defaultColor
				: selectedColor);
	}

	/**
	 * Hands all seven filters, in a fixed order, to FilterRuleDao.replaceAll, so the stored rule
	 * set mirrors the current fields.
	 */
	final void saveFilters() {
		FilterRuleDao dao = FilterRuleDao.getInstance(this);
		List<FilterData> list = new ArrayList<FilterData>();
		list.add(brandData);
		list.add(priceData);
		list.add(regionData);
		list.add(levelData);
		list.add(ageData);
		list.add(rangeData);
		list.add(gearData);
		dao.replaceAll(list);
	}

	/**
	 * Creates a fresh FilterData for each type tag, then overlays the title and value of each
	 * stored rule whose type matches a tag. With no stored rules the fresh objects are kept as
	 * they are. Rules with an unknown type are ignored, and if two rules share a type the later
	 * one in the list wins.
	 */
	private void loadFilters() {
		brandData = new FilterData("brand");
		priceData = new FilterData("price");
		regionData = new FilterData("region");
		levelData = new FilterData("level");
		ageData = new FilterData("age");
		rangeData = new FilterData("range");
		gearData = new FilterData("gear");

		FilterRuleDao dao = FilterRuleDao.getInstance(this);
		List<FilterData> filters = dao.getAll();
		if (filters == null || filters.size() == 0) {
			AppLog.logInfo("FilterActivity", "no rules");
			return;
		}
		for (FilterData f : filters) {
			if (f.getType().equals("brand")) {
				brandData.setTitle(f.getTitle());
				brandData.setValue(f.getValue());
			} else if (f.getType().equals("price")) {
				priceData.setTitle(f.getTitle());
				priceData.setValue(f.getValue());
			} else if (f.getType().equals("region")) {
				regionData.setTitle(f.getTitle());
				regionData.setValue(f.getValue());
			} else if (f.getType().equals("level")) {
				levelData.setTitle(f.getTitle());
				levelData.setValue(f.getValue());
			} else if (f.getType().equals("age")) {
				ageData.setTitle(f.getTitle());
				ageData.setValue(f.getValue());
			} else if (f.getType().equals("range")) {
				rangeData.setTitle(f.getTitle());
				rangeData.setValue(f.getValue());
			} else if (f.getType().equals("gear")) {
				gearData.setTitle(f.getTitle());
				gearData.setValue(f.getValue());
			}
		}
	}

	/**
	 * Writes the chosen values into the SearchParams singleton. The brand value is passed as a
	 * string; every other value goes through Integer.valueOf, which throws NumberFormatException
	 * if it is not a decimal integer.
	 */
	private void applyFilterSettings() {
		SearchParams params = SearchParams.getInstance();
		params.setBrandCode(brandData.getValue());
		params.setPriceMin(Integer.valueOf(priceData.getValue()));
		params.setYearMax(Integer.valueOf(regionData.getValue()));
		params.setMileageMin(Integer.valueOf(levelData.getValue()));
		params.setPriceMax(Integer.valueOf(ageData.getValue()));
		params.setYearMin(Integer.valueOf(rangeData.getValue()));
		params.setMileageMax(Integer.valueOf(gearData.getValue()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as the user backing out of a chooser, leaves every filter
		// unchanged.
		if (resultCode != RESULT_OK) {
			AppLog.logInfo("FilterActivity", "cancel while choose option");
		} else {
			// Request code 1001 carries the brand choice: entry 0 of the parsed array is the brand
			// code and entry 1 is its name.
			if (requestCode == 1001) {
				SparseArray<String> result = UsedCarChooseActivity.parseResult(
						requestCode, resultCode, data);
				String brand = result.get(0);
				String brandName = result.get(1);
				if (!TextUtils.isEmpty(brand)) {
					// Only the text after the last "##" is shown and stored. For "A##B" the label
					// becomes "B", and a name without "##" is kept whole.
					String[] arr = brandName.split("##");
					brandName = arr[arr.length - 1];
					brandView.setText(brandName);
					brandData.setTitle(brandName);
					brandData.setValue(brand);
					brandView.setTextColor(brandData.getValue().equals("-1") ? defaultColor
							: selectedColor);
				} else {
					AppLog.logDebug("FilterActivity", "brand choose error!");
				}
			} else if (requestCode == 1002) {
				FilterData f = OptionActivity.parseResult(requestCode,
						resultCode, data);
				// Dispatch is on the type carried back in the result, not on which row was tapped.
				String type = f.getType();
				if (type.equals("1")) {
					priceView.setText(f.getTitle());
					priceData.setTitle(f.getTitle());
					priceData.setValue(f.getValue());
					priceView.setTextColor(priceData.getValue().equals("-1") ? defaultColor
							: selectedColor);
				} else if (type.equals("4")) {
					levelView.setText(f.getTitle());
					levelData.setTitle(f.getTitle());
					levelData.setValue(f.getValue());
					levelView.setTextColor(levelData.getValue().equals("-1") ? defaultColor
							: selectedColor);
				} else if (type.equals("2")) {
					ageView.setText(f.getTitle());
					ageData.setTitle(f.getTitle());
					ageData.setValue(f.getValue());
					ageView.setTextColor(ageData.getValue().equals("-1") ? defaultColor
							: selectedColor);
				} else if (type.equals("3")) {
					rangeView.setText(f.getTitle());
					rangeData.setTitle(f.getTitle());
					rangeData.setValue(f.getValue());
					rangeView.setTextColor(rangeData.getValue().equals("-1") ? defaultColor
							: selectedColor);
				} else if (type.equals("6")) {
					gearView.setText(f.getTitle());
					gearData.setTitle(f.getTitle());
					gearData.setValue(f.getValue());
					gearView.setTextColor(gearData.getValue().equals("-1") ? defaultColor
							: selectedColor);
				}
			} else if (requestCode == 1003) {
				// Request code 1003 is the city chooser. The result must be a two-element array
				// with both entries present; the first is shown as the title and the second is
				// stored as the value.
				String[] result = CityChooseActivity.parseResult(requestCode,
						resultCode, data);
				if (result == null || result.length != 2
						|| result[0] == null || result[1] == null) {
					AppLog.logDebug("FilterActivity", "city choose error!");
				} else {
					regionView.setText(result[0]);
					regionData.setTitle(result[0]);
					regionData.setValue(result[1]);
					regionView.setTextColor(regionData.getValue().equals("-1") ? defaultColor
							: selectedColor);
				}
			}
		}
	}

    /**
     * Reports pause and resume to the Umeng analytics agent alongside the activity lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
