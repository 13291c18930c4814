/*
 * Shows a list of ImageModel entries. Each row is one image that the shared ImageLoader loads from
 * the model's small image URL, with default_image passed as the placeholder. getView reuses rows
 * through an ImageItemHolder stored as the view tag and rebinds the image on every call.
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

public class ImageListAdapter extends BaseListAdapter {
    
    /**
     * Obtained once per adapter through ImageLoader.getInstance.
     */
    private ImageLoader loader;

    public ImageListAdapter(Context c, List list) {
        super(c, list);
        loader = ImageLoader.getInstance(c);
    }
    
    private void bindImageView(ImageItemHolder holder, ImageModel image) {
    	String url = image.getSmallImageUrl();
    	loader.display(url, holder.imageView, R.drawable.default_image, false);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ImageItemHolder holder;
        if (view == null) {
            holder = new ImageItemHolder();
            view = getInflater().inflate(R.layout.image_list_item, null);
            holder.imageView = (ImageView)view.findViewById(R.id.image_list_item_image);
            view.setTag(holder);
        } else {
            holder = (ImageItemHolder)view.getTag();
        }
        // items must hold ImageModel objects, because any other type fails this cast.
        ImageModel image = (ImageModel)items.get(position);
        bindImageView(holder, image);
        return view;
    }
}
