/*
 * Stand-in for the Umeng analytics agent (see README, "Stand-ins"): an ad and statistics service
 * that is not rebuilt. It takes the app's page and event reports and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
