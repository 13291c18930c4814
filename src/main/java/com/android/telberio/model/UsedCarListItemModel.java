/*
 * Represents one row of a used-car list, built from a raw key-value map by fromMap or filled
 * through setters. Values are kept as strings; only completion gets a fallback when read.
 */
package com.android.telberio.model;

import java.util.Map;

public class UsedCarListItemModel {
    private String id;
    private String iconUrl;
    private String name;
    private String mile;
    private String registrationDate;
    private String price;
    private String completion;   //信息完整度
    
    /**
     * Returns null for a null map rather than an empty model. Each key is read by exact name and
     * cast to String, so an absent key leaves its field null and a non-String value, such as a
     * number, throws ClassCastException.
     */
    public static UsedCarListItemModel fromMap(Map map) {
        UsedCarListItemModel model = null;
        if (map != null) {
            model = new UsedCarListItemModel();
            model.setId((String) map.get("id"));
            model.setIconUrl((String) map.get("iconUrl"));
            model.setName((String) map.get("name"));
            model.setMile((String) map.get("mile"));
            model.setRegistrationDate((String) map.get("registrationDate"));
            model.setPrice((String) map.get("price"));
            model.setCompletion((String)map.get("completion"));
        }
        return model;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCompletion() {
        // A missing completion reads as "0%": a map without "completion" makes this return "0%",
        // while a stored "85%" comes back unchanged.
        if (completion == null) 
            return "0%";
        else {
            return completion;
        }
        
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
