/*
 * Uploads every locally stored car in one POST body. getPostBody loads all cars, turns each into
 * URL-encoded key=value pairs through buildCarParams, and joins the cars with '&', so the same
 * keys repeat once per car. An exception ends the loop, and the body built so far is still
 * returned.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.model.UserCarInfo;
import com.android.telberio.parser.SyncUserCarResultData;
import com.android.telberio.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 同步车辆类
 */
public class SyncUserCarEngine extends BaseNetEngine {

	public SyncUserCarEngine() {
		// requestMode 1 is the value ViolationQueryEngine.load maps to an HTTP POST, which is why
		// the data goes in getPostBody rather than the URL.
		requestMode = 1;
		resultData = new SyncUserCarResultData();
	}

	@Override
	protected String getAction() {
		return "sync_cars";
	}

	@Override
	protected String getPostBody(Context context) {
		List userCars = UserCarInfo.loadAllCars(context);
		StringBuilder sb = new StringBuilder();

		try {
			for (int i = 0; i < userCars.size(); i++) {
				UserCarInfo info = (UserCarInfo) userCars.get(i);
				sb.append(buildCarParams(info));
				// The separator is skipped after the last car, so two cars give
				// "vao=..&lpn=..&phone=..&vao=..&lpn=..&phone=.." with no trailing '&'.
				if (i != userCars.size() - 1) {
					sb.append("&");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("SyncUserCarNetEngine",
					"exception hanppened:" + e.toString());
		}
		String result = sb.toString();
		// 请求体含有密码, 只记录长度
		AppLog.logInfo("SyncUserCarNetEngine", "post data length:" + result.length());
		return result;
	}

	/**
	 * vao, lpn and phone are always sent. Every other field is added only when it is non-empty.
	 * All values are URL encoded.
	 */
	private StringBuilder buildCarParams(UserCarInfo info)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		String vao = info.getVao();
		sb.append("vao=").append(URLEncoder.encode(vao, "UTF-8"));
		String lpn = info.getLpn();
		sb.append("&lpn=").append(URLEncoder.encode(lpn, "UTF-8"));
		String phone = info.getPhone();
		// String.valueOf turns a null phone into the text "null", so phone does not throw here. A
		// null vao or lpn does throw, because URLEncoder rejects null.
		sb.append("&phone=").append(URLEncoder.encode(String.valueOf(phone), "UTF-8"));
		String vin = info.getVin();
		if (vin != null && vin.length() > 0) {
			sb.append("&vin=").append(URLEncoder.encode(vin, "UTF-8"));
		}
		String vfn = info.getVfn();
		if (vfn != null && vfn.length() > 0) {
			sb.append("&vfn=").append(URLEncoder.encode(vfn, "UTF-8"));
		}
		String un = info.getUn();
		if (un != null && un.length() > 0) {
			sb.append("&un=").append(URLEncoder.encode(un, "UTF-8"));
		}
		String pw = info.getPw();
		if (pw != null && pw.length() > 0) {
			sb.append("&pw=").append(URLEncoder.encode(pw, "UTF-8"));
		}
		String rn = info.getRn();
		if (rn != null && rn.length() > 0) {
			sb.append("&rn=").append(URLEncoder.encode(rn, "UTF-8"));
		}
		String owner = info.getOwner();
		if (owner != null && owner.length() > 0) {
			sb.append("&owner=").append(URLEncoder.encode(owner, "UTF-8"));
		}
		String carName = info.getCarName();
		// From car_name on, TextUtils.isEmpty gives the same null-or-empty test as the explicit
		// checks above.
		if (!TextUtils.isEmpty(carName)) {
			sb.append("&car_name=").append(URLEncoder.encode(carName, "UTF-8"));
		}
		String carPic = info.getCarPic();
		if (!TextUtils.isEmpty(carPic)) {
			sb.append("&car_pic=").append(URLEncoder.encode(carPic, "UTF-8"));
		}
		String brandId = info.getBrandId();
		if (!TextUtils.isEmpty(brandId)) {
			sb.append("&brand_id=").append(URLEncoder.encode(brandId, "UTF-8"));
		}
		String cityId = info.getCityId();
		if (!TextUtils.isEmpty(cityId)) {
			sb.append("&city_id=").append(URLEncoder.encode(cityId, "UTF-8"));
		}
		String buytime = info.getBuytime();
		if (!TextUtils.isEmpty(buytime)) {
			sb.append("&buytime=").append(URLEncoder.encode(buytime, "UTF-8"));
		}
		return sb;
	}

}
