/*
 * Holds one car listing for sale as a serializable, cloneable set of fields. fromMap builds a
 * listing from a map whose values are all strings: it parses the numeric ones and turns the status
 * code into a SaleStatus through setStatusCode. getId creates an "xh"-prefixed local id the first
 * time it finds the id empty, and isXhId reads that prefix back. copy and clone return a shallow
 * copy made by Object.clone. The owner field does double duty: getOwnerCount and setOwnerCount
 * read and write it as a number.
 */
package com.android.telberio.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

public class SellCarsModel implements Serializable,Cloneable {

	private String brandName; //品牌型号车型名称牌加车型
	private String id; //车辆id号，为空时生成以xh开头的本地id
	private String brandId;   //品牌id
	/**
	 * Starts at -1000000 and keeps that value until setGearbox is called; fromMap does not set it.
	 */
	private int gearbox = -1000000 ;  //手自动档
	private String outputVolume ; //排量
	private String prePrice; //预售价格
	private String mileage;  //行驶里程
	private String cityName;  //城市名
	private String cityCode ; //城市Code
	private String owner; //车主姓名
	private String phone; //车主手机
	private String validity; //到期日期
	private String regDate; //上牌日期
	private String useRange; //使用性质
	private String annualExamination; //年审所在城市
	private String iconUrl; //图片url
	private String vehicleInsurance; //交强险到期时间
	private String contactTime ; //方便联系的时间 
	private String QQ ; //QQ号 
	private String ownerDes; //描述，车主说明
	private int invoice; //是否有发票
	private int vehicleLicense; //车辆行驶证
	private int registrationCertificate ; //登记证，注册证
	/**
	 * The -1000000 start value is replaced whenever fromMap runs, because fromMap always calls
	 * setCarColor with the parsed "carColor" value.
	 */
	private int carColor = -1000000 ;  // 车漆颜色
	private int includeTransfer = -1000000; //是否包过户费
	/**
	 * Stays null when setStatusCode gets a code it does not list, for example 3.
	 */
	private SaleStatus status ; //status 0:审核中，1：现售中 2:已售出 4:已过期 5:未通过 -1 未提交
	private boolean isShowDelete = false; //是否显示删除选项
	private String plateNumber; //车牌号
	private String vin; //车架号
	/**
	 * Left at the int default 0 until setUsage is called, which is below the 1-based range.
	 */
	private int usage; //使用性质，从1开始
	private int emission; //排放标准，从1开始
	private String color; //车辆颜色文字
	
	/**
	 * Returns null for a null map. All values are cast to String. The keys includeTransfer,
	 * carColor, vehicleLicense, registrationCertificate and invoice go through Integer.valueOf
	 * with no catch, so a missing or non-numeric value there throws NumberFormatException out of
	 * this method.
	 */
	public static SellCarsModel fromMap(Map map) {
		SellCarsModel model = null;
		if (map != null) {
			model = new SellCarsModel();
			model.setId((String)map.get("carId"));
			model.setIconUrl((String)map.get("icon"));
			model.setBrandName((String)map.get("brandName"));
			model.setBrandId((String)map.get("brandId"));
			// The 0 start value is the fallback. A missing or non-numeric "status" makes
			// Integer.valueOf throw, the catch keeps 0, and setStatusCode(0) gives EXAMINATE.
			int status = 0;
			try {
				status = Integer.valueOf((String)map.get("status"));
			} catch (NumberFormatException e) {
			}
			model.setStatusCode(status);
			model.setPrePrice((String)map.get("prePrice"));
			model.setIncludeTransfer(Integer.valueOf((String)map.get("includeTransfer")));
			model.setMileage((String) map.get("mileage"));
			model.setCityName((String) map.get("cityName"));
			model.setCityCode((String) map.get("cityCode"));
			model.setCarColor(Integer.valueOf((String)map.get("carColor")));
			model.setOwner((String) map.get("owner"));
			model.setPhone((String) map.get("phone"));
			// The map key here is "validDate", but the field it fills is validity.
			model.setValidity((String) map.get("validDate"));
			model.setRegDate((String) map.get("regDate"));
			model.setUseRange((String) map.get("useRange"));
			model.setAnnualExamination((String) map.get("annualExamination"));
			model.setVehicleInsurance((String) map.get("vehicleInsurance"));
			model.setVehicleLicense(Integer.valueOf((String) map.get("vehicleLicense")));
			model.setRegistrationCertificate(Integer.valueOf((String) map.get("registrationCertificate")));
			model.setInvoice(Integer.valueOf((String)map.get("invoice")));
			model.setContactTime((String) map.get("contactTime"));
			model.setQQ((String) map.get("QQ"));
			model.setOwnerDes((String) map.get("ownerDes"));
		}
		return model;
	}
	
