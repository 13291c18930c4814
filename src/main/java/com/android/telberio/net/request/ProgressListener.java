/*
 * Single-method callback interface that hands an implementer one int value.
 */
package com.android.telberio.net.request;

public interface ProgressListener {
    void onProgress(int n);
}
