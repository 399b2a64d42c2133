package battery.yellow.mobi.library;

import android.content.Context;

/**
 * Stand-in for the battery library's helper: only the application context that the app hands it
 * (MyApp sets it at start) and that the push rules read back.
 */
public class BatteryHelper {
    public static Context appContext;
}
