/*
 * Holds one post's summary as eight strings and implements Parcelable, so it can travel inside an
 * Android Intent or Bundle. writeToParcel flattens the fields, and CREATOR supplies the instances
 * when a parcel is read back.
 */
package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PostModel implements Parcelable {
    private String id;
    private String pic;
    private String title;
    private String responses;
    private String featurePic;
    private String author;
    private String time;
    private String views;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getResponses() {
        return responses;
    }

    public void setResponses(String responses) {
        this.responses = responses;
    }

    public String getFeaturePic() {
        return featurePic;
    }

    public void setFeaturePic(String featurePic) {
        this.featurePic = featurePic;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /**
     * Writes the eight fields in a fixed order that differs from the declaration order: author
     * goes fourth, before responses. Whatever reads the parcel must read in this exact order, so
     * adding or moving a field means changing both sides together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pic);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(responses);
        dest.writeString(featurePic);
        dest.writeString(time);
        dest.writeString(views);
    }

    /**
     * Android looks up this field by the name CREATOR when unparceling, so the name and the public
     * static modifiers must stay.
     */
    public static final Parcelable.Creator CREATOR = new PostModelCreator();

}
