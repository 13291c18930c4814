/*
 * Retry handler that DealerListFragment sets on its status area after a failed load. A click shows
 * progress, unhooks itself so repeated taps start no extra loads, and reloads the dealers.
 */
package com.android.telberio.carinfo;

import android.view.View;

import com.android.telberio.R;

class DealerRetryClickListener implements View.OnClickListener {

  final DealerListFragment fragment;

  DealerRetryClickListener(DealerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // 显示等待信息
    fragment.progressBar.setVisibility(View.VISIBLE);
    fragment.statusText.setText(R.string.ptrl_refreshing_please_wait);
    fragment.retryView.setOnClickListener(null);
    // 重新获取数据
    fragment.loadDealers();
  }
}
