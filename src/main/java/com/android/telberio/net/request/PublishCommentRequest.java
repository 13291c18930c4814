/*
 * Posts a comment on an information item under "information_pub_comment", building a form body
 * from the item id and UTF-8 encoded content, logging it and reporting the outcome through
 * SimpleResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.util.AppLog;

/**
 * 发布评论.
 *
 */
public class PublishCommentRequest extends BaseNetEngine {
    private String content;
    private String informationId;

    public PublishCommentRequest(String informationId, String content) {
        super();
        requestMode = 1;
        resultData = new SimpleResultData("information_pub_comment");
        this.informationId = informationId;
        this.content = content;
    }

    @Override
    protected String getAction() {
        return "information_pub_comment";
    }

    @Override
    protected String getPostBody(Context context) {
        String postData = "";
        // The id goes in without encoding; only the free-text content is encoded, so "&" or "="
        // typed by the user cannot split the body into extra fields.
        postData += "information_id=" + informationId;
        try {
            postData += "&content=" + URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The full body, comment text included, is written to the app log under this tag before it
        // is returned.
        AppLog.logInfo("CommitCommentEngine", "post data:" + postData);
        return postData;
    }
}
