/*
 * Holds one comment's avatar, author name, text and time as strings; it has getters only, and the
 * shown code never assigns the fields.
 */
package com.android.telberio.model;

public class Comment {

    private String avatar;
    private String name;
    private String text;
    private String time;
    
    public String getAvatar() {
        return avatar;
    }
    public String getName() {
        return name;
    }
    public String getText() {
        return text;
    }
    public String getTime() {
        return time;
    }
    
}
