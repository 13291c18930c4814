/*
 * RelativeLayout that acts as a pressable button: it shrinks to 95% while pressed and scales back
 * on release. onInterceptTouchEvent and onTouchEvent run the same steps, so the animation plays
 * whether the touch lands on a child or on the layout itself. A press that moves further than slop
 * in either axis stops the animation and no longer counts as a click. A release without such
 * movement plays the release animation with a SinkTouchReleaseListener attached.
 */
package com.android.telberio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public class SinkButton extends RelativeLayout {

	/**
	 * Static, so all instances share it. Each constructor sets it to 10 dp in pixels, for example
	 * 20 px at density 2.
	 */
	private static float slop = 10;
	private boolean moved = false;
	private float downX, downY;
	private Animation pressAnimation;
	private Animation releaseAnimation;
	
	public SinkButton(Context context) {
		super(context);
		initView();
	}
	
	public SinkButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		setClickable(true);
		slop = getResources().getDisplayMetrics().density * 10;
	}
	
	private Animation getPressAnimation() {
		if (pressAnimation == null) {
			// Created on the first press and then reused, so the pivot is the centre of the size
			// the view had at that moment.
			pressAnimation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, getWidth() / 2f, getHeight() / 2f);
			pressAnimation.setDuration(200l);
			pressAnimation.setFillAfter(true);
		}
		
		return pressAnimation;
	}
	
	private Animation getReleaseAnimation() {
		if (releaseAnimation == null) {
			releaseAnimation = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, getWidth() / 2f, getHeight() / 2f);
			releaseAnimation.setDuration(200l);
		}
		
		return releaseAnimation;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = true;
		
		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// press the item
				startAnimation(getPressAnimation());			
				
				moved = false;
				
				break;
			case MotionEvent.ACTION_MOVE:
				Log.d("SinkButton", "ACTION_MOVE:" + (int)ev.getX() + "," + (int)ev.getY());
				if (Math.abs(ev.getX() - downX) > slop ||
						Math.abs(ev.getY() - downY) > slop) {
					moved = true;
					Log.d("SinkButton", "ACTION_MOVE:release");
					this.clearAnimation();
				}
				
				break;
			case MotionEvent.ACTION_UP:
				this.clearAnimation();
				if(!moved) {
					Log.d("SinkButton", "click happened!");
					Animation animation = getReleaseAnimation();
					startAnimation(animation);
					animation.setAnimationListener(new SinkTouchReleaseListener(this));
					startAnimation(animation);
				}
				
				// Returning true on up intercepts the gesture, so the child that was receiving it
				// gets a cancel instead of the up.
				return result;
			case MotionEvent.ACTION_CANCEL:
				this.clearAnimation();
				break;
		}
		
		result = super.onInterceptTouchEvent(ev);
		
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		
		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// press the item
				startAnimation(getPressAnimation());			
				
				moved = false;
				
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - downX) > slop ||
						Math.abs(ev.getY() - downY) > slop) {
					moved = true;
					Log.d("SinkButton", "ACTION_MOVE:release");
					this.clearAnimation();
				}
				
				break;
			case MotionEvent.ACTION_UP:
				this.clearAnimation();
				if(!moved) {
					Log.d("SinkButton", "click happened!");
					Animation animation = getReleaseAnimation();
					startAnimation(animation);
					animation.setAnimationListener(new SinkTouchReleaseListener(this));
					startAnimation(animation);
				}
				
				// The up event is consumed here without passing it to RelativeLayout's own touch
				// handling.
				return result;
			case MotionEvent.ACTION_CANCEL:
				this.clearAnimation();
				break;
		}
		
		result = super.onTouchEvent(ev);
		
		return result;
	}
}
