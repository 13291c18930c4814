/*
 * Read-only holder for a thread's title, content, links, share data, forum, publish time, reply
 * and page counts. The class has no setters or constructor parameters, so its fields are filled
 * from outside the methods shown, and callers only read them.
 */
package com.android.telberio.model;

public class ThreadModel {
    private String id;
    private String title;
    private int pages;
    /**
     * Stored as an int flag. isCollected turns it into a boolean.
     */
    private int collected;
    private String weburl;
    private String shareurl;
    private String shareimage;
    private String pic;
    private String content;
    private String forum;
    /**
     * Exposed through getPublishTime even though the field name uses an underscore.
     */
    private String publish_time;
    private String replies;
    private String sharedetail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPages() {
        return pages;
    }

    public boolean isCollected() {
        // Only the value 1 counts as collected; 0, 2 or any other value gives false.
        return collected == 1;
    }

    public String getWeburl() {
        return weburl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getShareimage() {
        return shareimage;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public String getForum() {
        return forum;
    }

    public String getPublishTime() {
        return publish_time;
    }

    public String getReplies() {
        return replies;
    }

    public String getSharedetail() {
        return sharedetail;
    }
}
