/*
 * Stand-in for a Baidu location (see README, "Stand-ins"), under the name the app's code uses.
 */
package com.baidu.location;

public class a_2 {

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String address;
    private final String city;

    a_2(double latitude, double longitude, int locType, String address, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.address = address;
        this.city = city;
    }

    public double a() {
        return latitude;
    }

    public double b() {
        return longitude;
    }

    /** 61 a GPS location, 161 a network location. */
    public int d() {
        return locType;
    }

    public String e() {
        return address;
    }

    public String f() {
        return city;
    }
}
