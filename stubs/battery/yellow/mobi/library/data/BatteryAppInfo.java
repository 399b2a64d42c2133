package battery.yellow.mobi.library.data;

/**
 * Replacement for the outside battery-saver library's background-app entry.
 */
public class BatteryAppInfo {
    private final String packageName;

    public BatteryAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
