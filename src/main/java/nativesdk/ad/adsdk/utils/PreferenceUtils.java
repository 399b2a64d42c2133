/*
 * Stores styling resource IDs in the "market_style_preference" store and resolves them back to
 * colors, and keeps a per-package hit counter in "sdk_preference". setMarketStyle wipes the store
 * and rewrites every known key, writing 0 where the map has no entry. getMarketStyle reads a key
 * back: a nonzero stored value is treated as a color resource ID, and zero means "use the built-in
 * default". The wall status default is a darkened title-bar color, computed by
 * defaultWallStatusColor and darkenColor calling back into getMarketStyle. incPackageHit relies on
 * Tools.getAppInstallTime to decide what it returns.
 */
package nativesdk.ad.adsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.Map;

import nativesdk.ad.adsdk.R;

public class PreferenceUtils {
    /**
     * Clears the whole store first, so keys from an earlier call never survive, then writes each
     * of the ten known keys, storing 0 when redArray lacks one. Map keys outside those ten are
     * ignored. Values are expected to be resource IDs, because getMarketStyle passes them to
     * getColor. Each write is its own apply, which updates the in-memory preferences at once and
     * writes to disk asynchronously.
     */
    public static void setMarketStyle(Context activity, Map<String, Integer> redArray) {
        SharedPreferences preferences = activity.getSharedPreferences("market_style_preference", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();

        if (redArray.get("market_name_background_color") != null) {
            preferences.edit().putInt("market_name_background_color", redArray.get("market_name_background_color")).apply();
        } else {
            preferences.edit().putInt("market_name_background_color", 0).apply();
        }

        if (redArray.get("market_name_text_color") != null) {
            preferences.edit().putInt("market_name_text_color", redArray.get("market_name_text_color")).apply();
        } else {
            preferences.edit().putInt("market_name_text_color", 0).apply();
        }

        if (redArray.get("table_background_color") != null) {
            preferences.edit().putInt("table_background_color", redArray.get("table_background_color")).apply();
        } else {
            preferences.edit().putInt("table_background_color", 0).apply();
        }

        if (redArray.get("table_text_color") != null) {
            preferences.edit().putInt("table_text_color", redArray.get("table_text_color")).apply();
        } else {
            preferences.edit().putInt("table_text_color", 0).apply();
        }

        if (redArray.get("dk_text_background_color") != null) {
            preferences.edit().putInt("dk_text_background_color", redArray.get("dk_text_background_color")).apply();
        } else {
            preferences.edit().putInt("dk_text_background_color", 0).apply();
        }

        if (redArray.get("dk_text_color") != null) {
            preferences.edit().putInt("dk_text_color", redArray.get("dk_text_color")).apply();
        } else {
            preferences.edit().putInt("dk_text_color", 0).apply();
        }

        if (redArray.get("install_text_background_drawable") != null) {
            preferences.edit().putInt("install_text_background_drawable", redArray.get("install_text_background_drawable")).apply();
        } else {
            preferences.edit().putInt("install_text_background_drawable", 0).apply();
        }

        if (redArray.get("install_text_color") != null) {
            preferences.edit().putInt("install_text_color", redArray.get("install_text_color")).apply();
        } else {
            preferences.edit().putInt("install_text_color", 0).apply();
        }

        if (redArray.get("wall_status_color") != null) {
            preferences.edit().putInt("wall_status_color", redArray.get("wall_status_color")).apply();
        } else {
            preferences.edit().putInt("wall_status_color", 0).apply();
        }

        if (redArray.get("wall_navigation_color") != null) {
            preferences.edit().putInt("wall_navigation_color", redArray.get("wall_navigation_color")).apply();
        } else {
            preferences.edit().putInt("wall_navigation_color", 0).apply();
        }
    }

    /**
     * Returns a resolved ARGB color for one of the known keys. A nonzero stored value is looked up
     * as a color resource, and a stored zero falls back to the key's default resource. The
     * defaults passed to getInt only take effect when the key was never written at all.
     */
    public static int getMarketStyle(Context context, String key) {

        // Stays 0 for keys the switch does not match.
        int color = 0;
        SharedPreferences preferences = context.getSharedPreferences("market_style_preference", Context.MODE_PRIVATE);
        switch (key) {
            case "market_name_background_color":
                color = preferences.getInt(key, R.color.color_title_bar) != 0 ?
                        context.getResources().getColor(preferences.getInt(key, R.color.color_title_bar)) :
                        context.getResources().getColor(R.color.color_title_bar);

                break;

            case "market_name_text_color":
                color = preferences.getInt(key, R.color.text_white) != 0 ?
                        context.getResources().getColor(preferences.getInt(key, R.color.text_white)) :
                        context.getResources().getColor(R.color.text_white);

                break;

            case "table_background_color":
                color = preferences.getInt(key, R.color.table_bg) != 0 ?
                        context.getResources().getColor(preferences.getInt(key, R.color.table_bg)) :
                        context.getResources().getColor(R.color.table_bg);

                break;

            case "table_text_color":
                color = preferences.getInt(key, R.color.text_gray) != 0 ?
                        context.getResources().getColor(preferences.getInt(key, R.color.text_gray)) :
                        context.getResources().getColor(R.color.text_gray);

                break;

            case "dk_text_background_color":
                color = preferences.getInt(key, R.color.ad_calltoaction) != 0 ?
                        context.getResources().getColor(preferences.getInt(key, R.color.ad_calltoaction)) :
                        context.getResources().getColor(R.color.ad_calltoaction);

                break;

            case "dk_text_color":
                color = preferences.getInt(key, R.color.text_white) != 0 ?
                        context.getResources().getColor(preferences.getInt(key, R.color.text_white)) :
                        context.getResources().getColor(R.color.text_white);

                break;

            // The stored value is returned as it is, without getColor, so the caller receives the
            // raw stored resource ID or 0.
            case "install_text_background_drawable":
                color = preferences.getInt(key, 0);

                break;

            case "install_text_color":
                color = preferences.getInt(key, R.color.color_install) != 0 ?
                        context.getResources().getColor(preferences.getInt(key, R.color.color_install)) :
                        context.getResources().getColor(R.color.color_install);

                break;

            // With no stored value, the status color is derived from the title-bar color. For
            // example, a title bar of 0xFF3366CC yields 0xFF2D5BB7.
            case "wall_status_color":
                color = preferences.getInt(key, 0) != 0 ?
                        context.getResources().getColor(preferences.getInt(key, 0)) :
                        defaultWallStatusColor(context);

                break;

            // Zero here falls through to defaultWallNavigationColor, which returns 0, so an unset
            // navigation color comes back as 0 rather than as a resource color.
            case "wall_navigation_color":
                color = preferences.getInt(key, 0) != 0 ?
                        context.getResources().getColor(preferences.getInt(key, 0)) :
                        defaultWallNavigationColor(context);

                break;

            default:
                break;
        }

        return color;

    }

    /**
     * Calls getMarketStyle with the title-bar key, whose branch never reaches this method, so the
     * recursion cannot loop.
     */
    private static int defaultWallStatusColor(Context context) {
        return darkenColor(getMarketStyle(context, "market_name_background_color"));
    }

    private static int defaultWallNavigationColor(Context context) {
        return 0;
    }

    /**
     * Scales each RGB channel by 0.9 and truncates, keeping alpha unchanged. For example, a
     * channel of 51 becomes 45, and 255 becomes 229.
     */
    private static int darkenColor(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.9), (int) (Color.green(color) * 0.9), (int) (Color.blue(color) * 0.9));
    }


    /**
     * Increments the stored hit count for packageName and returns the count from before this call,
     * or -1 when either argument is null. Dots are replaced by underscores in the key, so
     * com.example.app is stored as package_hit_com_example_app. The write uses a synchronous
     * commit.
     */
    public static int incPackageHit(Context context, String packageName) {
        if (context == null || packageName == null) {
            return -1;
        }
        SharedPreferences preference = context.getSharedPreferences("sdk_preference", Context.MODE_PRIVATE);
        String key = "package_hit_" + packageName.replace('.', '_');
        int ret = preference.getInt(key, 0);
        preference.edit().putInt(key, ret + 1).commit();
        long installTime = Tools.getAppInstallTime(context, packageName);
        // On the first hit (ret 0) for a package installed more than 48 hours ago (172,800,000
        // ms), 1 is returned instead of 0. An installTime of -1 means the package lookup failed,
        // and the plain count is returned.
        if (installTime != -1 && System.currentTimeMillis() - installTime > 48 * 60 * 60 * 1000 && ret == 0) {
            return 1;
        } else {
            return ret;
        }
    }
}
