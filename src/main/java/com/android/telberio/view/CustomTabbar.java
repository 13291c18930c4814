/*
 * Builds a horizontal row of equal-width tabs, either text only or icon above text, between a top
 * line and an optional bottom line. setTabs or setTabsWithIcons stores colours, backgrounds and
 * indices once, then builds the tab views; later calls are ignored. Each tab's views get ids
 * derived from its index (text 1000+i, icon 2000+i, icon holder 3000+i), and updateTabState uses
 * these, together with the old selectedIndex, to restyle the previous and clicked tabs. The tab at
 * defaultIndex is wrapped with a hidden number badge driven by the hint methods.
 */
package com.android.telberio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.util.AutoCompleteUtils;

import java.util.ArrayList;

public class CustomTabbar extends LinearLayout { 
	public CustomTabbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CustomTabbar(Context context) {
		super(context);
		initViews();
	}
	
	private LinearLayout tabContainer;
	private ImageView topLine;
	private ImageView bottomLine;
	/**
	 * Drawable resource ids read with get(index), so each list needs an entry for every tab.
	 */
	private ArrayList unselectedIcons;
	private ArrayList selectedIcons;
	TabSelectListener tabSelectListener;
	/**
	 * Index of the tab styled as selected; the update methods read it to find the previous tab
	 * before it is overwritten.
	 */
	int selectedIndex = 0;
	/**
	 * The colour fields hold colour resource ids, resolved through getResources().getColor each
	 * time a tab is styled, not colour values.
	 */
	private int unselectedTextColor = android.R.color.darker_gray;
	private int selectedTextColor = android.R.color.darker_gray;
	private int unselectedBackground = android.R.color.transparent;
	private int selectedBackground = android.R.color.transparent;
	/**
	 * The default of -1 means no tab gets the badge wrapper, and so does any index outside the tab
	 * range.
	 */
	private int defaultIndex = -1;
	private float textSize = 16;
	private TextView hintTextView;

	TabDisplayMode displayMode = TabDisplayMode.TEXT;
	/**
	 * Set after the first successful build, so tabs are created only once.
	 */
	private boolean initialized = false;
	/**
	 * While false, taps on the tabs are ignored.
	 */
	boolean tabsEnabled = true;

	/**
	 * Wraps the text in a RelativeLayout so the badge can sit at its top right; the wrapper, not
	 * the text, takes the weight-1 slot in tabContainer.
	 */
	private RelativeLayout createTabLayout(String text, int index,
			boolean isDefault) {
		RelativeLayout layout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		layout.setLayoutParams(layoutParams);

		layout.addView(createTabText(text, index, isDefault, false));
		layout.addView(createHintView());

		return layout;
	}
	
	private TextView createTabText(String text, int index,
			boolean isDefault, boolean requireSplit) {
		TextView textView = new TextView(getContext());
		
		// requireSplit tabs are direct children of tabContainer and need weighted LinearLayout
		// params; otherwise the text fills its RelativeLayout wrapper.
		if (requireSplit) {
			LinearLayout.LayoutParams paramText = new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT);
			paramText.weight = 1;
			textView.setLayoutParams(paramText);
		} else {
			textView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(textSize);
		if (isDefault) {
			textView.setTextColor(getResources().getColor(selectedTextColor));
			textView.setBackgroundResource(selectedBackground);
		} else {
			textView.setTextColor(getResources().getColor(unselectedTextColor));
			textView.setBackgroundResource(unselectedBackground);
		}
		textView.setSingleLine(true);

		// The id offset lets the update methods find this view again by index, e.g. tab 2 gets
		// 1002.
		textView.setId(index + 1000);
		textView.setOnClickListener(new TabClickListener(this));
		
		return textView;
	}

	/**
	 * Restyles the previous tab, found through selectedIndex, and the clicked one, and only then
	 * records the new index; updating selectedIndex first would lose track of the old tab and
	 * leave it styled as selected.
	 */
	void updateTabState(View v, int clickedIndex) {
		switch (displayMode) {
		case TEXT:
			setTabSelectStateForText(v);
			break;

		case DRAWABLE:
			updateIconTabState(v, clickedIndex);
			break;

		case TEXT_AND_DRAWABLE:
			updateIconTabStateFull(v, clickedIndex);
			break;
		}
		
		selectedIndex = clickedIndex;
	}
	
