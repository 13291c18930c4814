package com.android.telberio.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.telberio.R;
import com.android.telberio.adapter.ViewPagerAdapter;
import com.android.telberio.model.Banner;

import java.util.ArrayList;

/**
 * Pages of CustomBanners: page i shows the picture of banner i, the default image until it is
 * loaded, and a tap on it goes to the banners' click listener.
 */
class BannerPagerAdapter extends ViewPagerAdapter implements View.OnClickListener {

	final CustomBanners banners;

	BannerPagerAdapter(CustomBanners banners, ArrayList pages) {
		super(pages);
		this.banners = banners;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pages.get(position);
		Banner banner = (Banner) banners.banners.get(position);
		ImageView image = (ImageView) page.findViewById(R.id.banner_image);
		banners.bannerManager.display(banner.getPic(), image, banners.defaultResId, false);
		page.setTag(Integer.valueOf(position));
		page.setOnClickListener(this);
		container.addView(page);
		return page;
	}

	@Override
	public void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		if (banners.listener != null) {
			banners.listener.onBannerClick((Banner) banners.banners.get(position), position);
		}
	}
}
