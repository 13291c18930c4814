/*
 * Builds the tips list when its view is created and handles each tap itself, passing the chosen
 * page's asset address to TipsDetailActivity under the extra key url.
 */
package com.android.telberio.sellcars;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.telberio.R;
import com.android.telberio.activity.usedcar.TipsDetailActivity;
import com.android.telberio.adapter.NumberedStringListAdapter;

import java.util.Arrays;

/**
 * Tips for buying a used car: the numbered titles of used_car_tips; tip n opens the page
 * usedcar_tips/n.html of the assets.
 */
public class ConsultFragment extends Fragment implements AdapterView.OnItemClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Not attached here; the fragment manager adds the returned view to the container.
		View view = inflater.inflate(R.layout.fragment_used_car_consult, container, false);
		ListView listView = (ListView) view.findViewById(R.id.usedcar_tips_list);
		String[] tips = getResources().getStringArray(R.array.used_car_tips);
		listView.setAdapter(new NumberedStringListAdapter(getActivity(), Arrays.asList(tips)));
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), TipsDetailActivity.class);
		// Positions count from 0 and files from 1: a tap on position 2 opens 3.html, so the array
		// order must follow the file numbering.
		intent.putExtra("url", "file:///android_asset/usedcar_tips/" + (position + 1) + ".html");
		startActivity(intent);
	}
}
