/*
 * Builds the request URL for one page of a forum by appending forum_id, an optional type and
 * pageIndex to the inherited base URL, and parses the reply into a BbsForumResult.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.BbsForumResult;

public class BbsForumRequest extends BaseNetEngine{
    public static final String NO_TYPE = null;

    private String forumId = null;
    private String type = NO_TYPE;
    private int pageIndex = 0;

    public BbsForumRequest(String type, String forumId, int pageIndex) {
        this.requestMode = 0;
        this.resultData = new BbsForumResult();
        this.forumId = forumId;
        this.type = type;
        this.pageIndex = pageIndex;
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        url = url + "&forum_id=" + forumId;
        // A null or empty type, such as NO_TYPE, is left out, so forum "12" with page 2 adds
        // "&forum_id=12&pageIndex=2".
        if(!TextUtils.isEmpty(type)) {
            url = url + "&type=" + type;
        }
        url = url + "&pageIndex=" + pageIndex;

        return url;
    }

    protected String getAction() {
        return "bbs_forum";
    }
}
