/*
 * Stand-in for the Umeng update agent's response (see README, "Stand-ins"), under the name the
 * app's code uses. The app reads nothing from it.
 */
package com.umeng.b;

public class e {
}
