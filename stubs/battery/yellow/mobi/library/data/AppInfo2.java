package battery.yellow.mobi.library.data;

/**
 * Replacement for the outside battery-saver library's running-app entry (the helper facade's name).
 */
public class AppInfo2 extends BatteryAppInfo {
    public AppInfo2(String packageName) {
        super(packageName);
    }
}
