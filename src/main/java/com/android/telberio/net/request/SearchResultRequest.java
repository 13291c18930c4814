/*
 * Builds the search URL for the uc_searchresult action from a UTF-8 URL-encoded keyword and a page
 * index, and parses the reply into a UsedCarSearchResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.UsedCarSearchResultData;

import java.net.URLEncoder;

public class SearchResultRequest extends BaseNetEngine {
	/**
	 * 当前第几页
	 */
	private int pageIndex = 0;

	private String keyword = null;

	public SearchResultRequest(String keyword, int pageIndex) {
		this.keyword = keyword;
		this.pageIndex = pageIndex;

		this.requestMode = 0;
		this.resultData = new UsedCarSearchResultData();
	}

	@Override
	protected String buildUrl(Context context) {
		String url = super.buildUrl(context);
		if (url == null) {
			return null;
		}

		// The keyword is encoded, so "a b" is sent as "q=a+b". If encoding throws, the trace is
		// printed and the URL continues without q.
		try {
			if (url.indexOf("?") > 0) {
				url = url + "&q=" + URLEncoder.encode(keyword, "UTF-8");
			} else {
				url = url + "?q=" + URLEncoder.encode(keyword, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// pageIndex always follows with '&', as the q step is expected to have opened a query.
		url = url + "&pageIndex=" + pageIndex;

		return url;
	}

	protected String getAction() {
		return "uc_searchresult";
	}
}
