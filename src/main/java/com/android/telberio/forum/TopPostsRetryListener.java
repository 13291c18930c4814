/*
 * Clicking the empty view shows progress and the reloading text, unhooks itself so further taps
 * start no extra request, and reloads page 0.
 */
package com.android.telberio.forum;

import android.view.View;

import com.android.telberio.R;

/**
 * 监听重新加载事件，重新加载排行帖子
 */
class TopPostsRetryListener implements View.OnClickListener {

	final TopPostsFragment host;

	TopPostsRetryListener(TopPostsFragment aHost) {
		host = aHost;
	}

	@Override
	public void onClick(View v) {
		host.progressBar.setVisibility(View.VISIBLE);
		host.emptyText.setText(R.string.tips_empty_reloading);
		host.emptyView.setOnClickListener(null);
		host.loadPosts(true);
	}

}
