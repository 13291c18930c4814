package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountingModel implements Parcelable{
	
	private int id;
	
	private String uid;
	
	private double amount;
	
	private String date;
	
	private String remark;
	
	private AccountingModel$ConsumptionType type;
	

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(AccountingModel$ConsumptionType type) {
		this.type = type;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public void setDate(final String date) {
		this.date = date;
	}
	
	public double getAmount2() {
		return this.amount;
	}
	
	public void setRemark(final String remark) {
		this.remark = remark;
	}

	public String getDate2() {
		return this.date;
	}

	public int describeContents() {
		return 0;
	}

	public String getRemark() {
		return this.remark;
	}

	public AccountingModel$ConsumptionType getType() {
		return this.type;
	}
	
    public static final Parcelable.Creator CREATOR = new AccountingModelCreator();

	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(this.id);
		parcel.writeString(this.uid);
		parcel.writeDouble(this.amount);
		parcel.writeString(this.date);
		parcel.writeString(this.remark);
		parcel.writeInt(this.type == null ? -1 : this.type.getValue());
	}
}
