/*
 * Builds a titled horizontal gallery of related cars for one kind of similarity and handles its
 * clicks. The constructor stores the car list, type and car id, then inflates the view at once.
 * The "more" link opens SimilarCarActivity, and a tapped car opens DetailActivity for that car.
 * Both intents carry a "from" code that the title lookup sets for each type.
 */
package com.android.telberio.activity.usedcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.UsedCarOtherCarAdapter;
import com.android.telberio.model.UsedCarDetailOtherCarInfo;

import java.util.ArrayList;

public class SimilarCarsGallery implements OnClickListener, OnItemClickListener{
	private ArrayList cars;
	private Gallery gallery;
	private View view;
	/**
	 * Set to true at the start of an onClick and cleared again before that onClick returns.
	 */
	private boolean clicking=false;
	/**
	 * Set only by getTitleResId while init runs: 8, 7 or 6 for same price, same level or same
	 * brand. It stays 0 if init returned early.
	 */
	private int fromType;
	private String carId;
	
	/**
	 * 车型类型
	 */
	private SimilarType type=SimilarType.SAMEPRICE;
	
	
	private int getTitleResId(SimilarType type){
		// Stays -1 only when none of the three cases match.
		int res = -1;
		switch(type){
		case SAMEPRICE:
			res=R.string.include_car_title_price;
			fromType=8;
			break;
		case SAMELEVEL:
			res=R.string.include_car_title_level;
			fromType=7;
			break;
		case SAMETRADEMARK:
			res=R.string.include_car_title_trand;
			 fromType=6;
			break;
		}
		return res;
	}
	
	private void init(Context context){
		// With no context, no type, no cars or an empty list, nothing is inflated and getView
		// returns null.
		if(context==null||type==null||cars ==null||cars .size()==0)return ;
		LayoutInflater inflater= LayoutInflater.from(context);
		view=inflater.inflate(R.layout.include_car_layout, null);
		TextView title=(TextView)view.findViewById(R.id.car_title);
		TextView more=(TextView) view.findViewById(R.id.car_more);
		gallery=(Gallery) view.findViewById(R.id.car_gallery);
		title.setText(getTitleResId(type));
		more.setOnClickListener(this);
		gallery.setAdapter(new UsedCarOtherCarAdapter(context, cars));
		gallery.setOnItemClickListener(this);
		// Starts the gallery on a middle item. For example, 4 cars give (4-1)/2 = 1 and 5 cars
		// give 5/2 = 2, so an even count takes the lower of the two middle items.
		int count=cars.size();
		if(count%2==0){
			gallery.setSelection((count-1)/2);
		}else{
			gallery.setSelection(count/2);
		}
		
	}
	
	public SimilarCarsGallery(Context context,ArrayList cars,SimilarType type,String carId) {
		this.cars=cars;
		this.type=type;
		this.carId=carId;
		init(context);
	}
	
	
	public View getView() {
		return view;
	}
	@Override
	public void onClick(View v) {
		if(!clicking){
			clicking=true;
			Intent intent = new Intent(view.getContext(), SimilarCarActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("car_id", carId);
			// date_type 0, 1 and 2 stand for same price, same level and same brand. Any other type
			// clears the flag and starts nothing.
			switch(type){
			case SAMEPRICE:
				bundle.putInt("date_type", 0);
				break;
			case SAMELEVEL:
				bundle.putInt("date_type", 1);
				break;
			case SAMETRADEMARK:
				bundle.putInt("date_type", 2);
				break;
			default:
				clicking=false;
				return ;
			}
			bundle.putInt("from", fromType);
			intent.putExtras(bundle);
			view.getContext().startActivity(intent);
			clicking=false;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The gallery position indexes the same cars list the adapter was built from.
		UsedCarDetailOtherCarInfo carInfo=(UsedCarDetailOtherCarInfo) cars.get(position);
		Intent intent =new Intent(this.view.getContext(), DetailActivity.class);
		intent.putExtra("carId", carInfo.getCarId());
		intent.putExtra("from", fromType);
		this.view.getContext().startActivity(intent);
	}
	
	

}
