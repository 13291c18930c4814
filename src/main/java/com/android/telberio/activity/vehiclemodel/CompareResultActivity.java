/*
 * Compares two car models passed in the launching intent and shows their parameters under two
 * tabs. Each model's flat parameter list is split into groups that begin with a type-1 header.
 * Groups are paired across the models by header name, and every pair becomes rows in sameRows,
 * which holds all keys, and in diffRows, which holds only keys whose values differ. The rows of
 * one group share a state number, and a header row has sort order 1. One adapter on a
 * pinned-header list shows whichever row list the selected tab calls for.
 */
package com.android.telberio.activity.vehiclemodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.VehicleModelAdapter;
import com.android.telberio.model.vehiclemodel.CarModelItem;
import com.android.telberio.model.vehiclemodel.CarModelItemParam;
import com.android.telberio.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class CompareResultActivity extends Activity implements View.OnClickListener {
	private PinnedHeaderListView listView;

	private VehicleModelAdapter adapter;

	private TextView sameTab;

	private TextView diffTab;

	private TextView name1;

	private TextView name2;

	private CarModelItem item1;

	private CarModelItem item2;

	/**
	 * Holds every parameter of every group, whether or not the two values match; the left tab
	 * shows it.
	 */
	private ArrayList sameRows;

	/**
	 * Holds only the groups that have at least one differing key, with those keys alone.
	 */
	private ArrayList diffRows;

	/**
	 * Reads the extras "data1" and "data2". Either one may be null, which bindData checks before
	 * using them.
	 */
	private void readIntentItems() {
		Intent intent = getIntent();
		item1 = (CarModelItem) intent.getSerializableExtra("data1");
		item2 = (CarModelItem) intent.getSerializableExtra("data2");
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		LinearLayout left = (LinearLayout) findViewById(R.id.title_left);
		findViewById(R.id.tv_right_share).setVisibility(View.INVISIBLE);
		findViewById(R.id.title_right_container).setVisibility(View.INVISIBLE);
		title.setText(R.string.car_compare_detail);
		left.setOnClickListener(this);
		sameTab = (TextView) findViewById(R.id.tv_same);
		diffTab = (TextView) findViewById(R.id.tv_diff);
		name1 = (TextView) findViewById(R.id.tv_name1);
		name2 = (TextView) findViewById(R.id.tv_name2);
		listView = (PinnedHeaderListView) findViewById(R.id.lv_compare_result);
		sameTab.setOnClickListener(this);
		diffTab.setOnClickListener(this);
	}

	// Splits the parameter list into groups, each starting with its header item (type 1).
	private ArrayList groupByHeader(ArrayList items) {
		ArrayList list = new ArrayList();
		ArrayList children = null;
		// Example: for types 1,0,0,1,0 the result is two groups, of 3 and 2 items. The last group
		// is added after the loop because no later header closes it.
		for (int i = 0; i < items.size(); ++i) {
			CarModelItemParam param = (CarModelItemParam) items.get(i);
			if (param.getType() == 1) {
				if (children != null) {
					list.add(children);
				}
				children = new ArrayList();
				children.add(param);
			} else {
				children.add(param);
			}
		}
		if (children != null) {
			list.add(children);
		}
		return list;
	}

	/**
	 * Maps each parameter's name to its value from startPos on, where callers pass 1 to skip the
	 * header. A repeated name keeps its later value, and a null list gives an empty map.
	 */
	private HashMap toParamMap(ArrayList items, int startPos) {
		HashMap map = new HashMap();
		if (items != null) {
			for (int i = startPos; i < items.size(); ++i) {
				CarModelItemParam param = (CarModelItemParam) items.get(i);
				map.put(param.getName(), param.getValue());
			}
		}
		return map;
	}

	/**
	 * Returns the names from both lists from startPos on, in first-seen order: the first list's
	 * names, then names found only in the second. A name in both keeps its place from the first
	 * list.
	 */
	private LinkedHashSet collectKeys(ArrayList list1, ArrayList list2,
			int startPos) {
		LinkedHashSet set = new LinkedHashSet();
		if (list1 != null) {
			for (int i = startPos; i < list1.size(); ++i) {
				CarModelItemParam param = (CarModelItemParam) list1.get(i);
				String key = param.getName();
				set.add(key);
			}
		}
		if (list2 != null) {
			for (int i = startPos; i < list2.size(); ++i) {
				CarModelItemParam param = (CarModelItemParam) list2.get(i);
				String key = param.getName();
				if (!set.contains(key)) {
					set.add(key);
				}
			}
		}
		return set;
	}

	private void addRows(ArrayList list1, ArrayList list2) {
		// Creates the row lists lazily so they exist even when a group adds nothing, since showTab
		// hands them straight to the adapter.
		if (sameRows == null) {
			sameRows = new ArrayList();
		}
		if (diffRows == null) {
			diffRows = new ArrayList();
		}

		if (list1 == null && list2 == null) {
			return;
		}

		// Start position 1 skips the header parameter at index 0 of each group.
		LinkedHashSet keys = collectKeys(list1, list2, 1);
		addSameRows(list1, list2, keys);
		addDiffRows(list1, list2, keys);
	}

	/**
	 * Adds one group to sameRows: a header row, then one row per key. Each row holds the first
	 * model's value in logoUrl and the second's in imageUrl, with "-" standing for a missing or
	 * empty value.
	 */
	private void addSameRows(ArrayList list1, ArrayList list2,
			LinkedHashSet keySet) {
		if (keySet == null) {
			return;
		}
		// Takes the header from the first model's group when there is one, otherwise from the
		// second's; paired groups share the same header name.
		CarModelItemParam headerParam = null;
		if (list1 != null) {
			headerParam = (CarModelItemParam) list1.get(0);
		}
		if (headerParam == null) {
			headerParam = (CarModelItemParam) list2.get(0);
		}
		HashMap map1 = toParamMap(list1, 1);
		HashMap map2 = toParamMap(list2, 1);
		ArrayList temp = new ArrayList();
		// state is the list size before this group is appended, so it is distinct for each group.
		// Example: after a first group made of a header and 4 keys, the next group's state is 5.
		int state = sameRows.size();
		VehicleModelInfo header = new VehicleModelInfo();
		header.setState(state);
		header.setSortOrder(1);
		header.setName(headerParam.getName());
		header.setLogoUrl(headerParam.getValue());
		temp.add(header);
		for (String key : (LinkedHashSet<String>) keySet) {
			VehicleModelInfo info = new VehicleModelInfo();
			info.setName(key);
			info.setState(state);
			info.setSortOrder(0);
			String value = (String) map1.get(key);
			if (TextUtils.isEmpty(value)) {
				value = "-";
			}
			info.setLogoUrl(value);
			String imageUrl = (String) map2.get(key);
			if (TextUtils.isEmpty(imageUrl)) {
				imageUrl = "-";
			}
			info.setImageUrl(imageUrl);
			temp.add(info);
		}
		sameRows.addAll(temp);
	}

	// Keeps only the keys whose values differ between the two models.
	private void addDiffRows(ArrayList list1, ArrayList list2,
			LinkedHashSet keySet) {
		if (keySet == null) {
			return;
		}
		HashMap map1 = toParamMap(list1, 1);
		HashMap map2 = toParamMap(list2, 1);
		// Removes keys from a copy, so the caller's keySet is left unchanged.
		LinkedHashSet set = new LinkedHashSet(keySet);
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			String value1 = (String) map1.get(key);
			String value2 = (String) map2.get(key);
			// A key that is empty on both sides, or equal and non-empty on both, is dropped, while
			// a key empty on just one side counts as a difference. Example: "5" against "5" is
			// dropped, but "5" against nothing is kept and shown as "5" against "-".
			if (TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2)) {
				iterator.remove();
			} else if (!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2)) {
				if (value1.equals(value2)) {
					iterator.remove();
				}
			}
		}

		// A group with no differing keys adds nothing, not even a header, so the differences list
		// has no empty sections.
		if (set.size() == 0) {
			return;
		}
		CarModelItemParam headerParam = null;
		if (list1 != null) {
			headerParam = (CarModelItemParam) list1.get(0);
		}
		if (headerParam == null) {
			headerParam = (CarModelItemParam) list2.get(0);
		}
		ArrayList temp = new ArrayList();
		// Numbered from diffRows' own size, so a group's state here can differ from its state in
		// sameRows.
		int state = diffRows.size();
		VehicleModelInfo header = new VehicleModelInfo();
		header.setState(state);
		header.setSortOrder(1);
		header.setName(headerParam.getName());
		header.setLogoUrl(headerParam.getValue());
		temp.add(header);
		for (String key : (LinkedHashSet<String>) set) {
			VehicleModelInfo info = new VehicleModelInfo();
			info.setName(key);
			info.setState(state);
			info.setSortOrder(0);
			String value = (String) map1.get(key);
			if (TextUtils.isEmpty(value)) {
				value = "-";
			}
			info.setLogoUrl(value);
			String imageUrl = (String) map2.get(key);
			if (TextUtils.isEmpty(imageUrl)) {
				imageUrl = "-";
			}
			info.setImageUrl(imageUrl);
			temp.add(info);
		}
		diffRows.addAll(temp);
	}

	/**
	 * Pairs each group of the first model with the first group of the second model that has the
	 * same header name. The matched group is then removed from the second list, so it can't be
	 * paired twice. Unmatched groups from the first model get a null partner. Groups left over
	 * from the second model are added last, with a null first list.
	 */
	private void compareGroups(ArrayList group1, ArrayList group2) {
		ArrayList list1 = groupByHeader(group1);
		ArrayList list2 = groupByHeader(group2);
		while (list1.size() != 0) {
			ArrayList listX = (ArrayList) list1.get(0);
			boolean found = false;
			int j;
			for (j = 0; j < list2.size(); ++j) {
				ArrayList listY = (ArrayList) list2.get(j);
				CarModelItemParam param1 = (CarModelItemParam) listX.get(0);
				CarModelItemParam param2 = (CarModelItemParam) listY.get(0);
				if (param1.getName().equals(param2.getName())) {
					found = true;
					break;
				}
			}
			if (found) {
				ArrayList y = (ArrayList) list2.get(j);
				addRows(listX, y);
				list1.remove(0);
				list2.remove(j);
			} else {
				addRows(listX, null);
				list1.remove(0);
			}
		}

		while (list2.size() != 0) {
			ArrayList y = (ArrayList) list2.get(0);
			addRows(null, y);
			list2.remove(0);
		}
	}

	/**
	 * Builds the adapter and pinned header only on the first call; later calls swap the row list
	 * in and refresh.
	 */
	private void showTab(boolean diff) {
		if (diff) {
			if (adapter == null) {
				adapter = new VehicleModelAdapter(this, diffRows);
				listView.setAdapter(adapter);
				listView.setPinnedHeaderView(getLayoutInflater().inflate(
						R.layout.vehicle_model_header_layout, listView, false));
			} else {
				adapter.setItems(diffRows);
				adapter.notifyDataSetChanged();
			}
		} else {
			if (adapter == null) {
				adapter = new VehicleModelAdapter(this, sameRows);
				listView.setAdapter(adapter);
				listView.setPinnedHeaderView(getLayoutInflater().inflate(
						R.layout.vehicle_model_header_layout, listView, false));
			} else {
				adapter.setItems(sameRows);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void bindData() {
		// Both models and both parameter lists are required; without them a toast is shown and the
		// screen closes before any rows are built.
		if (item1 == null
				|| item2 == null
				|| (item1.getParams() == null || item2.getParams() == null)) {
			Toast.makeText(this,
					R.string.vehicle_model_build_compare_result_failed,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The left tab starts selected, so the full list is shown first.
		sameTab.setSelected(true);
		diffTab.setSelected(false);
		name1.setText(item1.getName());
		name2.setText(item2.getName());
		compareGroups(item1.getParams(), item2.getParams());
		listView.setOnScrollListener(new CompareResultScrollListener(this));
		showTab(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_compare_result_layout);
		readIntentItems();
		initViews();
		bindData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.tv_same:
			// A tab tap only switches lists when that tab isn't already selected.
			if (!sameTab.isSelected()) {
				sameTab.setSelected(true);
				diffTab.setSelected(false);
				showTab(false);
			}
			break;
		case R.id.tv_diff:
			if (!diffTab.isSelected()) {
				diffTab.setSelected(true);
				sameTab.setSelected(false);
				showTab(true);
			}
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses and resumes the analytics session along with the activity.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
