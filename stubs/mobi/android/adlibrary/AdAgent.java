package mobi.android.adlibrary;

import android.content.Context;

import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;

/**
 * Stand-in for the ad SDK's entry point (outside code, not rebuilt). It holds no ad config, so it
 * has no battery gift URL and callers fall back to their own config. It keeps the app context,
 * and every ad load reports "no ad".
 */
public class AdAgent {
    private static final AdAgent INSTANCE = new AdAgent();
    private Context context;

    public static AdAgent getInstance() {
        return INSTANCE;
    }

    public String getBatteryGiftUrlFromConfig(Context context) {
        return null;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getmContext() {
        return context;
    }

    public void loadAd(Context context, Ad ad, OnAdLoadListener listener) {
        if (listener != null) {
            listener.onLoadFailed(new AdError("no ad"));
        }
    }
}
