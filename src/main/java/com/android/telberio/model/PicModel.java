/*
 * Carries a picture's address and its thumbnail's between components, written into a Parcel field
 * by field.
 */
package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a gallery answer: its URL and its thumbnail's URL.
 */
public class PicModel implements Parcelable {
	private String url;
	private String thumb;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Url goes first, then thumb; the creator has to read them back in this order.
		dest.writeString(url);
		dest.writeString(thumb);
	}

	public static final Parcelable.Creator<PicModel> CREATOR = new PicModelCreator();
}
