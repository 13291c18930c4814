/*
 * Holds one traffic violation record. fromMap builds it from a map of string values: it copies the
 * text fields directly and parses the numeric ones only when they are non-empty, so absent numbers
 * keep their zero defaults. save checks that the record has an id and then passes it to the
 * ViolationDatabase singleton, returning that call's result. toString writes every field on one
 * line.
 */
package com.android.telberio.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.database.ViolationDatabase;

import java.io.Serializable;
import java.util.Map;

public class TrafficViolation implements Serializable {
	/**
	 * The "" defaults last only until a setter replaces them. fromMap sets this field and the
	 * other text fields straight from the map, so they become null when a key is absent.
	 */
	private String trafficViolationId = "";
	private String msgId = "";
	private String lpn = "";
	private String time = "";
	private String location = "";
	private String reason = "";
	private int penalty = 0;//罚款
	private int points = 0;//积分
	private int deal = 0;//处理方式
	private String illegalNo = "";//违章编号
	/**
	 * The class has no setter for this field, so it stays 0 on objects built with fromMap.
	 */
	private int readed = 0;
	
	private int dbStatus;
	private String tip;
	private String dealStatus;
	private float fee;   //应缴费用
	private float latefee ; //滞纳款
	
	/**
	 * The map must not be null, because map.get is called on it at once. Its keys differ from the
	 * field names: wzid, msgid, db_status, db_deal_status, late_fee and illegal.
	 */
	public static TrafficViolation fromMap(Map map) {
		TrafficViolation violation = new TrafficViolation();
		violation.setTrafficViolationId((String)map.get("wzid"));
		violation.setMsgId((String)map.get("msgid"));
		violation.setLpn((String)map.get("lpn"));
		violation.setTime((String)map.get("time"));
		violation.setLocation((String)map.get("location"));
		violation.setReason((String)map.get("reason"));
		
		// An empty or missing value is skipped, so penalty keeps 0. "200" becomes 200, while a
		// non-integer such as "2.5" throws NumberFormatException out of fromMap.
		String penalty = (String)map.get("penalty");
		if (penalty != null && penalty.length() > 0) {
			violation.setPenalty(Integer.valueOf((String)map.get("penalty")));
		}
		
		String points = (String)map.get("points");
		if (points != null && points.length() > 0) {
			violation.setPoints(Integer.valueOf((String) map.get("points")));
		}
		
		String deal = (String)map.get("deal");
		if (deal != null && deal.length() > 0) {
			violation.setDeal(Integer.valueOf((String)map.get("deal")));
		}
		
		String dbStatus = (String)map.get("db_status");
		if (!TextUtils.isEmpty(dbStatus)) {
			violation.setDbStatus(Integer.parseInt(dbStatus));
		}
		
		// tip and dealStatus are only set when non-empty, so they stay null rather than "" when
		// absent.
		String tip = (String)map.get("tip");
		if (!TextUtils.isEmpty(tip)) {
			violation.setTip(tip);
		}
		
		String dealStatus = (String)map.get("db_deal_status");
		if (!TextUtils.isEmpty(dealStatus)) {
			violation.setDealStatus(dealStatus);
		}
		
		// Parsed as a float, so "150.5" becomes 150.5f. An absent fee leaves 0.0.
		String fee =  (String)map.get("fee");
		if (!TextUtils.isEmpty(fee)) {
			violation.setFee(Float.parseFloat(fee));
		}
		
		String latefee = (String)map.get("late_fee");
		if (!TextUtils.isEmpty(latefee)) {
			violation.setLatefee(Float.parseFloat(latefee));
		}
		violation.setIllegalNo((String)map.get("illegal"));
		return violation;
	}
	
	public String getTrafficViolationId() {
		return trafficViolationId;
	}
	
	public void setFee(float fee) {
		this.fee = fee;
	}

	public void setPenalty(int penalty) {
		this.penalty = penalty;
	}

	public void setTrafficViolationId(String trafficViolationId) {
		this.trafficViolationId = trafficViolationId;
	}

	/**
	 * Throws a RuntimeException when the id is empty, so the database never receives a record
	 * without a key.
	 */
	public boolean save(Context context) {
		if(trafficViolationId.length() == 0) {
			throw new RuntimeException("weiZhangId is emptry..");
		}
		
		ViolationDatabase database = ViolationDatabase.getInstance(context);
		return database.save(this);
	}
	
	public String getMsgId() {
		return msgId;
	}
	
	public void setLatefee(float latefee) {
		this.latefee = latefee;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	public String getLpn() {
		return lpn;
	}
	
	public void setDeal(int deal) {
		this.deal = deal;
	}

	public void setLpn(String lpn) {
		this.lpn = lpn;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setDbStatus(int dbStatus) {
		this.dbStatus = dbStatus;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	public String getLocation() {
		return location;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public String getReason() {
		return reason;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	public int getPenalty() {
		return penalty;
	}
	
	public void setIllegalNo(String illegalNo) {
		this.illegalNo = illegalNo;
	}

	public int getPoints() {
		return points;
	}
	
	public void setTip(String tip) {
		this.tip = tip;
	}
	
	public int getDeal() {
		return deal;
	}
	public void setDealStatus(String dealStatus) {
		this.dealStatus = dealStatus;
	}

	public String getIllegalNo() {
		return illegalNo;
	}
	
	public int getReaded() {
		return readed;
	}
	
	public int getDbStatus() {
		return dbStatus;
	}
	
    public String getTip() {
    	return tip;
    }
    
    public float getFee() {
    	return fee;
    }
    
	public String getDealStatus() {
		return dealStatus;
	}
	
	public float getLatefee() {
    	return latefee;
    }

	/**
	 * Concatenates every field, including the 0 and null defaults, into one line that can be
	 * logged or compared.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("trafficViolationId:" + trafficViolationId)
		       .append(" msgId:" + msgId)
		       .append(" lpn:" + lpn)
		       .append(" time:" + time)
		       .append(" location:" + location)
		       .append(" reason:" + reason)
		       .append(" penalty:" + penalty)
		       .append(" points:" + points)
		       .append(" deal:" + deal)
		       .append(" illegalNo:" + illegalNo)
		       .append(" readed:" + readed)
		       .append(" dbStatus:" + dbStatus)
		       .append(" tip:" + tip)
		       .append(" fee:" + fee)
		       .append(" latefee:" + latefee);
		return builder.toString();
	}
}
