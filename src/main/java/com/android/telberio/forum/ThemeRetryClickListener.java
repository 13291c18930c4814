package com.android.telberio.forum;

import android.view.View;

class ThemeRetryClickListener implements View.OnClickListener {

    final ThemeForumFragment fragment;

    ThemeRetryClickListener(ThemeForumFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.errorText.setText(2131165765);
        // Taps are ignored while the reload runs; showMessage(false, ...) arms the retry again if
        // it fails.
        fragment.errorView.setOnClickListener(null);
        fragment.loadData();
    }
}
