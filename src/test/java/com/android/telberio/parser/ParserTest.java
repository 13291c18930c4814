/*
 * Feeds reset-password answers to ResetPwdResultData.parse as XML streams. The info element
 * supplies the error code and its detail, a reset_pw element fills the reset result, and an info
 * of another type makes parse fail.
 */
package com.android.telberio.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    static InputStream xml(String s) {
        // Encodes as UTF-8 so the Chinese tip and detail texts reach the parser intact.
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void readsAnAnswerAndItsErrorCode() {
        ResetPwdResultData ok = new ResetPwdResultData();
        assertTrue(ok.parse(xml("<r><info type=\"reset_pw\" error=\"0\" detail=\"\"/>"
                + "<reset_pw reset_type=\"1\" tip=\"已发送\" phone=\"13800000000\"/></r>")));
        assertEquals(0, ok.getErrorCode());
        assertEquals("13800000000", ok.getResetResult().getPhone());

        ResetPwdResultData failed = new ResetPwdResultData();
        assertTrue(failed.parse(xml("<r><info type=\"reset_pw\" error=\"3\" detail=\"用户不存在\"/></r>")));
        assertEquals(3, failed.getErrorCode());
        assertEquals("用户不存在", failed.getErrorTip());
        // Without a reset_pw element the answer still parses, but it carries no reset result.
        assertNull(failed.getResetResult());
    }

    @Test
    public void refusesAnAnswerOfAnotherType() {
        ResetPwdResultData data = new ResetPwdResultData();
        assertFalse(data.parse(xml("<r><info type=\"user_login\" error=\"0\"/></r>")));
        // A refused answer leaves the error code at -1 even though the info says error 0.
        assertEquals(-1, data.getErrorCode());
    }
}
