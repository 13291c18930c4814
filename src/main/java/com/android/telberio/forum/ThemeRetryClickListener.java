/*
 * Retries the topic-forum load: shows the spinner and the please-wait text, removes itself as the
 * frame's click listener so repeated taps start no extra requests, then calls loadData.
 */
package com.android.telberio.forum;

import android.view.View;

import com.android.telberio.R;

class ThemeRetryClickListener implements View.OnClickListener {

    final ThemeForumFragment fragment;

    ThemeRetryClickListener(ThemeForumFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.errorText.setText(R.string.ptrl_refreshing_please_wait);
        fragment.errorView.setOnClickListener(null);
        fragment.loadData();
    }
}
