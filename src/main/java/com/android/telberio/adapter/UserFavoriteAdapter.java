/*
 * Shows saved favorites by title and, in edit mode, a delete icon on every row. Clicking the icon
 * passes that row's position through FavoriteDeleteClickListener to the OnDeleteListener set with
 * setOnDeleteListener. setEditMode redraws the list only when the mode actually changes.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.UserFavoriteModel;

import java.util.List;

public class UserFavoriteAdapter extends BaseListAdapter {

    private boolean editMode = false;

    /**
     * Package-visible so FavoriteDeleteClickListener can read it at click time; while it is null,
     * clicks do nothing.
     */
    OnDeleteListener deleteListener;

    public UserFavoriteAdapter(Context context, List items) {
        super(context, items);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    public void setEditMode(boolean edited) {
        // The redraw is skipped when the mode is unchanged; e.g. calling setEditMode(true) twice
        // redraws once.
        if (editMode != edited) {
            editMode = edited;
            notifyDataSetChanged();
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        UserFavoriteViewHolder holder = null;
        if (convertView == null) {
            holder = new UserFavoriteViewHolder();
            convertView = getInflater().inflate(R.layout.item_userfav, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_userfav_title);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.item_userfav_delete);
            convertView.setTag(holder);
        } else {
            holder = (UserFavoriteViewHolder) convertView.getTag();
        }
        UserFavoriteModel item = (UserFavoriteModel) items.get(position);
        holder.titleView.setText(item.getTitle());
        if (editMode) {
            holder.deleteView.setVisibility(View.VISIBLE);
            // A new listener bound to this position is set on each bind, so a recycled row reports
            // its current position.
            holder.deleteView.setOnClickListener(new FavoriteDeleteClickListener(this, position));
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        return convertView;
    }


}
