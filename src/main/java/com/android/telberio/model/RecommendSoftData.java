/*
 * Describes one recommended app by id, title, description, picture link and download link; fromMap
 * builds it from a raw map.
 */
package com.android.telberio.model;

import java.util.Map;

public class RecommendSoftData {
    private String id;
    private String title;
    private String desc;
    private String picUrl;
    private String dlUrl;

    /**
     * Returns null for a null map instead of throwing. Keys are read by exact name, so a missing
     * key leaves that field null, and a value that is not a String throws ClassCastException.
     */
    public static RecommendSoftData fromMap(Map data) {
        RecommendSoftData recommendSoftData = null;
        if (data != null) {
            recommendSoftData = new RecommendSoftData();
            recommendSoftData.setId((String)data.get("id"));
            recommendSoftData.setTitle((String)data.get("title"));
            recommendSoftData.setDesc((String)data.get("desc"));
            recommendSoftData.setPicUrl((String)data.get("picUrl"));
            recommendSoftData.setDlUrl((String)data.get("dlUrl"));

        }
        return recommendSoftData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDlUrl() {
        return dlUrl;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    @Override
    public String toString() {
        return "RecommendSoftData [id=" + id + ", title=" + title + ", desc=" + desc + ""
                + picUrl + ", dlUrl=" + dlUrl + "]";
    }

}
