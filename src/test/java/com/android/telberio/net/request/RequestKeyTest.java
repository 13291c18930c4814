package com.android.telberio.net.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;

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
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void requestCarriesKeyOfUidSaltVersionAndChannel() throws Exception {
        System.setProperty("telberio.server.url", "http://127.0.0.1:8765/api");
        System.setProperty("telberio.server.key", "salt-7");
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfo.saveUserId(ctx, "42");

        String url = new UserLevelEngine().buildUrl(ctx);

        assertEquals("http://127.0.0.1:8765/api?m=user_level&uid=42&ver=1.0&channel=&key="
                + md5("42salt-71.0") + "&tagversion=cyh", url);
    }
}
