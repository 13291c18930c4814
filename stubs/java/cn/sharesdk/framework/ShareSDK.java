/*
 * Stand-in for ShareSDK's entry point (see README, "Stand-ins"): there is no share service to
 * start or stop.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
