/*
 * Stand-in for the Umeng feedback reply-notification style (see README, "Stand-ins").
 */
package com.umeng.fb;

public enum NotificationType {
    AlertDialog
}
