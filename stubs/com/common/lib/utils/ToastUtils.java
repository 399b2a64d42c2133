package com.common.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement for the outside utility library's toast helper: a short toast of a string resource.
 */
public class ToastUtils {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
