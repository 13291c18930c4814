package com.android.telberio.view;

import com.android.telberio.model.Banner;

/**
 * Told which banner of CustomBanners was tapped.
 */
public interface BannerClickListener {
	void onBannerClick(Banner banner, int position);
}
