package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

class PicModelCreator implements Parcelable.Creator<PicModel> {
	@Override
	public PicModel createFromParcel(Parcel source) {
		return readPicModel(source);
	}

	@Override
	public PicModel[] newArray(int size) {
		return newPicModelArray(size);
	}

	/**
	 * 从序列化中创建数据
	 *
	 * @param source
	 *            序列化数据
	 * @return 数据
	 */
	public PicModel readPicModel(Parcel source) {
		// Reads url, then thumb. If this order and the write order differ, the two values swap
		// without error.
		PicModel pic = new PicModel();
		pic.setUrl(source.readString());
		pic.setThumb(source.readString());
		return pic;
	}

	/**
	 * 创建数据
	 *
	 * @param size
	 *            数据大小
	 * @return 数据
	 */
	public PicModel[] newPicModelArray(int size) {
		return new PicModel[size];
	}
}
