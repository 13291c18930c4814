/*
 * Builds the thread-detail request URL from the base URL. It adds the thread id, the show_author
 * flag and, optionally, a page and post position.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.ThreadResultData;

/**
 * 帖子详情
 */
public class BbsThreadEngine extends BaseNetEngine {

	private String threadId; // 帖子id
	private int showAuthor;
	/**
	 * -1 marks the position as unset, and buildUrl then leaves out both current_page and
	 * current_post.
	 */
	private int currentPage = -1; // 当前页, 默认为-1
	private int currentPost = -1; // 当前贴, 默认为-1
	
	/**
	 * 获取帖子详情
	 * @param threadId 帖子ID 
	 * @param showAuthor 
	 * @param currentPage -1表示忽略该参数
	 * @param currentPost currentPage为-1时忽略该参数
	 */
	public BbsThreadEngine(String threadId, int showAuthor, int currentPage, int currentPost) {
		requestMode = 0;
		resultData = new ThreadResultData();
		this.threadId = threadId;
		this.showAuthor = showAuthor;
		this.currentPage = currentPage;
		this.currentPost = currentPost;
	}
	
	@Override
	protected String buildUrl(Context context) {
		String url = super.buildUrl(context);
		if (url == null) {
			return null;
		}
		if (!TextUtils.isEmpty(threadId)) {
			// indexOf > 0 chooses '&' when the base URL already has a query, e.g. "host/api?m=x"
			// becomes "host/api?m=x&thread_id=42".
			if (url.indexOf("?") > 0) {
				url += "&thread_id=" + threadId;
			} else {
				url += "?thread_id=" + threadId;
			}
		}
		url +=  "&show_author=" + showAuthor;
		// current_post is sent only together with current_page, so a post position given without a
		// page is dropped.
		if (currentPage != -1) {
			url += "&current_page=" + currentPage;
			url += "&current_post=" + currentPost;
		}
		return url;
	}
	
	@Override
	protected String getAction() {
		return "bbs_thread";
	}

}
