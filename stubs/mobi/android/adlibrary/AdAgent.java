package mobi.android.adlibrary;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point (outside code, not rebuilt). It holds no ad config, so it
 * has no battery gift URL and callers fall back to their own config.
 */
public class AdAgent {
    private static final AdAgent INSTANCE = new AdAgent();

    public static AdAgent getInstance() {
        return INSTANCE;
    }

    public String getBatteryGiftUrlFromConfig(Context context) {
        return null;
    }
}