	public boolean isShowDelete() {
		return isShowDelete;
	}
	/**
	 * getId fills in a local id when none is set, so this check runs on a non-null string, and
	 * calling it may give the object a new id as a side effect.
	 */
	public boolean isXhId() {
		return getId().startsWith("xh");
	}
	/**
	 * Object.clone copies the field references, so both objects share the same String and
	 * SaleStatus instances. The class implements Cloneable, so the catch branch and the null
	 * return are not reached.
	 */
	public SellCarsModel copy(){
		try {
			Object obj = super.clone();
			return (SellCarsModel)obj;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
	public String getBrandName() {
		return brandName;
	}
	/**
	 * Turns the server code into a SaleStatus: 0 EXAMINATE, 1 SELLING, 2 SOLD, 4 OUTOFDATE, 5
	 * NOPASS, -1 UNCOMMITTED. Any other code, for example 3, clears status to null.
	 */
	public void setStatusCode(int status){
		switch(status){
			case 0:
				this.status = SaleStatus.EXAMINATE;
				break;
			case 1:
				this.status = SaleStatus.SELLING;
				break;
			case 2:
				this.status = SaleStatus.SOLD;
				break;
			case 5:
				this.status = SaleStatus.NOPASS;
				break;
			case 4:
				this.status = SaleStatus.OUTOFDATE;
				break;
			case -1:	
				this.status = SaleStatus.UNCOMMITTED;
				break;
			default:
				this.status = null;
				break;
		}
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
	}
	public String getBrandId() {
		return brandId;
	}
	public void setGearbox(int gearbox) {
		this.gearbox = gearbox;
		
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIncludeTransfer(int includeTransfer) {
		this.includeTransfer = includeTransfer;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	/**
	 * Delegates to copy, so callers get a SellCarsModel through the Object-typed clone method.
	 */
	@Override
	public Object clone() {
		return copy();
	}
	public SaleStatus getStatus() {
		return status;
	}

	public void setCarColor(int carColor) {
		this.carColor = carColor;
	}

	public void setOutputVolume(String outputVolume) {
		this.outputVolume = outputVolume;
	}

	public int getGearbox() {
		return gearbox;
	}

	public void setVehicleLicense(int vehicleLicense) {
		this.vehicleLicense = vehicleLicense;
	}
	public void setPrePrice(String prePrice) {
		this.prePrice = prePrice;
	}
	public String getOutputVolume() {
		return outputVolume;
	}
	public void setRegistrationCertificate(int registrationCertificate) {
		this.registrationCertificate = registrationCertificate;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public int getIncludeTransfer() {
		return includeTransfer;
	}
	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getPrePrice() {
		return prePrice;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getMileage() {
		return mileage;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getCityName() {
		return cityName;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public int getCarColor() {
		return carColor;
	}
	public void setUseRange(String useRange) {
		this.useRange = useRange;
	}
	public String getOwner() {
		return owner;
	}
	public void setAnnualExamination(String annualExamination) {
		this.annualExamination = annualExamination;
	}
	public String getPhone() {
		return phone;
	}
	public void setVehicleInsurance(String vehicleInsurance) {
		this.vehicleInsurance = vehicleInsurance;
	}
	public String getRegDate() {
		return regDate;
	}
	public void setContactTime(String contactTime) {
		this.contactTime = contactTime;
	}
	public String getUseRange() {
		return useRange;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public String getAnnualExamination() {
		return annualExamination;
	}
	public void setOwnerDes(String ownerDes) {
		this.ownerDes = ownerDes;
	}
	public String getVehicleInsurance() {
		return vehicleInsurance;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getVehicleLicense() {
		return vehicleLicense;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public int getRegistrationCertificate() {
		return registrationCertificate;
	}
	public int getInvoice() {
		return invoice;
	}

	public String getContactTime() {
		return contactTime;
	}

	public String getQQ() {
		return QQ;
	}

	public String getOwnerDes() {
		return ownerDes;
	}

	/**
	 * The generated id is stored in the field, so later calls return the same value. For example,
	 * the first call at millisecond 123456 stores and returns "xh123456".
	 */
	public String getId() {
		if (TextUtils.isEmpty(id)) {
			id = "xh" + System.currentTimeMillis();
		}
		return id;
	}

	public String getValidity() {
		return validity;
	}

	/**
	 * The owner count is kept in owner, the field sent to the server; -1 when it holds no number.
	 */
	public int getOwnerCount() {
		// A null owner also makes parseInt throw NumberFormatException, so it gives -1 as well.
		// For example, "2" gives 2, while "abc" or null gives -1.
		try {
			return Integer.parseInt(owner);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Writes the decimal text of the count, for example 3 becomes "3", and replaces any owner name
	 * held in the same field.
	 */
	public void setOwnerCount(int ownerCount) {
		this.owner = String.valueOf(ownerCount);
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public int getUsage() {
		return usage;
	}

	public void setUsage(int usage) {
		this.usage = usage;
	}

	public int getEmission() {
		return emission;
	}

	public void setEmission(int emission) {
		this.emission = emission;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
	
}
