package com.android.telberio.view.scaleimageview;

/**
 * Told by a GestureImageView what the user does with the image, so that a pager around it knows
 * when to page and when to leave the touch to the image.
 */
public interface ImageScaleListener {
	/** A drag has moved the zoomed image to its left edge. */
	void onLeftEdgeReached();

	/** A drag has moved the zoomed image to its right edge. */
	void onRightEdgeReached();

	/** A pinch starts. */
	void onScaleBegin();

	/** A pinch ends. */
	void onScaleEnd();

	/** The image is back at the size that fits the view. */
	void onOriginalSize();

	/** The image is larger than the size that fits the view. */
	void onZoomedIn();

	/** The zoomed image is being dragged inside its edges. */
	void onDragging();
}
