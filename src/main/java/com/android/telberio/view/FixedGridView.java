/*
 * A GridView measured with a huge AT_MOST height, so it lays out every row instead of scrolling.
 */
package com.android.telberio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FixedGridView extends GridView {

    public FixedGridView(Context context, AttributeSet attrs) {        
        super(context, attrs);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {       
        // Shifting right by 2 keeps the size within a MeasureSpec's size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
                MeasureSpec.AT_MOST);       
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
