/*
 * Builds the URL for one page of comments on a reputation entry by adding reputation_id and
 * pageIndex, and parses the reply into a CommentListParser.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.CommentListParser;

public class ReputationCommentsRequest extends BaseNetEngine {
	private String reputationId;
	private int pageIndex;
	
	public ReputationCommentsRequest(String reputationId, int pageIndex) {
		// requestMode is not set here, so this request keeps the inherited default.
		resultData = new CommentListParser();
		this.reputationId = reputationId;
		this.pageIndex = pageIndex;
	}
	
	@Override
	protected String getAction() {
		return "cardb_reputation_comments";
	}
	
	@Override
	protected String buildUrl(Context context) {
		String url = super.buildUrl(context);
		if (url == null) {
		    return null;
		}
		
        if (url.indexOf("?") > 0) {
            url = url + "&reputation_id=" + reputationId;
        } else {
            url = url + "?reputation_id=" + reputationId;
        }
        // pageIndex always follows with '&', because the branch above has already opened a query.
        url = url + "&pageIndex=" + pageIndex;
        
        return url;
	}
}
