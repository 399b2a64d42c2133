/*
 * Builds the header map that NetworkHelper.postRequest merges into every POST: a fixed API
 * version, the app's package version and name, and the current time in milliseconds.
 */
package com.caldador.security.net;

import android.content.Context;
import android.text.TextUtils;

import com.common.lib.util.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {

    /**
     * Builds the common request headers
     *
     * @param context context
     * @param request request params
     */
    public static Map<String, String> buildHeaders(Context context, String request, String response) {
        Map<String, String> headers = new HashMap<>();
        // common params
        headers.put("apiver", "3.3");
        headers.put("package-ver", String.valueOf(AppInfo.get(context).getPackageVersion()));
        // Read at build time, so each call gives a fresh timestamp.
        headers.put("time", String.valueOf(System.currentTimeMillis()));
        String packageName = AppInfo.get(context).getPackageName();
        // The package-name header is left out when the name is null or empty.
        if (!TextUtils.isEmpty(packageName)) {
            headers.put("package-name", packageName);
        }
        return headers;
    }

}
