/*
 * Lets a caller learn whether an AccountRequestController request succeeded or failed.
 */
package com.android.telberio.activity.usercenter;

public interface RequestResultCallback {
    public void onSuccess();
    public void onFailure();
}
