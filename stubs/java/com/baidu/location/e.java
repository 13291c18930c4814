/*
 * Stand-in for the Baidu location client (see README, "Stand-ins"), under the name the app's code
 * uses. There is no location service: once started, each request hands the listener, on the main
 * thread, a network location (locType 161) in the city given by the system property
 * telberio.location.city (default 北京), at telberio.location.latitude / telberio.location.longitude
 * (default 39.9 / 116.4). Address and city come only when the options ask for "all".
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class e {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private c listener;

    private k option = new k();

    private boolean started;

    public e(Context context) {
    }

    /** Sets the listener; null removes it. */
    public void b(c locationListener) {
        listener = locationListener;
    }

    public void a(k locationOption) {
        option = locationOption;
    }

    public void d() {
        started = true;
    }

    public void e() {
        started = false;
    }

    public boolean c() {
        return started;
    }

    /** Requests a location: 0 when it is on its way, 1 when the client isn't started. */
    public int b() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            public void run() {
                // A client stopped, or left without a listener, before the location came gets none.
                if (started && listener != null) {
                    listener.a(locate());
                }
            }
        });
        return 0;
    }

    private a_2 locate() {
        String city = System.getProperty("telberio.location.city", "北京");
        double latitude = Double.parseDouble(System.getProperty("telberio.location.latitude", "39.9"));
        double longitude = Double.parseDouble(System.getProperty("telberio.location.longitude", "116.4"));
        boolean all = "all".equals(option.addrType);
        return new a_2(latitude, longitude, 161, all ? city : null, all ? city : null);
    }
}
