package com.android.telberio.activity;

import android.widget.Toast;
import com.android.telberio.R;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.LocationListener;
import com.baidu.location.BDLocation;

class BrowserLocationCallback implements LocationListener {

    final BrowserWebViewClient webViewClient;
    private final String callbackName;

    BrowserLocationCallback(BrowserWebViewClient webViewClient, String callbackName) {
        this.webViewClient = webViewClient;
        this.callbackName = callbackName;
    }

    @Override
    public void onLocation(int resultCode, BDLocation location) {
        webViewClient.activity.pageFinished = false;
        int errorCode = location.getLocType();

        if (webViewClient.activity.progressDialog != null) {
            webViewClient.activity.progressDialog.cancel();
        }

        boolean localSuccess = false;

        // result codes treated as a usable location
        if (errorCode == 61
                || errorCode == 65
                || errorCode == 66
                || errorCode == 68
                || errorCode == 161) {
            localSuccess = true;
        }

        if (localSuccess) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();

            AppLog.logInfo("BrowserNewsActivity", "location:(" + longitude + "," + latitude + ")");

            String data = "javascript: " + callbackName + "('" + longitude + "','" + latitude + "')";
            webViewClient.activity.webView.loadUrl(data);
        } else {
            Toast.makeText(webViewClient.activity.getApplicationContext(), R.string.err_location, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLocationFailed() {
        webViewClient.activity.pageFinished = false;
        if (webViewClient.activity.progressDialog != null) {
            webViewClient.activity.progressDialog.dismiss();
        }

        Toast.makeText(webViewClient.activity.getApplicationContext(), R.string.err_get_gps, Toast.LENGTH_LONG).show();
    }
}
