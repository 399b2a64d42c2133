package battery.yellow.mobi.library;

import java.util.List;

import battery.yellow.mobi.library.data.BatteryAppInfo;

/**
 * Replacement for the outside battery-saver library's saver facade (see {@link BatteryLibrary}).
 */
public class BatterySaver extends BatteryLibrary {
    public interface AppListCallback {
        void onAppsLoaded(List<BatteryAppInfo> apps);
    }

    public static void scanBackgroundApps(final AppListCallback callback) {
        scan(BatteryAppInfo.class, new Delivery<BatteryAppInfo>() {
            @Override
            public void deliver(List<BatteryAppInfo> apps) {
                callback.onAppsLoaded(apps);
            }
        });
    }

    public static int estimateAudioMinutes() {
        return (int) (fraction() * AUDIO_MINUTES);
    }

    public static int estimateVideoMinutes() {
        return (int) (fraction() * VIDEO_MINUTES);
    }

    public static int estimateBrowsingMinutes() {
        return (int) (fraction() * BROWSING_MINUTES);
    }
}
