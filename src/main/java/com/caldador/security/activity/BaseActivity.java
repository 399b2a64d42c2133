/*
 * Common base for the app's activities. It locks them to portrait and records each one in
 * ActivityStackManager from creation until destruction. It registers them with StatisticsManager,
 * unregisters them in onStop and registers them again in onRestart. It also tracks whether the
 * activity sits between onResume and onPause, and offers a per-window brightness override.
 */
package com.caldador.security.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.common.lib.analyse.stats.StatisticsManager;
import com.caldador.security.mgr.ActivityStackManager;
import com.caldador.security.settings.SettingsPrefs;

public abstract class BaseActivity extends AppCompatActivity {
    final String TAG = "BaseActivity";

    protected SettingsPrefs mPreferences;

    private boolean mIsResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so it is applied before any content is attached to the
        // window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityStackManager.getInstance().push(this);
        mPreferences = SettingsPrefs.getInstance();
        // Empty hook for subclasses. It runs after mPreferences is set, so an override can read
        // it.
        initProxy();
        StatisticsManager.getInstance().register(this);
    }

    public View getRootView(Activity context) {
        // Takes the first child of the given activity's content frame, which is the root of the
        // layout passed to setContentView.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected void initProxy() {
    }

    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    /**
     * 调整屏幕亮度
     * @param brightness
     */
    public void changeAppBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 drops the override, so the window follows the system brightness.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Other values are on a 0 to 255 scale, and 0 or below becomes 1. For example, 128
            // gives 128/255 ≈ 0.50 and 255 gives 1.0.
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(lp);
    }

    protected boolean needOrientation() {
        return true;
    }

    private boolean isSystemRotate() {
        return Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
        } else {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().remove(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with register in onCreate and onRestart, so each stop and restart cycle
        // unregisters and registers once.
        StatisticsManager.getInstance().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        StatisticsManager.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    protected boolean isResume() {
        return mIsResume;
    }
}
