package com.caldador.security.net;

import android.content.Context;

/**
 * NetworkHelper's network check under the name the config holders use.
 */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkHelper.isNetworkAvailable(context);
    }
}
