/*
 * Retry handler for BBSSearchResultActivity's empty view: it shows the loading bar and loading
 * text, then starts the search again.
 */
package com.android.telberio.activity.bbs;

import android.view.View;

import com.android.telberio.R;

class BBSSearchResultRetryListener implements View.OnClickListener {

    private final BBSSearchResultActivity activity;
    
    BBSSearchResultRetryListener(BBSSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.statusText.setText(R.string.bbs_search_loading_keyword);
        // Detached so that more taps on the empty view do nothing while this search runs.
        activity.emptyView.setOnClickListener(null);

        activity.startSearch();
    }

}
