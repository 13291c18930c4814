/*
 * Reports a delete click for the row position captured at bind time to the owning
 * UserFavoriteAdapter's deleteListener, and does nothing when that listener is null.
 */
package com.android.telberio.adapter;

import android.view.View;

class FavoriteDeleteClickListener implements View.OnClickListener {

    private final int position;
    final UserFavoriteAdapter adapter;

    FavoriteDeleteClickListener(UserFavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onDelete(position);
        }
    }
}
