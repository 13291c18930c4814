/*
 * Parcelable brand record with int type and belongTo, String id, name and pic, and two raw lists.
 * writeToParcel and the package-private Parcel constructor move only the five scalar fields, in
 * the same order. A copy rebuilt from a Parcel therefore has carDbBrands and forums null. A new
 * instance starts with type and belongTo 0, id as the empty string, and name and pic null.
 */
package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CarBrandInfoData implements Parcelable {
	private int type = 0;
	private String id = "";
	private String name = null;
	private String pic = null;
	private List carDbBrands;
	private List forums;
	private int belongTo = 0;

	public void setType(int type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setForums(List forums) {
		this.forums = forums;
	}

	public String getId() {
		return this.id;
	}

	public void setBelongTo(int belongTo) {
		this.belongTo = belongTo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCarDbBrands(List carDbBrands) {
		this.carDbBrands = carDbBrands;
	}

	public String getName() {
		return this.name;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic() {
		return this.pic;
	}

	public int describeContents() {
		return 0;
	}

	public CarBrandInfoData() {
	}

	/**
	 * Reads int, String, String, String, int. This must stay in step with writeToParcel below, or
	 * every later field is read from the wrong position.
	 */
	CarBrandInfoData(Parcel parcel) {
		this.type = parcel.readInt();
		this.id = parcel.readString();
		this.name = parcel.readString();
		this.pic = parcel.readString();
		this.belongTo = parcel.readInt();
	}

	public int getBelongTo() {
		return this.belongTo;
	}

	public List getForums() {
		return this.forums;
	}

	public int getType() {
		return this.type;
	}

	public List getCarDbBrands() {
		return this.carDbBrands;
	}

	public static final Parcelable.Creator CREATOR = new CarBrandInfoDataCreator();

	/**
	 * The flags argument is ignored, and the two lists are not written.
	 */
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeInt(this.type);
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.pic);
		dest.writeInt(this.belongTo);
	}
}
