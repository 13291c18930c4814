/*
 * Background loop that watches the loading screen's ad image. Whenever a drawable appears, it
 * posts the show runnable to the UI thread. It exits once the image is visible or the activity is
 * finishing.
 */
package com.android.telberio.activity;

import android.view.View;

/**
 * Polls every 50 ms until the ad image becomes visible or the activity finishes.
 */
class LoadingPollThread extends Thread {

    final LoadingActivity activity;

    LoadingPollThread(LoadingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!activity.isFinishing()) {
            if (activity.adImage.getVisibility() == View.VISIBLE) {
                break;
            }

            // The image is checked from this thread but only changed through runOnUiThread.
            // Several posts can be queued before the first one runs, and the runnable's own
            // visibility check absorbs the duplicates.
            if (activity.adImage.getDrawable() != null) {
                activity.runOnUiThread(new LoadingImageShowRunnable(activity));
            }

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
};
