/*
 * ListView that draws a separate header view pinned over the top of its rows. The header is
 * measured in onMeasure with the list's own specs and laid out at the top in onLayout.
 * updatePinnedHeader then places it, asking the adapter, cast to ItemBinder, for a state and
 * letting it fill in the header view. dispatchDraw draws the header after the rows so it covers
 * them, and only while headerVisible is set.
 */
package com.android.telberio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
	
	/**
	 * Same object as the list adapter. setAdapter casts it, so any adapter given to this list must
	 * implement ItemBinder, and it must be set before a header is laid out.
	 */
	private ItemBinder adapter;
	
	private View headerView;
	
	private int headerWidth;
	
	private int headerHeight;
	
	private boolean headerVisible;
	
	public PinnedHeaderListView(Context context) {
		super(context);
	}
	
	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 根据当前列表项在适配器中的位置，重置固定头
	 */
	
	public void updatePinnedHeader(int headerPosition) {
		if (headerView == null) {
			return;
		}
		
		int alpha = 0;
		int headerOffset = 0;
		// State 0 hides the header, 1 pins it fully opaque at the top, and 2 slides it up against
		// the first visible row. Any other value leaves headerVisible as it was.
		switch (adapter.getPinnedHeaderState(headerPosition)) {
			case 0:
				// header invisible
				this.headerVisible = false;
				
				break;
			case 1:
				// header fixed at the top
				alpha = 0xff;
				this.adapter.configurePinnedHeader(this.headerView, headerPosition, alpha);
				if (this.headerView.getTop() != headerOffset) {
					this.headerView.layout(0, headerOffset, this.headerWidth, this.headerHeight + headerOffset);
				}
				
				this.headerVisible = true;
				
				break;
			case 2:
				// header being pushed up by the next section
				View currentPositionView = this.getChildAt(0);
				int divider = currentPositionView.getBottom();
				
				int currentPositionHeight = currentPositionView.getHeight();
				int nextPositionHeight    = this.headerView.getHeight();
				
				// Example: a header 60 high and a first row ending at 45 give offset -15 and alpha
				// (60 - 15) * 255 / 60 = 191, so the header rises and fades as the row's edge
				// moves up.
				if (divider < nextPositionHeight) {
					// scrolling to the extent of the header view
					headerOffset = divider - nextPositionHeight;
					alpha = (nextPositionHeight + headerOffset) * 255 / nextPositionHeight;
				} else {
					headerOffset = 0;
					alpha = 255;
				}
				
				this.adapter.configurePinnedHeader(this.headerView, headerPosition, alpha);
				if (this.headerView.getTop() != headerOffset) {
					this.headerView.layout(0, headerOffset, this.headerWidth, this.headerHeight + headerOffset);
				}
				
				this.headerVisible = true;
				
				break;
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		
		super.dispatchDraw(canvas);
		if (this.headerVisible) {
			// draw the header view only when header visibility is set to true
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			// The header is put back at the top before the state is applied; updatePinnedHeader
			// only lays it out again when its top differs from the offset it wants.
			this.headerView.layout(0, 0, this.headerWidth, this.headerHeight);
			this.updatePinnedHeader(getFirstVisiblePosition());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (this.headerView != null) {
			// predefine measureSpec for header
			this.measureChild(this.headerView, widthMeasureSpec, heightMeasureSpec);
			this.headerWidth = this.headerView.getMeasuredWidth();
			this.headerHeight = this.headerView.getMeasuredHeight();
		}
	}
	
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = (ItemBinder) adapter;
	}
	
	/**
	 * set the pinned header view
	 * @param view
	 * 	the pinned header view
	 */
	public void setPinnedHeaderView(View view) {
		this.headerView = view;
		if (this.headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}
	
}
