/*
 * Wraps one Baidu LocationClient for one listener. The constructor builds the client, attaches a
 * LocationReceiver that forwards fixes to the LocationListener, applies the options from
 * buildOption and starts the client at once. stopClient, isStarted and requestLocation all act on
 * that same client, so the client exists before any of them can be called.
 */
package com.android.telberio.util;

import android.content.Context;

public class BaiduLocationHelper {

	private Context context;
	private LocationListener listener;
	private com.baidu.location.LocationClient client;

	public BaiduLocationHelper(Context context, LocationListener listener, String coorType) {
		super();
		// The application context is kept so the long-lived client does not hold on to an
		// Activity.
		this.context = context.getApplicationContext();
		this.listener = listener;
		startClient(coorType);
	}

	private void startClient(String coorType) {
		client = new com.baidu.location.LocationClient(context);
		client.registerLocationListener(new LocationReceiver(listener));
		client.setLocOption(buildOption(coorType));
		client.start();
	}

	private com.baidu.location.LocationClientOption buildOption(String coorType) {
		com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
		option.setCoorType(coorType);
		option.setAddrType("all");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setScanSpan(1);
		option.setOpenGps(true);
		return option;
	}

	public void stopClient() {
		// Passes null to the same setter that took the LocationReceiver in startClient, before
		// calling stop().
		client.registerLocationListener(null);
		client.stop();
	}

	public boolean isStarted() {
		return client.isStarted();
	}

	public int requestLocation() {
		return client.requestLocation();
	}
}
