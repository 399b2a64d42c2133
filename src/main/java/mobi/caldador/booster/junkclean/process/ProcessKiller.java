package mobi.caldador.booster.junkclean.process;

import android.app.ActivityManager;
import android.content.Context;

import mobi.caldador.booster.junkclean.JunkCleanApp;

/**
 * Stops an app's background processes.
 */
public class ProcessKiller {
    public static void killProcess(String packageName) {
        ActivityManager am = (ActivityManager) JunkCleanApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }

    public static void kill(String packageName) {
        killProcess(packageName);
    }
}
