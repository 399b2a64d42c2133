package battery.yellow.mobi.library;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import battery.yellow.mobi.library.data.BatteryInfo;

/**
 * Replacement for the battery library's entry: the app context it works with and the battery
 * state from the system's sticky battery broadcast.
 */
public class BatteryLibrary {
    public static Context appContext;

    public static BatteryInfo getBatteryInfo() {
        Intent intent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent == null ? 100 : intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return new BatteryInfo(level, scale <= 0 ? 100 : scale);
    }
}
