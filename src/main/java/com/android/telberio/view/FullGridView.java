/*
 * GridView that lays out at its full content height and draws a grid of divider lines over its
 * cells. onMeasure replaces the height limit, so every row is measured and the grid itself never
 * scrolls. dispatchDraw draws an outer border and per-cell lines first, then lets the children
 * draw on top of them.
 */
package com.android.telberio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import com.android.telberio.R;

public class FullGridView extends GridView {
	
	/**
	 * Shared by every line in dispatchDraw; its colour is read again from resources on each draw.
	 */
	private Paint mDividerPaint = new Paint();
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so MAX_VALUE shifted right by two is
		// the largest size that fits; AT_MOST with it lets the grid grow to all its rows.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public FullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		View child;
		int i;
		int count;
		
		int width = this.getWidth();
		int height = this.getHeight();
		int drawX = 0;
		int drawY = 0;
		
		count = this.getChildCount();
		
		mDividerPaint.setColor(getResources().getColor(R.color.middle_line_color));
		
		// first draw the boarder
		// draw the top
		canvas.drawLine(drawX, drawY, width, drawY, mDividerPaint);
		// draw the bottom
		canvas.drawLine(drawX, height - 1, width, height - 1, mDividerPaint);
		// draw the left side
		canvas.drawLine(drawX, drawY, drawX, height - 1, mDividerPaint);
		// draw the right side
		canvas.drawLine(width - 1, drawY, width - 1, height - 1, mDividerPaint);
		
		// draw the horizontal divider line
		for (i=0; i<count; i = i + 4) {
	        // The loop steps by four, so only the first cell of each row of four is read, giving
	        // one full-width line along each row's bottom edge.
	        child = this.getChildAt(i);
	        canvas.drawLine(drawX, child.getBottom() - 1, width, child.getBottom() - 1, mDividerPaint);
		}
		
		// draw the vertical divider line
		for (i=0; i<count; i++) {
			child = this.getChildAt(i);
			canvas.drawLine(child.getRight() - 1, drawY, child.getRight() - 1, child.getBottom() - 1, mDividerPaint);
		}
		
		super.dispatchDraw(canvas);
	}
	
}
