/*
 * Carries a forum entry's id, title and picture, and can be passed between Android components as a
 * Parcelable. The item is written to a Parcel field by field, and CREATOR turns a Parcel back into
 * an item; toString shows only the id and title.
 */
package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ForumItem implements Parcelable {

    public static final Parcelable.Creator<ForumItem> CREATOR = new ForumItemCreator();

    private String forum_id;
    private String title;
    private String pic;

    public ForumItem() {
    }

    public ForumItem(String id, String title) {
        this.forum_id = id;
        this.title = title;
    }

    public String getForumId() {
        return forum_id;
    }

    public void setForumId(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }
    
    public void setPic(String pic) {
        this.pic = pic;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ForumItem [forum_id=" + forum_id + ", title=" + title + "]";
    }

    /**
     * Writes forum_id, title and pic in this order; CREATOR must read them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(forum_id);
        dest.writeString(title);
        dest.writeString(pic);
    }

}
