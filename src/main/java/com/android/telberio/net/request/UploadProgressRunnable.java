/*
 * Carries one progress value posted by PublishCarRequest and passes it to the owner's
 * uploadListener. The listener is read when the runnable runs, and the call is skipped while the
 * listener is null.
 */
package com.android.telberio.net.request;

class UploadProgressRunnable implements Runnable {
    final PublishCarRequest owner;
    private int progress = 0;

    public UploadProgressRunnable(PublishCarRequest owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        if(owner.uploadListener != null) {
            owner.uploadListener.onProgress(progress);
        }
    }
}
