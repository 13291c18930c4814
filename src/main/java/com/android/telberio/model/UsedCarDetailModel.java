/*
 * Holds the detail view of one used car: its id, trade status, images, two info objects, phone
 * number and three related-car lists. saveLocal turns it into a smaller UsedCarListItemModel and
 * stores that through the CollectUsedCarDao singleton. isSaved and deleteLocal look up the same
 * entry by carId, so carId must be set before any of the three is called.
 */
package com.android.telberio.model;

import android.content.Context;

import com.android.telberio.database.CollectUsedCarDao;

import java.util.ArrayList;

public class UsedCarDetailModel  {
	private String carId;
	/**
	 * Starts as NORMAL, so a listing whose setStatus is never called, or is given an unknown code,
	 * reads as NORMAL.
	 */
	private TradeStatus status = TradeStatus.NORMAL; //状态。  0:审核中，1：正常 2:交易中 3:已取消
	private ArrayList carImageList; //车辆图片
	private UsedCarDetailMoreInfo moreInfo; //车辆更多信息
	private UsedCarDetailNormalInfo normalInfo; //车辆普通信息
	private String phoneNumber;   //电话号码
	private ArrayList samePriceList; // 同价位车辆
	private ArrayList sameLevelList; //同级别车辆
	private ArrayList sameTrademarkList; //同品牌车辆

	/**
	 * Both normalInfo and moreInfo are read here, so both must be set before saveLocal. The icon
	 * is the small URL of the first image, which must be an ImageModel, and it is null when the
	 * list is null or empty.
	 */
	private UsedCarListItemModel toListItemModel() {
		UsedCarListItemModel model = new UsedCarListItemModel();
		model.setCompletion(normalInfo.getCompletion());
		model.setIconUrl(carImageList != null && carImageList.size() > 0 ? ((ImageModel)carImageList.get(0)).getSmallImageUrl() : null);
		model.setId(carId);
		model.setMile(moreInfo.getMileage());
		model.setName(normalInfo.getTitle());
		model.setPrice(normalInfo.getPrePrice());
		model.setRegistrationDate(normalInfo.getRegDate());
		return model;
	}
	public TradeStatus getStatus() {
		return status;
	}

	/**
	 * Maps 0 EXAMINING, 1 NORMAL, 2 TRADING and 3 CANCELED. Any other code, for example 5, has no
	 * case, so the current status stays as it was.
	 */
	public void setStatus(int status) {
		switch(status){
		case 2:
			this.status = TradeStatus.TRADING;
			break;
		case 1: 
			this.status = TradeStatus.NORMAL;
			break;
		case 0:
			this.status = TradeStatus.EXAMINING;
			break;
		case 3:	
			this.status = TradeStatus.CANCELED;
			break;
		}
	}

	public void setMoreInfo(UsedCarDetailMoreInfo moreInfo) {
		this.moreInfo = moreInfo;
	}
	public void setNormalInfo(UsedCarDetailNormalInfo normalInfo) {
		this.normalInfo = normalInfo;
	}
	public void setCarId(String carId) {
		this.carId = carId;
	}
	public void setCarImageList(ArrayList carImageList) {
		this.carImageList = carImageList;
	}
	public boolean isSaved(Context context) {
		return CollectUsedCarDao.getInstance(context).exists(carId);
	}
	public ArrayList getCarImageList() {
		return carImageList;
	}
	/**
	 * The list item is built at the time of the call, so setter calls made on this object
	 * afterwards do not change what was stored.
	 */
	public void saveLocal(Context context) {
		UsedCarListItemModel model = toListItemModel();
		CollectUsedCarDao.getInstance(context).add(model);
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	

	public void setSamePriceList(ArrayList samePriceList) {
		this.samePriceList = samePriceList;
	}
	public UsedCarDetailNormalInfo getNormalInfo() {
		return normalInfo;
	}
	public void deleteLocal(Context context) {
		CollectUsedCarDao.getInstance(context).delete(carId);
	}
	public void setSameLevelList(ArrayList sameLevelList) {
		this.sameLevelList = sameLevelList;
	}
	public UsedCarDetailMoreInfo getMoreInfo() {
		return moreInfo;
	}
	public void setSameTrademarkList(ArrayList sameTrademarkList) {
		this.sameTrademarkList = sameTrademarkList;
	}
	public ArrayList getSamePriceList() {
		return samePriceList;
	}

	public ArrayList getSameLevelList() {
		return sameLevelList;
	}
	public ArrayList getSameTrademarkList() {
		return sameTrademarkList;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	 
}
