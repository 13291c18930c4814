/*
 * Describes one row of a province-and-city list and checks four user-entered vehicle fields
 * against that row's length rules. Each length setter stores its rule string and rebuilds the
 * matching input hint: a blank rule gives an empty hint, "all" asks for the whole value, and any
 * other value asks for its last N characters. Each check method returns whether the input passes
 * and, on failure, stores a message for the matching error getter, so the check must run before
 * that getter is read.
 */
package com.android.telberio.model;

import java.io.Serializable;

public class CityRule implements Serializable {
	private int type = 0;
	private int belongTo;// 当type是0时表示省, 这里存储省在省市的线性list中的角标
	/** 业务名称 */
	private String name;
	private String short_name;
	/** vin码位数规则 */
	private String vinLen;
	/** vfn码位数规则 */
	private String vfnLen;
	/** rn码位数规则 */
	private String rnLen;
	/**
	 * Only blankness of this rule is used: any non-blank value yields the fixed owner hint, and
	 * checkOwner never reads it.
	 */
	private String ownerLen;
	private String py;
	private String cityCode;

	/** vin输入说明提示文字 */
	private String vinInputHint = "请输入发动机号";
	/** vfn输入说明提示文字 */
	private String vfnInputHint = "";
	/** rn输入说明提示 */
	private String rnInputHint = "";
	/** 车主输入说明提示 */
	private String ownerInputHint = "请输入车主姓名";

	/**
	 * Each error hint is written only when its check fails; a passing check leaves the earlier
	 * message in place, and the hint is null before the first failure.
	 */
	private String vinErrorHint;
	private String vfnErrorHint;
	private String rnErrorHint;
	private String ownerErrorHint;

	public CityRule(int type) {
		this.type = type;
	}

	/**
	 * Exact, case-sensitive match; len must not be null, since equals is called on it.
	 */
	private boolean isAll(String len) {
		return len.equals("all");
	}

	private void updateVinInputHint(String vinLen) {
		if (!isBlank(vinLen)) {
			// Example: vinLen "6" gives a hint asking for the last 6 characters, while "all" asks
			// for the full value.
			vinInputHint = isAll(vinLen) ? "请输入全部发动机号" : "请输入发动机号后" + vinLen + "位";
		} else {
			vinInputHint = "";
		}
	}

	private void updateVfnInputHint(String vfnLen) {
		if (!isBlank(vfnLen)) {
			vfnInputHint = isAll(vfnLen) ? "请输入全部车架号" : "请输入车架号后" + vfnLen + "位";

		} else {
			vfnInputHint = "";
		}

	}

	private void updateRnInputHint(String rnLen) {
		if (!isBlank(rnLen)) {
			rnInputHint = isAll(rnLen) ? "请输入全部登记证书编号" : "请输入登记证书编号后" + rnLen + "位";
		} else {
			rnInputHint = "";
		}
	}

	private void updateOwnerInputHint(String ownerLen) {
		if (!isBlank(ownerLen)) {
			ownerInputHint = "请输入车主姓名";
		} else {
			ownerInputHint = "";
		}

	}

	public String getName() {
		return name;
	}

	public void setBelongTo(int belongTo) {
		this.belongTo = belongTo;
	}

