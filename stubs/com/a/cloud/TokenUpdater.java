package com.a.cloud;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside cloud SDK's token upload: logged locally, nothing is sent.
 */
public class TokenUpdater {
    public static void update(Context context, String token) {
        Log.i("TokenUpdater", "token " + token);
    }
}
