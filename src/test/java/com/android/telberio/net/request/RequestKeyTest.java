/*
 * Checks how two request classes build their calls. One test sets the server URL and key system
 * properties, saves user id 42 and expects the user-level URL to carry uid, version, an empty
 * channel, an MD5 key and a tag version. The properties' earlier values are put back in finally.
 * The other test expects a password change to keep both passwords out of the URL and form-encode
 * them in the post body.
 */
package com.android.telberio.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.android.telberio.model.UrlConfigInfo;
import com.android.telberio.model.UserInfo;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestKeyTest {

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // Signum 1 keeps the digest positive, and %032x pads with leading zeros that BigInteger
        // drops, so the result is always 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void requestCarriesKeyOfUidSaltVersionAndChannel() throws Exception {
        // The earlier values are kept, possibly null, so the finally block can put them back.
        String serverUrl = System.getProperty("telberio.server.url");
        String serverKey = System.getProperty("telberio.server.key");
        System.setProperty("telberio.server.url", "http://127.0.0.1:8765/api");
        System.setProperty("telberio.server.key", "salt-7");
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            UserInfo.saveUserId(ctx, "42");

            String url = new UserLevelEngine().buildUrl(ctx);

            // The address is the downloaded config's for the action, else the server URL setting.
            assertEquals(UrlConfigInfo.getInstance().getUrl("user_level") + "?m=user_level&uid=42&ver=1.0&channel=&key="
                    + md5("42salt-71.0") + "&tagversion=cyh", url);
        } finally {
            restore("telberio.server.url", serverUrl);
            restore("telberio.server.key", serverKey);
        }
    }

    @Test
    public void aNewPasswordTravelsInTheBodyNotInTheUrl() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfo.saveUserId(ctx, "42");
        // Called for its setup only; the result is not used.
        com.android.telberio.TestServer.get();
        ModifyPasswordRequest request = new ModifyPasswordRequest("old+1", "n&w");

        assertFalse(request.buildUrl(ctx).contains("pw="));
        // '+' becomes %2B and '&' becomes %26, so the body parses back into exactly the two fields
        // old_pw and pw.
        assertEquals("old_pw=old%2B1&pw=n%26w", request.getPostBody(ctx));
    }

    /** Other tests in this JVM talk to the stand-in server through these settings. */
    private static void restore(String name, String value) {
        // A null earlier value means the property was unset, so it is cleared; System.setProperty
        // throws NullPointerException on a null value.
        if (value == null) {
            System.clearProperty(name);
        } else {
            System.setProperty(name, value);
        }
    }
}
