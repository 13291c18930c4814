/*
 * Stand-in for the Umeng update agent's response (see README, "Stand-ins"). The app reads nothing
 * from it.
 */
package com.umeng.update;

public class UpdateResponse {
}
