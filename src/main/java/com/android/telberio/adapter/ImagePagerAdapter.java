/*
 * Supplies ViewPager pages, one per PicModel in pics. Each page is built by an ImagePageHolder
 * that loads the picture's URL through the given BitmapLoader. The page's root view also serves as
 * the key returned from instantiateItem. That is why isViewFromObject compares by identity and
 * destroyItem removes that same view from the container.
 */
package com.android.telberio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.telberio.activity.usedcar.ImagePageHolder;
import com.android.telberio.model.PicModel;
import com.android.telberio.util.BitmapLoader;
import com.android.telberio.view.scaleimageview.ImageScaleListener;

import java.util.ArrayList;

/**
 * 用于展示图片的PagerAdapter
 *
 */
public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList pics;
	
	private ImageScaleListener scaleListener;
	private View.OnClickListener clickListener;
	private BitmapLoader loader;
	
	public ImagePagerAdapter(Context context, ArrayList pics, 
			ImageScaleListener scaleListener, View.OnClickListener clickListener,
			BitmapLoader loader) {
		this.pics = pics;
		
		this.scaleListener = scaleListener;
		this.clickListener = clickListener;
		this.loader = loader;
		
		this.context = context;
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}

	@Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

	@Override
	public int getCount() {
		// pics must be non-null, and the page count follows its size.
		return pics.size();
	}
	
	public View createPageView(ViewGroup container, int position) {
		PicModel pic = (PicModel)pics.get(position);
		// A new holder is built for each instantiated page, and none is kept between pages.
		ImagePageHolder holder = new ImagePageHolder(context, pic.getUrl(), loader);
		
		View imageView = holder.getView();
		holder.setOnClickListener(clickListener);
		holder.setScaleListener(scaleListener);
		holder.load();
		// The -1, -1 sizes are MATCH_PARENT, so each page fills the pager.
		container.addView(imageView, -1, -1);
		return imageView;
	}
}
