package com.android.telberio.view;

/**
 * Told by CustomTabbar which tab was tapped; returning true accepts the selection, and only then
 * does the bar mark the tab as selected.
 */
public interface TabSelectListener {
	boolean onTabSelected(int index);
}
