/*
 * GET request for `bbs_topic_forums` with only the standard signed parameters, parsed by
 * `BbsTopicForumsResultData`.
 */
package com.android.telberio.net.request;

import com.android.telberio.parser.BbsTopicForumsResultData;

public class BbsTopicForumsEngine extends BaseNetEngine {

    public BbsTopicForumsEngine() {
        super();
        requestMode = 0;
        resultData = new BbsTopicForumsResultData();
    }

    @Override
    protected String getAction() {
        return "bbs_topic_forums";
    }
}
