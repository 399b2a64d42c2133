package org.norralor.notiaggregatelib.data;

import android.graphics.drawable.Drawable;

/**
 * One row of the settings list: an installed app, and whether its notifications are intercepted.
 */
public class AppInfoBean {
    public String name;
    public String packageName;
    public Drawable icon;
    public boolean isShield;
}
