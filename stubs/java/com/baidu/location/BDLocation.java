/*
 * Stand-in for a Baidu location (see README, "Stand-ins").
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String address;
    private final String city;

    /**
     * Only this package can build a location in this stub, with fixed values; the Baidu class has
     * a public constructor and setters.
     */
    BDLocation(double latitude, double longitude, int locType, String address, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.address = address;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 61 a GPS location, 161 a network location. */
    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
