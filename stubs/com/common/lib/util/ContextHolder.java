package com.common.lib.util;

import android.content.Context;

/**
 * Replacement for the outside utility library's holder of the application context; the Application
 * sets it at start.
 */
public class ContextHolder {
    private static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
