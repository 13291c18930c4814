/*
 * Sends a reply to a reputation entry as a form-encoded post body built by getPostBody, and parses
 * the result into a SimpleResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReputationReplyRequest extends BaseNetEngine {
	private String reputationId;
	private String content;
	
	public ReputationReplyRequest(String reputationId, String content) {
		requestMode = 1;
		resultData = new SimpleResultData("cardb_reputation_reply");
		this.reputationId = reputationId;
		this.content = content;
	}
	
	@Override
	protected String getAction() {
		return "cardb_reputation_reply";
	}
	
	@Override
	protected String getPostBody(Context context) {
		String data = "";
		// reputation_id is sent raw while content is URL-encoded as UTF-8, so "a b&c" becomes
		// "a+b%26c".
		data += "reputation_id" + "=" + reputationId;
		
		try {
			data += "&" + "content" + "=" + URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		AppLog.logInfo("CommitCommentEngine", "post data:" + data);
		return data;
	}
}
