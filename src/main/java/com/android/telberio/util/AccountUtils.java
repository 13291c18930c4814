package com.android.telberio.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.telberio.netlib.NetLib;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号与请求参数工具: the server URLs and key salt from NetLib, the version name and channel from
 * the package, the device id, and the connection settings every request shares.
 */
public class AccountUtils {

	/**
	 * 注册接口地址。
	 */
	public static String getServerUrl() {
		return NetLib.getServerUrl();
	}

	/**
	 * 未下载配置时各接口的默认地址。
	 */
	public static String getDefaultUrl() {
		return NetLib.getServerUrl();
	}

	/**
	 * 配置接口地址。
	 */
	public static String getBaseUrl() {
		return NetLib.getServerUrl();
	}

	/**
	 * 计算请求key用的盐。
	 */
	public static String getKeySalt() {
		return NetLib.getSecrectKey();
	}

	/**
	 * The package's versionName, or null when the package manager does not know it.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 渠道号: the CHANNEL meta-data of the application in the manifest, "" without one.
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
				return String.valueOf(info.metaData.get("CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	/**
	 * The device id of the telephony service, or null when it is not given (no phone, or no
	 * permission to read it).
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Android id, for devices that give no IMEI.
	 */
	public static String getFallbackDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Md5 of the apk's signing certificate.
	 */
	public static String getSignature(Context context) {
		return SignatureUtils.getSignatureMd5(context);
	}

	/**
	 * The name of the first account on the device, or null when there is none.
	 */
	public static String getAccountName(Context context) {
		try {
			Account[] accounts = AccountManager.get(context).getAccounts();
			if (accounts.length > 0) {
				return accounts[0].name;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Names a device that has no account by its device id.
	 */
	public static String getDefaultAccountName(Context context) {
		String imei = getImei(context);
		return imei != null ? imei : getFallbackDeviceId(context);
	}

	/**
	 * True when the active connection is a mobile one through the cmwap access point, which reaches
	 * the net only through the access point's proxy.
	 */
	public static boolean isCmwap(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& "cmwap".equalsIgnoreCase(info.getExtraInfo())
				&& android.net.Proxy.getDefaultHost() != null;
	}

	/**
	 * Opens the connection through the access point's proxy.
	 */
	public static HttpURLConnection openCmwapConnection(String url) throws IOException {
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
				android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
		return (HttpURLConnection) new URL(url).openConnection(proxy);
	}

	/**
	 * 常规设置: the answers are read as UTF-8.
	 */
	public static void setCommonHeaders(HttpURLConnection conn) {
		conn.setRequestProperty("Accept-Charset", "utf-8");
	}

	/**
	 * The response headers by lower-case name, each with its first value.
	 */
	public static Map<String, String> getResponseHeaders(HttpURLConnection conn) {
		Map<String, String> headers = new HashMap<String, String>();
		for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
			if (entry.getKey() != null && !entry.getValue().isEmpty()) {
				headers.put(entry.getKey().toLowerCase(), entry.getValue().get(0));
			}
		}
		return headers;
	}
}
