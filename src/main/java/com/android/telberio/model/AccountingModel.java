/*
 * Parcelable accounting entry holding an id, a user id, an amount, a date string, a remark and a
 * ConsumptionType. writeToParcel writes them in a fixed order, with the enum reduced to its int
 * value. CREATOR, an AccountingModelCreator, is the object the Parcel framework uses to rebuild
 * instances. ConsumptionType pairs each of its nine constants with the integers 0 to 8, and
 * fromValue turns such an integer back into a constant.
 */
package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountingModel implements Parcelable{
	
	private int id;
	
	private String uid;
	
	private double amount;
	
	private String date;
	
	private String remark;
	
	private ConsumptionType type;
	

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
	public void setType(ConsumptionType type) {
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
	
	public double getAmount() {
		return this.amount;
	}
	
	public void setRemark(final String remark) {
		this.remark = remark;
	}

	public String getDate() {
		return this.date;
	}

	/**
	 * Returns 0 because the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public String getRemark() {
		return this.remark;
	}

	public ConsumptionType getType() {
		return this.type;
	}
	
    /**
     * The Parcel framework finds this static field by name on the concrete class. The reading side
     * must consume int, String, double, String, String, int in exactly the order writeToParcel
     * writes them.
     */
    public static final Parcelable.Creator CREATOR = new AccountingModelCreator();

	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(this.id);
		parcel.writeString(this.uid);
		parcel.writeDouble(this.amount);
		parcel.writeString(this.date);
		parcel.writeString(this.remark);
		// A null type is written as -1. fromValue(-1) falls into its default case and returns
		// null, so null survives a round trip through the int value.
		parcel.writeInt(this.type == null ? -1 : this.type.getValue());
	}

    public enum ConsumptionType {
	
    	/**
    	 * 加油
    	 */
    	REFUEL(0), 
	
    	/**
    	 * 停车
    	 */
    	PARK(1), 
	
    	/**
    	 * 罚款
    	 */
    	PENALTY(2), 

    	/**
    	 * 洗车
    	 */
    	CARWASH(3), 
	
    	/**
    	 * 保险
    	 */
    	INSURANCE(4), 
	
    	/**
    	 * 车款
    	 */
    	CARPAYMENT(5), 
	
    	/**
    	 * 保养与维修
    	 */
    	MAINTAIN(6), 
	
    	/**
    	 * 过路费
    	 */
    	TOLLS(7), 
	
    	/**
    	 * 其它
    	 */
    	OTHER(8);
	
    	private final int value;

    	private ConsumptionType(int value) {
    		this.value = value;
    	}
	
    	/**
    	 * The cases repeat the constructor values one for one. A new constant needs its own case
    	 * here, or fromValue returns null for its value. Any int outside 0 to 8 also yields null,
    	 * not an exception.
    	 */
    	public static ConsumptionType fromValue(int i){
    		switch (i) {
    		case 0:
    			return REFUEL;
    		case 1:
    			return PARK;
    		case 2:
    			return PENALTY;
    		case 3:
    			return CARWASH;
    		case 4:
    			return INSURANCE;
    		case 5:
    			return CARPAYMENT;
    		case 6:
    			return MAINTAIN;
    		case 7:
    			return TOLLS;
    		case 8:
    			return OTHER;
    		default:
    			return null;
    		}
    	}
	
    	/**
         * @return the integer value of this enum value
         */
        public int getValue() {
          return value;
        }
    }
}
