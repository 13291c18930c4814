/*
 * Shows the titles of NewsFavoriteModel entries as HTML-styled text, using the
 * knowledge_content_view row layout. The TextView is the view tag, so a recycled row skips the
 * findViewById lookup.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.NewsFavoriteModel;

import java.util.List;

public class NewsFavoriteAdapter extends BaseListAdapter {

    public NewsFavoriteAdapter(Context context, List list) {
        super(context, list);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TextView holder;
		if (view == null) {
			view = View.inflate(context, R.layout.knowledge_content_view, null);
			holder = (TextView)view.findViewById(R.id.knowledge_content_view);
			view.setTag(holder);
		} else {
			holder = (TextView)view.getTag();
		}
		// The list from getItems must hold NewsFavoriteModel objects, because any other type fails
		// this cast.
		NewsFavoriteModel entry = ((NewsFavoriteModel)getItems().get(position));
		String title = entry.getTitle();
		// The title is rendered as HTML markup. A null title clears the text.
		if (title != null) {
			holder.setText(Html.fromHtml(title));
		} else {
			holder.setText("");
		}
		return view;
	}
}
