package com.android.telberio.util;

/**
 * Baidu location callback interface
 * 
 */
public interface LocationListener {

	/**
	 * @param status
	 *            status code reported with the location
	 * @param location
	 *            the received location
	 */
	void onLocation(int status, com.baidu.location.BDLocation location);

	/**
	 * Called when no location was received.
	 */
	void onLocationFailed();

}
