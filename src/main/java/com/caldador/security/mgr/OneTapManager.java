/*
 * Adds a home-screen shortcut that opens ShortCutAnimActivity when the remote app config enables
 * it. The caller passes "START" or "MAIN". START adds the shortcut once, guarded by the
 * ONE_TAP_CREATED flag. MAIN adds it again at most every twelve hours, timed by ONE_TAP_SHOW_TIME.
 * Both show a toast when they hold back.
 */
package com.caldador.security.mgr;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.common.lib.util.SharedPrefUtil;
import com.common.lib.util.ShortCutEditor;
import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.activity.ShortCutAnimActivity;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.AppConfigBean;

public class OneTapManager {

    public static OneTapManager instance = null;
    public AppConfigBean.OneTapConfig oneTapConfig = null;


    /**
     * Minimum interval between one-tap shortcut prompts
     */
    private final long oneTapIntervalMs = 12 * 60 * 60 * 1000;

    public OneTapManager() {
    }

    public static OneTapManager getInstance() {
        if (instance == null)
            instance = new OneTapManager();

        return instance;
    }


    /**
     * Reloads the one-tap config on every call and stores it in oneTapConfig; a missing config
     * counts as disabled.
     */
    private boolean loadOneTapEnabled() {
        oneTapConfig = AppConfigManager.getAppConfig(MyApp.getAppContext()).getOneTapConfig();
        if (oneTapConfig != null) {
            Log.d("OneTapManager ", " isEnable ： " + oneTapConfig.isEnable() + " oneTapVersion :" + oneTapConfig.getOneTapVersion());
        }

        return oneTapConfig != null && oneTapConfig.isEnable();
    }

    /**
     * The shortcut lookup runs before the config check. Values other than "START" or "MAIN" do
     * nothing.
     */
    public void handleOneTapAction(Context context, String mainOrStart) {
        ShortCutEditor shortCutEditor = new ShortCutEditor(context);
        String authority = shortCutEditor.getAuthority();
        String oneTap = context.getString(R.string.one_tap_name);
        boolean contains = shortCutEditor
                .hasShortcut(context, oneTap, authority);
        if (loadOneTapEnabled()) {
            if ("START".equals(mainOrStart)) {
                if (!SharedPrefUtil
                        .getBoolean(context, "ONE_TAP_CREATED",
                                false)) {
                    if (!contains) {
                        shortCutEditor.addShortcut(context, ShortCutAnimActivity.class, R.drawable.one_tap_logo,
                                oneTap);
                        SharedPrefUtil.putBoolean(context,
                                "ONE_TAP_CREATED", true);
                    }
                } else {
                    Toast.makeText(context, R.string.one_tap_toast, Toast.LENGTH_SHORT).show();
                }
            } else if ("MAIN".equals(mainOrStart)) {
                long oneTapShowTime = SharedPrefUtil
                        .getLong(context, "ONE_TAP_SHOW_TIME", 0L);
                long currentTime = System.currentTimeMillis();
                // Twelve hours is 43,200,000 ms; when no time is stored, the default 0 passes this
                // test.
                if (currentTime - oneTapShowTime > oneTapIntervalMs) {
                    // When the shortcut already exists, no time is stored and no toast is shown,
                    // so the next MAIN call tests again.
                    if (!contains) {
                        shortCutEditor.addShortcut(context, ShortCutAnimActivity.class,
                                R.drawable.one_tap_logo,
                                oneTap);
                        SharedPrefUtil.putBoolean(context,
                                "ONE_TAP_CREATED", true);

                        SharedPrefUtil.putLong(MyApp.getAppContext(), "ONE_TAP_SHOW_TIME", System
                                .currentTimeMillis());
                    }

                } else {
                    Toast.makeText(context, R.string.one_tap_toast, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

}
