/*
 * Shows user activities as rows with an image and a title. Rows are inflated with View.inflate and
 * reused through a UserActivityViewHolder kept in the tag. Each image URL goes to the ImageLoader
 * with the error drawable as fallback.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.UserActivity;
import com.android.telberio.util.ImageLoader;

public class UserActivityAdapter extends BaseListAdapter {

    private ImageLoader imageLoader;
    public UserActivityAdapter(Context context) {
        super(context);
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserActivityViewHolder holder = null;
        if (convertView == null) {
            holder = new UserActivityViewHolder();
            convertView = View.inflate(context, R.layout.user_activity_list_item,
                    null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.user_activity_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.user_activity_title);
            convertView.setTag(holder);
        } else {
            holder = (UserActivityViewHolder) convertView.getTag();
        }
        UserActivity item = (UserActivity) items.get(position);
        // display is called on every bind, recycled rows included, so each row is pointed at its
        // own item's image.
        imageLoader.display(item.getImage(), holder.imageView, R.drawable.error, false);
        holder.titleView.setText(item.getTitle());
        
        return convertView;
    }

}
