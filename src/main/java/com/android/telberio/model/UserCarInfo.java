/*
 * Represents one saved car as a set of string fields, and forwards persistence to UserCarDao and
 * per-car lookups to ViolationDatabase and QueryTimeDatabase, each through a Context. Each
 * database call is keyed by carId or lpn, so the matching field must be set first. findByLpn,
 * update, saveByLpn and deleteByCarId throw on an empty key field before reaching the DAO.
 * Identity for equals and hashCode is lpn alone, not carId.
 */
package com.android.telberio.model;

import android.content.Context;

import com.android.telberio.database.QueryTimeDatabase;
import com.android.telberio.database.UserCarDao;
import com.android.telberio.database.ViolationDatabase;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class UserCarInfo implements Serializable {
	
	/**
	 * Text fields start as "" rather than null, so the length checks below only hit a null if a
	 * setter stored one.
	 */
	private String car_name = "";
	private String lpn = "";
	private String vao = "";
	private String phone = "";
	private String vin = "";
	private String vfn = "";
	
	private String un = "";
	private String pw = "";
	private String rn = "";
	private String owner = "";
	private String car_pic = "";
	
	/**
	 * Every new instance gets a fresh random UUID string; code that rebuilds an existing car must
	 * call setCarId, or the car keeps this new, unrelated id.
	 */
	private String carId = UUID.randomUUID().toString();
	
	private String buytime;
	
	private String brand_id;
	private String cityId;
	private String local;
	public static ArrayList loadAllCars(Context context){
		return UserCarDao.getInstance(context).loadAll();
	}
	
	public UserCarInfo(){
		
	}
	
	public String getCityId(){
		return cityId;
	}
	
	public void setCityId(String cityId){
		this.cityId = cityId;
	}
	
	public String getBrandId(){
		return brand_id;
	}
	
	public void setBrandId(String brand_id){
		this.brand_id = brand_id;
	}
	
	/**
	 * Requires a non-empty lpn and throws RuntimeException before touching the database; the
	 * returned car comes from UserCarDao.
	 */
	public UserCarInfo findByLpn(Context context){
		if(lpn.length() == 0){
			throw new RuntimeException("lpn data is empty...");
		}
		return UserCarDao.getInstance(context).findByLpn(this);
	}
	
	/**
	 * Throws RuntimeException on an empty carId; the boolean is whatever saveByCarId reports.
	 */
	public boolean update(Context context){
		if(carId.length() == 0){
			throw new RuntimeException("carId data is empty...");
		}
		return UserCarDao.getInstance(context).saveByCarId(this);
	}
	
	public String getCarId(){
		return carId;
	}

	public void setCarId(String carId){
		this.carId = carId;
	}
	
	public boolean saveByLpn(Context context){
		if(carId.length() == 0){
			throw new RuntimeException("carId data is empty...");
		}
		
		return UserCarDao.getInstance(context).saveByLpn(this); 
	}

	public String getCarPic() {
		return car_pic;
	}

	public void setCarPic(String car_pic) {
		this.car_pic = car_pic;
	}

	public boolean deleteByCarId(Context context){
		try {
			// This checked Exception is rethrown unchanged by sneakyThrow, so callers get a plain
			// Exception even though deleteByCarId declares none.
			if(carId.length() == 0){
				throw new Exception("carId data is empty...");
			}
			return UserCarDao.getInstance(context).deleteByCarId(this);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	public String getCarName() {
		return car_name;
	}

	public void setCarName(String car_name) {
		this.car_name = car_name;
	}
	/**
	 * Two cars are equal when their lpn values are equal, whatever their carId, so a HashSet
	 * treats a second car with the same lpn as already present.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof UserCarInfo){
			UserCarInfo car = (UserCarInfo)obj;
			return this.getLpn().equals(car.getLpn());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing lpn only, with 0 for a null lpn.
		return lpn == null ? 0 : lpn.hashCode();
	}

	public String getLpn() {
		return lpn;
	}

	public void setLpn(String lpn) {
		this.lpn = lpn;
	}

	/**
	 * Violation rows are keyed by lpn, so this and the count and sum calls below see only rows
	 * stored under the current lpn.
	 */
	public boolean clearViolations(Context context){
		return ViolationDatabase.getInstance(context).deleteByLpn(lpn);
	}
	
	public int countViolations(Context context){
		return ViolationDatabase.getInstance(context).countByLpn(lpn);
	}

	public String getVao() {
		return vao;
	}

	public void setVao(String vao) {
		this.vao = vao;
	}
	
	public int sumPenalty(Context context){
		return ViolationDatabase.getInstance(context).sumPenalty(lpn);
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public int sumPoints(Context context){
		return ViolationDatabase.getInstance(context).sumPoints(lpn);
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getVfn() {
		return vfn;
	}

	public void setVfn(String vfn) {
		this.vfn = vfn;
	}
	
	/**
	 * Stores today's date string from getCurrentDate against lpn, so several queries on one day
	 * store the same value.
	 */
	public boolean updateQueryTime(Context context){
		String today = getCurrentDate();
		return QueryTimeDatabase.getInstance(context).saveTime(this.lpn, today);
	}

	public String getUn() {
		return un;
	}

	public void setUn(String un) {
		this.un = un;
	}

	public String getPw() {
		return pw;
	}

	public void setPw(String pw) {
		this.pw = pw;
	}

	public String getRn() {
		return rn;
	}

	public void setRn(String rn) {
		this.rn = rn;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
	
	/**
	 * Formats the current moment in the device's default time zone as a four-digit year, a
	 * two-digit month and a two-digit day joined by hyphens; a fresh SimpleDateFormat per call
	 * means no formatter instance is shared across threads.
	 */
	public String getCurrentDate(){
		Date date=new Date();
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	public void setBuytime(String buytime) {
		this.buytime = buytime;
	}
	
	public String getBuytime(){
		return buytime;
	}

	public void setLocal(String local) {
		this.local = local;
	}
	
	public String getLocal() {
		return local;
	}
	
	// 不声明受检异常而将其原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
