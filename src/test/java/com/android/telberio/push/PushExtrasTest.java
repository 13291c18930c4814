package com.android.telberio.push;

import static org.junit.Assert.assertEquals;

import com.android.telberio.util.JsonUtil;

import org.junit.Test;

public class PushExtrasTest {

    /** The extras of a push arrive as JSON under the server's field names. */
    @Test
    public void readsTheExtrasOfAPush() {
        PushExtras extras = (PushExtras) JsonUtil.getInstance().fromJson(
                "{\"msg_id\":\"12\",\"msg_time\":\"2014-05-01 08:00:00\",\"url\":\"http://localhost/a\","
                + "\"content_id\":\"345\"}", PushExtras.class);
        assertEquals("12", extras.getMsgId());
        assertEquals("2014-05-01 08:00:00", extras.getMsgTime());
        assertEquals("http://localhost/a", extras.getUrl());
        assertEquals("345", extras.getContentId());
    }
}
