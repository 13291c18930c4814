/*
 * View that draws a progress indicator from three bitmaps: a normal image, a progress image shown
 * from the bottom up in proportion to a 0 to 100 value, and a done image drawn in place of both
 * after setDone(true). The bitmaps are decoded once at construction, and their size becomes the
 * view's measured size. onDraw builds the clip path again from the current progress on each frame,
 * so setProgress and setDone only store state and invalidate.
 */
package com.android.telberio.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import com.android.telberio.R;

public class ProgressImageView extends View {

	private Bitmap normalBitmap = null;
	private Bitmap progressBitmap = null;
	private Bitmap doneBitmap = null;
	
	/**
	 * Taken from the normal bitmap. They stay 0 if decoding runs out of memory, and onMeasure then
	 * keeps the default size.
	 */
	private int bitmapWidth = 0;
	private int bitmapHeight = 0;
	
	private Paint paint = null;
	private Path clipPath = null;
	private PaintFlagsDrawFilter drawFilter = null;
	private Rect destRect = null;
	
	private int progress = 0;
	private boolean done = false;
	
	public ProgressImageView(Context context) {
		super(context);
		
		this.initBitmaps();
	}
	
	public ProgressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.initBitmaps();
	}
	
	public ProgressImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.initBitmaps();
	}
	
	private void initBitmaps() {
		final Resources r = this.getResources();
		try {
			this.normalBitmap = BitmapFactory.decodeResource(r, R.drawable.pg_normal);
			this.progressBitmap = BitmapFactory.decodeResource(r, R.drawable.pg_progress);
			this.doneBitmap = BitmapFactory.decodeResource(r, R.drawable.pg_done);
			this.bitmapWidth = this.normalBitmap.getWidth();
			this.bitmapHeight = this.normalBitmap.getHeight();
		} catch (OutOfMemoryError e) {
			// Running out of memory while decoding is caught so the view can still be created;
			// bitmaps decoded before the failure stay set.
			e.printStackTrace();
		}
		
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.clipPath = new Path();
		// Turns on anti-aliasing and bitmap filtering for everything drawn on the canvas,
		// including the clipped edge of the progress image.
		this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		
	}
	
	
	private void updateClipPath() {
		// Number of rows to show, counted from the bottom. Example: progress 40 and a bitmap
		// height of 50 give h = 20, so the path covers y from 30 to 50.
		int h = (int) (this.progress / 100.0f * this.bitmapHeight);
		this.clipPath.reset();
		this.clipPath.moveTo(0, this.bitmapHeight);
		this.clipPath.lineTo(this.bitmapWidth, this.bitmapHeight);
		this.clipPath.lineTo(this.bitmapWidth, this.bitmapHeight - h);
		this.clipPath.lineTo(0, this.bitmapHeight - h);
		this.clipPath.close();
	}
	
	/**
	 * 设置完成状态
	 * @param b
	 * 	false 正常状态
	 *  true 完成状态
	 */
	public void setDone(boolean b) {
		this.done = b;
		this.invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// first set the draw with an draw-filter
		canvas.setDrawFilter(this.drawFilter);
		// clip the drawArea of the canvas of drawing the bitmaps
		canvas.clipRect(0, 0, this.bitmapWidth, this.bitmapHeight);
		if (this.destRect == null) {
			this.destRect = new Rect(0, 0, this.bitmapWidth, this.bitmapHeight);
		}
		// Nothing is drawn unless the done bitmap was decoded.
		if (this.doneBitmap != null) {
			if (this.done) {
				// draw the done bitmap to the view
				canvas.drawBitmap(this.doneBitmap, null, this.destRect, this.paint);
				return;
			}
			
			canvas.drawBitmap(this.normalBitmap, null, this.destRect, this.paint);
			
			// save and restore bracket the path clip so that it does not carry over to later
			// drawing on this canvas.
			canvas.save();
			// draw the progress bitmap
			this.updateClipPath();
			canvas.clipPath(this.clipPath);
			
			canvas.drawBitmap(this.progressBitmap, null, this.destRect, this.paint);
			
			canvas.restore();
		}
		
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (this.bitmapWidth != 0 &&
			this.bitmapHeight != 0) {
			this.setMeasuredDimension(this.bitmapWidth, this.bitmapHeight);
		}
	}
	
	
	/**
	 * 设置进度
	 * @param i
	 * 	进度
	 */
	public void setProgress(int i) {
		// Any progress update leaves the done state, so the next draw shows the normal and
		// progress bitmaps again. Values outside 0..100 are clamped.
		this.done = false;
		if (i < 0) {
			i = 0;
		} else if (i > 100) {
			i= 100;
		}
		
		this.progress = i;
		
		this.invalidate();
	}
	
}
