/*
 * Holds one entry of the other-cars list on a used-car detail: id, name, price text and image
 * reference, each stored and returned as given.
 */
package com.android.telberio.model;

public class UsedCarDetailOtherCarInfo {
    /**
     * carId is a string, so ids compare as text, not numerically.
     */
    private String carId;
    private String carName;
    private String price;
    private String img;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
