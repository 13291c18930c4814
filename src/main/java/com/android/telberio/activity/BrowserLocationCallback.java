/*
 * Receives the outcome of a location request started by BrowserWebViewClient. On success it calls
 * the page's JavaScript function with the longitude and latitude; otherwise it shows an error
 * toast. Either way it clears the activity's pageFinished flag and closes the progress dialog, so
 * the next location link can start a new request.
 */
package com.android.telberio.activity;

import android.widget.Toast;
import com.android.telberio.R;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.LocationListener;
import com.baidu.location.BDLocation;

class BrowserLocationCallback implements LocationListener {

    final BrowserWebViewClient webViewClient;
    /**
     * Name of the page's JavaScript function, taken from the text after the location link prefix.
     */
    private final String callbackName;

    BrowserLocationCallback(BrowserWebViewClient webViewClient, String callbackName) {
        this.webViewClient = webViewClient;
        this.callbackName = callbackName;
    }

    @Override
    public void onLocation(int locType, BDLocation location) {
        webViewClient.activity.pageFinished = false;

        if (webViewClient.activity.progressDialog != null) {
            webViewClient.activity.progressDialog.cancel();
        }

        boolean localSuccess = false;

        // location types treated as a usable location
        if (locType == 61
                || locType == 65
                || locType == 66
                || locType == 68
                || locType == 161) {
            localSuccess = true;
        }

        if (localSuccess) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();

            AppLog.logInfo("BrowserNewsActivity", "location:(" + longitude + "," + latitude + ")");

            // With callback "onLoc" and the coordinates 116.4 and 39.9, this builds "javascript:
            // onLoc('116.4','39.9')"; both numbers reach the page as quoted strings.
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
