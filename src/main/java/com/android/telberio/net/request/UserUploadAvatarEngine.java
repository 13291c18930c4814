/*
 * Uploads an avatar image as one multipart form part named avatar, written straight to the request
 * stream by writeBody.
 */
package com.android.telberio.net.request;

import android.content.Context;

import com.android.telberio.parser.SimpleResultData;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 上传用户头像
 */
public class UserUploadAvatarEngine extends BaseNetEngine {

	private File file;
	
	/**
	 * @param file 	上传图片文件
	 */
	public UserUploadAvatarEngine(File file) {
		requestMode = 2;
		this.file = file;
		resultData = new SimpleResultData("user_upload_avatar");
	}
	@Override
	protected void writeBody(Context context, DataOutputStream dos)
			throws IOException, InterruptedException {
		// The part header ends with a blank line (CRLF CRLF) before the raw JPEG bytes, as
		// multipart/form-data requires.
		String body = "------WebKitFormBoundaryMUvOZK7PK9dJE0vy\r\n"
				+ "Content-Disposition: form-data; name=\"avatar\"; filename=\""
				+ file.getName() + "\"\r\n"
				+ "Content-Type: image/jpeg\r\n\r\n";
		dos.write(body.getBytes());
		FileInputStream fis = new FileInputStream(file);
		int len;
		byte[] buffer = new byte[102400];
		try {
			while ((len = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, len);
				// The copy pauses 50 ms after each read of up to 102400 bytes, so a 1048576-byte
				// file takes 11 reads and about 550 ms of pauses.
				Thread.sleep(50);
			}
		} finally {
			fis.close();
		}
		dos.write("\r\n".getBytes());
	}
	
	@Override
	protected String getAction() {
		return "user_upload_avatar";
	}
}
