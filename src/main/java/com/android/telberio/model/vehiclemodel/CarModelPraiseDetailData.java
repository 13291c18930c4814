/*
 * Read-only holder of an id, a comment count and a web URL; the fields are private and have no
 * setters, so values come in only by reflection.
 */
package com.android.telberio.model.vehiclemodel;

public class CarModelPraiseDetailData {
    private String id;
    private int comments;
    private String weburl;

    public String getId() {
        return id;
    }

    public int getComments() {
        return comments;
    }

    public String getWebUrl() {
        return weburl;
    }

}
