/*
 * Retry handler for the favorites empty view after a failed load: it shows the spinner and loading
 * text, removes itself so repeat taps do nothing, and reloads page 0.
 */
package com.android.telberio.usercenter.list;

import android.view.View;

import com.android.telberio.R;

class RetryClickListener implements View.OnClickListener {
    final UserFavoriteFragment fragment;

    RetryClickListener(UserFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.emptyText.setText(R.string.loading);
        fragment.emptyView.setOnClickListener(null);
        fragment.loadData(true);
    }
}
