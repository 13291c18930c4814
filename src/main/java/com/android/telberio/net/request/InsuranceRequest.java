/*
 * Asks for an insurance list by POST (requestMode 1, action "insurance"). The form body carries
 * device details and the user's city, phone, plate, car id and chosen day.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.telberio.parser.InsuranceResultData;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.AutoCompleteUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用于获取保险列表的请求
 */
public class InsuranceRequest extends BaseNetEngine {

    // 所在城市
    private String city;
    // 电话号码
    private String phoneNumber;
    // 车牌号
    private String licensePlate;
    // 车辆id
    private String carId;
    // 选择的日期
    private String day;

    /**
     * Tag for this class's log lines.
     */
    private static final String TAG = InsuranceRequest.class.getSimpleName();

    public InsuranceRequest(String city, String phoneNumber, String licensePlate, String carId,
            String day) {
        requestMode = 1;
        resultData = new InsuranceResultData();
        
        this.city = city;
        this.phoneNumber = phoneNumber;
        this.licensePlate = licensePlate;
        this.carId = carId;
        this.day = day;
        
    }

    @Override
    protected String getAction() {
        return "insurance";
    }

    @Override
    protected String getPostBody(Context context) {
        // "sys" always comes first, so every later pair can start with '&'. Empty values are left
        // out. The model, city, plate and day are URL-encoded as UTF-8, while phone and car id are
        // appended as is. If encoding throws, the key has already been appended and stays with an
        // empty value.
        StringBuilder sb = new StringBuilder();
        // 系统版本信息
        int sysVersion = Build.VERSION.SDK_INT;
        sb.append("sys=").append(sysVersion);
        // 移动设备型号
        String platForm = Build.MODEL;
        if (!TextUtils.isEmpty(platForm)) {
            try {
                // 需要对URL中文字段进行编码
                sb.append("&plat=").append(URLEncoder.encode(platForm, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // 这里不应该跑异常的
                e.printStackTrace();
            }
        }
        // 客户端屏幕分辨率
        int[] screenSize = AutoCompleteUtils.getScreenSize(context);
        // Sent only when exactly two values come back, for example "res=1080X1920".
        if (screenSize != null && screenSize.length == 2) {
            sb.append("&res=").append(screenSize[0]).append("X").append(screenSize[1]);
        }
        // 上报城市信息
        if (!TextUtils.isEmpty(city)) {
            try {
                sb.append("&city=").append(URLEncoder.encode(city, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // 这里不应该跑异常的
                e.printStackTrace();
            }
        }
        // 上报电话号码
        if (!TextUtils.isEmpty(phoneNumber)) {
            sb.append("&phonenum=").append(phoneNumber);
        }
        // 上报车牌
        if (!TextUtils.isEmpty(licensePlate)) {
            try {
                sb.append("&lpn=").append(URLEncoder.encode(licensePlate, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // 这里不应该跑异常的
                e.printStackTrace();
            }
        }
        // 上报车型id
        if (!TextUtils.isEmpty(carId)) {
            sb.append("&carid=").append(carId);
        } else {
            AppLog.logDebug(TAG, "mCarId is null");
        }
        // 上报选择的时间
        if (!TextUtils.isEmpty(day)) {
            try {
                // 需要对URL中文字段进行编码
                sb.append("&day=").append(URLEncoder.encode(day, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // 这里不应该跑异常的
                e.printStackTrace();
            }
        }

        String result = sb.toString();
        // The log line contains the whole body, including the phone number and plate.
        AppLog.logInfo(TAG, "post data:" + result);
        return result;
    }

}
