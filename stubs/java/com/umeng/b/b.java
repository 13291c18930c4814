/*
 * Stand-in for the Umeng update agent (see README, "Stand-ins"), under the name the app's code
 * uses. There is no update server: a check always finds no update and tells the listener so
 * (status 1, no response).
 */
package com.umeng.b;

import android.content.Context;

public class b {

    private static d listener;

    /** Sets the listener for the next check; null removes it. */
    public static void a(d updateListener) {
        listener = updateListener;
    }

    /** Whether to check only on wifi; no check uses the network here. */
    public static void a(boolean updateOnlyWifi) {
    }

    /** Checks for an update. */
    public static void a(Context context) {
        if (listener != null) {
            listener.a(1, null);
        }
    }
}
