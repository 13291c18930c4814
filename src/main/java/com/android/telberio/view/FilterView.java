/*
 * Shows a vertical column of equally tall labels built from Pair entries, where first is the label
 * and second is the list position at which that section starts. Touching or dragging maps the
 * finger's y to a label and moves the attached ListView to that position. setCurrentListIndex
 * highlights the label whose section holds a given list position. Until setArray has supplied
 * items, touches pass through and highlighting does nothing.
 */
package com.android.telberio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.telberio.util.Pair;

import java.util.List;

/**
 * 字母表View
 */
public class FilterView extends LinearLayout {
	private List items;
	private ListView listView;
	
	public FilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public FilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public FilterView(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * 创建Item
	 */
	private TextView createItemView() {
		TextView item = new TextView(getContext());
		item.setClickable(true);
		// A height of 0 with weight 1, against a weight sum equal to the item count, gives each
		// label an equal share of the column.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0,
				1);
		item.setLayoutParams(params);
		item.setGravity(Gravity.CENTER);
		item.setSingleLine(true);
		item.setHorizontallyScrolling(false);
		item.setTextColor(Color.BLACK);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		return item;
	}
	
	/**
	 * 将Item颜色设成黑色
	 */
	private void resetItemColors() {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof TextView) {
				TextView item = (TextView) v;
				item.setTextColor(Color.BLACK);
			}
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Without items there is nothing to map, so touches go straight to the superclass.
		if (null == items || items.isEmpty()) {
			return super.onInterceptTouchEvent(ev);
		}
		
		if (ev.getAction() == MotionEvent.ACTION_MOVE
				|| ev.getAction() == MotionEvent.ACTION_DOWN) {
			float y = ev.getY();
			// Integer division by the item count, e.g. a 520 px column with 26 items gives 20 px
			// rows, and y = 45 picks index 2.
			int itemHeight = getHeight() / items.size();
			int index = (int) (y / itemHeight);
			
			resetItemColors();
			
			// The range check drops touches above the first row or below the last.
			if (index >= 0 && index < getChildCount()) {
				// Marks the touched label selected after all text colours were reset to black.
				getChildAt(index).setSelected(true);
				
				if (null != listView) {
					listView.setSelection((Integer) ((Pair) items.get(index)).second);
				}
			}
		} else {
			resetItemColors();
		}
		
		// The superclass result is returned, so this watches touches without taking them from the
		// children.
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Rebuilds every label from scratch; items must not be null, since its size is read at once.
	 */
	public void setArray(final List items) {
		removeAllViews();
		this.items = items;
		
		setWeightSum(items.size());
		for (int i = 0; i < items.size(); i++) {
			TextView textView = createItemView();
			textView.setText((CharSequence) ((Pair) items.get(i)).first);
			addView(textView);
		}
	}
	
	public void setCurrentListIndex(int index) {
		if (null == items) {
			return;
		}
		
		resetItemColors();
		
		// past every section start: the last section holds the index
		int selectIndex = items.size() - 1;
		// Finds the first section that starts after index and picks the one before it, e.g. starts
		// 0, 5, 9 with index 6 stop at i=2 and select 1; an index below the first start gives -1
		// and highlights nothing.
		for (int i = 0; i < items.size(); i++) {
			int pos = (Integer) ((Pair) items.get(i)).second;
			if (index < pos) {
				selectIndex = i - 1;
				break;
			}
		}
		
		if (selectIndex >= 0 && selectIndex < getChildCount()) {
			View view = getChildAt(selectIndex);
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				// Only this label takes the highlight colour, since the others were reset to black
				// above.
				text.setTextColor(0xff12b0f0);
			}
		}
	}
	
	public void setListView(ListView listView) {
		this.listView = listView;
	}
}
