/*
 * Converts between SellCarsModel and UncommittedCarTable rows. toValues fills the columns that
 * UncommittedCarDao.saveCar writes, and fromCursor rebuilds a model from the current cursor row
 * for loadAll. Both must use the same column names, and those names must match the table
 * UsedCarDbHelper creates. Several columns are named differently from the model properties they
 * hold.
 */
package com.android.telberio.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.telberio.model.SellCarsModel;

class UncommittedCarMapper {

	/**
	 * Some properties map to columns of a different name: OutputVolume to EngineCapacity, PrePrice
	 * to Price, UseRange to VVTaxExpired, AnnualExamination to MOT, VehicleInsurance to
	 * CompulsoryInsuranceExpired, ContactTime to AllowedTime and OwnerDes to Desc. CarID is
	 * included as well, so the update in saveCar rewrites the key with the same value.
	 */
	public static ContentValues toValues(SellCarsModel car) {
		ContentValues values = new ContentValues();
		values.put("CarID", car.getId());
		values.put("ImagePath", car.getIconUrl());
		values.put("BrandName", car.getBrandName());
		values.put("BrandId", car.getBrandId());
		values.put("GearBox", car.getGearbox());
		values.put("EngineCapacity", car.getOutputVolume());
		values.put("Transfer", car.getIncludeTransfer());
		values.put("Price", car.getPrePrice());
		values.put("MileAge", car.getMileage());
		values.put("CityName", car.getCityName());
		values.put("CityCode", car.getCityCode());
		values.put("Color", car.getCarColor());
		values.put("Owner", car.getOwner());
		values.put("Phone", car.getPhone());
		values.put("RegDate", car.getRegDate());
		values.put("VVTaxExpired", car.getUseRange());
		values.put("MOT", car.getAnnualExamination());
		values.put("CompulsoryInsuranceExpired",
				car.getVehicleInsurance());
		values.put("VehicleLicense", car.getVehicleLicense());
		values.put("RegCert", car.getRegistrationCertificate());
		values.put("Invoice", car.getInvoice());
		values.put("AllowedTime", car.getContactTime());
		values.put("QQ", car.getQQ());
		values.put("Desc", car.getOwnerDes());

		return values;
	}

	/**
	 * Reads the row the cursor currently points at and does not move the cursor, so the caller
	 * must advance it. Column indexes are looked up by name, so the query must return every column
	 * listed here, as a query with a null projection does.
	 */
	public static SellCarsModel fromCursor(Cursor c) {
		int carIdIdx = c.getColumnIndex("CarID");
		int imageIdx = c.getColumnIndex("ImagePath");
		int brandnameIdx = c.getColumnIndex("BrandName");
		int brandIdx = c.getColumnIndex("BrandId");
		int transfereIdx = c.getColumnIndex("Transfer");
		int priceIdx = c.getColumnIndex("Price");
		int mileageIdx = c.getColumnIndex("MileAge");
		int cityNameIdx = c.getColumnIndex("CityName");
		int cityCodeIdx = c.getColumnIndex("CityCode");
		int colorIdx = c.getColumnIndex("Color");
		int ownerIdx = c.getColumnIndex("Owner");
		int phoneIdx = c.getColumnIndex("Phone");
		int regdateIdx = c.getColumnIndex("RegDate");
		int vvtaxexpiredIdx = c.getColumnIndex("VVTaxExpired");
		int motIdx = c.getColumnIndex("MOT");
		int compulsoryinsuranceexpired = c
				.getColumnIndex("CompulsoryInsuranceExpired");
		int vehiclelicense = c.getColumnIndex("VehicleLicense");
		int regcert = c.getColumnIndex("RegCert");
		int invoice = c.getColumnIndex("Invoice");
		int alloweetime = c.getColumnIndex("AllowedTime");
		int qqIdx = c.getColumnIndex("QQ");
		int desIdx = c.getColumnIndex("Desc");

		// Status exists in the table but is neither written nor read by this mapper.
		SellCarsModel car = new SellCarsModel();
		car.setId(c.getString(carIdIdx));
		car.setIconUrl(c.getString(imageIdx));
		car.setBrandName(c.getString(brandnameIdx));
		car.setBrandId(c.getString(brandIdx));
		// GearBox, Transfer, Color, VehicleLicense, RegCert and Invoice are read as ints, matching
		// the number columns and the values toValues stores. The remaining columns are read as
		// strings.
		car.setGearbox(c.getInt(c.getColumnIndex("GearBox")));
		car.setOutputVolume(c.getString(c.getColumnIndex("EngineCapacity")));
		car.setIncludeTransfer(c.getInt(transfereIdx));
		car.setPrePrice(c.getString(priceIdx));
		car.setMileage(c.getString(mileageIdx));
		car.setCityName(c.getString(cityNameIdx));
		car.setCityCode(c.getString(cityCodeIdx));
		car.setCarColor(c.getInt(colorIdx));
		car.setOwner(c.getString(ownerIdx));
		car.setPhone(c.getString(phoneIdx));
		car.setRegDate(c.getString(regdateIdx));
		car.setUseRange(c.getString(vvtaxexpiredIdx));
		car.setAnnualExamination(c.getString(motIdx));
		car.setVehicleInsurance(c.getString(compulsoryinsuranceexpired));
		car.setVehicleLicense(c.getInt(vehiclelicense));
		car.setRegistrationCertificate(c.getInt(regcert));
		car.setInvoice(c.getInt(invoice));
		car.setContactTime(c.getString(alloweetime));
		car.setQQ(c.getString(qqIdx));
		car.setOwnerDes(c.getString(desIdx));

		// status given to cars read back from the local uncommitted table
		car.setStatusCode(-1);

		return car;
	}
}