	private void applyConfig(TabDisplayMode displayMode,
			ArrayList unselectedIcons, ArrayList selectedIcons,
			int unselectedTextColor, int selectedTextColor,
			int unselectedBackground, int selectedBackground,
			int selectedIndex, int defaultIndex) {
		this.displayMode = displayMode;
		this.unselectedIcons = unselectedIcons;
		this.selectedIcons = selectedIcons;
		
		// Values of 0 or below fall back to the framework grey or transparent defaults, so 0 can
		// be passed as not set.
		if (unselectedTextColor > 0) {
			this.unselectedTextColor = unselectedTextColor;
		} else {
			this.unselectedTextColor = android.R.color.darker_gray;
		}
		
		if (selectedTextColor > 0) {
			this.selectedTextColor = selectedTextColor;
		} else {
			this.selectedTextColor = android.R.color.darker_gray;
		}

		if (unselectedBackground > 0) {
			this.unselectedBackground = unselectedBackground;
		} else {
			this.unselectedBackground = android.R.color.transparent;
		}

		if (selectedBackground > 0) {
			this.selectedBackground = selectedBackground;
		} else {
			this.selectedBackground = android.R.color.transparent;
		}
		
		this.selectedIndex = selectedIndex;
		this.defaultIndex = defaultIndex;
	}

	private void addTabs(ArrayList tabs, boolean requireDivide) {
		// The weight sum equals the tab count and each tab has weight 1, so tabs share the width
		// equally, while dividers have no weight and keep their own width.
		tabContainer.setWeightSum(tabs.size());
		for (int i = 0; i < tabs.size(); i++) {
			// Only the defaultIndex tab gets the badge wrapper; e.g. with three tabs, defaultIndex
			// 2 and selectedIndex 0, tab 0 is plain selected text, tab 1 plain unselected text and
			// tab 2 wrapped unselected text.
			if (defaultIndex == i) {
				if (selectedIndex == i) {
					tabContainer.addView(createTabLayout((String) tabs.get(i),
							i, true));
				} else {
					tabContainer.addView(createTabLayout((String) tabs.get(i),
							i, false));
				}
			} else {
				if (selectedIndex == i) {
					tabContainer.addView(createTabText((String) tabs.get(i), i,
							true, true));
				} else {
					tabContainer.addView(createTabText((String) tabs.get(i), i,
							false, true));
				}
			}

			// Dividers go only between tabs, so n tabs get n-1 dividers.
			if (requireDivide && i < tabs.size() - 1) {
				View v = createDivider();
				tabContainer.addView(v);
			}
		}
	}

	/**
	 * Stacks a centred icon over the text; the holder carries the click listener and id
	 * 3000+index, with the icon at 2000+index and the text at 1000+index.
	 */
	private LinearLayout createIconTabLayout(String text, int index,
			boolean isDefaultState, boolean needSplit) {
		LinearLayout layout = new LinearLayout(getContext());
		if (needSplit) {
			LinearLayout.LayoutParams paramText = new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT);
			paramText.weight = 1;
			layout.setLayoutParams(paramText);
		} else {
			layout.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		
		ImageView iconImageView = new ImageView(getContext());
		TextView textView = new TextView(getContext());
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconImageView.setLayoutParams(params);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);

		iconImageView.setScaleType(ScaleType.FIT_XY);
		iconImageView.setId(index + 2000);

		textView.setTextSize(textSize);
		textView.setText(text);
		textView.setSingleLine(true);
		textView.setId(index + 1000);
		
		if (isDefaultState) {
			layout.setBackgroundResource(selectedBackground);
			// A selected icon id of 0 or below leaves the ImageView without an image, while the
			// unselected branch sets its id without a check.
			if ((Integer) selectedIcons.get(index) > 0) {
				iconImageView.setImageResource((Integer) selectedIcons.get(index));
			}
			textView.setTextColor(getResources().getColor(selectedTextColor));
		} else {
			layout.setBackgroundResource(unselectedBackground);
			iconImageView.setImageResource((Integer) unselectedIcons.get(index));
			textView.setTextColor(getResources().getColor(unselectedTextColor));
		}
		
		layout.setId(index + 3000);
		layout.addView(iconImageView);
		layout.addView(textView);
		
		layout.setOnClickListener(new TabClickListener(this));

