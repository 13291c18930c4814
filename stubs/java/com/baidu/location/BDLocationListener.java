/*
 * Stand-in for the Baidu location listener (see README, "Stand-ins"): onReceiveLocation(location)
 * gets each location, onReceivePoi(poi) points of interest.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poi);
}
