package mobi.caldador.booster.junkclean.process;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The CPU temperature in degrees Celsius from the first thermal zone; 0 when unreadable.
 */
public class CpuTempReader {
    public static int getCpuTemp() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"));
            int value = Integer.parseInt(reader.readLine().trim());
            // Most kernels report millidegrees.
            return value > 1000 ? value / 1000 : value;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
