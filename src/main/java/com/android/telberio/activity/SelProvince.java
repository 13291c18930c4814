/*
 * Lets the user pick an entry from an area list and returns its short name to the caller. onCreate
 * reads the "area" asset line by line as GB2312 and builds one AreaData per line, then hands the
 * list to AreaAdapter, which reports taps through onSubItemClick. Choosing an entry finishes with
 * RESULT_OK and the extra "short_name"; the back button finishes with RESULT_CANCELED.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.AreaAdapter;
import com.android.telberio.adapter.OnSubItemClickListener;
import com.android.telberio.model.AreaData;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SelProvince extends Activity implements View.OnClickListener,
		OnSubItemClickListener {

	private List provinces;

	private ListView listView;

	private void initViews() {
		TextView topTitleText = (TextView) findViewById(R.id.top_title_txt);
		topTitleText.setText(R.string.title_province_choose);

		findViewById(R.id.top_back_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setVisibility(View.GONE);
	}

	@Override
	public void onSubItemClick(int group, int child) {
		// group and child index provinces and that area's entry list; e.g. for the line
		// "A:x#y,p#q", child 1 gives "q".
		AreaData prov = (AreaData) provinces.get(group);
		// Each entry must contain a '#', or index 1 does not exist.
		String shortName = ((String[]) prov.getList().get(child))[1];

		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("short_name", shortName);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back_btn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sel_province);
		initViews();

		listView = (ListView) findViewById(R.id.simple_list_first);
		InputStream inputStream = null;
		try {
			// Created before the asset is opened, so a read failure still hands the adapter a
			// list, empty or partly filled.
			provinces = new ArrayList();
			AssetManager am = this.getAssets();
			inputStream = am.open("area");
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "GB2312"));
			String content = "";
			AreaData data;
			while ((content = reader.readLine()) != null) {
				data = new AreaData();
				// Each line is expected as "area:entry,entry,…" with each entry split on '#'; e.g.
				// "A:x#y,p#q" becomes area "A" with [["x","y"],["p","q"]].
				String[] area = content.split(":");
				data.setList(new ArrayList());

				// A line without ':' throws here; the generic catch ends parsing but keeps the
				// lines already added.
				String[] citys = area[1].split(",");
				for (String city : citys) {
					String[] cityValue = city.split("#");
					data.getList().add(cityValue);
				}
				data.setArea(area[0]);
				provinces.add(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		AreaAdapter adapter = new AreaAdapter(this, provinces, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
