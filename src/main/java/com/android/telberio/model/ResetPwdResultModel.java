/*
 * Holds three string values, type, tip and phone, set through setters; tip and phone can be read
 * back.
 */
package com.android.telberio.model;

public class ResetPwdResultModel {
	private String type;
	private String tip;
	private String phone;
	
	public String getTip() {
		return tip;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPhone() {
		return phone;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
