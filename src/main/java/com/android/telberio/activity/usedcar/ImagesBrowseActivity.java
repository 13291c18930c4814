/*
 * Full-screen viewer for a list of ImageModel objects passed in the intent under "data". It fills
 * a thumbnail Gallery and a CustomViewPager with one ImagePageHolder per image, loading only the
 * starting page's big image up front. Scale and edge callbacks from the pages switch whether the
 * pager takes touch events, so a zoomed or dragged image pans instead of paging. Tapping a page
 * fades the title and thumbnail bars out or back in, and destroying the activity cancels pending
 * bitmap loads.
 */
package com.android.telberio.activity.usedcar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.adapter.ImageListAdapter;
import com.android.telberio.adapter.ViewPagerAdapter;
import com.android.telberio.model.ImageModel;
import com.android.telberio.util.BitmapLoader;
import com.android.telberio.view.CustomViewPager;
import com.android.telberio.view.TouchDirection;
import com.android.telberio.view.scaleimageview.ImageScaleListener;

import java.util.ArrayList;

public class ImagesBrowseActivity extends Activity implements
		View.OnClickListener, ImageScaleListener {

	CustomViewPager viewPager;
	RelativeLayout topBar;
	RelativeLayout bottomBar;
	Gallery thumbnailGallery;
	TextView pageIndicator;

	/**
	 * Raw list of ImageModel entries from the intent. It may be null or empty, and in that case no
	 * gallery or pager content is built.
	 */
	ArrayList imageList;

	/**
	 * pageViews and pageHolders are filled in step, so index i of each belongs to image i. Both
	 * stay null when there are no images.
	 */
	private ArrayList pageViews;
	ArrayList pageHolders;
	private BitmapLoader imageLoader;

	/**
	 * True while the bars are shown; onClick flips it after starting the animation for the old
	 * state.
	 */
	private boolean barsVisible = true;

	/**
	 * Index of the page on screen. The pager starts here and the edge callbacks compare against
	 * it.
	 */
	int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.used_car_images_browse);
		loadIntentData();
		initViews();
		setupContent();
	}

	/**
	 * With visible true the bars are currently shown, so fade-out animations are loaded; otherwise
	 * fade-in ones are. The listener on the bottom animation receives the same flag, which
	 * describes the state before the toggle.
	 */
	private void animateBars(boolean visible) {
		Animation topAnim, bottomAnim;
		if (visible) {
			topAnim = AnimationUtils.loadAnimation(this,
					R.anim.gallery_titlebar_fadeout);
			bottomAnim = AnimationUtils.loadAnimation(this,
					R.anim.gallery_selector_fadeout);
		} else {
			topAnim = AnimationUtils.loadAnimation(this,
					R.anim.gallery_titlebar_fadein);
			bottomAnim = AnimationUtils.loadAnimation(this,
					R.anim.gallery_selector_fadein);
		}
		bottomAnim.setAnimationListener(new ImageBarAnimationListener(this,
				visible));
		topBar.startAnimation(topAnim);
		bottomBar.startAnimation(bottomAnim);
	}

	private void loadIntentData() {
		imageList = (ArrayList) getIntent().getSerializableExtra("data");
	}

	private void initViews() {
		imageLoader = BitmapLoader.getInstance(this);
		viewPager = (CustomViewPager) findViewById(R.id.gallery_viewpager);
		topBar = (RelativeLayout) findViewById(R.id.gallery_title_layout);
		bottomBar = (RelativeLayout) findViewById(R.id.gallery_selector_layout);

		thumbnailGallery = (Gallery) findViewById(R.id.gallery_thumblist);

		pageIndicator = (TextView) findViewById(R.id.pictureIndex);

		ImageButton btnBack = (ImageButton) findViewById(R.id.titlebar_left_btn_back);
		btnBack.setOnClickListener(this);

		findViewById(R.id.titlebar_right_btn_confirm).setVisibility(View.GONE);

		TextView textTitle = (TextView) findViewById(R.id.titlebar_center_title);
		textTitle.setText(R.string.used_car_images_title);
	}

	private void setupContent() {
		// With no images the thumbnail bar is hidden, and neither the gallery nor the pager gets
		// an adapter.
		if (imageList == null || imageList.size() == 0) {
			bottomBar.setVisibility(View.GONE);
			return;
		}
		setupGallery();
		setupPager();
	}

	private void setupGallery() {
		thumbnailGallery.setAdapter(new ImageListAdapter(this, imageList));
		thumbnailGallery
				.setOnItemClickListener(new ImageThumbClickListener(this));
	}

	private void setupPager() {
		pageViews = new ArrayList();
		pageHolders = new ArrayList();

		// Each holder gets this activity as its click and scale listener. Taps therefore reach
		// onClick, and zoom state reaches the edge and scale callbacks.
		for (int i = 0; i < imageList.size(); i++) {
			ImagePageHolder holder = new ImagePageHolder(this,
					((ImageModel) imageList.get(i)).getBigImageUrl(),
					imageLoader);
			View view = holder.getView();
			holder.setOnClickListener(this);
			holder.setScaleListener((ImageScaleListener) this);
			pageHolders.add(holder);
			pageViews.add(view);
		}

		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
		viewPager.setCurrentItem(currentPosition);
		((ImagePageHolder) pageHolders.get(currentPosition)).load();
		// The indicator is one-based: position 0 of 5 images reads "1/5".
		pageIndicator.setText(new StringBuilder(
				String.valueOf(currentPosition + 1)).append("/")
				.append(imageList.size()).toString());
	}

	private void closeActivity() {
		finish();
	}

	// The image hit its left edge: let the pager page back unless this is the first page.
	@Override
	public void onLeftEdgeReached() {
		if (currentPosition != 0) {
			viewPager.setIsNeedHandleEvent(true);
			viewPager.setReverseTouchNotHandleEvent(TouchDirection.RIGHT);
		} else {
			viewPager.setIsNeedHandleEvent(false);
		}
	}

	// The image hit its right edge: let the pager page forward unless this is the last page.
	@Override
	public void onRightEdgeReached() {
		// The last index is the count minus one; with five pages, position 4 turns paging off
		// instead.
		if (currentPosition != viewPager.getAdapter().getCount() - 1) {
			viewPager.setIsNeedHandleEvent(true);
			viewPager.setReverseTouchNotHandleEvent(TouchDirection.LEFT);
		} else {
			viewPager.setIsNeedHandleEvent(false);
		}
	}

	/**
	 * Pager state is left as it is when a scale gesture starts or ends; onZoomedIn and
	 * onOriginalSize decide it instead.
	 */
	@Override
	public void onScaleBegin() {

	}

	@Override
	public void onScaleEnd() {

	}

	/**
	 * Back at original size, swipes page again. While the image is zoomed or being dragged, the
	 * pager ignores touch so the image can pan.
	 */
	@Override
	public void onOriginalSize() {
		viewPager.setIsNeedHandleEvent(true);
	}

	@Override
	public void onZoomedIn() {
		viewPager.setIsNeedHandleEvent(false);
	}

	@Override
	public void onDragging() {
		viewPager.setIsNeedHandleEvent(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_btn_back:
			closeActivity();
			break;
		// Any other click comes from a page view and toggles the bars.
		default:
			animateBars(barsVisible);
			barsVisible = (!barsVisible);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the loader to cancel its pending requests once the screen is gone.
		imageLoader.cancelAll();
	}

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
