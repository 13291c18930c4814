/*
 * Downloads the remote config and writes it to the local config file instead of parsing a result.
 * buildUrl builds the whole URL from the account base URL rather than the inherited one, signing
 * it with an MD5 key. load then streams the GET response into the file.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.model.UrlConfigInfo;
import com.android.telberio.model.UserInfo;
import com.android.telberio.util.AccountUtils;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 获取配置文件的网络引擎
 */
public class UrlConfigEngine extends BaseNetEngine {

	/**
	 * 下载配置文件并保存到本地
	 * 
	 * @param context
	 *            调用者的上下文
	 * @return 下载并保存成功时返回true
	 */
	@Override
	public boolean load(Context context) {
		File f = new File(StoragePaths.appDir);
		if (!f.exists()) {
			// mkdir creates only the last folder of the path, so its parent must already exist.
			f.mkdir();
		}
		File configFile = new File(UrlConfigInfo.CONFIG_PATH);
		boolean result = false;
		InputStream input = httpGet(context);
		// The old config is deleted only once a download stream is available, so a network
		// failure keeps the existing config file.
		if (input != null && configFile.exists()){
			configFile.delete();
		}
		
		if (input == null) {
			AppLog.logError("UrlConfigNetEngine", "net error....");
		} else {
			OutputStream fos = null;
			try {
				fos = new FileOutputStream(configFile);
				StreamUtils.copy(input, fos);
				fos.close();
				// fos is cleared after a clean close so the catch block does not close it a second
				// time.
				fos = null;
				result = true;
			} catch (Exception e) {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception ignored) {
					}
				}
				// On failure the half-written file is deleted, so after an error no config file
				// remains, not even the old one.
				if(configFile.exists()){
					configFile.delete();
				} 
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected String buildUrl(Context context) {
		String userId = UserInfo.getLoginId(context);
		if (userId == null) {
			AppLog.logError("UrlConfigNetEngine", "has not auto register..");
			return null;
		}
		
		String requestUrl = AccountUtils.getBaseUrl();

		if (requestUrl.indexOf("?") > 0) {
			requestUrl += "&m=" + getAction();
		} else {
			requestUrl += "?m=" + getAction();
		}
		requestUrl += "&version=-1";
		// uid
		requestUrl += "&uid=" + userId;

		// version
		String version = AccountUtils.getVersionName(context);
		requestUrl += "&ver=" + version;

        // 渠道信息
        String channel = AccountUtils.getChannel(context);
        String channelEnc;
        try {
        	channelEnc = URLEncoder.encode(channel, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        	// If encoding fails, the raw channel is sent.
        	channelEnc = channel;
        }
        requestUrl += "&channel=" + channelEnc;
        
		// key
        String key = userId + AccountUtils.getKeySalt() + version + channel;
        key = md5Hex(key);
		requestUrl += "&key=" + key;
		
		// tag versions
		requestUrl += "&tagversion=va";
		
		return requestUrl;
	}

	@Override
	protected String getAction() {
		return "config";
	}


}
