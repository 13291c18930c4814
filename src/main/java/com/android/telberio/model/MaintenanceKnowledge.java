/*
 * Turns one raw key/value map into a maintenance knowledge record and keeps it as a simple holder.
 * fromMap checks the title and picks the type from which of brandid and content is present. When
 * the map does not fit, it logs and returns null; otherwise the setters fill a fresh instance.
 */
package com.android.telberio.model;

import com.android.telberio.util.AppLog;

import java.util.Map;

public class MaintenanceKnowledge {
    private static final String TAG = MaintenanceKnowledge.class.getSimpleName();

    //0---品牌保养知识 1--- 保养常识
    private int type = 0;
    private String title = null;
    private String content = null;
    private String brandId = null;

    public MaintenanceKnowledge() {

    }

    /**
     * The map must not be null, and its values under title, brandid and content must be Strings or
     * absent; any other value type fails the cast with ClassCastException.
     */
    public static MaintenanceKnowledge fromMap(Map map) {
        MaintenanceKnowledge maintenanceKnowledge = null;

        String title = (String)map.get("title");
        String brandId = (String)map.get("brandid");
        String content = (String)map.get("content");

        if (title == null) {
            AppLog.logError(TAG, "there is no title tag...");
            return maintenanceKnowledge;
        }
        int type = 0;
        // Exactly one of brandId and content must be present. brandId alone keeps type 0 and
        // content alone gives type 1; both or neither log a type error and return null. For
        // example, {title:"A", content:"B"} yields type 1 with a null brandId.
        if (brandId == null || content != null) {
            if (brandId == null && content != null) {
                type = 1;
            }else {
                AppLog.logError(TAG, "type error....");
                return maintenanceKnowledge;
            }
        }

        maintenanceKnowledge = new MaintenanceKnowledge();
        maintenanceKnowledge.setTitle(title);
        maintenanceKnowledge.setType(type);
        maintenanceKnowledge.setBrandId(brandId);
        maintenanceKnowledge.setContent(content);

        return maintenanceKnowledge;
    }

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
