/*
 * Carries the summary of one order. fromMap copies String values from a raw map into the fields
 * and parses the two numeric ones to int.
 */
package com.android.telberio.model;

import java.io.Serializable;
import java.util.Map;

public class OrderData implements Serializable{
    private String  orderNo;
    private int trafficViolationCount;
    private String lpn;
    private String totalFee;
    private String orderTime;
    private int orderStatus;


    /**
     * Keys other than wz_num and order_status may be missing; a missing key just leaves its field
     * null.
     */
    public static OrderData fromMap(Map map) {
        OrderData orderData = new OrderData();
        orderData.setOrderNo((String) map.get("order_no"));
        orderData.setLpn((String)map.get("lpn"));
        orderData.setTotalFee((String)map.get("total_fee"));
        // wz_num must be a decimal String: "3" gives a count of 3. A missing key or non-numeric
        // text makes Integer.valueOf throw NumberFormatException, and a non-String value throws
        // ClassCastException; the same holds for order_status below.
        orderData.setTrafficViolationCount(Integer.valueOf((String)map.get("wz_num")));
        orderData.setOrderTime((String) map.get("order_time"));
        orderData.setOrderStatus(Integer.valueOf((String) map.get("order_status")));

        return orderData;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setTrafficViolationCount(int trafficViolationCount) {
        this.trafficViolationCount = trafficViolationCount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public int getTrafficViolationCount() {
        return trafficViolationCount;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
