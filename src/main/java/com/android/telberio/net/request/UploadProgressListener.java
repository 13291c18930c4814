package com.android.telberio.net.request;

/**
 * Callback that receives the upload progress values posted by PublishCarRequest.
 */
public interface UploadProgressListener {
    void onProgress(int progress);
}
