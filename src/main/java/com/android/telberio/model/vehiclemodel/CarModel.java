/*
 * Plain holder for one car model's summary: level, guide price, picture count and picture,
 * information id, brand name, forum id, a collected flag and an untyped list of items. Each getter
 * and setter reads or writes its field directly, so getItems returns the same list object that was
 * passed to setItems, not a copy.
 */
package com.android.telberio.model.vehiclemodel;

import java.util.ArrayList;

public class CarModel {
    private String level;
    private String guidePrice;
    private String picCount;
    /**
     * Read through getPicUrl and written through setPic, so anything that maps by field name sees
     * "pic" instead.
     */
    private String pic;
    /**
     * The field is spelled differently from its accessors getInformationId and setInformationId.
     */
    private String infomartionId;
    private boolean collected;
    private String brandName;

    private String forumId;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    private ArrayList items;

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getPicUrl() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicCount() {
        return picCount;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getInformationId() {
        return infomartionId;
    }

    public void setInformationId(String informationId) {
        this.infomartionId = informationId;
    }

    public boolean isCollected() {
        return collected;
    }

    public ArrayList getItems() {
        return items;
    }
}
