/*
 * Plain holder for one saved news item with id, link, title, description, icon link and user id,
 * all filled through setters; of these only the link and the title can be read back.
 */
package com.android.telberio.model;

public class NewsFavoriteModel {
    private String id;
    private String url;
    private String title;
    private String desc;
    private String iconUrl;
    private String uid;

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
