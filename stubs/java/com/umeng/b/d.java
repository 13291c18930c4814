/*
 * Stand-in for the Umeng update agent's listener (see README, "Stand-ins"), under the name the
 * app's code uses. status: 1 no update, 2 no network, 3 time-out.
 */
package com.umeng.b;

public interface d {
    void a(int status, e response);
}