	/**
	 * Goes through the setters, so the target's input hints are rebuilt from the copied rules; a
	 * null target is ignored.
	 */
	public void copyLengthsTo(CityRule rule) {
		if (rule != null) {
			rule.setVinLen(vinLen);
			rule.setVfnLen(vfnLen);
			rule.setRnLen(rnLen);
			rule.setOwnerLen(ownerLen);
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return this.short_name;
	}

	public void setShortName(String short_name) {
		this.short_name = short_name;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public int getBelongTo() {
		return belongTo;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getPy() {
		return py;
	}

	public void setVinLen(String vinLen) {
		this.vinLen = vinLen;
		updateVinInputHint(vinLen);
	}

	public int getType() {
		return type;
	}

	public void setVfnLen(String vfnLen) {
		this.vfnLen = vfnLen;
		updateVfnInputHint(vfnLen);
	}

	public void setRnLen(String rnLen) {
		this.rnLen = rnLen;
		updateRnInputHint(rnLen);
	}
	
	public boolean hasVinLen()
	{
		return !isBlank(vinLen);
	}

	public void setOwnerLen(String ownerLen) {
		this.ownerLen = ownerLen;
		updateOwnerInputHint(ownerLen);
	}

	public boolean hasVfnLen() {
		return !isBlank(vfnLen);
	}

	public boolean hasRnLen() {
		return !isBlank(rnLen);
	}



	/**
	 * Null and whitespace-only strings both count as blank, so a rule of "  " gives an empty hint
	 * and the matching has method returns false.
	 */
	public boolean isBlank(String vfnLen) {
		return vfnLen == null || vfnLen.trim().equals("");
	}

	public boolean hasOwnerLen() {
		return !isBlank(ownerLen);
	}

	/**
	 * Blank input fails first; with rule "all" any length up to 50 passes; otherwise the rule is
	 * parsed as an integer and the length must equal it exactly. Example: rule "6" accepts
	 * "123456" and rejects "12345". The rule must be "all" or a number before this is called.
	 */
	public boolean checkVin(String vin) {
		boolean isOk = false;
		if (isBlank(vin)) {
			vinErrorHint = "请输入发动机号";
		} else {
			if (isAll(vinLen)) {
				if (vin.length() > 50) {
					vinErrorHint = "您输入的发动机号超出长度限制";
				} else {
					isOk = true;
				}
			} else {
				if (vin.length() == Integer.valueOf(vinLen)) {
					isOk = true;
				} else {
					vinErrorHint = "请输入发动机号后" + vinLen + "位";
				}
			}
		}
		return isOk;
	}

	public String getVinInputHint() {
		return vinInputHint;
	}

	/**
	 * Same three-step check as checkVin, applied to vfnLen with its own messages.
	 */
	public boolean checkVfn(String vfn) {
		boolean isOk = false;
		if (isBlank(vfn)) {
			vfnErrorHint = "请输入车架号";
		} else {
			if (isAll(vfnLen)) {
				if (vfn.length() > 50) {
					vfnErrorHint = "您输入的车架号超出长度限制";
				} else {
					isOk = true;
				}
			} else {
				if (vfn.length() == Integer.valueOf(vfnLen)) {
					isOk = true;
				} else {
					vfnErrorHint = "请输入车架号后" + vfnLen + "位";
				}
			}
		}
		return isOk;
	}

	public String getVfnInputHint() {
		return vfnInputHint;
	}

	/**
	 * Same three-step check as checkVin, applied to rnLen.
	 */
	public boolean checkRn(String rn) {
		boolean isOk = false;
		if (isBlank(rn)) {
			rnErrorHint = "请输入登记证书编号";
		} else {
			if (isAll(rnLen)) {
				if (rn.length() > 50) {
					rnErrorHint = "您输入的登记证书编号超出长度限制";
				} else {
					isOk = true;
				}
			} else {
				if (rn.length() == Integer.valueOf(rnLen)) {
					isOk = true;
				} else {
					rnErrorHint = "请输入登记证书编号后" + rnLen + "位";
				}
			}
		}
		return isOk;
	}

	public String getRnInputHint() {
		return rnInputHint;
	}

	/**
	 * Unlike the other checks, no length rule applies: any non-blank name of at most 50 characters
	 * passes.
	 */
	public boolean checkOwner(String owner) {
		boolean isOk = false;
		if (isBlank(owner)) {
			ownerErrorHint = "请输入车主姓名";
		} else {
			if (owner.length() > 50) {
				ownerErrorHint = "您输入的车主姓名超出长度限制";
			} else {
				isOk = true;
			}
		}
		return isOk;
	}

	public String getOwnerInputHint() {
		return ownerInputHint;
	}

	public String getVinErrorHint() {
		return vinErrorHint;
	}

	public String getVfnErrorHint() {
		return vfnErrorHint;
	}

	public String getRnErrorHint() {
		return rnErrorHint;
	}

	public String getOwnerErrorHint() {
		return ownerErrorHint;
	}

}
