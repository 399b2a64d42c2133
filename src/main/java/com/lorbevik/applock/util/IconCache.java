package com.lorbevik.applock.util;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * App icons by package name.
 */
public class IconCache {
    private static final IconCache INSTANCE = new IconCache();
    private final Map<String, Drawable> cache = Collections.synchronizedMap(new HashMap<String, Drawable>());

    public static IconCache getInstance() {
        return INSTANCE;
    }

    public Map<String, Drawable> getCache() {
        return cache;
    }
}