		return layout;
	}
	
	/**
	 * Badge-wrapper counterpart of createTabLayout for icon tabs, taking the weighted slot itself.
	 */
	private RelativeLayout createIconTab(String text, int index,
			boolean isDefaultState) {
		RelativeLayout layout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams paramTab = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		paramTab.weight = 1;
		layout.setLayoutParams(paramTab);
		layout.addView(createIconTabLayout(text, index, isDefaultState, false));
		layout.addView(createHintView());
		
		return layout;
	}

	private void initViews() {
		// Stacks a 2dp top line, the tab row and a 2dp bottom line that starts hidden.
		setOrientation(LinearLayout.VERTICAL);

		topLine = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, AutoCompleteUtils.dpToPx(
						getContext(), 2));
		topLine.setLayoutParams(params);
		topLine.setScaleType(ScaleType.FIT_XY);
		topLine.setImageResource(R.drawable.tab_line_color);

		bottomLine = new ImageView(getContext());
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				AutoCompleteUtils.dpToPx(getContext(), 2));
		bottomLine.setLayoutParams(params);
		bottomLine.setScaleType(ScaleType.FIT_XY);
		bottomLine.setImageResource(R.drawable.tab_line_color);
		bottomLine.setVisibility(View.GONE);
		
		tabContainer = new LinearLayout(getContext());
		// A height of 0 with weight 1 gives the tab row all the height left after the two lines.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;
		tabContainer.setLayoutParams(params);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		addView(topLine);
		addView(tabContainer);
		addView(bottomLine);
	}
	
	/**
	 * Puts the unselected icon and background back on the previously selected icon, found at
	 * 2000+selectedIndex, and applies the selected ones to the view passed in, which has to be an
	 * ImageView; a selected id of 0 or below keeps the current image.
	 */
	private void updateIconTabState(View v, int clickedIndex) {
		ImageView defaultImageView = (ImageView) findViewById(selectedIndex + 2000);
		ImageView clickedImageView = (ImageView) v;
		
		/**
		 * 上次选中的设置成默认图片
		 */
		defaultImageView
				.setImageResource((Integer) unselectedIcons.get(selectedIndex));
		defaultImageView.setBackgroundResource(unselectedBackground);
		/**
		 * 设置当前点击项的图片
		 */
		if ((Integer) selectedIcons.get(clickedIndex) > 0) {
			clickedImageView
					.setImageResource((Integer) selectedIcons.get(clickedIndex));
		}
		clickedImageView.setBackgroundResource(selectedBackground);
	}

	/**
	 * Follows the same wrapping, selection and divider rules as addTabs, but builds icon-and-text
	 * tabs.
	 */
	private void addIconTabs(ArrayList tabs, boolean requireDivide) {
		tabContainer.setWeightSum(tabs.size());
		for (int i = 0; i < tabs.size(); i++) {
			if (defaultIndex == i) {
				if (selectedIndex == i) {
					tabContainer.addView(createIconTab((String) tabs.get(i), i, true));
				} else {
					tabContainer.addView(createIconTab((String) tabs.get(i), i, false));
				}
			} else {
				if (selectedIndex == i) {
					tabContainer.addView(createIconTabLayout((String) tabs.get(i),
							i, true, true));
				} else {
					tabContainer.addView(createIconTabLayout((String) tabs.get(i),
							i, false, true));
				}
			}

			if (requireDivide && i < tabs.size() - 1) {
				View v = createDivider();
				tabContainer.addView(v);
			}
		}
	}

	private ImageView createDivider() {
		ImageView v = new ImageView(getContext());
		LinearLayout.LayoutParams paramDivider = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		v.setLayoutParams(paramDivider);
		v.setScaleType(ScaleType.FIT_XY);
		v.setImageResource(R.drawable.tab_divider);
		return v;
	}
	
	private void updateIconTabStateFull(View newHolder, int clickedIndex) {
		// The previous tab's three views are looked up through the id offsets; of the clicked tab,
		// only the holder comes from the click target.
		LinearLayout defaultHolder = (LinearLayout) findViewById(selectedIndex + 3000);
		ImageView defaultImageView = (ImageView) findViewById(selectedIndex + 2000);
		TextView defaultTextView = (TextView) findViewById(selectedIndex + 1000);

		LinearLayout clickedHolder = (LinearLayout) newHolder;
		ImageView clickedImageView = (ImageView) findViewById(clickedIndex + 2000);
		TextView clickedTextView = (TextView) findViewById(clickedIndex + 1000);

		/**
		 * 上次选中的设置成默认图片和文字
		 */
		defaultHolder.setBackgroundResource(unselectedBackground);
		defaultImageView
				.setImageResource((Integer) unselectedIcons.get(selectedIndex));
		defaultTextView.setTextColor(getResources().getColor(unselectedTextColor));

		/**
		 * 设置当前点击项的图片和文字
		 */
		clickedHolder.setBackgroundResource(selectedBackground);
		if ((Integer) selectedIcons.get(clickedIndex) > 0) {
			clickedImageView
					.setImageResource((Integer) selectedIcons.get(clickedIndex));
		}
		clickedTextView.setTextColor(getResources().getColor(selectedTextColor));
	}
	
	/**
	 * Each call replaces hintTextView, so the field points at the badge of the one wrapped tab,
	 * the defaultIndex tab.
	 */
	private TextView createHintView() {
		hintTextView = new TextView(getContext());
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// These margins and the padding below are raw pixels, not dp.
		params.rightMargin = 15;
		params.topMargin = 15;
		hintTextView.setLayoutParams(params);
		hintTextView.setText("0");
		hintTextView.setGravity(Gravity.CENTER);
		hintTextView.setTextSize(12);
		hintTextView.setTextColor(getResources().getColor(android.R.color.white));
		hintTextView.setBackgroundResource(R.drawable.orange_circle);
		hintTextView.setPadding(3, 3, 3, 3);
		hintTextView.setVisibility(View.GONE);
		
		return hintTextView;
	}
	
	/**
	 * In text mode the clicked view is the TextView itself, while the old one is found at
	 * 1000+selectedIndex.
	 */
	private void setTabSelectStateForText(View v) {
		TextView oldTabView = (TextView) findViewById(selectedIndex + 1000);
		TextView newTabView = (TextView) v;
		oldTabView.setTextColor(getResources().getColor(unselectedTextColor));
		oldTabView.setBackgroundResource(unselectedBackground);
		newTabView.setTextColor(getResources().getColor(selectedTextColor));
		newTabView.setBackgroundResource(selectedBackground);
	}
	
	public void setTabs(ArrayList tabs, int unselectedTextColor, int selectedTextColor, 
			int unselectedBackground, int selectedBackground, int selectedIndex, 
			boolean requiredLine, int defaultIndex) {
		// Null or empty tabs, or any call after a successful build, return without change.
		if (null == tabs || tabs.size() == 0 || initialized) {
			return;
		}

		applyConfig(TabDisplayMode.TEXT, null, null, unselectedTextColor, 
				selectedTextColor, unselectedBackground, selectedBackground, 
				selectedIndex, defaultIndex);
		addTabs(tabs, requiredLine);
		initialized = true;
	}
	
	public void setTabsWithIcons(ArrayList tabs, ArrayList unselectedIcons, ArrayList selectedIcons, 
			int unselectedTextColor, int selectedTextColor, int unselectedBackground, int selectedBackground,
			int selectedIndex, boolean requiredLine, int defaultIndex) {
		// unselectedIcons is required; a null selectedIcons is replaced with a copy of unselectedIcons.
		if (null == tabs || tabs.size() == 0 || null == unselectedIcons || unselectedIcons.size() == 0 || initialized) {
			return;
		}

		applyConfig(TabDisplayMode.TEXT_AND_DRAWABLE, unselectedIcons, selectedIcons, 
				unselectedTextColor, selectedTextColor, unselectedBackground, selectedBackground,
				selectedIndex, defaultIndex);
		if (this.selectedIcons == null) {
			this.selectedIcons = new ArrayList(unselectedIcons);
		}
		addIconTabs(tabs, requiredLine);
		initialized = true;
	}
	
	public void setBottomLineVisible(boolean visible) {
		if (visible) {
			bottomLine.setVisibility(View.VISIBLE);
		} else {
			bottomLine.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns -1 when no badge was created, e.g. when defaultIndex matched no tab; otherwise
	 * parses the badge text, which starts as "0".
	 */
	public int getHintNum() {
		if (hintTextView == null) {
			return -1;
		}
		
		return Integer.valueOf(hintTextView.getText().toString());
	}
	
	public TextView getNumHintTextView() {
		return hintTextView;
	}

	public void setHintNum(int number) {
		if (hintTextView != null) {
			// E.g. setHintNum(5) shows "5" and getHintNum then returns 5; without a badge the call
			// does nothing.
			hintTextView.setText(number + "");
			hintTextView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setHorizontalLineEnable(boolean requited) {
		if (requited) {
			topLine.setVisibility(View.VISIBLE);
		} else {
			topLine.setVisibility(View.GONE);
		}
	}
	
	public void setTabSelectListener(TabSelectListener l) {
		this.tabSelectListener = l;
	}

	public void setTabsEnabled(boolean enabled) {
		this.tabsEnabled = enabled;
	}
	
	public void setTextSize(float size) {
		// Tabs built later read textSize, so calling this before setTabs sizes every tab; existing
		// tabs are updated below.
		textSize = size;
		
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View v = tabContainer.getChildAt(i);
			
			// Only direct TextView children change size, and those are the text tabs built with
			// requireSplit; wrapper and icon layouts fail the instanceof check.
			if (v instanceof TextView) {
				TextView view = (TextView) v;
				
				if (hintTextView != null && view.getId() == hintTextView.getId()) {
					continue;
				}
				
				view.setTextSize(size);
			}
		}
	}
}
