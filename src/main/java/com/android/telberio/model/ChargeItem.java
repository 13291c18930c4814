/*
 * AccountingModel entry with an extra int itemType. The copy constructor pulls the six parent
 * values through their getters. writeToParcel appends itemType after the parent's fields, so a
 * reader must consume the full AccountingModel sequence first and then one more int.
 */
package com.android.telberio.model;

import android.os.Parcel;
import android.os.Parcelable;

/** 记账数据条目，在AccountingModel基础上增加条目类型。 */
public class ChargeItem extends AccountingModel implements Parcelable{
	
	/** 条目类型。 */
	private int itemType;
	
	public ChargeItem(){
		super();
	}
	
	/**
	 * Copies field by field. The ConsumptionType constant and the Strings are shared, not
	 * duplicated, and itemType comes from the argument rather than the source.
	 */
	public ChargeItem(AccountingModel chargeItem, int itemType){
		super();
		this.setAmount(chargeItem.getAmount());
		this.setDate(chargeItem.getDate());
		this.setId(chargeItem.getId());
		this.setRemark(chargeItem.getRemark());
		this.setType(chargeItem.getType());
		this.setUid(chargeItem.getUid());
		
		this.itemType = itemType;
	}
	
	/**
	 * 设置条目类型。
	 * 
	 * @param type 条目类型。
	 */
	public void setItemType(int type){
		this.itemType = type;
	}
	
	/**
	 * 获取条目类型。
	 * 
	 * @return 条目类型。
	 */
	public int getItemType(){
		return this.itemType;
	}

	public int describeContents() {
		return 0;
	}
	
	/**
	 * Shows only itemType, amount and date. Id, uid, remark and type are left out.
	 */
	@Override
	public String toString() {
		return "ChargeItem [itemType=" + itemType + ", getAmount()="
				+ getAmount() + ", getDate()=" + getDate() + "]";
	}
	
	/**
	 * Hides AccountingModel.CREATOR, so unparcelling through this class uses ChargeItemCreator
	 * instead of the parent's creator.
	 */
	public static final Parcelable.Creator CREATOR = new ChargeItemCreator();
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(this.itemType);
	}
}
