/*
 * Shows a list of filter options for one option type and returns the tapped one to the caller.
 * launch starts it for result with request code 1002, passing the type and the screen title.
 * onCreate asks CarBrandDao for that type's FilterData items and lists them. A tap sends the
 * item's title, value and type back as extras, and the static parseResult rebuilds a FilterData
 * from them on the caller's side.
 */
package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.FilterListAdapter;
import com.android.telberio.model.FilterData;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.CarBrandDao;

import java.util.List;

public class OptionActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private String type;
	private List items;
	private FilterListAdapter adapter;

	/**
	 * Logs and returns null when the result is not OK, the request code is not 1002, or there is
	 * no intent or extras. Otherwise it returns a new FilterData built from the "title", "value"
	 * and "type" extras.
	 */
	public static FilterData parseResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode != RESULT_OK || requestCode != 1002 || data == null) {
			AppLog.logError(
					"OptionActivity",
					new StringBuilder("requestCode:").append(requestCode)
							.append(" resultCode:").append(resultCode)
							.append(" data:").append(data).toString());
			return null;
		}
		FilterData f = null;
		Bundle bundle = data.getExtras();
		if (bundle == null) {
			AppLog.logError("OptionActivity", "bundle is null");
			return null;
		}
		f = new FilterData();
		f.setTitle(bundle.getString("title"));
		f.setValue(bundle.getString("value"));
		f.setType(bundle.getString("type"));

		return f;
	}

	/**
	 * The title is shown in the header, and the type selects which options are listed.
	 */
	public static void launch(Activity activity, String title, String type) {
		Intent intent = new Intent(activity, OptionActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1002);
	}

	/**
	 * The returned type is the item's own, and FilterActivity dispatches on it to pick the filter
	 * to update.
	 */
	private void finishWithResult(FilterData f) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("title", f.getTitle());
		bundle.putString("value", f.getValue());
		bundle.putString("type", f.getType());
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initHeader(String title) {
		ImageButton btnBack = (ImageButton) findViewById(R.id.titlebar_left_btn_back);
		Button btnConf = (Button) findViewById(R.id.titlebar_right_btn_confirm);
		TextView textTitle = (TextView) findViewById(R.id.titlebar_center_title);

		textTitle.setText(title);
		btnConf.setVisibility(View.GONE);

		btnBack.setOnClickListener(new OptionBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.used_car_option);
		listView = (ListView) findViewById(R.id.option_listview);
		listView.setOnItemClickListener(this);

		// Precondition: the activity is started through launch, since both extras are read here
		// without checks.
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type");
		initHeader(bundle.getString("title"));
		items = CarBrandDao.getInstance().getFilters(this, type);
		adapter = new FilterListAdapter(this, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes the same list given to the adapter, so the tapped row maps straight to
		// its FilterData.
		finishWithResult((FilterData) items.get(position));
	}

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
