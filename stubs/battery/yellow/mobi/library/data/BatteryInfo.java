package battery.yellow.mobi.library.data;

/**
 * Replacement for the outside battery-saver library's battery state: level of scale.
 */
public class BatteryInfo {
    private final int level;
    private final int scale;

    public BatteryInfo(int level, int scale) {
        this.level = level;
        this.scale = scale;
    }

    public int getLevel() {
        return level;
    }

    public int getScale() {
        return scale;
    }
}
