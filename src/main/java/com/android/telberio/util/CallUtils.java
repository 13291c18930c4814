package com.android.telberio.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class CallUtils {
	/**
	 * Calls the number at once. A call that can't start, such as without the call permission,
	 * falls back to the dialer, and if that fails too the number is shown.
	 */
	public static void call(Context context, String phone) {
		try {
			context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			} catch (Exception e2) {
				e2.printStackTrace();
				Toast.makeText(context, phone, Toast.LENGTH_LONG).show();
			}
		}
	}
}
