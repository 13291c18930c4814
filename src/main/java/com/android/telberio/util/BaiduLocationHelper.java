package com.android.telberio.util;

import android.content.Context;

public class BaiduLocationHelper {

	private Context context;
	private LocationListener listener;
	private com.baidu.location.e client;

	/**
	 * The client is started from the constructor; call stopClient when done.
	 */
	public BaiduLocationHelper(Context context, LocationListener listener, String accessKey) {
		super();
		// The application context is kept so the helper never holds on to an Activity.
		this.context = context.getApplicationContext();
		this.listener = listener;
		startClient(accessKey);
	}

	private void startClient(String accessKey) {
		client = new com.baidu.location.e(context);
		client.b(new LocationReceiver(listener));
		client.a(buildOption(accessKey));
		client.d();
	}

	private com.baidu.location.k buildOption(String accessKey) {
		com.baidu.location.k option = new com.baidu.location.k();
		option.a(accessKey);
		option.b("all");
		option.c("com.baidu.location.service_v2.9");
		option.a(1);
		option.a(true);
		return option;
	}

	public void stopClient() {
		// Passes null to the same setter that took the LocationReceiver in startClient, before
		// calling e().
		client.b(null);
		client.e();
	}

	public boolean isStarted() {
		return client.c();
	}

	public int getLastError() {
		return client.b();
	}
}
