/*
 * A tab strip that follows a ViewPager. setViewPager fills tabsContainer with one TextView per
 * page and registers the strip as the pager's page listener. As the pager scrolls, onPageScrolled
 * stores the page and swipe fraction, scrolls the strip to centre that tab, and asks for a redraw.
 * onDraw then paints the indicator from those two fields. A tap on a tab reads the page index from
 * its tag and sends the pager there, which in turn calls onPageScrolled.
 */
package com.android.telberio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of the page titles of a ViewPager with a line under the current one that
 * follows the swipe. A tap on a title turns to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Child i is the tab of page i; onDraw, onPageScrolled and onClick all depend on that order.
	 */
	private LinearLayout tabsContainer;
	private ViewPager pager;
	private final Paint paint = new Paint();
	private int indicatorColor = 0xff666666;
	/**
	 * This is the page at the left of the current swipe, and currentOffset (0 to 1) is how far the
	 * swipe has gone towards the next page, as onPageScrolled reports them.
	 */
	private int currentPosition = 0;
	private float currentOffset = 0f;

	public PagerSlidingTabStrip(Context context) {
		super(context);
		init(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		invalidate();
	}

	/**
	 * Builds one tab per page from the adapter's page titles and follows the pager from now on.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The pager keeps only one such listener, so this replaces any set before.
		pager.setOnPageChangeListener(this);
		// This drops the tabs of an earlier pager so that the tab count matches the new adapter.
		tabsContainer.removeAllViews();
		// The padding is 12 dp on each side; at density 2 that is 24 px.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(padding, 0, padding, 0);
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(this);
			// Weight 1 together with fillViewport shares spare width among the tabs when all
			// titles fit; otherwise the strip scrolls.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
		}
		// The line starts under the page the pager already shows, before any scroll event arrives.
		currentPosition = pager.getCurrentItem();
		invalidate();
	}

	@Override
	public void onClick(View v) {
		// This works only after setViewPager, which sets pager and the tags.
		pager.setCurrentItem(((Integer) v.getTag()).intValue());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The tab is null before setViewPager or when the adapter has no pages, so nothing is
		// drawn.
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		// Between two pages the line lies between their tabs, in proportion to the swipe.
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (currentOffset > 0f && next != null) {
			// For example, tab lefts of 0 and 100 at offset 0.5 give a left of 50.
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		// The line is 3 dp high and sits along the bottom edge of the strip.
		float lineHeight = 3 * getResources().getDisplayMetrics().density;
		paint.setColor(indicatorColor);
		canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		currentOffset = positionOffset;
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// This centres the tab: with a width of 480, a tab 100 wide at left 600 gives
			// scrollTo(410), and HorizontalScrollView clamps values outside its range.
			scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	/**
	 * The line needs no work here, since onPageScrolled already tracks the position.
	 */
	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
