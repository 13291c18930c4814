/*
 * Stand-in for the Baidu location listener (see README, "Stand-ins"), under the name the app's
 * code uses: a(location) gets each location, b(poi) points of interest.
 */
package com.baidu.location;

public interface c {
    void a(a_2 location);

    void b(a_2 poi);
}
