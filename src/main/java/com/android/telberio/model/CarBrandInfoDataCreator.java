/*
 * Lets Android rebuild CarBrandInfoData from a Parcel; all reading is left to the CarBrandInfoData
 * constructor that takes the Parcel.
 */
package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

class CarBrandInfoDataCreator implements Parcelable.Creator<CarBrandInfoData> {

	@Override
	public CarBrandInfoData createFromParcel(Parcel source) {
		return readCarBrandInfoData(source);
	}

	@Override
	public CarBrandInfoData[] newArray(int size) {
		// Delegates, so newArray and the public helper always produce the same typed array.
		return newCarBrandInfoDataArray(size);
	}

	public CarBrandInfoData readCarBrandInfoData(Parcel src) {
		return new CarBrandInfoData(src);
	}

	public CarBrandInfoData[] newCarBrandInfoDataArray(int size) {
		return new CarBrandInfoData[size];
	}
}
