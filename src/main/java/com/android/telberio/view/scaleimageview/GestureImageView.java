package com.android.telberio.view.scaleimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose image fits the view and can be zoomed up to four times with two fingers and
 * dragged inside its edges with one; a tap is a click. An ImageScaleListener is told what
 * happens.
 */
public class GestureImageView extends ImageView implements
		ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {

	private static final float MAX_SCALE = 4f;

	private final Matrix matrix = new Matrix();
	private final RectF rect = new RectF();
	/** Zoom over the fitting size: 1 fits the view. */
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private ImageScaleListener scaleListener;

	public GestureImageView(Context context) {
		super(context);
		init(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, this);
	}

	public void setScaleListener(ImageScaleListener listener) {
		this.scaleListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Scales the image to fit the view and centres it.
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		// The super constructor sets the image before the matrix is made.
		if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float fit = Math.min(getWidth() / (float) d.getIntrinsicWidth(),
				getHeight() / (float) d.getIntrinsicHeight());
		matrix.setScale(fit, fit);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2,
				(getHeight() - d.getIntrinsicHeight() * fit) / 2);
		scale = 1f;
		setImageMatrix(matrix);
	}

	private RectF imageRect() {
		Drawable d = getDrawable();
		rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	/**
	 * Moves the image by (dx, dy) as far as its edges allow: an image smaller than the view stays
	 * centred, a larger one keeps covering it.
	 */
	private void translate(float dx, float dy) {
		RectF r = imageRect();
		if (r.width() <= getWidth()) {
			dx = (getWidth() - r.width()) / 2 - r.left;
		} else {
			dx = Math.min(Math.max(dx, getWidth() - r.right), -r.left);
		}
		if (r.height() <= getHeight()) {
			dy = (getHeight() - r.height()) / 2 - r.top;
		} else {
			dy = Math.min(Math.max(dy, getHeight() - r.bottom), -r.top);
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		if (scaleListener != null) {
			scaleListener.onScaleBegin();
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float newScale = Math.min(Math.max(scale * detector.getScaleFactor(), 1f), MAX_SCALE);
		float factor = newScale / scale;
		scale = newScale;
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		translate(0, 0);
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		if (scaleListener != null) {
			scaleListener.onScaleEnd();
		}
		if (scale > 1.01f) {
			if (scaleListener != null) {
				scaleListener.onZoomedIn();
			}
		} else {
			fitImage();
			if (scaleListener != null) {
				scaleListener.onOriginalSize();
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (scale <= 1f) {
			return false;
		}
		translate(-distanceX, -distanceY);
		if (scaleListener != null) {
			RectF r = imageRect();
			// distanceX < 0: the finger moves right, towards the image's left edge.
			if (distanceX < 0 && r.left >= 0) {
				scaleListener.onLeftEdgeReached();
			} else if (distanceX > 0 && r.right <= getWidth()) {
				scaleListener.onRightEdgeReached();
			} else {
				scaleListener.onDragging();
			}
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return performClick();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
