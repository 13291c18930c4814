package com.android.telberio.usercenter;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;

import com.android.telberio.TestServer;
import com.android.telberio.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

/** Test support for the user center jobs: accounts of their own on the stand-in server. */
final class Users {
    private Users() {
    }

    /** A new account (password 123456) on the stand-in server, with the given nickname status and score. */
    static Map<String, String> create(String nickStatus, int exp, int silvers) {
        stubserver.Store store = TestServer.get().store;
        String id = store.newId();
        String phone = "139" + String.format("%08d", Long.parseLong(id));
        Map<String, String> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("user_name", phone);
        user.put("password", "123456");
        user.put("nick_name", "1".equals(nickStatus) ? "车友" + id : phone);
        user.put("nickname_status", nickStatus);
        user.put("name", "");
        user.put("email", "");
        user.put("gender", "0");
        user.put("avatar", "");
        user.put("exp", String.valueOf(exp));
        user.put("silvers", String.valueOf(silvers));
        return store.insert("users", user);
    }

    /** Stores the user as UserLoginActivity does after a successful user_login. */
    static void logIn(Context context, Map<String, String> user) {
        UserInfo info = new UserInfo();
        info.setUserLogInId(user.get("id"));
        info.setUserName(user.get("user_name"));
        info.setNickName(user.get("nick_name"));
        info.setName(user.get("name"));
        info.setEmail(user.get("email"));
        info.setGender(Integer.parseInt(user.get("gender")));
        UserInfo.save(context, info);
    }

    /** Taps a tab of the home screen (0 user center ... 4 settings). */
    static void tab(Activity home, int index) {
        home.findViewById(3000 + index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The activity comes to the front again (another screen on top of it has finished). */
    static void backTo(Activity activity) {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        ShadowLooper.idleMainLooper();
    }
}
