/*
 * Draws a vertical picker in which adapter items are laid out as one multi-line StaticLayout,
 * shifted by scrollOffset, with the selected item redrawn on top, a center highlight and top and
 * bottom gradient shadows. Touches go to a GestureDetector built around WheelGestureListener, and
 * scroll deltas reach doScroll through performScroll. doScroll turns whole item heights of
 * accumulated offset into steps of currentItem via scrollToItem and keeps the remainder in
 * scrollOffset. On finger up, finishScrolling starts a Scroller run to snap to an item and posts
 * MSG_SCROLL to the handler. Cached layouts are dropped by clearLayouts and rebuilt during measure
 * or draw.
 */
package com.android.telberio.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.android.telberio.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {

	WheelAdapter adapter = null;
	/**
	 * Index of the centered item; it is assigned only in scrollToItem, which notifies the change
	 * listeners.
	 */
	int currentItem = 0;

	private int contentWidth = 0;
	private int labelWidth = 0;
	private int visibleItems = 5;
	/**
	 * Pixel height of one item line, 0 until getItemHeight derives and caches it from itemLayout.
	 */
	private int itemHeight = 0;
	/**
	 * When set, indexes wrap in getItemText, doScroll and scrollToItem so the list loops.
	 */
	boolean cyclic = false;

	private String label;
	private StaticLayout itemLayout;
	private StaticLayout labelLayout;
	private StaticLayout currentLayout;
	private TextPaint itemPaint;
	private TextPaint labelPaint;
	private Drawable centerDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	/**
	 * True between startScrolling and stopScrolling; while set, the centered item is drawn as part
	 * of itemLayout and currentLayout is null.
	 */
	boolean scrolling;

	/**
	 * Pixel remainder left after doScroll converts whole item heights into index changes;
	 * clearLayouts resets it to 0.
	 */
	int scrollOffset;
	int scrollStart;

	Scroller scroller;
	private List changeListeners = new LinkedList();
	private List scrollListeners = new LinkedList();

	/**
	 * TEXT_SIZE is in dip and goes through dipToPx, while the other sizes are used as raw pixels;
	 * SHADOW_OFFSET is 16 / 5 = 3 by integer division.
	 */
	private static int LINE_SPACING = 15;
	private static int TEXT_SIZE = 16;
	private static int SHADOW_OFFSET = TEXT_SIZE / 5;
	private static int PADDING = 10;
	private static int LABEL_GAP = 8;
	private static int HORIZONTAL_PADDING = 10;

	private static final int[] SHADOW_COLORS = new int[] { 0xff111111,
			0x00AAAAAA, 0x00AAAAAA };

	private GestureDetector gestureDetector;
	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(
			this);

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	/**
	 * Example with 5 visible items of height 40: 40 * 5 - 3 * 2 - 15 = 179, raised to the
	 * suggested minimum if that is larger; with no layout it returns 0.
	 */
	private int computeHeight(Layout layout) {
		if (layout == null) {
			return 0;
		}

		int height = getItemHeight() * visibleItems - SHADOW_OFFSET * 2
				- LINE_SPACING;
		height = Math.max(height, getSuggestedMinimumHeight());

		return height;
	}

	/**
	 * Returns null for an empty adapter or an out-of-range index unless cyclic; cyclic wrapping
	 * with 4 items turns -1 into 3 and 5 into 1.
	 */
	private String getItemText(int index) {
		String text = null;

		if (adapter != null && adapter.getItemsCount() != 0) {
			int count = adapter.getItemsCount();

			if ((index >= 0 && index < count) || cyclic) {
				while (index < 0) {
					index += count;
				}

				index = index % count;
				text = adapter.getItem(index);
			}
		}

		return text;
	}

	/**
	 * With 5 visible items, count is 3 and the text holds 7 lines, currentItem-3 to currentItem+3,
	 * joined by newlines. Missing items leave empty lines so every line keeps its position, and
	 * with current false the center line stays blank for currentLayout.
	 */
	private String buildItemsText(boolean current) {
		StringBuilder text = new StringBuilder();
		int count = visibleItems / 2 + 1;

		for (int i = currentItem - count; i <= currentItem + count; i++) {
			if (current || i != currentItem) {
				String item = getItemText(i);
				if (item != null) {
					text.append(item);
				}
			}

			if (i < currentItem + count) {
				text.append("\n");
			}
		}

		return text.toString();
	}

	private static int dipToPx(Context context, float dip) {
		DisplayMetrics densityMetrics = context.getResources()
				.getDisplayMetrics();
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
		return (int) (densityMetrics.density * dip + 0.5f);
	}

	private final int MSG_CLEAR = 0;
	private final int MSG_SCROLL = 1;

	/**
	 * setNextMessage removes any pending MSG_CLEAR and MSG_SCROLL before sending a new code to
	 * this handler.
	 */
	Handler handler = new WheelHandler(this);

	private void drawShadows(Canvas canvas) {
		// Each shadow covers one visible-item share of the height, at the top and at the bottom.
		topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems,
				getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	// Package-level entry point to doScroll.
	static void performScroll(WheelView wheel, int delta) {
		wheel.doScroll(delta);
	}

	/**
	 * Example with item height 40, currentItem 5 and offset 0: a delta of 90 gives count 2 and pos
	 * 3, scrollToItem moves to item 3, and the offset becomes 90 - 80 = 10. A positive drag moves
	 * toward lower indexes.
	 */
	private void doScroll(int delta) {
		scrollOffset += delta;

		int count = scrollOffset / getItemHeight();
		int pos = currentItem - count;

		if (cyclic && adapter.getItemsCount() > 0) {
			while (pos < 0) {
				pos += adapter.getItemsCount();
			}
			pos %= adapter.getItemsCount();
		} else if (scrolling) {
			// While dragging past an end, pos is clamped and count shrinks so the excess stays in
			// scrollOffset. Example: currentItem 1 with count 3 gives pos -2, so count becomes 1
			// and pos 0, leaving offset minus one item height visible as overscroll.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= adapter.getItemsCount()) {
				count = currentItem - adapter.getItemsCount() + 1;
				pos = adapter.getItemsCount() - 1;
			}
		} else {
			// When not scrolling, pos is only clamped and count is left as computed.
			pos = Math.min(Math.max(pos, 0), adapter.getItemsCount() - 1);
		}

		// scrollToItem clears the offset, so it is restored afterwards
		int offset = scrollOffset;
		if (pos != currentItem) {
			scrollToItem(pos, false);
		} else {
			invalidate();
		}

		scrollOffset = offset - count * getItemHeight();
		// Folds a large offset into the range above one view height, for example height 200 and
		// offset 450 give 450 % 200 + 200 = 250.
		if (scrollOffset > getHeight()) {
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}

	private void drawCenter(Canvas canvas) {
		int center = getHeight() / 2;
		int offset = getItemHeight() / 2;
		// The highlight is one item tall and centered vertically in the view.
		centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
		centerDrawable.draw(canvas);
	}

	final void cancelMessages() {
		handler.removeMessages(MSG_CLEAR);
		handler.removeMessages(MSG_SCROLL);
	}

	private void drawItems(Canvas canvas) {
		canvas.save();
		int top = -itemLayout.getLineTop(1) + scrollOffset;
		canvas.translate(0, top);
		itemPaint.setColor(0xFF000000);
		itemPaint.drawableState = getDrawableState();

		itemLayout.draw(canvas);
		canvas.restore();
	}

	final void finishScrolling() {
		if (adapter != null) {
			scrollStart = 0;
			int offset = scrollOffset;
			int height = getItemHeight();

			// Checks whether a neighbor exists in the direction of the offset: a positive offset
			// needs an item before currentItem, and a negative one needs an item after it.
			boolean needToIncrease = offset > 0 ? currentItem > 0
					: currentItem < adapter.getItemsCount() - 1;

			// Past half an item, the offset is moved by one item height plus 1 so the run lands on
			// the neighbor; with height 40, an offset of 25 becomes -16, while an offset of 15 is
			// kept as is.
			if ((cyclic || needToIncrease) && Math.abs((float) offset) > ((float) height) / 2) {
				if (offset < 0) {
					offset += (float) height + 1;
				} else {
					offset -= (float) height + 1;
				}
			}

			// An offset of 1 px or less ends scrolling at once instead of starting a 400 ms
			// Scroller run.
			if (Math.abs(offset) > 1) {
				scroller.startScroll(0, 0, 0, offset, 400);
				setNextMessage(MSG_SCROLL);
			} else {
				stopScrolling();
			}
		}
	}

	final int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		} else if (itemLayout != null && itemLayout.getLineCount() > 2) {
			itemHeight = itemLayout.getLineTop(2) - itemLayout.getLineTop(1);
			return itemHeight;
		} else {
			return getHeight() / visibleItems;
		}
	}

	/**
	 * A positive adapter maximum wins, such as the 100 DateWheelDialog passes. Otherwise the
	 * longest text among items from currentItem - visibleItems/2 up to currentItem + visibleItems
	 * - 1 is used, so with currentItem 0 and 5 visible it checks items 0..4.
	 */
	private int getMaxTextLength() {
		WheelAdapter adapter = getAdapter();

		if (adapter == null) {
			return 0;
		}

		int length = adapter.getMaximumLength();

		if (length > 0) {
			return length;
		}

		String maxText = null;
		int adapterItem = visibleItems / 2;
		int startItem = Math.max(currentItem - adapterItem, 0);
		int endItem = Math.min(currentItem + visibleItems,
				adapter.getItemsCount());

		for (int i = startItem; i < endItem; i++) {
			String text = adapter.getItem(i);

			if (text != null && (maxText == null || maxText.length() < text.length())) {
				maxText = text;
			}
		}

		return maxText != null ? maxText.length() : 0;
	}

	/**
	 * The label layout is kept, since it depends only on the label text and width.
	 */
	private void clearLayouts() {
		itemLayout = null;
		currentLayout = null;
		scrollOffset = 0;
	}

	/**
	 * Paints and drawables are created once, but the background resource is set again on every
	 * call, that is, on every width measurement.
	 */
	private void initPaints() {
		if (itemPaint == null) {
			itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
					| Paint.FAKE_BOLD_TEXT_FLAG);
			itemPaint.setTextSize(dipToPx(getContext(), TEXT_SIZE));
		}

		if (labelPaint == null) {
			labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
					| Paint.FAKE_BOLD_TEXT_FLAG | Paint.DITHER_FLAG);
			labelPaint.setTextSize(dipToPx(getContext(), TEXT_SIZE));
			labelPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
		}

		if (centerDrawable == null) {
			centerDrawable = getContext().getResources().getDrawable(
					R.drawable.wheel_item_bg);
		}

		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					SHADOW_COLORS);
		}

		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					SHADOW_COLORS);
		}
		
		setBackgroundResource(R.drawable.bg_wheel_item);
	}

	/**
	 * Content width is maxLength times the width of "0" plus PADDING, so 100 characters with a 10
	 * px digit give 1010. The natural width adds the label width and 20, plus 8 when a label
	 * exists.
	 */
	private int measureWidth(int size, int mode) {
		initPaints();

		int maxLength = getMaxTextLength();

		if (maxLength > 0) {
			float textWidth = (float) Math.ceil(Layout.getDesiredWidth("0",
					itemPaint));

			contentWidth = (int) (maxLength * textWidth);
		} else {
			contentWidth = 0;
		}
		contentWidth += PADDING;

		labelWidth = 0;
		if (label != null && label.length() > 0) {
			labelWidth = (int) Math.ceil(Layout.getDesiredWidth(label,
					labelPaint));
		}

		int width;
		boolean recalculate = false;
		if (mode == MeasureSpec.EXACTLY) {
			width = size;
			recalculate = true;
		} else {
			width = contentWidth + labelWidth + 2 * HORIZONTAL_PADDING;

			if (labelWidth > 0) {
				width += LABEL_GAP;
			}

			width = Math.max(width, getSuggestedMinimumWidth());

			if (mode == MeasureSpec.AT_MOST && size < width) {
				width = size;
				recalculate = true;
			}
		}

		if (recalculate) {
			// Example with a label: content 300, label 100 and pureWidth 200 split into 150 and
			// 50. Without a label, content becomes pureWidth + LABEL_GAP, which is width - 20.
			int pureWidth = width - LABEL_GAP - 2 * HORIZONTAL_PADDING;
			if (pureWidth <= 0) {
				contentWidth = labelWidth = 0;
			}

			if (labelWidth > 0) {
				double newWidthItems = (double) contentWidth * pureWidth
						/ (contentWidth + labelWidth);
				contentWidth = (int) newWidthItems;
				labelWidth = pureWidth - contentWidth;
			} else {
				contentWidth = pureWidth + LABEL_GAP;
			}
		}

		// No layouts are built while the content width is 0; onDraw measures again in that case.
		if (contentWidth > 0) {
			createLayouts(contentWidth, labelWidth);
		}

		return width;
	}

	private void createLayouts(int widthItems, int widthLabel) {
		// An existing layout is reused by widening it when it is no wider than needed; a narrower
		// target forces a new StaticLayout, since widening cannot shrink.
		if (itemLayout != null && itemLayout.getWidth() <= widthItems) {
			itemLayout.increaseWidthTo(widthItems);
		} else {
			// Items are right-aligned when a label sits to their right, and centered otherwise.
			Layout.Alignment alignment = widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
					: Layout.Alignment.ALIGN_CENTER;
			itemLayout = new StaticLayout(buildItemsText(scrolling), itemPaint,
					widthItems, alignment, 1, LINE_SPACING, false);
		}
		
		// When not scrolling, the current item is drawn separately with labelPaint over
		// itemLayout's blank center line; when scrolling, currentLayout is dropped because
		// itemLayout then includes that item.
		if (!scrolling
				&& (currentLayout == null || currentLayout.getWidth() > widthItems)) {
			String text = getAdapter() != null ? getAdapter().getItem(
					currentItem) : null;
			// A null item text becomes "" so StaticLayout gets a non-null string.
			text = text != null ? text : "";
			Layout.Alignment alignment = widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
					: Layout.Alignment.ALIGN_CENTER;
			currentLayout = new StaticLayout(text, labelPaint, widthItems,
					alignment, 1, LINE_SPACING, false);
		} else if (scrolling) {
			currentLayout = null;
		} else {
			// Reached only when currentLayout exists and is no wider than widthItems, so widening
			// is allowed.
			currentLayout.increaseWidthTo(widthItems);
		}

		if (widthLabel > 0) {
			if (labelLayout != null && labelLayout.getWidth() <= widthLabel) {
				labelLayout.increaseWidthTo(widthLabel);
			} else {
				labelLayout = new StaticLayout(label, labelPaint, widthLabel,
						Layout.Alignment.ALIGN_NORMAL, 1, LINE_SPACING, false);
			}
		}
	}

	private void drawLabels(Canvas canvas) {
		labelPaint.setColor(0xF0000000);
		labelPaint.drawableState = getDrawableState();

		Rect bounds = new Rect();
		// Line visibleItems/2 of the unshifted layout starts at the same y as the centered item
		// after drawItems' one-line shift, since all lines share one height.
		itemLayout.getLineBounds(visibleItems / 2, bounds);

		if (labelLayout != null) {
			canvas.save();
			canvas.translate(itemLayout.getWidth() + LABEL_GAP, bounds.top);
			labelLayout.draw(canvas);
			canvas.restore();
		}

		if (currentLayout != null) {
			canvas.save();
			// The current item's text follows scrollOffset so it moves with the rest of the items.
			canvas.translate(0, bounds.top + scrollOffset);
			currentLayout.draw(canvas);
			canvas.restore();
		}
	}

	final void setNextMessage(int message) {
		cancelMessages();
		handler.sendEmptyMessage(message);
	}

	/**
	 * Listeners are notified only on the transition into scrolling, not on repeated calls.
	 */
	final void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			notifyScrollingStarted();
		}
	}

	protected void notifyScrollingStarted() {
		Iterator it = scrollListeners.iterator();

		while (it.hasNext()) {
			((OnWheelScrollListener) it.next()).onScrollingStarted(this);
		}
	}

	protected void notifyChanged(int oldValue, int newValue) {
		Iterator it = changeListeners.iterator();

		while (it.hasNext()) {
			((OnWheelChangedListener) it.next()).onChanged(this, oldValue,
					newValue);
		}
	}

	protected void notifyScrollingFinished() {
		Iterator it = scrollListeners.iterator();

		while (it.hasNext()) {
			((OnWheelScrollListener) it.next()).onScrollingFinished(this);
		}
	}

	/**
	 * Does nothing for an empty adapter, for the same index or, unless cyclic, for an out-of-range
	 * index; cyclic wrapping with 12 items turns -1 into 11. The animated path leaves currentItem
	 * to the scroll run, while the direct path clears layouts, updates, notifies and redraws.
	 */
	public void scrollToItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}

		if (index < 0 || index >= adapter.getItemsCount()) {
			if (cyclic) {
				while (index < 0) {
					index += adapter.getItemsCount();
				}

				index %= adapter.getItemsCount();
			} else {
				return;
			}
		}

		if (index != currentItem) {
			if (animated) {
				// The item count is negative when scrolling toward lower indexes.
				int itemCount = index - currentItem;
				scrollSmoothly(itemCount, 400);
			} else {
				clearLayouts();
				int old = currentItem;
				currentItem = index;

				notifyChanged(old, currentItem);
				invalidate();
			}
		}
	}

	/**
	 * Any running animation is force-finished, then the run goes from the current offset to
	 * itemCount item heights; 2 items of height 40 from offset 10 scroll by 70.
	 */
	public void scrollSmoothly(int itemCount, int duration) {
		scroller.forceFinished(true);

		scrollStart = scrollOffset;
		int maxY = itemCount * getItemHeight();
		scroller.startScroll(0, scrollStart, 0, maxY - scrollStart, duration);
		setNextMessage(MSG_CLEAR);

		startScrolling();
	}

	/**
	 * Listeners hear that scrolling finished before the flag is cleared, and the layouts are
	 * rebuilt so currentLayout returns.
	 */
	void stopScrolling() {
		if (scrolling) {
			notifyScrollingFinished();
			scrolling = false;
		}

		clearLayouts();
		invalidate();
	}

	public void addChangeListener(OnWheelChangedListener listener) {
		changeListeners.add(listener);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public String getLabel() {
		return label;
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	/**
	 * Layouts cleared since the last draw are rebuilt here; a content width of 0 means nothing has
	 * been measured yet, so the view's actual width is measured as EXACTLY.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (itemLayout == null) {
			if (contentWidth == 0) {
				measureWidth(getWidth(), MeasureSpec.EXACTLY);
			} else {
				createLayouts(contentWidth, labelWidth);
			}
		}

		if (contentWidth > 0) {
			canvas.save();

			// Items and labels are drawn inset by the horizontal padding and lifted by the shadow
			// offset.
			canvas.translate(HORIZONTAL_PADDING, -SHADOW_OFFSET);
			drawItems(canvas);
			drawLabels(canvas);
			canvas.restore();
		}

		drawCenter(canvas);
		drawShadows(canvas);
	}

	/**
	 * The width has to be measured first, because measureWidth builds the itemLayout that
	 * computeHeight reads.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = measureWidth(widthSize, widthMode);
		int height;

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = computeHeight(itemLayout);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}

	/**
	 * Always returns true so the view keeps receiving the gesture; a finger-up that the detector
	 * does not consume starts snapping, and without an adapter touches are consumed and ignored.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		WheelAdapter adapter = getAdapter();
		if (adapter != null) {
			if (!gestureDetector.onTouchEvent(event)
					&& event.getAction() == MotionEvent.ACTION_UP) {
				finishScrolling();
			}
		}

		return true;
	}

	/**
	 * currentItem is not reset, so it may point past the new adapter's items.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		clearLayouts();
		invalidate();
	}

	public void setCurrentItem(int i) {
		scrollToItem(i, false);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		
		invalidate();
		clearLayouts();
	}

	/**
	 * The old scroller is force-finished before being replaced, so an animation in progress stops
	 * at once.
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void setLabel(String value) {
		// Setting the same label does nothing; otherwise the label layout is dropped and rebuilt
		// on the next createLayouts.
		if (label == null || !label.equals(value)) {
			label = value;
			labelLayout = null;

			invalidate();
		}
	}

	/**
	 * Cached layouts keep the old line count until they are cleared or remeasured; this only
	 * invalidates.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;

		 invalidate();
	}
}
