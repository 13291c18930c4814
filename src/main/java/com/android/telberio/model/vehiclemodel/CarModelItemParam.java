/*
 * Serializable name/value pair with an int type and an int belongTo, each with a plain setter and
 * getter. Being Serializable, it can sit in the params list of a serialized CarModelItem.
 */
package com.android.telberio.model.vehiclemodel;

import java.io.Serializable;

public class CarModelItemParam implements Serializable {
    private int type;
    private String name;
    private String value;
    private int belongTo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBelongTo(int belongTo) {
        this.belongTo = belongTo;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public int getBelongTo() {
        return belongTo;
    }

}
