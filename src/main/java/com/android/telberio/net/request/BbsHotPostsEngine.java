/*
 * Requests one page of the hot-posts list by appending the page index to the base URL. An empty or
 * null base URL yields null.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.HotPostsResultData;

/**
 * 热门帖子
 */
public class BbsHotPostsEngine extends BaseNetEngine {

	private int pageIndex; // 页码
	private String extra; // 额外的参数
	
	public BbsHotPostsEngine(int pageIndex, String extra) {
		requestMode = 0;
		resultData = new HotPostsResultData();
		this.pageIndex = pageIndex;
		this.extra = extra;
	}
	
	@Override
	protected String buildUrl(Context context) {
		String url = super.buildUrl(context);
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// The page index is joined with '&' and no '?' check, so the base URL is expected to
		// already carry a query string.
		url += "&pageIndex=" + pageIndex;
		return url;
	}
	
	@Override
	protected String getAction() {
		return "bbs_hotposts";
	}
}
