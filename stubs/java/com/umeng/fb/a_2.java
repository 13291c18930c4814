/*
 * Stand-in for the Umeng feedback reply-notification style (see README, "Stand-ins"), under the
 * name the app's code uses.
 */
package com.umeng.fb;

public enum a_2 {
    AlertDialog
}
