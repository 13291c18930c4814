/*
 * Shows one image per ImageModel in the items list held by BaseListAdapter, loading each model's
 * small image URL into a row_image view. Rows are reused through an ImageViewHolder kept in the
 * view's tag. Images go through the ImageLoader got from getInstance, with the error drawable
 * passed as the fallback.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.telberio.R;
import com.android.telberio.model.ImageModel;
import com.android.telberio.util.ImageLoader;

import java.util.List;

public class CarImageGalleryAdapter extends BaseListAdapter {

    private ImageLoader imageLoader;
    public CarImageGalleryAdapter(Context context, List items) {
        super(context, items);
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = getInflater().inflate(R.layout.row_image, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.row_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        ImageModel item = (ImageModel) items.get(position);
        String url = item.getSmallImageUrl();
        // display is called on every bind, recycled rows included, so each row is pointed at its
        // own item's URL.
        imageLoader.display(url, holder.imageView, R.drawable.error, false);
        return convertView;
    }
}
