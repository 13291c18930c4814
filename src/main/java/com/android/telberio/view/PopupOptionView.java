/*
 * Vertical LinearLayout that builds its two option rows in code when it is constructed. Each row
 * is a TextView with its own label, the same left icon, 20sp text and a selector background. The
 * class implements View.OnClickListener, but buildViews attaches a listener to neither row.
 */
package com.android.telberio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.telberio.R;

public class PopupOptionView extends LinearLayout implements View.OnClickListener {

	private final static String TAG = PopupOptionView.class.getSimpleName();
	
	private TextView switchRegionView;
	
	private TextView queryOfficeView;
	
	public PopupOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildViews();
	}
	
	private void buildViews() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.removeAllViews();
		
		switchRegionView = new TextView(getContext());
		switchRegionView.setText("切换地区");
		Drawable drawable2 = this.getResources().getDrawable(R.drawable.popup_menu_selected_normal);
		switchRegionView.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
		// Text size is given in scaled pixels, so it follows the user's font-size setting.
		switchRegionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
		switchRegionView.setBackgroundResource(R.drawable.popup_menu_long_item_bg_selector);
		
		queryOfficeView = new TextView(getContext());
		Drawable drawable3 = this.getResources().getDrawable(R.drawable.popup_menu_selected_normal);
		queryOfficeView.setCompoundDrawablesWithIntrinsicBounds(drawable3, null, null, null);
		queryOfficeView.setText("查询交管局");
		queryOfficeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
		queryOfficeView.setBackgroundResource(R.drawable.popup_menu_long_item_bg_selector);
		
		this.addView(switchRegionView);
		this.addView(queryOfficeView);
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
