/*
 * Lets the user choose price, level and country filters and start a model search. Each row's click
 * listener opens a list dialog, whose item listener writes the choice into the package-private
 * price, level and country fields and their TextViews. SearchClickListener reads those fields when
 * the search button is pressed. The view is inflated once and reused.
 */
package com.android.telberio.carinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.telberio.R;
import com.umeng.analytics.MobclickAgent;

public class ScreeningFragment extends Fragment{
	
	private View rootView;
	private Button searchButton;
	TextView priceText;
	TextView levelText;
	TextView countryText;
	Activity activity;
	
	/**
	 * Index into R.array.price_list; 0 matches the text initViews shows first.
	 */
	int price = 0;
	/**
	 * Default for level and country. SearchClickListener omits a key while its field still equals
	 * this string.
	 */
	String level = "不限";
	String country ="不限";
	
	private View priceRow;
	
	private View levelRow;
	
	private View countryRow;
	
	private void initViews(View v){
		// Looks views up through rootView rather than v; onCreateView passes rootView, so both are
		// the same view.
		searchButton = (Button)rootView.findViewById(R.id.search);
		priceText = (TextView)rootView.findViewById(R.id.price_content);
		levelText = (TextView)rootView.findViewById(R.id.level_content);
		countryText = (TextView)rootView.findViewById(R.id.country_content);
		priceRow = rootView.findViewById(R.id.price_row);
		levelRow = rootView.findViewById(R.id.level_row);
		countryRow = rootView.findViewById(R.id.country_row);
		// Each label starts with entry 0 of its array, while the fields keep their initial values
		// until a pick.
		priceText.setText(getResources().getStringArray(R.array.price_list)[0]);
		levelText.setText(getResources().getStringArray(R.array.level_list)[0]);
		countryText.setText(getResources().getStringArray(R.array.country_list)[0]);
		priceRow.setOnClickListener(new PriceClickListener(this));
		
		levelRow.setOnClickListener(new LevelClickListener(this));
		
		countryRow.setOnClickListener(new CountryClickListener(this));
		
		searchButton.setOnClickListener(new SearchClickListener(this));
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Logs an analytics event on every onCreateView call, including reuse; activity has been
		// set by onAttach by then.
		MobclickAgent.onEvent(activity,"ModelScreening");
		if(rootView!=null){
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}else{
			rootView = inflater.inflate(R.layout.car_model_screening_fragment, container, false);
			initViews(rootView);
		}
		return rootView;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
