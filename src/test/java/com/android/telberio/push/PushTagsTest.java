package com.android.telberio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.telberio.parser.UserTagResultData;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTagsTest {

    /** The city tag is the pinyin of the city; the push client gets it with the server's tags. */
    @Test
    public void theCityInPinyinAndTheServerTagsReachThePushClient() {
        Context context = RuntimeEnvironment.getApplication();
        PushTagUtils.saveCityTag(context, "北京");
        UserTagResultData data = new UserTagResultData(context);
        assertTrue(data.parse(new ByteArrayInputStream(("<r><info type=\"user_tags\" error=\"0\"/>"
                + "<tag name=\"owner\"/></r>").getBytes(StandardCharsets.UTF_8))));

        assertEquals(new HashSet<String>(Arrays.asList("geo_beijing", "owner")),
                context.getSharedPreferences("jpush", Context.MODE_PRIVATE)
                        .getStringSet("tags", null));
    }
}
