/*
 * Wraps one private SharedPreferences file with typed getters and setters for the library's flags
 * and its comma-separated package lists. Every accessor goes through getPrefs, which opens the
 * file once and caches it in a static field, so later calls reuse that instance whatever Context
 * they pass. Setters use apply, so writes are queued asynchronously, while a read right after
 * still sees the new in-memory value.
 */
package org.norralor.notiaggregatelib.mgr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * config of SharedPreferences
 */
public class AppPrefs {
    private static SharedPreferences prefs;

    /**
     * Only the first Context passed is used to open the file; later calls ignore their Context
     * argument.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (prefs != null) {
            return prefs;
        }
        prefs = context.getSharedPreferences(
                "notices_sdk_aggregate_share", Context.MODE_PRIVATE);
        return prefs;
    }

    public static void setFirstInitInstallPacks(Context context, boolean isFirst) {
        getPrefs(context).edit().putBoolean("firstInitInstallPacks", isFirst).apply();
    }

    public static boolean isFirstInitInstallPacks(Context context) {
        return getPrefs(context).getBoolean("firstInitInstallPacks", false);
    }

    public static void setAppsPackName(Context context, String appsPackName) {
        getPrefs(context).edit().putString("apps_pack_name", appsPackName).apply();
    }

    public static String getAppsPackName(Context context) {
        // With nothing stored, the fixed default "aa,aa" comes back, which DataMgr splits into two
        // entries, so callers always get a non-empty list.
        return getPrefs(context).getString("apps_pack_name", "aa,aa");
    }

    public static boolean isInterceptionFunction(Context context) {
        // Interception counts as enabled until it is explicitly switched off.
        return getPrefs(context).getBoolean("interception_function", true);
    }

    public static void setInterceptionFunction(Context context, boolean flag) {
        getPrefs(context).edit().putBoolean("interception_function", flag).apply();
    }

    public static boolean canJumpOurApp(Context context) {
        return getPrefs(context).getBoolean("can_jump_our_app", false);
    }

    public static void setCanJumpOurApp(Context context, boolean flag) {
        getPrefs(context).edit().putBoolean("can_jump_our_app", flag).apply();
    }

    public static String getResultComponentName(Context context) {
        return getPrefs(context).getString("result_component_name", "aa,aa");
    }

    public static void setResultComponentName(Context context, String name) {
        getPrefs(context).edit().putString("result_component_name", name).apply();
    }
}
