/*
 * Binds RecommendSoftData items to software rows showing an icon from the shared ImageLoader, a
 * title and a description, with the views cached in a RecommendSoftHolder in each row's tag.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.model.RecommendSoftData;
import com.android.telberio.util.ImageLoader;

public class RecommendSoftAdapter extends BaseListAdapter {
    
    private ImageLoader imageLoader;
    
    /**
     * Uses the one-argument base constructor, so no rows appear until setItems is called with a
     * list.
     */
    public RecommendSoftAdapter(Context context) {
        super(context);
        imageLoader = ImageLoader.getInstance(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendSoftHolder holder = null;
        if (convertView == null) {
            holder = new RecommendSoftHolder();
            convertView = getInflater().inflate(R.layout.item_software, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.soft_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.soft_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            convertView.setTag(holder);
        } else {
            holder = (RecommendSoftHolder) convertView.getTag();
        }
        RecommendSoftData data = (RecommendSoftData) items.get(position);
        // The URL goes to the loader without an emptiness check, together with the default photo
        // resource.
        imageLoader.display(data.getPicUrl(), holder.iconView,
                R.drawable.lease_default_photo, false);
        holder.titleView.setText(data.getTitle());
        holder.subtitleView.setText(data.getDesc());
        return convertView;
    }
}
