/*
 * Plain holder for one brand or model entry of the car library. Name, picture, id and price range
 * each have a setter and a getter. Type and belongTo have only getters, so through this class's
 * methods they always read as the default 0.
 */
package com.android.telberio.model.vehiclemodel;

/**
 * 车型对应车库品牌车型
 * 
 */
public class CarDbBrandsItem {

    private int type;
    private String name;
    private String pic = null;
    private String id = null;
    private String price_range = null;
    private int belongTo;

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getBelongTo() {
        return belongTo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPriceRange(String price_range) {
        this.price_range = price_range;
    }

    public String getId() {
        return id;
    }

    public String getPriceRange() {
        return price_range;
    }

}
