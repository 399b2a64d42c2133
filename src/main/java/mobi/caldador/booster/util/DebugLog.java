package mobi.caldador.booster.util;

import android.util.Log;

/**
 * The junk-clean library's log, over the app's own DebugLog (which gives log(String)).
 */
public class DebugLog extends com.caldador.security.utils.DebugLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }
}
