/*
 * Helps with the notification listener permission. tryGetPermission marks in AppPrefs that the app
 * may be jumped back to, then opens the system listener settings screen. checkPermission decides
 * whether this app's package is among the enabled notification listeners kept in secure settings.
 */
package org.norralor.notiaggregatelib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import org.norralor.notiaggregatelib.mgr.AppPrefs;

public class NLPUtil {

    /**
     * 通过通知习项授权界面
     */
    public static void tryGetPermission(Context context) {
        AppPrefs.setCanJumpOurApp(context, true);
        try {
            // Failures of startActivity, such as no activity handling this action, are caught and
            // printed, and the preference stays set.
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否拥有权限通知栏权限
     */
    public static boolean checkPermission(Context context) {
        boolean isHadPermission = false;
        String packageName = context.getPackageName();
        // The value is a colon-separated list of flattened component names. The check passes if
        // any entry's package equals ours, whatever its service class. A null or empty value gives
        // false, and entries that do not parse are skipped.
        String flags = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flags)) {
            String[] names = flags.split(":");
            for (int i = 0; i < names.length; i++) {
                ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.getPackageName())) {
                        isHadPermission = true;
                        break;
                    }
                }
            }
        }
        return isHadPermission;
    }
}
