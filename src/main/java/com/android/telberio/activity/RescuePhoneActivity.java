/*
 * Lists rescue phone numbers grouped by category, read from a protocol-buffer asset named
 * "rescues". loadRescues parses it into categories, a list of five lists whose positions line up
 * with categoryTitles and categoryIcons; position 0 is searchResults, which starts empty.
 * showCategories rebuilds the root layout from categories, giving each non-empty group one section
 * built by buildCategoryView and one row per entry built by buildInfoView. The title bar's right
 * button opens brand choice, and onActivityResult refills searchResults by name match and redraws,
 * so the matches appear as the first group.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.model.RescuesProto;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RescuePhoneActivity extends Activity{
	/**
	 * Brand entries, searched by name after a brand is chosen.
	 */
	private List infos;
	private ArrayList categories;
	
	/**
	 * This same list object is element 0 of categories, so clearing and refilling it shows up on
	 * the next showCategories without rebuilding categories.
	 */
	private ArrayList searchResults = new ArrayList();
	
	/**
	 * Entry i titles categories.get(i); both arrays have five entries, the same count that
	 * loadRescues adds.
	 */
	private final int[] categoryTitles = {
			R.string.rescue_cat_title1, 
			R.string.rescue_cat_title2,
			R.string.rescue_cat_title3,
			R.string.rescue_cat_title4,
			R.string.rescue_cat_title5
	};
	
	private final int[] categoryIcons = {
			R.drawable.rescue_red,
			R.drawable.rescue_yellow,
			R.drawable.rescue_orange,
			R.drawable.rescue_green,
			R.drawable.rescue_blue
	};
	
	private View buildCategoryView(int titleRes, int iconRes, List data){
		View convertView = getLayoutInflater().inflate(R.layout.category_layout, null);
		TextView title = (TextView)convertView.findViewById(R.id.category_title);
		ImageView icon = (ImageView)convertView.findViewById(R.id.category_icon);
		LinearLayout contentLayout = (LinearLayout)convertView.findViewById(R.id.rescue_phone_category_content);
		
		title.setText(titleRes);
		icon.setImageResource(iconRes);
		
		// One row per entry, appended in list order; each element is cast to RescuesProto.Info.
		for (int i=0; i<data.size(); i++){
			RescuesProto.Info info = (RescuesProto.Info)data.get(i);
			View child = buildInfoView(info);
			contentLayout.addView(child);
		}
		return convertView;
	}
	
	private View buildInfoView(RescuesProto.Info info){
		View child = getLayoutInflater().inflate(R.layout.rescue_phone_layout, null);
		TextView titleTxt = (TextView)child.findViewById(R.id.rescue_phone_title);
		TextView tagTxt = (TextView)child.findViewById(R.id.rescue_phone_tag);
		TextView phoneTxt = (TextView)child.findViewById(R.id.rescue_phone_txt);
		LinearLayout detailLayout = (LinearLayout)child.findViewById(R.id.rescue_phone_detail);
		ImageView expandImage = (ImageView)child.findViewById(R.id.rescue_phone_go_icon);
		Button callBtn = (Button)child.findViewById(R.id.rescue_phone_call_btn);
		RelativeLayout layout = (RelativeLayout)child.findViewById(R.id.rescue_phone_princple);
		
		final String title = info.getName();
		final String tag = info.getCondition();
		final String phone = info.getPhone();
		
		titleTxt.setText(title);
		// A null, empty or whitespace-only condition shows the placeholder text instead.
		if (tag == null || tag.trim().equals("")){
			tagTxt.setText(getResources().getString(R.string.rescue_item_no_tab));
		} else {
			tagTxt.setText(tag);
		}
		phoneTxt.setText(phone);
		expandImage.setImageResource(R.drawable.go_that);
		// Rows start collapsed; the toggle listener on the row header gets the detail layout and
		// the arrow image to switch.
		detailLayout.setVisibility(View.GONE);
		
		// Each row's listener holds its own phone string.
		callBtn.setOnClickListener(new RescuePhoneCallListener(this, phone));
		
		layout.setOnClickListener(new RescuePhoneToggleListener(this, detailLayout, expandImage));
		return child;
	}
	
	private void loadRescues(){
		InputStream inputStream = null;
		try {
			AssetManager am = this.getAssets();
			// If opening or parsing throws an IOException, the trace is printed and categories is
			// left unset.
			inputStream = am.open("rescues");
			RescuesProto.Rescues rescues = RescuesProto.Rescues.parseFrom(inputStream);
			
			List trafficJam = rescues.getWayRescueList();
			List flatTire = rescues.getTireList();
			List giveOil = rescues.getGiveOilList();
			List insurance = rescues.getInsuranceList();
			infos = rescues.getBrandList();
			
			categories = new ArrayList();
			// The order must match categoryTitles: search results, oil delivery, tires, road
			// rescue, insurance.
			categories.add(searchResults);
			categories.add(giveOil);
			categories.add(flatTire);
			categories.add(trafficJam);
			categories.add(insurance);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed in finally, so the stream is released even when parsing fails.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void initTitleBar(){
		ImageButton backBtn = (ImageButton)findViewById(R.id.back_btn);
		TextView titleTxt = (TextView)findViewById(R.id.top_title_txt);
		Button rightBtn = (Button)findViewById(R.id.right_btn);
		titleTxt.setText(R.string.title_rescue_phone);
		backBtn.setOnClickListener(new RescuePhoneCloseListener(this));
		// The right button is reused here to launch brand choice.
		rightBtn.setText(R.string.text_brand_choose);
		rightBtn.setOnClickListener(new RescuePhoneCarBrandListener(this));
	}
	
	private void showCategories(){
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.rescue_phone_category_root);
		// Cleared first, so repeated calls replace the sections instead of adding to them.
		mainLayout.removeAllViews();
		
		for (int i=0; i<categoryTitles.length; i++){
			List data = (List)categories.get(i);
			// Null or empty groups get no section, so before any brand search the first group is
			// hidden.
			if (data == null || data.size() == 0) continue;
			View categoryView = buildCategoryView(categoryTitles[i], categoryIcons[i], data);
			mainLayout.addView(categoryView);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String[] result = CarBrandChooseActivity.parseResult(requestCode, resultCode, data);
		// A null or empty result leaves the current list untouched.
		if (result != null && result.length > 0){
			String carBrand = result[0];
			searchResults.clear();
			for (int i=0; i<infos.size(); i++){
				RescuesProto.Info info = (RescuesProto.Info)infos.get(i);
				// Matches in both directions: the brand "X" matches the name "X Rescue", and the
				// name "X" matches the brand "X Motors".
				if (info.getName().contains(carBrand) || carBrand.contains(info.getName())){
					searchResults.add(info);
				}
			}
			// The toast only informs; showCategories still runs, so an earlier match group
			// disappears.
			if (searchResults.size() == 0){
				Toast.makeText(this, R.string.rescue_no_association, Toast.LENGTH_SHORT).show();
			}
			showCategories();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rescue_phone_main_layout);
		// Must run before showCategories, which reads categories.
		loadRescues();
		initTitleBar();
		showCategories();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
