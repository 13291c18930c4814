package com.android.telberio.util;

class LocationReceiver implements com.baidu.location.c {
	private LocationListener listener;

	public LocationReceiver(LocationListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * A null location reports failure. When listener is null, neither outcome is sent.
	 */
	public void a(com.baidu.location.a_2 location) {
		if (null == location) {
			if (null != listener) {
				listener.onLocationFailed();
			}
		} else {
			if (null != listener) {
				listener.onLocation(location.d(), location);
			}
		}
	}

	/**
	 * Left empty, so this callback is ignored.
	 */
	public void b(com.baidu.location.a_2 location) {

	}
}
