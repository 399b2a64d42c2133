package nativesdk.ad.adsdk.common.utils;

import android.util.Log;

/**
 * The ad SDK's logger: joins its arguments with spaces and writes them to the Android log.
 * A Throwable argument is written with its stack trace.
 */
public class L {
    private static final String TAG = "AdSDK";

    public static void d(Object... parts) {
        Log.d(TAG, join(parts));
    }

    public static void i(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public static void e(Object... parts) {
        Log.e(TAG, join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return text.toString();
    }
}
