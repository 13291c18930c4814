/*
 * Stand-in for the Baidu location client's options (see README, "Stand-ins"), under the name the
 * app's code uses.
 */
package com.baidu.location;

public class k {

    String key;
    String addrType;
    String serviceName;
    int scanSpan;
    boolean openGps;

    public void a(String key) {
        this.key = key;
    }

    /** "all" asks for the address and city with each location. */
    public void b(String addrType) {
        this.addrType = addrType;
    }

    public void c(String serviceName) {
        this.serviceName = serviceName;
    }

    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void a(boolean openGps) {
        this.openGps = openGps;
    }
}
