/*
 * Lists the names of UsedCarListItemModel items, one text row each.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.UsedCarListItemModel;

public class TextListAdapter extends BaseListAdapter {
    public TextListAdapter(Context context) {
        super(context);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// The inflated root is cast to TextView, so menu_list_item must be a bare TextView,
			// and items must hold UsedCarListItemModel objects.
			view = View.inflate(context, R.layout.menu_list_item, null);
		}
		((TextView)view).setText(((UsedCarListItemModel)items.get(position)).getName());
		return view;
	}
}
