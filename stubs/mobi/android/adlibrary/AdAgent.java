package mobi.android.adlibrary;

import android.content.Context;

import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;

/**
 * Stand-in for the outside ad SDK: it holds the app context and every load reports "no ad".
 */
public class AdAgent {
    private static final AdAgent INSTANCE = new AdAgent();
    private Context context;

    public static AdAgent getInstance() {
        return INSTANCE;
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
