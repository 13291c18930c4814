/*
 * Loads the native "netlib" library when the class is initialized and exposes three static native
 * lookups.
 */
package com.android.telberio.netlib;

public class NetLib {
    static {
        System.loadLibrary("netlib");
    }

    public static native String getServerUrl();

    public static native String getSecrectKey();

    public static native int get(String name);
}
