/*
 * Rebuilds AccountingModel objects from a Parcel by reading their fields in a fixed sequence, and
 * supplies typed arrays for the Parcelable machinery.
 */
package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

class AccountingModelCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readAccountingModel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new AccountingModel[size];
	}

	/**
	 * 从序列化中创建记账数据
	 * 
	 * @param source
	 *            序列化数据
	 * @return 记账数据
	 */
	public AccountingModel readAccountingModel(Parcel source) {
		AccountingModel model = new AccountingModel();
		model.setId(source.readInt());
		model.setUid(source.readString());
		model.setAmount(source.readDouble());
		model.setDate(source.readString());
		model.setRemark(source.readString());
		// The type is stored as an int where -1 means no type, so a null ConsumptionType survives
		// the round trip; any other value goes through ConsumptionType.fromValue.
		int value = source.readInt();
		if (value == -1) {
			model.setType(null);
		} else {
			model.setType(AccountingModel.ConsumptionType.fromValue(value));
		}

		return model;
	}

	/**
	 * 创建缴费数据
	 * 
	 * @param size
	 *            数据大小
	 * @return 缴费数据
	 */
	public ChargeItem[] newAccountingModelArray(int size) {
		return new ChargeItem[size];
	}
}
