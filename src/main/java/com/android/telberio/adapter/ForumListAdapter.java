/*
 * Shows forum items as rows with an icon and a title, reusing inflated rows through a
 * ForumViewHolder kept in each view's tag. Icons come from each item's picture URL through the
 * ImageLoader got from getInstance. The default icon is used when there is no URL, and it is also
 * passed to the loader as the fallback.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.ForumItem;
import com.android.telberio.util.ImageLoader;

import java.util.List;

public class ForumListAdapter extends BaseListAdapter{

    private ImageLoader imageLoader;
    
    public ForumListAdapter(Context context, List items) {
        super(context, items);
        imageLoader = ImageLoader.getInstance(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ForumViewHolder holder = null;
        if (convertView == null) {
            holder = new ForumViewHolder();
            convertView = getInflater().inflate(R.layout.item_forum, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_forum_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_forum_title);
            convertView.setTag(holder);
        } else {
            holder = (ForumViewHolder) convertView.getTag();
        }
        ForumItem item = (ForumItem) items.get(position);
        
        // A null or empty URL sets the default icon directly, which also replaces any icon left on
        // a recycled row.
        if (TextUtils.isEmpty(item.getPic())) {
            holder.iconView.setImageResource(R.drawable.icon_default);
        } else {
            // The URL is stored as the image view's tag before the load starts.
            holder.iconView.setTag(item.getPic());
            imageLoader.display(item.getPic(), holder.iconView,
                    R.drawable.icon_default, false);
        }
        holder.titleView.setText(item.getTitle());
        return convertView;
    }

}
