/*
 * Holds the used-car search conditions in one shared mutable instance reached through getInstance.
 * Every field starts at -1 except brandCode at "-1" and sortType at 1, and reset restores exactly
 * those values. The package-private constructor still lets other classes in this package create
 * separate instances.
 */
package com.android.telberio.util;

/**
 * 二手车查询条件参数
 */
public class SearchParams {
	private String brandCode = "-1";
	private int priceMin = -1;
	private int priceMax = -1;
	private int yearMin = -1;
	private int yearMax = -1;
	private int mileageMin = -1;
	private int mileageMax = -1;
	private int sortType = 1;

	/**
	 * Package-private so SearchParamsHolder can create the shared instance.
	 */
	SearchParams() {

	}

	/**
	 * Returns the same object to every caller, so a setter called anywhere changes the conditions
	 * every caller sees.
	 */
	public static SearchParams getInstance() {
		return SearchParamsHolder.instance;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public int getPriceMin() {
		return priceMin;
	}

	public void setPriceMin(int priceMin) {
		this.priceMin = priceMin;
	}

	public int getPriceMax() {
		return priceMax;
	}

	public void setPriceMax(int priceMax) {
		this.priceMax = priceMax;
	}

	public int getYearMin() {
		return yearMin;
	}

	public void setYearMin(int yearMin) {
		this.yearMin = yearMin;
	}

	public int getYearMax() {
		return yearMax;
	}

	public void setYearMax(int yearMax) {
		this.yearMax = yearMax;
	}

	public int getMileageMin() {
		return mileageMin;
	}

	public void setMileageMin(int mileageMin) {
		this.mileageMin = mileageMin;
	}

	public int getMileageMax() {
		return mileageMax;
	}

	public void setMileageMax(int mileageMax) {
		this.mileageMax = mileageMax;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	/**
	 * These values must match the field initializers above, or a reset search would differ from a
	 * fresh one.
	 */
	public void reset() {
		brandCode = "-1";
		priceMin = -1;
		priceMax = -1;
		yearMin = -1;
		yearMax = -1;
		mileageMin = -1;
		mileageMax = -1;
		sortType = 1;
	}
}
