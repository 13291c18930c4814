/*
 * Rebuilds ChargeItem objects from a Parcel by reading an AccountingModel first and then one
 * trailing int.
 */
package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

class ChargeItemCreator implements Parcelable.Creator<ChargeItem> {

	@Override
	public ChargeItem createFromParcel(Parcel source) {
		return readChargeItem(source);
	}

	@Override
	public ChargeItem[] newArray(int size) {
		return newChargeItemArray(size);
	}

	/**
	 * 从序列化中创建缴费数据
	 * 
	 * @param source
	 *            序列化数据
	 * @return 缴费数据
	 */
	public ChargeItem readChargeItem(Parcel source) {
		// The shared AccountingModel.CREATOR consumes the leading fields, which leaves the parcel
		// positioned at the int that ChargeItem adds on top.
		AccountingModel model = (AccountingModel) AccountingModel.CREATOR
				.createFromParcel(source);
		return new ChargeItem(model, source.readInt());
	}

	/**
	 * 创建缴费数据
	 * 
	 * @param size
	 *            数据大小
	 * @return 缴费数据
	 */
	public ChargeItem[] newChargeItemArray(int size) {
		return new ChargeItem[size];
	}
}
