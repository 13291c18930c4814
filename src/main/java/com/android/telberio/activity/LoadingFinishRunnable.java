/*
 * Posted task that tells the loading activity to open the home page.
 */
package com.android.telberio.activity;

class LoadingFinishRunnable implements Runnable {

    final LoadingActivity activity;

    LoadingFinishRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openHomePage();
    }
}
