/*
 * Plain holder for a dealer's name, address, phone, price and id.
 */
package com.android.telberio.model.vehiclemodel;

/**
 * 经销商
 * 
 */
public class Dealer {
    private String name;
    private String address;
    private String phone;
    /**
     * Kept as a String, so any number format comes with the value as given.
     */
    private String price;
    /**
     * Set through setId, but there is no getter, so the id cannot be read back through this class.
     */
    private String id;

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
