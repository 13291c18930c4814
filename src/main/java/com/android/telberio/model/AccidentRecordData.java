/*
 * Serializable record of one accident: insurer, report number, scene image, occurrence time, two
 * text descriptions, liability, material image path and disposal state. Each of the nine fields
 * has a plain getter and setter with no checks, and there is no other logic.
 */
package com.android.telberio.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field stops older serialized copies from being read back.
 */
public class AccidentRecordData implements Serializable {
	private String insuranceCompany; // 保险公司
	private String reportNumber; // 报案号
	private String scene; // 事故现场图片
	private long time; // 事故发生时间
	private String accidentDescription; // 事故描述
	private String memo; // 详细描述
	/**
	 * A new record reports 4097 from getLiability until setLiability is called, while
	 * disposalState and time start at 0.
	 */
	private int liability = 4097; // 责任归属
	private String recordDataPath; // 记录材料图片路径
	private int disposalState; // 处理状态

	public String getScene() {
		return this.scene;
	}
	
	/**
	 * Leaves every String field null and both long and int counters at 0 apart from liability.
	 */
	public AccidentRecordData(){
		
	}

	public void setLiability(int i) {
		this.liability = i;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public long getTime() {
		return this.time;
	}

	public void setDisposalState(int disposalState) {
		this.disposalState = disposalState;
	}

	public void setRecordDataPath(String recordDataPath) {
		this.recordDataPath = recordDataPath;
	}

	public int getLiability() {
		return this.liability;
	}

	public void setInsuranceCompany(String insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}

	public String getRecordDataPath() {
		return this.recordDataPath;
	}

	public void setAccidentDescription(String accidentDescription) {
		this.accidentDescription = accidentDescription;
	}

	public String getInsuranceCompany() {
		return this.insuranceCompany;
	}

	public void setReportNumber(String reportNumber) {
		this.reportNumber = reportNumber;
	}

	public String getAccidentDescription() {
		return this.accidentDescription;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getReportNumber() {
		return this.reportNumber;
	}

	public String getMemo() {
		return this.memo;
	}

	public int getDisposalState() {
		return this.disposalState;
	}
}
