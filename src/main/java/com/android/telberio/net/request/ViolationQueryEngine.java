/*
 * Runs a traffic-violation query in one of two modes chosen by the constructor. MODE_QUERY posts
 * the car's details to the base URL, and MODE_CODE sends a GET to a caller-given URL with the
 * codes appended. load reads ahead in the reply for the type attribute of the first info element,
 * rewinds the stream, and picks the result parser from that type.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.util.Xml;

import com.android.telberio.model.UserCarInfo;
import com.android.telberio.parser.BaseResultData;
import com.android.telberio.parser.ParamErrorResult;
import com.android.telberio.parser.TrafficViolationResultData;
import com.android.telberio.parser.WzAcceptResultData;
import com.android.telberio.parser.WzCodesParser;
import com.android.telberio.util.AppLog;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 违章查询
 */
public class ViolationQueryEngine extends BaseNetEngine {
	private final static String TAG = ViolationQueryEngine.class.getSimpleName();
	/**
	 * Used only in MODE_CODE, since MODE_QUERY builds its URL through the base class.
	 */
	private String url;
	private UserCarInfo car;
	private String codes; // 违章代码
	private int mode;
	private static final int MODE_QUERY = 1;
	private static final int MODE_CODE  = 2;
	
	/**
	 * requestMode 0 makes load use httpGet, while the other constructor sets 1 for httpPost.
	 */
	public ViolationQueryEngine(String url, String codes) {
		requestMode = 0; 
		this.url = url;
		mode = MODE_CODE;
		this.codes = codes;
	}
	
	public ViolationQueryEngine( UserCarInfo car) {
		requestMode = 1;
		this.car = car;
		mode = MODE_QUERY;
	}

	@Override
	protected String buildUrl(Context context) {
		// 获取违章代码时, 使用构造时传入的地址
		String result = null; 
		if (mode == MODE_QUERY) {
			if (car == null) {
				// Query mode needs a car because getPostBody reads every field from it.
				throw new RuntimeException("mUserCar is null");
			}
			result = super.buildUrl(context);
		} else if (mode == MODE_CODE) {
			result = url;
			try {
				// Here indexOf == -1 picks '?', e.g. "host/wz" becomes "host/wz?codes=..". Any
				// '?', even at index 0, gives '&'.
				if (result.indexOf("?") == -1) {
					result += "?codes=" + URLEncoder.encode(codes, "UTF-8");
				} else {
					result += "&codes=" + URLEncoder.encode(codes, "UTF-8");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected String getAction() {
		return "wz_v2";
	}
	
	@Override
	public boolean load(Context context) {
		InputStream input = null;
		// Any other requestMode opens no stream, and load returns false.
		if (requestMode == 0) {
			input = httpGet(context);
		} else if (requestMode == 1) {
			input = httpPost(context);
		} 
		if (input == null) {
			return false;
		}
		String type = null;
		try {
			BufferedInputStream bufIn = new BufferedInputStream(input);
			// The mark lets reset rewind to the start after the type scan. It holds only while the
			// scan reads at most 100000 bytes; beyond that, reset throws and load returns false.
			bufIn.mark(100000);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(bufIn, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				eventType = parser.next();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("info")) {
						Map attrs = BaseResultData.parseAttributes(parser);
						type = (String) attrs.get("type");
					}
					break;
				}
				// The loop stops at the first info tag that has a type, so only the start of the
				// reply is consumed before reset.
				if (type != null) {
					break;
				}
			}
			bufIn.reset();
			AppLog.logInfo(TAG, "query result type:"+type);

			// An unknown or missing type falls back to BaseResultData, so a parser is always set
			// before parse.
			if ("wz_v2".equals(type)) {
				resultData = new TrafficViolationResultData();
			} else if ("wzaccept".equals(type)) {
				resultData = new WzAcceptResultData();
			} else if ("wzcodes".equals(type)) {
				resultData = new WzCodesParser();
			} else if ("param_error".equals(type)) {
				resultData = new ParamErrorResult();
			} else {
				resultData = new BaseResultData();
			}

			if (resultData != null) {
				resultData.parse(bufIn);
			}
			return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(TAG, "parseXml error:"+e.toString());
            return false;
        } finally {
            // The original stream is closed whether parsing succeeded or failed.
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	protected String getPostBody(Context context) {
		// Code mode is a GET and sends no body.
		if (mode == MODE_CODE) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			String vao = car.getVao();
			// Every pair starts with '&', the first one included, so the body begins with "&vao=".
			sb.append("&vao=").append(URLEncoder.encode(vao, "UTF-8"));
			String lpn = car.getLpn();
			sb.append("&lpn=").append(URLEncoder.encode(lpn, "UTF-8"));
			String phone = car.getPhone();
			// A null phone appends the text "null" through StringBuilder.append.
			sb.append("&phone=").append(phone == null ? null : URLEncoder.encode(phone, "UTF-8"));
			String vin = car.getVin();
			if (vin != null && vin.length()> 0) {
				sb.append("&vin=").append(URLEncoder.encode(vin, "UTF-8"));
			}

			String vfn = car.getVfn();
			if (vfn != null && vfn.length() > 0) {
				sb.append("&vfn=").append(URLEncoder.encode(vfn, "UTF-8"));
			}

			String un = car.getUn();
			if (un != null && un.length() > 0) {
				sb.append("&un=").append(URLEncoder.encode(un, "UTF-8"));
			}

			String pw = car.getPw();
			if (pw != null && pw.length() > 0) {
				sb.append("&pw=").append(URLEncoder.encode(pw, "UTF-8"));
			}

			String rn = car.getRn();
			if (rn != null && rn.length() > 0) {
				sb.append("&rn=").append(URLEncoder.encode(rn, "UTF-8"));
			}

			String owner = car.getOwner();
			if (owner != null && owner.length() > 0) {
				sb.append("&owner=").append(URLEncoder.encode(owner, "UTF-8"));
			}
			String brandId = car.getBrandId();
			if (brandId != null && brandId.length() > 0) {
				// The brand id is sent under the key car in this body.
				sb.append("&car=").append(URLEncoder.encode(brandId, "UTF-8"));
			}
			String buyTime = car.getBuytime();
			AppLog.logVerbose(TAG, "buyTime:"+buyTime);
			if (buyTime != null && buyTime.length() > 0) {
				sb.append("&buytime=").append(URLEncoder.encode(buyTime, "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError(TAG, "exception hanppen:"+e.toString());
		}
		String result = sb.toString();
		// 请求体含有密码, 只记录长度
		AppLog.logVerbose(TAG, "wz query data length:"+result.length());
		return result;
	}
}
