/*
 * Serializable holder for one version of a car model: id, belongTo, a raw list of params, name,
 * type, gearbox, price, picture count and URL, plus a selected flag. Each field has a plain setter
 * and getter, with mSelect reached through setSelected and isSelected. Because the class is
 * Serializable, an instance can travel whole inside an Intent or Bundle.
 */
package com.android.telberio.model.vehiclemodel;

import java.io.Serializable;
import java.util.ArrayList;

public class CarModelItem implements Serializable {
    private String id;
    private int belongTo;
    /**
     * The list is written along with the item when it is serialized, so every element must be
     * serializable too; CarModelItemParam implements Serializable.
     */
    private ArrayList params;

    private String name;
    private int type;
    private String gearbox;
    private String price;
    private String picCount;
    private String picUrl;
    /**
     * Selection state is stored with the data, so it is serialized along with it.
     */
    private boolean mSelect;

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParams(ArrayList params) {
        this.params = params;
    }

    public void setSelected(boolean select) {
        mSelect = select;
    }

    public boolean isSelected() {
        return mSelect;
    }

    public String getId() {
        return id;
    }

    public void setBelongTo(int mBelongTo) {
        belongTo = mBelongTo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    public String getPicCount() {
        return picCount;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }

    public ArrayList getParams() {
        return params;
    }

    public int getBelongTo() {
        return belongTo;
    }

}
