/*
 * Plain holder for the full details of one order. It carries the summary fields also found in
 * OrderData, plus applicant, contact, postal, invoice and outcome data and a list of entries. It
 * does no parsing of its own: callers fill it through setters and read it through getters.
 */
package com.android.telberio.model;

import java.util.List;

public class OrderDetailData {
    private String orderNo;
    /**
     * Kept as text here, whereas OrderData parses the same count into an int.
     */
    private String trafficViolationCount;
    private String lpn;
    private String totalFee;
    private String orderTime;
    /**
     * Stays 0 until setOrderStatus is called.
     */
    private int orderStatus;
    /**
     * Raw List with no element type. setList stores the caller's reference and getList returns
     * that same reference, so later changes to the list show through both.
     */
    private List list;
    private String applicant;
    private String gender;
    private String phoneNo;
    private String postInfo;
    private String invoiceTitle;
    private String finishTime;
    private String result;
    private String postage;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setList(List list) {
        this.list = list;
    }

    public String getTotalFee() {
        return totalFee;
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

    public String getOrderTime() {
        return orderTime;
    }

    public void setTrafficViolationCount(String trafficViolationCount) {
        this.trafficViolationCount = trafficViolationCount;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getPostInfo() {
        return postInfo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setPostInfo(String postInfo) {
        this.postInfo = postInfo;
    }

    public String getResult() {
        return result;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getPostage() {
        return postage;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List getList() {
        return list;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }
}
