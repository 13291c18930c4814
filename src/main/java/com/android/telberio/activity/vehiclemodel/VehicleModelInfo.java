/*
 * Plain data holder for one vehicle model entry: a display name, a logo URL, an image URL, a sort
 * order and a state code. Every value is read and written through getters and setters with no
 * validation.
 */
package com.android.telberio.activity.vehiclemodel;

public class VehicleModelInfo {

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * These fields are declared after the accessors. The ints default to 0 and the strings to null
     * until they are set.
     */
    private String imageUrl;
    private String logoUrl;
    private String name;
    private int sortOrder;
    private int state;
}
