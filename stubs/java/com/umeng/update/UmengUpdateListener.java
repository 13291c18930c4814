/*
 * Stand-in for the Umeng update agent's listener (see README, "Stand-ins"). status: 1 no update,
 * 2 no network, 3 time-out.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
