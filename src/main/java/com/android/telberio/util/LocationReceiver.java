/*
 * Adapts Baidu's location callback to LocationListener. A null location becomes onLocationFailed
 * and any other becomes onLocation with its type. With no listener, each call is dropped, and POI
 * callbacks are ignored.
 */
package com.android.telberio.util;

class LocationReceiver implements com.baidu.location.BDLocationListener {
	private LocationListener listener;

	public LocationReceiver(LocationListener listener) {
		super();
		this.listener = listener;
	}

	public void onReceiveLocation(com.baidu.location.BDLocation location) {
		if (null == location) {
			if (null != listener) {
				listener.onLocationFailed();
			}
		} else {
			if (null != listener) {
				listener.onLocation(location.getLocType(), location);
			}
		}
	}

	public void onReceivePoi(com.baidu.location.BDLocation location) {

	}
}
