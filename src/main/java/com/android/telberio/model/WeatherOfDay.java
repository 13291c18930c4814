/*
 * Holds one day's weather for a city, including temperatures, description, icon address, car-wash
 * index, restriction and wind, filled through setters. Strings start null and temperatures start
 * at 0, so an unset temperature cannot be told apart from a real reading of 0.
 */
package com.android.telberio.model;

public class WeatherOfDay {
	
	//城市名
	private String cityName = null;
	
	//日期
	private String day = null;
	
	//最高温度
	private int temperatureHight = 0;
	
	//最低温度
	private int temperatureLow = 0;
	
	//天气描述
	private String describe = null;
	
	//天气图片地址
	private String picUrl = null;
	
	//洗车指数
	private String washCar = null;
	
	//洗车具体描述
	private String washDetail = null;
	
	//限行描述
	private String restrict = null;
	
	//风向描述
	private String wind = null;
	
	/**
	 * Leaves every field at its declared default.
	 */
	public WeatherOfDay() {
		
	}
	
	public String getDay() {
		return day;
	}
	
	public void setTemperatureHight(int temperatureHight) {
		this.temperatureHight = temperatureHight;
	}
	
	public void setWind(String wind) {
		this.wind = wind;
	}

	public int getTemperatureHight() {
		return temperatureHight;
	}
	
	public void setTemperatureLow(int temperatureLow) {
		this.temperatureLow = temperatureLow;
	}
	
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getTemperatureLow() {
		return temperatureLow;
	}
	
	public void setDay(String day) {
		this.day = day;
	}

	public String getDescribe() {
		return describe;
	}
	
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	
	public String getPicUrl() {
		return picUrl;
	}
	
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getWashCar() {
		return washCar;
	}
	
	public void setWashCar(String washCar) {
		this.washCar = washCar;
	}
	
	public String getWashDetail() {
		return washDetail;
	}
	
	public void setWashDetail(String washDetail) {
		this.washDetail = washDetail;
	}

	public String getRestrict() {
		return restrict;
	}
	
	public void setRestrict(String restrict) {
		this.restrict = restrict;
	}
	
	/**
	 * Lists cityName, day, both temperatures, describe, washCar and restrict; picUrl, washDetail
	 * and wind are left out. With a high of 30 and a low of 20, the temperature part reads "
	 * temperatureHight:30 temperatureLow:20", and unset strings print as "null".
	 */
	@Override
	public String toString() {
		String tem = "cityName:" + cityName;
		
		tem = tem + " day:" + day;
		
		tem = tem + " temperatureHight:" + temperatureHight;
		
		tem = tem + " temperatureLow:" + temperatureLow;
		
		tem = tem + " describe:" + describe;
		
		tem = tem + " washCar:" + washCar;
		
		tem = tem + " restrict:" + restrict;
		
		return tem;
	}
}
