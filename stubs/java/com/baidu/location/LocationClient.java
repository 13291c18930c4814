/*
 * Stand-in for the Baidu location client (see README, "Stand-ins"). There is no location service:
 * once started, each request hands the listener, on the main thread, a network location (locType
 * 161) in the city given by the system property telberio.location.city (default 北京), at
 * telberio.location.latitude / telberio.location.longitude (default 39.9 / 116.4). Address and city
 * come only when the options ask for "all".
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private BDLocationListener listener;

    private LocationClientOption option = new LocationClientOption();

    private boolean started;

    public LocationClient(Context context) {
    }

    /** Sets the listener; null removes it. */
    public void registerLocationListener(BDLocationListener locationListener) {
        listener = locationListener;
    }

    public void setLocOption(LocationClientOption locationOption) {
        option = locationOption;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Requests a location: 0 when it is on its way, 1 when the client isn't started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            public void run() {
                // A client stopped, or left without a listener, before the location came gets none.
                if (started && listener != null) {
                    listener.onReceiveLocation(locate());
                }
            }
        });
        return 0;
    }

    private BDLocation locate() {
        String city = System.getProperty("telberio.location.city", "北京");
        double latitude = Double.parseDouble(System.getProperty("telberio.location.latitude", "39.9"));
        double longitude = Double.parseDouble(System.getProperty("telberio.location.longitude", "116.4"));
        boolean all = "all".equals(option.addrType);
        return new BDLocation(latitude, longitude, 161, all ? city : null, all ? city : null);
    }
}
