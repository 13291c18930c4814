package com.android.telberio.util;

/**
 * Baidu location callback interface
 * 
 */
public interface LocationListener {

	/**
	 * @param locType
	 *            the location's type: 61 a GPS location, 161 a network location
	 * @param location
	 *            the received location
	 */
	void onLocation(int locType, com.baidu.location.BDLocation location);

	/**
	 * Called when no location was received.
	 */
	void onLocationFailed();

}
