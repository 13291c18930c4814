/*
 * Stand-in for the Umeng feedback service (see README, "Stand-ins"), under the name the app's
 * code uses. There is no feedback server and no feedback screen: opening the feedback hands
 * control to the app's listener (com.umeng.fb.c.b) at once, as sending does, and the listener
 * gives the contact map, which is kept. No reply ever comes.
 */
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class c_2 {

    private static com.umeng.fb.c.b listener;

    private static Map contact;

    /** Opens the feedback; the listener is asked for the user's contact as on sending. */
    public static void a(Context context) {
        if (listener != null && context instanceof Activity) {
            listener.a_((Activity) context);
        }
    }

    public static void a(com.umeng.fb.c.b feedbackListener) {
        listener = feedbackListener;
    }

    /** Keeps the user's contact, sent with the next feedback. */
    public static void a(Map contactMap) {
        contact = contactMap;
    }

    /** Would show developers' replies in the given style; no reply comes here. */
    public static void a(Context context, a_2 style) {
    }
}
