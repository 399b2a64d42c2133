package nativesdk.ad.adsdk.utils;

import android.content.Context;

public class Global {

    /**
     * The application context, so that nothing holds on to an Activity.
     */
    public static Context getContext(Context context) {
        return context.getApplicationContext();
    }
}
