/*
 * Shows a two-page swipeable screen: a title bar, two tab labels, and a ViewPager whose first page
 * is a static layout and whose second holds an expandable list. onCreate reads the display
 * density, fills the string arrays, then wires the title bar, the tabs and the pager in that
 * order. selectTab depends on bindTabs having set leftTab and rightTab, and on density having been
 * read. The tab, pager and list listeners are each given this activity as their first argument.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.ViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportProcessActivity extends Activity{
	ViewPager viewPager;
	private List<View> pageViews;
	private float density;
	
	private TextView leftTab;
	private TextView rightTab;
	/**
	 * Index of the page shown first; 0 is the left tab's page.
	 */
	int currentPage = 0;
	
	HashMap entryCache = new HashMap();
	
	/**
	 * titles and details have matching indices 0 to 4, and each details row holds a single string;
	 * loadStrings fills both.
	 */
	String[] titles = new String[5];
	String[][] details = new String[5][1];
	
	/**
	 * Reads from resources, so it can only run once the activity is created, which is why onCreate
	 * calls it.
	 */
	private void loadStrings(){
		titles[0] = getResources().getString(R.string.report_process_title1);
		titles[1] = getResources().getString(R.string.report_process_title2);
		titles[2] = getResources().getString(R.string.report_process_title3);
		titles[3] = getResources().getString(R.string.report_process_title4);
		titles[4] = getResources().getString(R.string.report_process_title5);
		
		details[0][0] = getResources().getString(R.string.report_def_detail);
		// Entries 1 and 3 append extra text to the shared default detail, e.g. details[3][0] is
		// default + non-default + non-fault text joined with no separator.
		details[1][0] = getResources().getString(R.string.report_def_detail) + getResources().getString(R.string.report_non_def_detail);
		details[2][0] = getResources().getString(R.string.report_def_detail);
		details[3][0] = getResources().getString(R.string.report_def_detail) + getResources().getString(R.string.report_non_def_detail)+ getResources().getString(R.string.report_non_fault_detail);
		details[4][0] = getResources().getString(R.string.report_disagree_detail);
	}
	
	/**
	 * Page 0 highlights the left tab and page 1 the right one; any other value leaves both
	 * backgrounds as they are but still resets the padding.
	 */
	final void selectTab(int page){
		switch (page) {
		case 0:
			leftTab.setBackgroundResource(R.drawable.process_personal_focus);
			rightTab.setBackgroundResource(R.drawable.process_enterprise_normal);
			break;
			
		case 1:
			leftTab.setBackgroundResource(R.drawable.process_enterprise_normal);
			rightTab.setBackgroundResource(R.drawable.process_personal_focus);
			break;
			
		default:
			break;
		}
		// Setting a background can replace the view's padding with the drawable's, so the 15 dp
		// horizontal padding is applied again; 15 * density turns dp into pixels, e.g. 30 px at
		// density 2.0.
		leftTab.setPadding((int)(15*density), 0, (int)(15*density), 0);
		rightTab.setPadding((int)(15*density), 0, (int)(15*density), 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.report_process_layout);
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored for selectTab, which sizes the tab padding from it.
        density = dm.density;
        
        // Strings are loaded before the views are wired, and the tabs are bound before the pager,
        // whose listeners work with those tabs.
        loadStrings();
        initTitleBar();
        bindTabs();
        setupViewPager();
	}
	
	private void initTitleBar(){
		ImageButton backBtn = (ImageButton)findViewById(R.id.back_btn);
		TextView titleTxt = (TextView)findViewById(R.id.top_title_txt);
		Button rightBtn = (Button)findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.GONE);
		titleTxt.setText(R.string.title_setting_report_process);
		backBtn.setOnClickListener(new ReportProcessFinishListener(this));
	}
	
	private void bindTabs(){
		leftTab = (TextView)findViewById(R.id.left_tab_view);
		rightTab = (TextView)findViewById(R.id.right_tab_view);
		
		leftTab.setOnClickListener(new ReportTabClickListener(this, 0));
		rightTab.setOnClickListener(new ReportTabClickListener(this, 1));
	}
	
	private void setupViewPager(){
		viewPager = (ViewPager)findViewById(R.id.report_process_pager);
		pageViews = new ArrayList<View>();
		
		LayoutInflater mInflater = getLayoutInflater();
		// Inflated with no parent; the ViewPagerAdapter attaches the page later.
		View personal = mInflater.inflate(R.layout.report_report_process_layout, null);
		pageViews.add(personal);
		
		View enterprises = mInflater.inflate(R.layout.report_report_process_layout2, null);
		// Looked up inside the inflated page rather than through the activity, because the page is
		// not yet part of the window.
		ExpandableListView listView = (ExpandableListView)enterprises.findViewById(R.id.report_process_list);
		ReportExpandableAdapter adapter = new ReportExpandableAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnGroupCollapseListener(new ReportProcessCollapseListener(this));
		listView.setOnGroupExpandListener(new ReportGroupExpandListener(this));
		pageViews.add(enterprises);
		
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
		// Called before the page-change listener is attached, so this first move fires no
		// callback.
		viewPager.setCurrentItem(currentPage);
		viewPager.setOnPageChangeListener(new ReportPageChangeListener(this));
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Forwards the lifecycle to the analytics agent; onPause below must stay paired with this
		// call.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
