package battery.yellow.mobi.library;

import java.util.List;

import battery.yellow.mobi.library.data.AppInfo2;

/**
 * Replacement for the outside battery-saver library's helper facade (see {@link BatteryLibrary}).
 */
public class BatteryHelper extends BatteryLibrary {
    public interface AppListCallback {
        void onAppsLoaded(List<AppInfo2> apps);
    }

    public static void scanRunningApps(final AppListCallback callback) {
        scan(AppInfo2.class, new Delivery<AppInfo2>() {
            @Override
            public void deliver(List<AppInfo2> apps) {
                callback.onAppsLoaded(apps);
            }
        });
    }
}
