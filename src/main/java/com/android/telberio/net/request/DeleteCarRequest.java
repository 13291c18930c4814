/*
 * Deletes a saved car identified by its plate number under "delete_car", adding the UTF-8 encoded
 * plate as the "lpn" parameter through appendParam and reporting the outcome with
 * SimpleResultData.
 */
package com.android.telberio.net.request;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.android.telberio.parser.SimpleResultData;

/**
 * 删除爱车.
 *
 */
public class DeleteCarRequest extends BaseNetEngine {
    private String plateNumber;

    /**
     * requestMode is not set here, so it keeps whatever value the base class gives it.
     */
    public DeleteCarRequest(String lpn) {
        plateNumber = lpn;
        resultData = new SimpleResultData("delete_car");
    }

    @Override
    protected String getAction() {
        return "delete_car";
    }

    @Override
    protected String buildUrl(Context context) {
        String url = super.buildUrl(context);

        // Encoding turns non-ASCII characters in a plate into %XX bytes; if the exception is
        // caught, the URL is returned without the lpn parameter.
        try {
            url = appendParam(url, "lpn", URLEncoder.encode(plateNumber, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return url;
    }
}
