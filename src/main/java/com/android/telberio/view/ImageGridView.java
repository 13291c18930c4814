/*
 * GridView that logs each measure pass, then measures with an AT_MOST height set to the largest
 * size a MeasureSpec can hold, so all rows are laid out and the view takes its full content height
 * instead of scrolling.
 */
package com.android.telberio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import com.android.telberio.util.AppLog;

public class ImageGridView extends GridView {

	public ImageGridView(Context context) {
		super(context);
	}
	
	public ImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ImageGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		AppLog.logInfo("ImageGridView", "onMeasure");
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
