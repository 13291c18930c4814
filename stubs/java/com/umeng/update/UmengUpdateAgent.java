/*
 * Stand-in for the Umeng update agent (see README, "Stand-ins"). There is no update server: a
 * check always finds no update and tells the listener so (status 1, no response).
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    /** Sets the listener for the next check; null removes it. */
    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Whether to check only on wifi; no check uses the network here. */
    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    /** Checks for an update. */
    public static void update(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(1, null);
        }
    }
}
