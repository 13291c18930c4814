/*
 * Shows a list of Banner items as pages of a ViewPager, with one radio indicator per page and a
 * description line. setBanners builds the pages and indicators and registers this view as the page
 * listener, so onPageSelected keeps currentPosition, the checked indicator and the description in
 * step. startSwitch and stopSwitch manage one Timer that runs a BannerSwitchTask every 3.5
 * seconds, and touch handling pauses it while a finger is down.
 */
package com.android.telberio.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.Banner;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.AutoCompleteUtils;
import com.android.telberio.util.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;

public class CustomBanners extends LinearLayout implements ViewPager.OnPageChangeListener {
	
	ViewPager viewPager;
	private LinearLayout descLayout;
	private TextView descText;
	private RadioGroup indicatorGroup;
	/**
	 * Raw list whose entries are cast to Banner; its size sets how many pages and indicators
	 * setBanners builds.
	 */
	ArrayList banners;
	int defaultResId;
	/**
	 * Index of the shown page, kept across setBanners calls while it is still in range.
	 */
	int currentPosition = 0;
	Handler handler = new Handler();
	ImageLoader bannerManager;
	/**
	 * Null while nothing is scheduled; startSwitch cancels any old Timer first, so at most one is
	 * held.
	 */
	private Timer switchTimer;
	BannerClickListener listener;
	
	public CustomBanners(Context context) {
		super(context);
		initViews();
	}

	public CustomBanners(Context context, AttributeSet attr) {
		super(context, attr);
		initViews();
	}
	
	private void initViews() {
		bannerManager = ImageLoader.getInstance(getContext());
		// Inflated without a parent, so root layout attributes in the XML are dropped, and addView
		// applies default params instead.
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_banners, null);
		viewPager = (ViewPager) v.findViewById(R.id.pager);
		descLayout = (LinearLayout) v.findViewById(R.id.descLayout);
		descText = (TextView) v.findViewById(R.id.desc);
		indicatorGroup = (RadioGroup) v.findViewById(R.id.indicatorGroup);
		addView(v);
	}
	
	private View createPageView() {
		return LayoutInflater.from(getContext()).inflate(
				R.layout.layout_banners_item, null);
	}
	
	private RadioButton createIndicatorButton() {
		RadioButton radioButton = new RadioButton(getContext());
		// Each indicator is 15dp wide, converted to pixels for the screen density.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(AutoCompleteUtils.dpToPx(
				getContext(), 15.0F), LayoutParams.WRAP_CONTENT);
		radioButton.setLayoutParams(params);
		radioButton.setButtonDrawable(R.drawable.cs_sales_banners_indicator);
		return radioButton;
	}
	
	public void startSwitch() {
		AppLog.logVerbose("CustomBanners", "startSwitch");
		// Cancelling first means repeated calls, such as one per ACTION_UP, never leave two timers
		// running.
		stopSwitch();
		switchTimer = new Timer();
		// The first run comes 3500 ms after scheduling, then every 3500 ms, on the Timer's own
		// thread rather than the UI thread.
		switchTimer.schedule(new BannerSwitchTask(this), 3500, 3500);
	}
	
	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		
		// Relies on setBanners having built one indicator and one banner entry per page.
		RadioButton locationRadio = (RadioButton) indicatorGroup
				.getChildAt(position);
		locationRadio.setChecked(true);
		
		String desc = ((Banner) banners.get(position)).getDesc();
		if (TextUtils.isEmpty(desc)) {
			descText.setText("");
		} else {
			descText.setText(desc);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	public void setBanners(ArrayList banners, int defaultResId) {
		// A null or empty list returns at once and leaves the previous pages, position and timer
		// untouched.
		if (null == banners || banners.size() == 0) {
			return;
		}
		
		this.banners = banners;
		this.defaultResId = defaultResId;
		// A position left over from a longer list is reset, e.g. being on page 4 and getting a
		// three-item list restarts at 0.
		if (currentPosition >= banners.size()) {
			currentPosition = 0;
		}
		
		ArrayList pages = new ArrayList();
		indicatorGroup.removeAllViews();
		for (int i = 0; i < banners.size(); i++) {
			pages.add(createPageView());
			
			RadioButton radioButton = createIndicatorButton();
			indicatorGroup.addView(radioButton);
		}
		
		// A single banner needs no indicator, so the group is hidden and nothing is checked.
		if (banners.size() == 1) {
			indicatorGroup.setVisibility(View.GONE);
		} else {
			RadioButton locationRadio = (RadioButton) indicatorGroup
					.getChildAt(currentPosition);
			locationRadio.setChecked(true);
		}
		
		viewPager.setAdapter(new BannerPagerAdapter(this, pages));
		viewPager.setOnPageChangeListener(this);
		// The description is also set directly below, so it is right even if no page-change
		// callback fires for this item.
		viewPager.setCurrentItem(currentPosition);
		
		descText.setText(((Banner) banners.get(currentPosition)).getDesc());
	}
	
	public void stopSwitch() {
		AppLog.logVerbose("CustomBanners", "stopSwitch");
		
		if (switchTimer != null) {
			switchTimer.cancel();
			switchTimer = null;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Pausing on ACTION_DOWN and restarting on ACTION_UP or ACTION_CANCEL stops auto-switching
		// from fighting a manual swipe; the restart waits the full 3500 ms again.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopSwitch();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startSwitch();
			break;
		default:
			break;
		}
		// Returning the superclass result means this only watches events and does not take them
		// from the pager.
		return super.onInterceptTouchEvent(ev);
	}
	
	public void setDescLayoutBackgroundResource(int resId) {
		descLayout.setBackgroundResource(resId);
	}
	
	public void setHeight(int height) {
		// The params are RelativeLayout's, and they have to match the pager's parent in
		// layout_banners for the height to apply.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height));
	}
	
	public void setOnBannersItemClickListener(BannerClickListener listener) {
		this.listener = listener;
	}
}
