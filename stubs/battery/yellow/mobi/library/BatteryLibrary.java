package battery.yellow.mobi.library;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import battery.yellow.mobi.library.data.BatteryInfo;
import battery.yellow.mobi.library.kill.AppKillManager;

/**
 * Replacement for the outside battery-saver library (battery.yellow.mobi.library): battery state
 * from the sticky ACTION_BATTERY_CHANGED broadcast, background apps from ActivityManager, killed
 * with killBackgroundProcesses. The host sets {@link #appContext}; callbacks come on the main thread.
 */
public class BatteryLibrary {
    public static Context appContext;

    /** Minutes a full battery lasts in mixed use, playing audio, video and browsing. */
    static final int FULL_MINUTES = 24 * 60, AUDIO_MINUTES = 40 * 60, VIDEO_MINUTES = 9 * 60, BROWSING_MINUTES = 10 * 60;
    /** Minutes of mixed use each running background app costs on a full battery. */
    static final int MINUTES_PER_APP = 15;

    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BatteryInfo getBatteryInfo() {
        Intent intent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent == null ? 100 : intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return new BatteryInfo(level, scale <= 0 ? 100 : scale);
    }

    static float fraction() {
        BatteryInfo info = getBatteryInfo();
        return (float) info.getLevel() / info.getScale();
    }

    /** The packages of running processes that are neither system apps nor the host itself. */
    static List<String> backgroundPackages() {
        List<String> packages = new ArrayList<String>();
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = appContext.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos == null) {
            return packages;
        }
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            String[] pkgs = info.pkgList != null ? info.pkgList : new String[]{info.processName};
            for (String pkg : pkgs) {
                if (packages.contains(pkg) || pkg.equals(appContext.getPackageName())) {
                    continue;
                }
                try {
                    ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
                    if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        packages.add(pkg);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // gone since the list was taken
                }
            }
        }
        return packages;
    }

    /** Hours and minutes left at the current level, less what the background apps use. */
    public static List<Integer> getRemainingTime() {
        int apps = backgroundPackages().size();
        int minutes = Math.max(0, (int) (fraction() * (FULL_MINUTES - MINUTES_PER_APP * Math.min(apps, 40))));
        List<Integer> time = new ArrayList<Integer>();
        time.add(minutes / 60);
        time.add(minutes % 60);
        return time;
    }

    public static void killBackgroundApps(AppKillManager.KillCallback callback) {
        AppKillManager.kill(appContext, backgroundPackages(), callback);
    }

    static <T> void scan(final Class<T> type, final Delivery<T> delivery) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<T> apps = new ArrayList<T>();
                for (String pkg : backgroundPackages()) {
                    try {
                        apps.add(type.getConstructor(String.class).newInstance(pkg));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        delivery.deliver(apps);
                    }
                });
            }
        }, "battery scan").start();
    }

    interface Delivery<T> {
        void deliver(List<T> apps);
    }
}
