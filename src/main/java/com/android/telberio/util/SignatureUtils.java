/*
 * Reads the app's first signing certificate, parses it as X.509 and returns the MD5 of its encoded
 * form as uppercase hex. It returns null if any step throws.
 */
package com.android.telberio.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * 获取apk签名证书的md5，主要用到getSignatureMd5方法
 */
public class SignatureUtils {
	
	public static boolean enabled = true; 

	/** When true, LoadingActivity skips the integrity check; it stays false. */
	public static boolean debugMode = false;

	public static String getSignatureMd5(Context context) {
		PackageInfo packageInfo;
		String toHex = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only signatures[0] is hashed; any further signers do not change the result.
			byte[] cert = packageInfo.signatures[0].toByteArray();

			InputStream input = new ByteArrayInputStream(cert);

			CertificateFactory cf = CertificateFactory
					.getInstance("X.509");
			Certificate c = cf
					.generateCertificate(input);

			// MD5 gives 16 bytes, so a successful result is 32 hex characters.
			byte[] publicKey = MessageDigest.getInstance("MD5").digest(c.getEncoded());
			toHex = toHex(publicKey);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return toHex;
	}

	private static String toHex(byte[] buf) {
		StringBuffer result = new StringBuffer();
		for (byte b : buf) {
			appendHex(b, result);
		}
		return result.toString();
	}

	private static void appendHex(byte b, StringBuffer sb) {
		char HEX[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
				'B', 'C', 'D', 'E', 'F' };
		// Masking before the shift avoids sign extension: byte -85 (0xAB) gives 0xA0 >> 4 = 10 and
		// 0x0B = 11, which appends "AB".
		sb.append(HEX[(b & 0xf0) >> 4]).append(HEX[b & 0x0f]);

	}
}
