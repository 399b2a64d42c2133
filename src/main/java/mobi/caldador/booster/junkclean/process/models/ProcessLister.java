package mobi.caldador.booster.junkclean.process.models;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running app processes the system reports (from Android 7 on, only this app's own).
 */
public class ProcessLister {
    public static List<AndroidAppProcess> listAppProcesses(Context context) {
        List<AndroidAppProcess> result = new ArrayList<AndroidAppProcess>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                String name = info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0] : info.processName;
                result.add(new AndroidAppProcess(name, info.pid));
            }
        }
        return result;
    }
}
