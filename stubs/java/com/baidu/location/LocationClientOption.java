/*
 * Stand-in for the Baidu location client's options (see README, "Stand-ins").
 */
package com.baidu.location;

public class LocationClientOption {

    String coorType;
    String addrType;
    String serviceName;
    int scanSpan;
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** "all" asks for the address and city with each location. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
