package com.android.telberio.view;

/**
 * Direction of a horizontal swipe, the way the finger moves.
 */
public enum TouchDirection {
	LEFT, RIGHT
}
