/*
 * Holds the headline data of a used-car listing (title, price, registration date, city, origin,
 * certification and completeness), all as strings passed through unchanged. Each getter returns
 * what its setter last stored, or null if it was never set.
 */
package com.android.telberio.model;

public class UsedCarDetailNormalInfo {
    private String title;
    private String prePrice;
    private String regDate;
    private String cityName;
    private String origin;

    private String outhentication; //车辆认证
    /**
     * Stored as text, so a percent sign or similar formatting stays part of the value; unlike
     * UsedCarListItemModel, there is no default when it is null.
     */
    private String completion; //信息完整度

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOuthentication() {
        return outhentication;
    }

    public void setOuthentication(String outhentication) {
        this.outhentication = outhentication;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }
}
