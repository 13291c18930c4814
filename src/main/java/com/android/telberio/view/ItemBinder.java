package com.android.telberio.view;

import android.view.View;

/**
 * The adapter side of PinnedHeaderListView: tells the header state at a row (0 hidden, 1 pinned
 * at the top, 2 pushed up by the next section) and fills the header for that row.
 */
public interface ItemBinder {
	int getPinnedHeaderState(int position);

	void configurePinnedHeader(View header, int position, int alpha);
}
