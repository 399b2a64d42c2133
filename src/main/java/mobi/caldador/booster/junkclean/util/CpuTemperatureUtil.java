package mobi.caldador.booster.junkclean.util;

import mobi.caldador.booster.junkclean.process.CpuTempReader;

/**
 * The CPU temperature under the name the home cards use.
 */
public class CpuTemperatureUtil {
    public static int getTemperature() {
        return CpuTempReader.getCpuTemp();
    }
}
