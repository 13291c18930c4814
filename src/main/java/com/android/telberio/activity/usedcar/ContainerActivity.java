/*
 * Hosts five tab buttons over a single fragment container and shows one fragment per tab. onCreate
 * builds all five fragments but adds only the first to the container. Each other fragment is added
 * on its first visit, tracked by its Added flag, and after that it is only shown or hidden.
 * currentTabIndex records the visible tab. It sets the slide direction of each switch and decides
 * which button updateTabButtons marks as selected.
 */
package com.android.telberio.activity.usedcar;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.telberio.R;
import com.android.telberio.sellcars.CollectUsedCarFragment;
import com.android.telberio.sellcars.ConsultFragment;
import com.android.telberio.sellcars.OverviewFragment;
import com.android.telberio.sellcars.RecommendUsedCarFragment;
import com.android.telberio.sellcars.SellCarsListFragment;

public class ContainerActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * The button index of the currently visible fragment
	 * */
	private int currentTabIndex;
	
	private OverviewFragment firstFragment;
	
	private SellCarsListFragment secondFragment;
	
	private RecommendUsedCarFragment thirdFragment;
	
	private CollectUsedCarFragment fourthFragment;
	
	private ConsultFragment fifthFragment;
	
	/**
	 * Set when the matching fragment is added to the container, so that the add happens only once.
	 * The first fragment has no flag because onCreate adds it.
	 */
	private boolean secondFragmentAdded = false;
	
	private boolean thirdFragmentAdded = false;
	
	private boolean fourthFragmentAdded = false;
	
	private boolean fifthFragmentAdded = false;
	
	private Button firstTabButton;
	
	private Button secondTabButton;
	
	private Button thirdTabButton;
	
	private Button fourthTabButton;
	
	private Button fifthTabButton;
	
	/**
	 * The array order maps each button to its tab index. That order must match the case values in
	 * updateTabButtons and the currentTabIndex values set in onClick.
	 */
	private static final int[] tabButtonIds = {R.id.tab_first,R.id.tab_second,R.id.tab_third,R.id.tab_fourth,R.id.tab_fifth};

	/**
	 * Update tab button display state
	 * */
	private void updateTabButtons() {
		// Marks exactly one button as selected for indexes 0 to 4. Any other value leaves every
		// button as it was.
		switch (currentTabIndex) {
			case 0:
				firstTabButton.setSelected(true);
				secondTabButton.setSelected(false);
				thirdTabButton.setSelected(false);
				fourthTabButton.setSelected(false);
				fifthTabButton.setSelected(false);
				break;
			case 1:
				firstTabButton.setSelected(false);
				secondTabButton.setSelected(true);
				thirdTabButton.setSelected(false);
				fourthTabButton.setSelected(false);
				fifthTabButton.setSelected(false);
				break;
			case 2:
				firstTabButton.setSelected(false);
				secondTabButton.setSelected(false);
				thirdTabButton.setSelected(true);
				fourthTabButton.setSelected(false);
				fifthTabButton.setSelected(false);
				break;
			case 3:
				firstTabButton.setSelected(false);
				secondTabButton.setSelected(false);
				thirdTabButton.setSelected(false);
				fourthTabButton.setSelected(true);
				fifthTabButton.setSelected(false);
				break;
			case 4:
				firstTabButton.setSelected(false);
				secondTabButton.setSelected(false);
				thirdTabButton.setSelected(false);
				fourthTabButton.setSelected(false);
				fifthTabButton.setSelected(true);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		// Passing null instead of savedInstanceState means the fragment manager restores no
		// fragments from an earlier instance. The fragments built below are therefore the only
		// ones in the container.
		super.onCreate(null);
		setContentView(R.layout.act_sell_cars);
		
		//Tab button initialize
		findViewById(R.id.tab_first).setOnClickListener(this);
		findViewById(R.id.tab_second).setOnClickListener(this);
		findViewById(R.id.tab_third).setOnClickListener(this);
		findViewById(R.id.tab_fourth).setOnClickListener(this);
		findViewById(R.id.tab_fifth).setOnClickListener(this);
		
		firstTabButton = (Button)findViewById(R.id.tab_first);
		secondTabButton = (Button)findViewById(R.id.tab_second);
		thirdTabButton = (Button)findViewById(R.id.tab_third);
		fourthTabButton = (Button)findViewById(R.id.tab_fourth);
		fifthTabButton = (Button)findViewById(R.id.tab_fifth);
		
		firstFragment = new OverviewFragment();
		secondFragment = new SellCarsListFragment();
		thirdFragment = new RecommendUsedCarFragment();
		fourthFragment = new CollectUsedCarFragment();
		fifthFragment = new ConsultFragment();
		
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		// Only the first tab's fragment is added here; the others wait for their first click.
		trans.add(R.id.fragment_container, firstFragment);
		trans.show(firstFragment);
		trans.commit();
		
		firstTabButton.setSelected(true);
		currentTabIndex = 0;
		
		updateTabButtons();
	}
	
	@Override
	public void onClick(View v) {
		// An id that is not in tabButtonIds leaves position at 0, so it is treated as the first
		// tab.
		int position = 0;
		
		for (int i = 0; i < tabButtonIds.length; ++i) {
			if (v.getId() == tabButtonIds[i]) {
				position = i;
				break;
			}
		}

		// Tapping the tab that is already visible starts no transaction, so nothing animates or
		// changes.
		if (position == currentTabIndex) {
			Log.d("baker", "same index");
			return;
		}
		
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		
		// currentTabIndex still holds the old tab at this point, so the comparison picks the slide
		// direction. Moving from tab 3 to tab 1 uses the left-in animations; moving from 1 to 3
		// uses the right-in ones.
		if (currentTabIndex > position) {
			trans.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
		} else {
			trans.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
		}
		
		// Each case hides the other four fragments, adds its own fragment on the first visit,
		// shows it and records the new index.
		switch (v.getId()) {
			case R.id.tab_first : 
				trans.show(firstFragment);
				trans.hide(secondFragment);
				trans.hide(thirdFragment);
				trans.hide(fourthFragment);
				trans.hide(fifthFragment);
				
				currentTabIndex = 0;
				
				break;
			case R.id.tab_second : 
				trans.hide(firstFragment);
				trans.hide(thirdFragment);
				trans.hide(fourthFragment);
				trans.hide(fifthFragment);
				
				if (!secondFragmentAdded) {
					secondFragmentAdded = true;
					trans.add(R.id.fragment_container, secondFragment);
					trans.show(secondFragment);
				} else {
					trans.show(secondFragment);
				}
				
				currentTabIndex = 1;
				
				break;
			case R.id.tab_third : 
				trans.hide(firstFragment);
				trans.hide(secondFragment);
				trans.hide(fourthFragment);
				trans.hide(fifthFragment);
				
				if (!thirdFragmentAdded) {
					thirdFragmentAdded = true;
					trans.add(R.id.fragment_container, thirdFragment);
					trans.show(thirdFragment);
				} else {
					trans.show(thirdFragment);
				}
				
				currentTabIndex = 2;
				
				break;
			case R.id.tab_fourth : 
				trans.hide(firstFragment);
				trans.hide(secondFragment);
				trans.hide(thirdFragment);
				trans.hide(fifthFragment);
				
				if (!fourthFragmentAdded) {
					fourthFragmentAdded = true;
					trans.add(R.id.fragment_container, fourthFragment);
					trans.show(fourthFragment);
				} else {
					trans.show(fourthFragment);
				}
				
				currentTabIndex = 3;
				
				break;
			case R.id.tab_fifth : 
				trans.hide(firstFragment);
				trans.hide(secondFragment);
				trans.hide(thirdFragment);
				trans.hide(fourthFragment);
	
				if (!fifthFragmentAdded) {
					fifthFragmentAdded = true;
					trans.add(R.id.fragment_container, fifthFragment);
					trans.show(fifthFragment);
				} else {
					trans.show(fifthFragment);
				}
				
				currentTabIndex = 4;
				
				break;
		}
		
		// The hides, any add and the show all take effect together in this single commit.
		trans.commit();
		
		// Runs after currentTabIndex has been updated, so the newly visible tab is the one
		// highlighted.
		updateTabButtons();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the call in onResume, so the analytics library can track the time spent on
		// this screen.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
