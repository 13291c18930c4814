/*
 * Stand-in for the Umeng feedback service (see README, "Stand-ins"). There is no feedback server
 * and no feedback screen: opening the feedback hands control to the app's listener
 * (com.umeng.fb.util.FeedBackListener) at once, as sending does, and the listener gives the
 * contact map, which is kept. No reply ever comes.
 */
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;

import com.umeng.fb.util.FeedBackListener;

import java.util.Map;

public class UMFeedbackService {

    private static FeedBackListener listener;

    private static Map contact;

    /** Opens the feedback; the listener is asked for the user's contact as on sending. */
    public static void openUmengFeedbackSDK(Context context) {
        if (listener != null && context instanceof Activity) {
            listener.onSubmitFB((Activity) context);
        }
    }

    public static void setFeedBackListener(FeedBackListener feedbackListener) {
        listener = feedbackListener;
    }

    /** Keeps the user's contact, sent with the next feedback. */
    public static void setContactMap(Map contactMap) {
        contact = contactMap;
    }

    /** Would show developers' replies in the given style; no reply comes here. */
    public static void enableNewReplyNotification(Context context, NotificationType style) {
    }
}
